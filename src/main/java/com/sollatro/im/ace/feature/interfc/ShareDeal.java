package com.sollatro.im.ace.feature.interfc;

/**
 * 处理分享的页面
 */
public interface ShareDeal {
}
