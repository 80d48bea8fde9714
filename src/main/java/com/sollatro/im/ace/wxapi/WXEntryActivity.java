package com.sollatro.im.ace.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 友盟分享-处理登陆、分享结果
 */
public class WXEntryActivity extends WXCallbackActivity {

}
