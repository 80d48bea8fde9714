/*
 * Shows an album post as a header row at position 0, followed by one row per Comment, so list
 * positions run one ahead of the backing list. The header reads the public fields albumUrl,
 * avatarUrl, nickname, words and userId, which must be set before the list first draws; albumUrl
 * in particular must not be null. Tapping the header's author area or any comment row marks sync
 * entry 2 expired, opens HomeActivity with that user's id, nickname and avatar, and finishes the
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

    public String albumUrl;

    public String sinceId = "0";
    public String maxId = "0";
    public GestureDetector gestureDetector;
    public String nickname;
    public String userId;
    public String avatarUrl;
    public String title;
    public String words;

    private List<Object> items = new ArrayList<Object>();
    Context context;

    public CommentAdapter(Context context) {

        this.context = context;
    }

    @Override
    public int getCount() {
        // One extra row holds the header, so an empty list still shows it: three comments give
        // four rows.
        return getItems().size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the header and has no item, while position 3 maps to items[2].
        if (position < 1) {
            return null;
        }

        return getItems().get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View view;
        if (position == 0) {

            view = inflater.inflate(R.layout.widget_listitem_comment_album, parent, false);
            // For images on the two listed hosts, the "!limitheight" suffix is appended to the
            // field itself, so the endsWith check stops later redraws of the header from adding it
            // a second time.
            if (albumUrl.startsWith("http://img.images-one.example/") || albumUrl.startsWith("http://img.images-two.example/")) {

                if (!albumUrl.endsWith("!limitheight")) {
                    albumUrl += "!limitheight";
                }
            }

            ImageView img = (ImageView) view.findViewById(R.id.img);

            // The stored path goes through AceApp.getImageUrl and then ImageUrls.toFullUrl before
            // it is loaded.
            ImageLoader.getInstance().displayImage(ImageUrls.toFullUrl(AceApp.getInstance().getImageUrl(albumUrl)), img);
            // The image starts tagged "min" under img_state, and its touch listener is handed this
            // adapter.
            img.setTag(R.id.img_state, "min");
            img.setOnTouchListener(new ImageTouchListener(this));

            ImageView avatarImg = (ImageView) view.findViewById(R.id.avatar);
            ImageLoader.getInstance().displayImage(ImageUrls.toFullUrl(avatarUrl), avatarImg, DisplayOptions.withDefault(R.drawable.ic_rabbit));
            final TextView nicknamer = (TextView) view.findViewById(R.id.nickname);
            nicknamer.setText(nickname);

            final TextView content = (TextView) view.findViewById(R.id.feedmsg);
            content.setText(words);

            // Only the autheruser area of the header is clickable. userId, nickname and avatarUrl
            // are read from the fields when the click happens, not when the row is built.
            view.findViewById(R.id.autheruser).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SyncDao(AceApp.getInstance().getApplicationContext()).markExpired(2);
                    Intent intent = new Intent();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("id", userId);
                    mBundle.putString("nickname", nickname);
                    mBundle.putString("avatar", avatarUrl);
                    intent.putExtras(mBundle);
                    intent.setClass(context, HomeActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            });
        } else {
            // A comment row sits one position below its list index.
            final Comment comment = (Comment) getItems().get(position - 1);
            // A fresh row is inflated each time, and comment rows in this adapter set no date.
            view = inflater.inflate(R.layout.widget_listitem_comment, parent, false);
            ImageView avatarImg = (ImageView) view.findViewById(R.id.avatar);
            ImageLoader.getInstance().displayImage(ImageUrls.toFullUrl(comment.getAvatar()), avatarImg, DisplayOptions.withDefault(R.drawable.ic_rabbit));
            final TextView nickname = (TextView) view.findViewById(R.id.nickname);
            nickname.setText(comment.getNickname());
            final TextView content = (TextView) view.findViewById(R.id.feedmsg);
            content.setText(comment.getWords());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SyncDao(AceApp.getInstance().getApplicationContext()).markExpired(2);
                    Intent intent = new Intent();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("id", comment.getUid());
                    mBundle.putString("nickname", comment.getNickname());
                    mBundle.putString("avatar", comment.getAvatar());
                    intent.putExtras(mBundle);

                    intent.setClass(context, HomeActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            });
        }

        return view;
    }

    public List<Object> getItems() {
        return items;
    }

    public void setItems(List<Object> items) {
        this.items = items;
    }



}
