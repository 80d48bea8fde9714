package com.sollatro.im.common.interf;

/**
 * 描述: 登录注册流程中的页面标记; DrawApp.closeSignExcept 据此关闭其余的登录注册页
 */
public interface SignActvt {
}
