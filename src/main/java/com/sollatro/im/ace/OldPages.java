/*
 * Turns the extras of an old-style intent into the objects the new screens take, then starts those
 * screens. Every value arrives as a string extra. The ids and counts are parsed, so a missing or
 * non-numeric uid, albumid, likes, comments or id throws NumberFormatException before any screen
 * starts.
 */
package com.sollatro.im.ace;

import android.content.Context;
import android.content.Intent;

import com.sollatro.im.ace.data.table.Diary;
import com.sollatro.im.ace.data.table.User;
import com.sollatro.im.ace.data.table.UserBase;
import com.sollatro.im.ace.ui.actvt.AlbumCmtListActvt;
import com.sollatro.im.ace.ui.actvt.DiaryDetailActvt;
import com.sollatro.im.ace.util.widget.PageUtils;

/**
 * 旧版页面要打开的作品页(AlbumActivity)与用户主页(HomeActivity)是新版的日记详情与留言板:
 * 由旧的附加项打开它们
 */
public class OldPages {

    /**
     * 附加项albumid, msgimg, msg, likes, comments, uid, nickname, avatar; action为comment时打开作品的留言
     */
    public static void startAlbum(Context context, Intent old) {
        User user = new User();
        user.setId(Long.parseLong(old.getStringExtra("uid")));
        user.setNickname(old.getStringExtra("nickname"));
        user.setAvatar(old.getStringExtra("avatar"));
        Diary diary = new Diary();
        diary.setId(Long.parseLong(old.getStringExtra("albumid")));
        diary.setSimg(old.getStringExtra("msgimg"));
        diary.setTitle(old.getStringExtra("msg"));
        diary.setLikes(Integer.parseInt(old.getStringExtra("likes")));
        diary.setComments(Integer.parseInt(old.getStringExtra("comments")));
        // The diary keeps both the creator's id and the User object built above.
        diary.setCreator(user.getId());
        diary.setUsero(user);
        // The constant is compared first, so a missing action opens the detail page rather than
        // the comments.
        if ("comment".equals(old.getStringExtra("action"))) {
            // The same Diary goes under the key "album" here and under "diary" for the detail
            // page, because each screen reads its own key.
            context.startActivity(new Intent(context, AlbumCmtListActvt.class).putExtra("album", diary));
        } else {
            context.startActivity(new Intent(context, DiaryDetailActvt.class).putExtra("diary", diary));
        }
    }

    /**
     * 附加项id, nickname, avatar; 新版的主页只有留言板, 没有旧版list(work/fan/star)的列表
     */
    public static void startHome(Context context, Intent old) {
        UserBase user = new UserBase();
        user.setId(Long.parseLong(old.getStringExtra("id")));
        user.setNickname(old.getStringExtra("nickname"));
        user.setAvatar(old.getStringExtra("avatar"));
        // Only id, nickname and avatar are set on the user before PageUtils starts the page.
        PageUtils.startHome(user, context);
    }
}
