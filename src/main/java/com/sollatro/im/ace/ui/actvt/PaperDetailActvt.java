/*
 * Web page screen that, after the base setup, titles itself 画报 in the toolbar.
 */
package com.sollatro.im.ace.ui.actvt;

public class PaperDetailActvt extends WebActvt {
    @Override
    protected void initStage() {
        super.initStage();
        mTitle = "画报";
        tvMid.setText(mTitle);
    }
}
