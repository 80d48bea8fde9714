/*
 * Opens another user's home screen from a bare uid or from a UserBase. A zero uid or a null user
 * shows a toast and returns false. The signed-in user's own id posts event 3008 with value 5
 * instead of opening a screen. Any other id starts HomeActvt with the uid, a nickname and the user
 * object as extras.
 */
package com.sollatro.im.ace.util.widget;

import android.content.Context;
import android.content.Intent;

import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.data.center.DataCenter;
import com.sollatro.im.ace.data.table.UserBase;
import com.sollatro.im.ace.ui.actvt.HomeActvt;
import com.sollatro.im.ace.ui.app.DrawApp;

public class PageUtils {

    /**
     * 打开好友主页
     */
    public static boolean startHomeByUid(long uid, Context ctx){
        boolean valid = true;// 是否为合法的uid
        if( uid == 0 ){
            valid = false;
            SMsg.show("获取用户ID失败");
        }else{
            if(uid == DrawApp.get().getUid()){
                // 修改是自己时的响应
                DataCenter.postEvent(3008, 5);
            }else {
                // Only the id is known here, so a UserBase carrying just that id is passed, and
                // the nickname extra is empty.
                UserBase user = new UserBase();
                user.setId(uid);
                ctx.startActivity( new Intent(ctx, HomeActvt.class)
                        .putExtra("uid", user.getId())
                        .putExtra("nickname", "")
                        .putExtra("user", user) );
            }
        }
        // True means the uid was accepted, whether a screen was opened or the self event was
        // posted.
        return valid;
    }

    /**
     * 打开用户详情页面
     */
    public static boolean startHome(UserBase user, Context ctx){
        boolean valid = true;// 是否为合法的uid
        if( user == null ){
            valid = false;
            SMsg.show("获取用户ID失败");
        }else{
            if(user.getId() == DrawApp.get().getUid()){
                // 修改是自己时的响应
                DataCenter.postEvent(3008, 5);
            }else {
                // Unlike startHomeByUid, the caller's own object is passed on, so its nickname
                // fills the extra.
                ctx.startActivity( new Intent(ctx, HomeActvt.class)
                        .putExtra("uid", user.getId())
                        .putExtra("nickname", user.getNickname())
                        .putExtra("user", user) );
            }
        }
        return valid;
    }

}
