/*
 * Lists Comment objects as reply rows showing avatar, nickname, text and a formatted date, in the
 * same order as the backing list and with no header row. Callers fill the list through addItems or
 * setItems, and getView casts every entry to Comment, so only Comment objects may be stored.
 * Tapping a row marks sync entry 2 expired, opens HomeActivity for that commenter and finishes the
 * current activity.
 */
package com.sollatro.im.ace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollatro.im.ace.data.Comment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Comment2Adapter extends BaseAdapter {

    public String albumUrl;

    public String sinceId = "0";
    public String maxId = "0";
    public int pageNumber = 1;
    public GestureDetector gestureDetector;
    public String nickname;
    public String userId;
    public String avatarUrl;
    public String title;
    public String words;

    private List<Object> items = new ArrayList<Object>();
    Context context;

    public Comment2Adapter(Context context) {
        this.context = context;
    }

    /**
     * Appends to whichever list is current, which after setItems is the caller's own list, because
     * setItems keeps the reference it is given.
     */
    public void addItems(final List<Object> items) {
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return getItems().size();
    }

    @Override
    public Object getItem(int position) {
        // No header row: position n yields items[n], as getView reads it.
        if (position < 0) {
            // Negative positions give null, but a position at or past getCount() still throws from
            // List.get below.
            return null;
        }
        return getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);

        final Comment comment = (Comment) getItems().get(position);
        // A fresh row is inflated on every call, and convertView is never reused.
        View view = inflater.inflate(R.layout.widget_listitem_ablum_reply, parent, false);

        ImageView avatarImg = (ImageView) view.findViewById(R.id.avatar);
        // The rabbit drawable is shown while loading, for an empty avatar path and when loading
        // fails.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_rabbit)
                .showImageForEmptyUri(R.drawable.ic_rabbit)
                .showImageOnFail(R.drawable.ic_rabbit)
                .build(); //构建完成
        ImageLoader.getInstance().displayImage(ImageUrls.toFullUrl(comment.getAvatar()), avatarImg, options);
        final TextView nickname = (TextView) view.findViewById(R.id.nickname);
        nickname.setText(comment.getNickname());
        final TextView content = (TextView) view.findViewById(R.id.feedmsg);
        content.setText(comment.getWords());

        final TextView date = (TextView) view.findViewById(R.id.feeddate);
        date.setText(VolleyHelper.formatDate(comment.getDate()));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sync entry 2 is marked expired before leaving, using a DAO built from the
                // application context rather than the row's context.
                new SyncDao(AceApp.getInstance().getApplicationContext()).markExpired(2);
                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                mBundle.putString("id", comment.getUid());
                mBundle.putString("nickname", comment.getNickname());
                mBundle.putString("avatar", comment.getAvatar());
                intent.putExtras(mBundle);

                intent.setClass(context, HomeActivity.class);
                // context must be an Activity, because the next statement casts it to finish the
                // current screen once HomeActivity is started.
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });

        return view;
    }

    public List<Object> getItems() {
        return items;
    }

    public void setItems(List<Object> items) {
        this.items = items;
    }



}
