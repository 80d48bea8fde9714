/*
 * Create-or-edit screen for one diary entry, which arrives as a DiaryRough in the "diaryrough"
 * intent extra. A diary whose isFake() is true is treated as new: its cover can be taken with the
 * camera or picked from the album. Otherwise the entry already exists, its image is fixed, and
 * only the memo, date and time change. The date and time pickers report back through bus events
 * tagged "diary", and those events rewrite mDiary's createTime. The save button works on a
 * background thread: it uploads a newly chosen image when needed, then creates or updates the
 * diary, and the result event closes the screen.
 */
package com.sollatro.im.ace.ui.actvt;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.aigestudio.wheelpicker.widget.curved.WheelDatePicker;
import com.aigestudio.wheelpicker.widget.curved.WheelTimePicker;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.bus.BusUtils;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.center.DiaryCenter;
import com.sollatro.im.ace.data.entity.DiaryRough;
import com.sollatro.im.ace.data.entity.ImageDetail;
import com.sollatro.im.ace.data.table.AlbumBase;
import com.sollatro.im.ace.data.util.DiaryUtils;
import com.sollatro.im.ace.data.util.GlideUtils;
import com.sollatro.im.ace.data.util.SizeUtils;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.ui.toolbar.TbUtils;
import com.sollatro.im.ace.ui.widget.wheel.MainDialog;
import com.sollatro.im.ace.util.BitmapUtils;
import com.sollatro.im.ace.util.DealUtils;
import com.sollatro.im.ace.util.ImageUtils;
import com.sollatro.im.ace.util.InputUtils;
import com.sollatro.im.ace.util.OssUtils;
import com.sollatro.im.ace.util.ResUtils;
import com.sollatro.im.ace.util.ThreadUtils;
import com.sollatro.im.ace.util.widget.PickerUtils;
import com.sollatro.im.common.utils.FileUtils;
import com.sollatro.im.common.utils.RvHelper;
import com.sollatro.im.common.utils.SoftUtils;
import com.sollatro.im.common.widget.dialog.ActionSheetDialog;
import com.apkfuns.logutils.LogUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import me.crosswall.photo.pick.PickConfig;

public class DiaryAddActvt extends BaseActivityV1 {

  @InjectView(R.id.iv_left) ImageView ivLeft;
  @InjectView(R.id.tv_mid) TextView tvMid;
  @Optional @InjectView(R.id.tv_right) TextView tvRight;
  @InjectView(R.id.tb_normal) RelativeLayout tbNormal;
  @Optional @InjectView(R.id.iv_right) ImageView ivRight;
  @InjectView(R.id.et_memo) EditText etMemo;
  @InjectView(R.id.iv_cover) ImageView ivCover;
  @InjectView(R.id.tv_date_title) TextView tvDateTitle;
  @InjectView(R.id.tv_date) TextView tvDate;
  @InjectView(R.id.ll_date) LinearLayout llDate;
  @InjectView(R.id.tv_time_title) TextView tvTimeTitle;
  @InjectView(R.id.tv_time) TextView tvTime;
  @InjectView(R.id.ll_time) LinearLayout llTime;

  /**
   * mDiary is taken from mDiaryRough.getDiary() in initStage, and the date and time handlers edit
   * its createTime in place.
   */
  private DiaryRough mDiaryRough;
  private AlbumBase mDiary;

  /**
   * Filled by captureImage when the camera is launched; the camera result may replace it with a
   * "newuri" extra.
   */
  private Uri imageUri;
  private ActionSheetDialog sheetDialog;
  private ImageDetail detail;

  /**
   * added means a cover image is present, and saving is refused without one. changed means a local
   * image was chosen, which a new diary must upload before it is created.
   */
  private boolean added = false;
  private boolean changed = false;

  /**
   * Disabling the view keeps a second tap from calling finish again while the screen is closing.
   */
  @OnClick({ R.id.iv_left }) @Optional public void goBack(View view) {
    view.setEnabled(false);
    SoftUtils.hideSoftInput(this);
    finish();
  }

  /**
   * Reached only through onEventMainThread, which filters events with canDeal and logs any
   * exception thrown here.
   */
  @Override public void dealEvent(MainEvent event) {
    switch (event.getCode()) {
      // pick a cover image
      case 3007:
        // Any sheet still showing is dismissed first, so repeated cover taps never stack two
        // sheets.
        DealUtils.dismiss(sheetDialog);
        sheetDialog = new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Normal,
            new ActionSheetDialog.OnSheetItemClickListener() {
              @Override public void onClick(int which) {
                Intent intentCamera = new Intent();
                intentCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // The request code 1101 given here is the one onActivityResult checks for the
                // camera result.
                imageUri = ImageUtils.captureImage(DiaryAddActvt.this, 1101);
              }
            }).addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Normal, new ActionSheetDialog.OnSheetItemClickListener() {
          @Override public void onClick(int which) {
            DealUtils.dismiss(sheetDialog);
            // The chosen path comes back in onActivityResult under PickConfig.PICK_REQUEST_CODE.
            new PickConfig.Builder(DiaryAddActvt.this)
                .pickMode(PickConfig.MODE_SINGLE_PICK)
                .maxPickSize(30)
                .spanCount(3)
                .toolbarColor(R.color.v1_white)
                .build();
          }
        }).show();
        break;
      // diary created
      case 9003:
        // Both the success and failure outcomes hide the progress indicator shown by the save
        // button; only success closes the screen.
        showPro(false);
        if (event.isSuccess()) {
          SMsg.show("保存日记成功");
          SoftUtils.hideSoftInput(this);
          finish();
        } else {
          SMsg.show(event.getMessage());
        }
        break;
      // diary updated
      case 9005:
        showPro(false);
        if (event.isSuccess()) {
          SMsg.show("编辑日记成功");
          SoftUtils.hideSoftInput(this);
          finish();
        } else {
          SMsg.show(event.getMessage());
        }
        break;
      // date picked
      case 3004:
        // The pickers' dialog is tagged "diary", so events carrying other names are ignored here.
        if (BusUtils.matchesName(event, "diary")) {
          Date date = (Date) event.getData();
          Calendar calendar = Calendar.getInstance();
          // Starts from the current createTime so the time of day is kept. Date.getYear() counts
          // from 1900, so 1900 is added back. getMonth() is zero-based like Calendar.MONTH, so it
          // passes through unchanged.
          calendar.setTime(new Date(mDiary.createTime));
          calendar.set(Calendar.YEAR, (date.getYear() + 1900));
          calendar.set(Calendar.MONTH, (date.getMonth()));
          calendar.set(Calendar.DAY_OF_MONTH, date.getDate());
          mDiary.setCreateTime(calendar.getTimeInMillis());
          tvDate.setText(DiaryUtils.formatDate(mDiary.getCreateTime()));
        }
        break;
      // time picked
      case 3005:
        // Only the hour and minute are replaced. Year, month, day, seconds and milliseconds all
        // carry over from the old createTime.
        if (BusUtils.matchesName(event, "diary")) {
          Date date = (Date) event.getData();
          Calendar calendar = Calendar.getInstance();
          calendar.setTime(new Date(mDiary.createTime));
          calendar.set(Calendar.HOUR_OF_DAY, date.getHours());
          calendar.set(Calendar.MINUTE, date.getMinutes());
          mDiary.setCreateTime(calendar.getTimeInMillis());
          tvTime.setText(DiaryUtils.formatTime(mDiary.getCreateTime()));
        }
        break;
    }
  }

  private MainDialog dialog;

  @Override protected int getLayoutId() {
    return R.layout.actvt_diary_post;
  }

  /**
   * The toolbar is set up first so the save handler is bound before anything else. A failed or
   * mistyped extra is swallowed, which leaves mDiaryRough null and closes the screen below.
   */
  @Override protected void initStage() {
    setupTb(R.mipmap.arrow_left, "编辑", "保存", 0);

    try {
      mDiaryRough = (DiaryRough) getIntent().getSerializableExtra("diaryrough");
    } catch (Throwable e) {

    }

    if (mDiaryRough == null) {
      SMsg.show("获取日记信息失败");
      finish();
    } else {
      mDiary = mDiaryRough.getDiary();

      // For a new diary, a uri string already on the DiaryRough becomes the cover and sets both
      // flags, so saving will upload it. Without a uri string the user must pick a cover before
      // saving.
      if (mDiary.isFake()) {
        if (!TextUtils.isEmpty(mDiaryRough.getUriStr())) {
          Uri uri = Uri.parse(mDiaryRough.getUriStr());

          if (uri != null) {
            GlideUtils.loadUriCover(uri, ivCover, this);

            this.added = true;
            this.changed = true;
          } else {
            SMsg.show("获取图片失败");
          }
        }
      } else {
        // An existing diary shows its stored image, which counts as a cover (added) but not as a
        // change, so saving skips the upload and goes straight to updateDiary.
        GlideUtils.loadUrlFit(mDiary.getSimg(), ivCover, this);

        this.added = true;

        etMemo.setText(mDiary.getTitle());

        SoftUtils.showSoftInput(etMemo);
      }

      tvDate.setText(DiaryUtils.formatDate(mDiary.getCreateTime()));
      tvTime.setText(DiaryUtils.formatTime(mDiary.getCreateTime()));

      BindHelper.bindClick(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Posting 3007 sends the cover tap through dealEvent, which opens the camera/album
          // sheet; existing diaries only get a message.
          if (mDiaryRough.diary.isFake()) {
            EventBus.getDefault().post(new MainEvent(3007));
          } else {
            SMsg.show("编辑不允许修改图片");
          }
        }
      }, ivCover);

      BindHelper.bindClick(new View.OnClickListener() {
        @Override public void onClick(View v) {
          showDateDialog();
        }
      }, llDate);

      BindHelper.bindClick(new View.OnClickListener() {
        @Override public void onClick(View v) {
          showTimeDialog();
        }
      }, llTime);

      // One MainDialog is shared by the date and time pickers; each show call swaps in a fresh
      // picker with setContentView.
      dialog = new MainDialog(this);
    }
  }

  /**
   * The picker starts at the diary's createTime. Its wheel listener only logs, and the chosen date
   * is applied in dealEvent under code 3004 for events named "diary", the tag set below.
   */
  private void showDateDialog() {
    WheelDatePicker picker = new WheelDatePicker(this);
    PickerUtils.applyCalendarStyle(picker, this);
    PickerUtils.setDate(picker, mDiary.createTime);
    picker.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
      @Override public void onWheelScrolling(float offset, float velocity) {
        LogUtils.e(offset + "-" + velocity);
      }

      @Override public void onWheelScrollStateChanged(int position) {
        LogUtils.e(position + "");
      }

      @Override public void onWheelSelected(int position, String value) {
        LogUtils.e(position + "-" + value);
      }
    });
    // Anchors the dialog to the bottom of the screen at full screen width.
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    lp.gravity = Gravity.BOTTOM;
    lp.width = SizeUtils.getScreenWidth(this);

    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    dialog.setContentView(picker);
    dialog.setTag("diary");
    dialog.show();
  }

  /**
   * Works like showDateDialog, but with a time wheel; the choice comes back as code 3005 and
   * changes only the hour and minute.
   */
  private void showTimeDialog() {
    WheelTimePicker picker = new WheelTimePicker(this);
    PickerUtils.applyCalendarStyle(picker, this);
    PickerUtils.setTime(picker, mDiary.createTime);
    picker.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
      @Override public void onWheelScrolling(float offset, float velocity) {
        LogUtils.e(offset + "-" + velocity);
      }

      @Override public void onWheelScrollStateChanged(int position) {
        LogUtils.e(position + "");
      }

      @Override public void onWheelSelected(int position, String value) {
        LogUtils.e(position + "-" + value);
      }
    });
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    lp.gravity = Gravity.BOTTOM;
    lp.width = SizeUtils.getScreenWidth(this);

    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    dialog.setContentView(picker);
    dialog.setTag("diary");
    dialog.show();
  }

  /**
   * Sets up the toolbar and turns the right-hand text into the save button, enabled and colored
   * green.
   */
  private void setupTb(int imgLeft, String midTxt, String rightTxt, int imgRight) {
    TbUtils.setup(imgLeft, midTxt, rightTxt, imgRight, ivLeft, ivRight, tvMid, tvRight);
    tvRight.setTextColor(ResUtils.getColor(R.color.btn_green));
    tvRight.setEnabled(true);

    BindHelper.bindClick(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The work runs off the UI thread because uploadImage returns its url synchronously.
        // Progress changes are posted back with runOnUiThread.
        ThreadUtils.runInBackground(new Runnable() {
          @Override public void run() {
            if (!added) {
              SMsg.show("请添加图片");
            } else {
              runOnUiThread(new Runnable() {
                @Override public void run() {
                  // The progress indicator gets 1000 * 10 = 10000 ms together with a runnable that
                  // reports an upload timeout.
                  showPro(true, 1000 * 10, new Runnable() {
                    @Override public void run() {
                      SMsg.show("上传超时");
                    }
                  });
                }
              });

              // a new diary with a freshly chosen image uploads it first
              if (mDiaryRough.diary.isFake() && changed) {
                // detail is filled only on this path; otherwise it stays null and createDiary
                // receives 0 for width and height.
                Uri uri = Uri.parse(mDiaryRough.getUriStr());

                detail = BitmapUtils.getImageDetail(uri);

                String url = OssUtils.uploadImage(FileUtils.getPath(detail.uri, DiaryAddActvt.this), DiaryAddActvt.this);

                LogUtils.e(url);

                // An empty url stops the save here: progress is hidden and neither createDiary nor
                // updateDiary runs.
                if (TextUtils.isEmpty(url)) {
                  SMsg.show("上传失败");
                  runOnUiThread(new Runnable() {
                    @Override public void run() {
                      showPro(false);
                    }
                  });
                  return;
                } else {
                  mDiaryRough.diary.setUrl(url);
                }
              }

              // For both new and existing diaries, the title is read from the memo field just
              // before the save call.
              mDiaryRough.diary.setTitle(InputUtils.getText(etMemo));

              if (mDiaryRough.diary.isFake()) {
                // The result comes back as bus event 9003 for a create or 9005 for an update, and
                // dealEvent reports it.
                DiaryCenter.createDiary(mDiaryRough, detail == null ? 0 : detail.width, detail == null ? 0 : detail.height);
              } else {
                DiaryCenter.updateDiary(mDiaryRough);
              }
            }
          }
        });
      }
    }, tvRight);
  }

  /**
   * Exceptions thrown while handling an event are logged instead of propagating out of the event
   * callback.
   */
  @Override public void onEventMainThread(MainEvent event) {
    if (canDeal(event)) {
      try {
        dealEvent(event);
      } catch (Throwable e) {
        LogUtils.e(e);
      }
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // photo taken with the camera
      case 1101:
        if (resultCode == RESULT_OK) {
          // Only a RESULT_OK photo changes anything; a cancelled capture leaves the cover and both
          // flags as they were.
          if (data != null && data.getStringExtra("newuri") != null) {
            // Some camera paths return the saved location in the "newuri" extra. Without it, the
            // uri stored when the photo was taken is used.
            imageUri = Uri.parse(data.getStringExtra("newuri"));
          }
          if (null != imageUri) {
            // The uri string is stored on mDiaryRough because the save button parses it again from
            // there for the upload.
            mDiaryRough.setUriStr(imageUri.toString());
            GlideUtils.loadUriThumb(imageUri, ivCover, this);

            this.added = true;
            this.changed = true;
          } else {
            SMsg.show("照片保存失败，请重试");
          }
        }
        break;
      // photo picked from the album
      case PickConfig.PICK_REQUEST_CODE:
        if (resultCode == RESULT_OK) {
          // The list holds the picked paths, and only the first is used. An empty list or an empty
          // first path shows a failure message and returns without touching the flags.
          ArrayList<String> result = data.getStringArrayListExtra("extra_string_array_list");
          LogUtils.e(result);
          if (RvHelper.getSize(result) == 0) {
            SMsg.show("获取图片失败");
            return;
          }

          String path = result.get(0);

          if (TextUtils.isEmpty(path)) {
            SMsg.show("获取图片失败");
            return;
          }

          // Turns the path into a file uri string, so the save path can read it back with
          // Uri.parse just like a camera uri.
          mDiaryRough.setUriStr(Uri.fromFile(new File(path)).toString());
          GlideUtils.loadUrlPlain(mDiaryRough.getUriStr(), ivCover, this);

          this.added = true;
          this.changed = true;
        } else {
          LogUtils.e("选择失败");
        }
        break;
    }
  }

  @Override protected void initTb() {
    this.setToolbar(R.layout.tb_normal);
  }

  /**
   * Closes the screen just as goBack does, hiding the keyboard first so it does not stay open over
   * the previous screen.
   */
  @Override public void onBackPressed() {
    SoftUtils.hideSoftInput(this);
    finish();
  }
}
