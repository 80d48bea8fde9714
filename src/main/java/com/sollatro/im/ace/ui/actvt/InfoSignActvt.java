/*
 * Edits the current user's intro text. The toolbar save button is enabled only while the editor
 * has text; tapping it disables the button and sends the text through UserCenter.updateIntro. The
 * 6007 result either confirms and closes the screen, or turns save back on and shows the message.
 * The back arrow and the system back button both finish the screen and toggle the soft keyboard.
 */
package com.sollatro.im.ace.ui.actvt;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.center.UserCenter;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.ui.toolbar.TbUtils;
import com.sollatro.im.ace.util.InputUtils;
import com.sollatro.im.ace.util.ResUtils;
import com.sollatro.im.common.listener.SimpleTextWatcher;
import com.sollatro.im.common.utils.SoftUtils;

/** 编辑画言 */
public class InfoSignActvt extends BaseActivityV1 {

  @InjectView(R.id.iv_left)  ImageView      ivLeft;
  @InjectView(R.id.tv_mid)  TextView       tvMid;
  @InjectView(R.id.tv_right) @Optional TextView       tvRight;
  @InjectView(R.id.tb_normal)  RelativeLayout tbNormal;
  @InjectView(R.id.iv_right) @Optional ImageView      ivRight;
  @InjectView(R.id.et_sign)  EditText       etSign;

  @Override
  protected void initTb(){

    setToolbar(R.layout.tb_normal);

  }

  @Override
  protected int getLayoutId(){
    return R.layout.actvt_info_sign;
  }

  @Override
  public void onEventMainThread(MainEvent event){
    if(canDeal(event)) try{ dealEvent(event); } catch(Throwable ignore){}
  }

  @Override
  public void dealEvent(MainEvent event){

    switch(event.getCode()){
      // Success hides the keyboard by toggling it, because showSoftInput opened it when the screen
      // started.
      case 6007 :{ // 更新画言的结果
        if(event.isSuccess()){
          SMsg.show("保存画言成功");
          SoftUtils.toggleSoftInput(InfoSignActvt.this);
          finish();
        } else {
          // Turns save back on so the user can retry after a failure.
          tvRight.setEnabled(true);
          SMsg.show(event.getMessage());
        }
        return;
      }
    }

  }

  @Override
  protected void initStage(){

    // The labels go to setupTb, which also wires the editor, the save button and the initial text.
    setupTb(R.mipmap.arrow_left, "我的画言", "保存", 0);

  }

  @OnClick(R.id.iv_left)
  @Optional
  public void goBack(View v){
    // Disabling the arrow stops a second tap from running finish again.
    v.setEnabled(false);
    finish();
    SoftUtils.toggleSoftInput(InfoSignActvt.this);
  }

  private void setupTb(int left, String mid, String right, int rightRes){

    TbUtils.setup(left, mid, right, rightRes, ivLeft, ivRight, tvMid, tvRight);

    tvRight.setTextColor(ResUtils.getColor(R.color.btn_green));

    // Save starts disabled and is turned on only by the text watcher below.
    tvRight.setEnabled(false);

    // The watcher is bound before the editor is filled, so a non-empty saved intro, for example
    // "hi", enables save as soon as setText runs; an empty intro leaves it off.
    BindHelper.bindTextWatcher(new SimpleTextWatcher(){
      @Override
      public void afterTextChanged(Editable s){
        super.afterTextChanged(s);

        if(InputUtils.isNotEmpty(etSign)) tvRight.setEnabled(true);
        else tvRight.setEnabled(false);

      }
    }, etSign);

    BindHelper.bindClick(new View.OnClickListener(){
      @Override
      public void onClick(View v){
        // Disables save so that only one update is in flight until its result arrives.
        v.setEnabled(false);
        UserCenter.updateIntro(InputUtils.getText(etSign));
      }
    }, tvRight);

    etSign.setText(DrawApp.get().getCurrentUser().getIntro());

    // The screen closes only when the 6007 result arrives; save stays off until then, and a failed
    // result turns it on again.
    SoftUtils.showSoftInput(etSign);

  }

  @Override
  public void onBackPressed(){
    // Replaces the default back handling: the screen finishes and the keyboard is toggled, as in
    // goBack.
    finish();
    SoftUtils.toggleSoftInput(InfoSignActvt.this);
  }
}
