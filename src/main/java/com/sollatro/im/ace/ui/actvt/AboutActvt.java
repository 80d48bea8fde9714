/*
 * About screen that shows the app name and the version name and code from DrawApp. It gives
 * BaseActivityV1 its layout and normal toolbar, then fills its views in initStage with
 * ButterKnife.findById, because it has no injected fields.
 */
package com.sollatro.im.ace.ui.actvt;

import android.widget.TextView;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.ui.base.BaseActivityV1;

import butterknife.ButterKnife;

/**
 * 关于我们: 应用名称与版本
 */
public class AboutActvt extends BaseActivityV1 {

    @Override
    protected int getLayoutId() {
        return R.layout.actvt_about;
    }

    @Override
    protected void initTb() {
        setToolbar(R.layout.tb_normal);
    }

    @Override
    protected void initStage() {
        setupTbA(R.mipmap.arrow_left, "关于我们");
        // The left arrow of the toolbar set up above is bound through BindHelper.
        BindHelper.bindFinish(this, ButterKnife.findById(this, R.id.iv_left));
        ((TextView) ButterKnife.findById(this, R.id.tv_app_name)).setText(R.string.app_name);
        ((TextView) ButterKnife.findById(this, R.id.tv_version)).setText(
                "版本 " + DrawApp.get().localVersionName + "(" + DrawApp.get().localVersion + ")");
    }

    /**
     * No event code is handled here, so events passed on by onEventMainThread have no effect on
     * this screen.
     */
    @Override
    public void dealEvent(MainEvent event) {
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        dealOnEvent(event);
    }
}
