/*
 * Reads and sets the follow relation on a user, where the value 1 means the current user follows
 * them.
 */
package com.sollatro.im.ace.data.util;

import android.view.View;

import com.sollatro.im.ace.data.table.UserBase;
import com.sollatro.im.ace.ui.app.DrawApp;

/**
 * 与其他用户的关系
 */
public class RelationUtils {
    /**
     * "关注"按钮: 已关注的用户与自己不显示
     */
    public static int getFollowVisibility(UserBase user) {
        // The button hides for a followed user or for the logged-in user. Any other relation
        // value, such as 0, keeps it visible.
        boolean hidden = user.getFollowrelation() == 1 || user.getId() == DrawApp.get().getUid();
        return hidden ? View.GONE : View.VISIBLE;
    }

    /**
     * 当前用户是否已关注该用户
     */
    public static boolean isFollowed(UserBase user) {
        return user.getFollowrelation() == 1;
    }

    /**
     * 记为已关注(关注请求发出时, 列表据此隐藏"关注"按钮)
     */
    public static void setFollowed(UserBase user) {
        // Marks the user as followed by setting the relation to 1, the same value that isFollowed
        // and getFollowVisibility test.
        user.setFollowrelation(1);
    }
}
