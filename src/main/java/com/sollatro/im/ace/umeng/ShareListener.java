/*
 * Lets a page hand its Umeng share controller to the sharing code.
 */
package com.sollatro.im.ace.umeng;

import com.umeng.socialize.controller.UMSocialService;

/**
 * 能分享的页面: 提供分享服务
 */
public interface ShareListener {
    UMSocialService getController();
}
