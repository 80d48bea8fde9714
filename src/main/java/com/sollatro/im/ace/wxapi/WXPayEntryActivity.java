package com.sollatro.im.ace.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信支付、分享\登录结果接受
 */
public class WXPayEntryActivity extends WXCallbackActivity {

}
