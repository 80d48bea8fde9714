/*
 * Shows the current user's avatar, nickname, gender and intro in four rows that reuse one row
 * layout, and lets the user change each one. initStage finds each row's child views, fills them
 * from DrawApp's current user, wires taps to the name and intro editors, the gender dialog and the
 * avatar sheet, and then asks UserCenter to refresh. Results come back as MainEvent codes 6004 to
 * 6008, and dealEvent rewrites only the row that changed. An avatar change runs camera (1101) or
 * picker, then CropActvt (1401), then a local preview, a background upload and
 * UserCenter.uploadAvatar. imageUri carries the chosen image between launching an activity and
 * handling its result.
 */
package com.sollatro.im.ace.ui.actvt;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.bus.BusUtils;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.center.UserCenter;
import com.sollatro.im.ace.data.table.User;
import com.sollatro.im.ace.data.util.GlideUtils;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.ui.dfrag.GenderDFrag;
import com.sollatro.im.ace.ui.widget.round.RoundedImageView;
import com.sollatro.im.ace.util.BitmapUtils;
import com.sollatro.im.ace.util.DealUtils;
import com.sollatro.im.ace.util.ImageUtils;
import com.sollatro.im.ace.util.MenuUtils;
import com.sollatro.im.ace.util.OssUtils;
import com.sollatro.im.ace.util.ThreadUtils;
import com.sollatro.im.common.utils.FileUtils;
import com.sollatro.im.common.utils.RvHelper;
import com.sollatro.im.common.widget.dialog.ActionSheetDialog;
import com.apkfuns.logutils.LogUtils;

import java.util.ArrayList;

import me.crosswall.photo.pick.PickConfig;

public class InfoSetActvt extends BaseActivityV1 implements MenuUtils.MenuActvt {

  @InjectView(R.id.iv_left)  ImageView      ivLeft;
  @InjectView(R.id.tv_mid)  TextView       tvMid;
  @InjectView(R.id.tv_right) @Optional TextView       tvRight;
  @InjectView(R.id.iv_right) @Optional ImageView      ivRight;
  @InjectView(R.id.tb_normal)  RelativeLayout tbNormal;
  @InjectView(R.id.line_avatar)  RelativeLayout lineAvatar;
  @InjectView(R.id.line_name)  RelativeLayout lineName;
  @InjectView(R.id.line_gender)  RelativeLayout lineGender;
  @InjectView(R.id.line_sign)  RelativeLayout lineSign;

  /**
   * Kept so that opening the sheet again first dismisses the previous instance.
   */
  private ActionSheetDialog sheetDialog;

  /**
   * Set before the camera starts, replaced by a returned "newuri" extra or a picked path, and then
   * handed to the crop screen.
   */
  private Uri imageUri;

  /**头像*/
  public TextView tvAvatarName;
  public TextView tvAvatarValue;
  public RoundedImageView rivAvatarImg;

  /**名称*/
  public TextView tvNameName;
  public TextView tvNameValue;
  public RoundedImageView rivNameImg;

  /**性别*/
  public TextView tvGenderName;
  public TextView tvGenderValue;
  public RoundedImageView rivGenderImg;

  /**签名*/
  public TextView tvSignName;
  public TextView tvSignValue;
  public RoundedImageView rivSignImg;

  @Override
  protected void initTb(){

    setToolbar(R.layout.tb_normal);

  }

  @Override
  protected int getLayoutId(){
    return R.layout.actvt_info_set;
  }

  @Override
  public void onEventMainThread(MainEvent event){
    // Any Throwable from dealEvent is swallowed, so a failure while updating a row cannot escape
    // the event callback.
    if(canDeal(event)) try{ dealEvent(event); } catch(Throwable ignore){}
  }

  @Override
  public void dealEvent(MainEvent event){

    // Each case re-reads the value from the current user instead of from the event, and updates
    // only its own row; unknown codes are ignored.
    switch(event.getCode()){
      case 6004 :{ //更新自己的信息获取结果
        // Only a refresh that BusUtils matches to this user's uid reloads the rows, including the
        // result of the refreshUser call at the end of initStage.
        if(BusUtils.matchesName(event, DrawApp.get().getUid())) setupInfo();
        return;
      }
      case 6005 :{ //更新昵称结果
        if(event.isSuccess()){
          User user = DrawApp.get().getCurrentUser();
          tvNameValue.setText(user.getNickname());
        }
        return;
      }
      case 6006 :{ //更新性别结果
        if(event.isSuccess()){
          User user = DrawApp.get().getCurrentUser();
          tvGenderValue.setText(user.getGenderStr());
        }
        return;
      }
      case 6007 :{ //更新画言的结果
        if(event.isSuccess()){
          User user = DrawApp.get().getCurrentUser();
          tvSignValue.setText(user.getIntro());
        }
        return;
      }
      case 6008 :{ //上传头像地址的结果
        if(event.isSuccess()){
          String url = DrawApp.get().getCurrentUser().getAvatar();
          // The avatar is reloaded from the uploaded URL, replacing the local preview shown in
          // onActivityResult.
          GlideUtils.loadUrlPlain(url, rivAvatarImg, InfoSetActvt.this);
        }
        return;
      }
    }

  }

  @Override
  protected void initStage(){

    ivLeft.setImageResource(R.mipmap.arrow_left);
    ivLeft.setVisibility(View.VISIBLE);
    BindHelper.bindClick(new View.OnClickListener(){
      @Override
      public void onClick(View v){
        // Disabling the button first means a second tap during finish does nothing.
        v.setEnabled(false);
        finish();
      }
    }, ivLeft);

    tvMid.setText("我的资料");
    tvMid.setVisibility(View.VISIBLE);

    tvRight.setText("明细");
    // The right toolbar text is given a label but kept hidden on this screen.
    tvRight.setVisibility(View.GONE);

    // All four rows use the same child ids, so each lookup is scoped to its row container; a
    // lookup on the activity would return only the first match.
    tvAvatarName = ButterKnife.findById(lineAvatar, R.id.tv_name);
    tvAvatarValue = ButterKnife.findById(lineAvatar, R.id.tv_value);
    rivAvatarImg = ButterKnife.findById(lineAvatar, R.id.riv_avatar);

    tvGenderName = ButterKnife.findById(lineGender, R.id.tv_name);
    tvGenderValue = ButterKnife.findById(lineGender, R.id.tv_value);
    rivGenderImg = ButterKnife.findById(lineGender, R.id.riv_avatar);

    tvNameName = ButterKnife.findById(lineName, R.id.tv_name);
    tvNameValue = ButterKnife.findById(lineName, R.id.tv_value);
    rivNameImg = ButterKnife.findById(lineName, R.id.riv_avatar);

    tvSignName = ButterKnife.findById(lineSign, R.id.tv_name);
    tvSignValue = ButterKnife.findById(lineSign, R.id.tv_value);
    rivSignImg = ButterKnife.findById(lineSign, R.id.riv_avatar);

    tvAvatarName.setText("头像");
    tvNameName.setText("昵称");
    tvGenderName.setText("性别");
    tvSignName.setText("我的画言");

    // The avatar row shows the image and hides the text value; the other rows keep the text.
    rivAvatarImg.setVisibility(View.VISIBLE);
    tvAvatarValue.setVisibility(View.GONE);

    // Must come after the row lookups above, since it writes into those views.
    setupInfo();

    BindHelper.bindClick(new View.OnClickListener(){
      @Override
      public void onClick(View v){
        User user = DrawApp.get().getCurrentUser();
        startActivity(new Intent(InfoSetActvt.this, InfoNameActvt.class).putExtra("name", user.getNickname()));
      }
    }, lineName);

    BindHelper.bindClick(new View.OnClickListener(){
      @Override
      public void onClick(View v){
        User user = DrawApp.get().getCurrentUser();
        startActivity(new Intent(InfoSetActvt.this, InfoSignActvt.class).putExtra("name", user.getNickname()));
      }
    }, lineSign);

    BindHelper.bindClick(new View.OnClickListener(){
      @Override
      public void onClick(View v){
        // The gender dialog makes the change itself; its outcome reaches this screen as event
        // 6006.
        GenderDFrag.newInstance().show(getSupportFragmentManager(), "tag_gender");
      }
    }, lineGender);

    BindHelper.bindClick(new View.OnClickListener(){
      @Override
      public void onClick(View v){
        showChooseDialog();
      }
    }, lineAvatar);

    // Fetches fresh data for the user; the 6004 result calls setupInfo again with it.
    UserCenter.refreshUser();

  }

  /**
   * Fills all four rows from the cached current user; called at start and on every matching 6004
   * event.
   */
  private void setupInfo(){

    User user = DrawApp.get().getCurrentUser();

    GlideUtils.loadUrlAvatar(user.getAvatar(), rivAvatarImg, InfoSetActvt.this);
    tvNameValue.setText(user.getNickname());
    tvGenderValue.setText(user.getGenderStr());
    tvSignValue.setText(user.getIntro());

  }

  // 拍照------相册-------------
  private void showChooseDialog(){

    // Closes any sheet still open before building a new one.
    DealUtils.dismiss(sheetDialog);

    sheetDialog = new ActionSheetDialog(this).builder() //
        .setTitleShow(true).setCancelable(true) //
        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Normal, new ActionSheetDialog.OnSheetItemClickListener(){
          @Override
          public void onClick(int which){
            Intent intent = new Intent();
            // 指定开启系统相机的Action
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // captureImage launches the camera with request code 1101 and returns a Uri that is
            // kept as the fallback in case the result carries none.
            imageUri = ImageUtils.captureImage(InfoSetActvt.this, 1101);
          }
        }).addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Normal, new ActionSheetDialog.OnSheetItemClickListener(){
          @Override
          public void onClick(int which){
            DealUtils.dismiss(sheetDialog);
            // The picker's result returns under PickConfig.PICK_REQUEST_CODE; only the first
            // selected path is used there.
            new PickConfig.Builder(InfoSetActvt.this).pickMode(PickConfig.MODE_SINGLE_PICK).maxPickSize(30).spanCount(3).toolbarColor(R.color.v1_white).build();
          }
        }).show();

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data){

    super.onActivityResult(requestCode, resultCode, data);

    switch(requestCode){
      case 1101:

        if(resultCode != RESULT_OK) break;

        // A "newuri" extra in the result takes priority over the Uri kept when the camera was
        // launched.
        if(data != null && data.getStringExtra("newuri") != null){
          String uriStr = data.getStringExtra("newuri");
          imageUri = Uri.parse(uriStr);
        }

        if(imageUri == null){
          SMsg.show("照片保存失败，请重试");
          break;
        }

        String uriStr = imageUri.toString();

        // Both the camera and the picker paths end here, sending the image to CropActvt under
        // request code 1401.
        startActivityForResult(new Intent(this, CropActvt.class).putExtra("uristr", uriStr), 1401);

        break;
      case 1401:

        if(resultCode != RESULT_OK) break;

        // The cropped image arrives as the result's data Uri and is compressed before it is shown
        // or uploaded.
        final Uri uri = BitmapUtils.compressUri(data.getData());

        // Shows the cropped image right away, before the upload finishes.
        GlideUtils.loadUriAvatar(uri, rivAvatarImg, this);

        // The upload runs off the main thread; a URL triggers uploadAvatar, whose 6008 result
        // reloads the avatar.
        ThreadUtils.runInBackground(new Runnable(){
          @Override
          public void run(){
            String url = OssUtils.uploadImage(FileUtils.getPath(uri, InfoSetActvt.this), InfoSetActvt.this);

            LogUtils.e(url);

            // A null or empty URL counts as a failed upload.
            if(TextUtils.isEmpty(url)) SMsg.show("上传失败");
            else UserCenter.uploadAvatar(url);
          }
        });

        break;
      case PickConfig.PICK_REQUEST_CODE:

        if(resultCode != RESULT_OK) break;

        ArrayList<String> select = data.getStringArrayListExtra("extra_string_array_list");
        LogUtils.e(select);

        // getSize is used so a null list counts as empty instead of throwing.
        if(RvHelper.getSize(select) == 0){
          SMsg.show("获取图片失败");
          break;
        }

        // Turns the first picked file path into a Uri for the crop screen.
        imageUri = FileUtils.toUri(select.get(0));

        if(imageUri == null){
          SMsg.show("获取图片失败");
          // Returning ends the method just as break would, since nothing follows the switch.
          return;
        }
        //裁剪照片
        uriStr = imageUri.toString();

        startActivityForResult(new Intent(this, CropActvt.class).putExtra("uristr", uriStr), 1401);

        break;
    }

  }
}
