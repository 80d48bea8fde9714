/*
 * Tells whether a user is the logged-in one by comparing its id with DrawApp's uid; a null user is
 * never self.
 */
package com.sollatro.im.ace.data.util;

import com.sollatro.im.ace.data.table.UserBase;
import com.sollatro.im.ace.ui.app.DrawApp;

/**
 * 用户相关的判断
 */
public class UserUtils {
    /**
     * 是否为当前登录的用户
     */
    public static boolean isSelf(UserBase user) {
        return user != null && user.getId() == DrawApp.get().getUid();
    }
}
