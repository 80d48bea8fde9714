/*
 * Binds Feed items into feed list rows: each row shows the poster's name, location, counts, memo,
 * avatar and feed image, and taps lead to the album detail, comment and home pages. getView
 * recycles rows through a ViewHolder kept as the view's tag. imageHeights maps an image URL to its
 * loaded bitmap's height, so a recycled row can be sized before its image arrives. compactMode,
 * set from outside, hides the memo and image and closes the current Activity after a profile tap.
 * A like is sent on a background thread; the row's count is then re-read from FeedDao and the like
 * icon animates on the UI thread.
 */
package com.sollatro.im.ace;

import com.sollatro.im.ace.data.util.ApiUtils;
import com.sollatro.im.ace.ui.app.DrawApp;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sollatro.im.ace.data.Feed;
import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.HashMap;

public class LobbyAdapter extends DataListAdapter {

    /**
     * Read on each getView and inside the profile listeners, so a change takes effect on the next
     * bind or tap; in compact mode the context must be an Activity, since those listeners cast it
     * to finish it.
     */
    public boolean compactMode = false;
    public int viewType = 1;
    RequestQueue requestQueue;
    /**
     * Keys are full URLs from ApiUtils.buildUrl and values are bitmap heights in pixels; one entry
     * serves every row showing the same image.
     */
    public HashMap<String, Integer> imageHeights = new HashMap<String, Integer>();

    private Boolean loadingEnabled;

    /**
     * Constructor context, used for the DAOs and the analytics event; inflation and page starts
     * use the context field from DataListAdapter.
     */
    final Context context3;

    public LobbyAdapter(Context context) {
        super(context);
        // requestQueue has no initializer, so this check always passes and the queue is taken from
        // DrawApp.
        if (requestQueue == null) {
            requestQueue = DrawApp.get().getQueue();
        }
        context3 = context;
    }

    /**
     * Holds the row's child views so a recycled row needs no findViewById.
     */
    static class ViewHolder {
        TextView nickname;
        TextView pos;
        TextView fansNum;
        TextView followingNum;
        TextView worksNum;
        TextView subtitle;
        TextView caption;
        ImageView avatar;
        ImageView albumImage;
        TextView memo;
        ImageView likeIcon;
        ImageView commentIcon;
        TextView likeCount;
        TextView commentCount;
        LinearLayout likeContainer;
        LinearLayout commentContainer;
        LinearLayout nameContainer;
        LinearLayout worksContainer;
        LinearLayout fansContainer;
        LinearLayout followingContainer;
        SmoothProgressBar loadProgress;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    public void pauseLoading(){
        loadingEnabled = false;
    }

    public void resumeLoading(){
        loadingEnabled = true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
          // Every item must be a Feed, or this cast throws.
          final Feed feed = (Feed)items.get(position);

        final ViewHolder viewHolder;
        SyncDao syncDao = new SyncDao(context3);
        // feedDao is final so the like thread can use it.
        final FeedDao feedDao = new FeedDao(context3);

        // A new row is inflated and its views looked up once; the holder is attached as the tag
        // near the end of getView, and the recycled branch relies on that.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.widget_listitem_feed, viewGroup, false);

            viewHolder = new ViewHolder();
            viewHolder.nickname       = (TextView)  convertView.findViewById(R.id.nickname);
            viewHolder.memo           = (TextView)  convertView.findViewById(R.id.memo);
            viewHolder.pos            = (TextView)  convertView.findViewById(R.id.pos);
            viewHolder.fansNum        = (TextView)  convertView.findViewById(R.id.fansnum);
            viewHolder.followingNum   = (TextView)  convertView.findViewById(R.id.followingnum);
            viewHolder.worksNum       = (TextView)  convertView.findViewById(R.id.worknum);
            viewHolder.avatar         = (ImageView) convertView.findViewById(R.id.avatar);
            viewHolder.albumImage     = (ImageView) convertView.findViewById(R.id.albumimg);
            viewHolder.likeIcon       = (ImageView) convertView.findViewById(R.id.like);
            viewHolder.commentIcon    = (ImageView) convertView.findViewById(R.id.comment);
            viewHolder.likeCount      = (TextView)  convertView.findViewById(R.id.likenum);
            viewHolder.commentCount   = (TextView)  convertView.findViewById(R.id.commentnum);
            viewHolder.commentContainer = (LinearLayout) convertView.findViewById(R.id.commentcontainer);
            viewHolder.likeContainer    = (LinearLayout) convertView.findViewById(R.id.like_container);
            viewHolder.nameContainer    = (LinearLayout) convertView.findViewById(R.id.name_con);
            viewHolder.worksContainer   = (LinearLayout) convertView.findViewById(R.id.worknum_con);
            viewHolder.fansContainer    = (LinearLayout) convertView.findViewById(R.id.fannum_con);
            viewHolder.followingContainer = (LinearLayout) convertView.findViewById(R.id.starnum_con);
            viewHolder.loadProgress   = (SmoothProgressBar) convertView.findViewById(R.id.load_progress);

        } else {
            viewHolder = (ViewHolder)convertView.getTag();

             // A recycled row may still carry a fixed image height from its previous feed, so the
             // image goes back to WRAP_CONTENT before the cache lookup.
             LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            viewHolder.albumImage.setLayoutParams(lp);

        }

        // Reuse the image height measured on an earlier load
        String imgUrl = ApiUtils.buildUrl(feed.getImg());
        // On a cache hit the image view gets its measured height at once, so the row already has
        // its final size while the image loads.
        if(imageHeights.containsKey(imgUrl)) {
            Integer imgHeight = imageHeights.get(imgUrl);
            LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, imgHeight);
            viewHolder.albumImage.setLayoutParams(lp);
        }


        viewHolder.nickname.setText(feed.getNickname());

        if(compactMode == false) {
            viewHolder.memo.setText(feed.getMemo());
        } else {
            viewHolder.memo.setVisibility(TextView.GONE);
        }

        // An empty location or the literal text "null" falls back to 中国; getPos must not return
        // null.
        viewHolder.pos.setText((feed.getPos().equals("") == false && feed.getPos().equals("null") == false) ? feed.getPos() : "中国");
        // The counts are objects formatted with toString, so each must be non-null.
        viewHolder.fansNum.setText(feed.getNumOfFans().toString());
        viewHolder.followingNum.setText(feed.getNumOfFollowing().toString());
        viewHolder.worksNum.setText(feed.getNumOfWorks().toString());
        viewHolder.likeCount.setText(ImageUrls.formatCount(feed.getLikes(), 1000, true));
        viewHolder.commentCount.setText(ImageUrls.formatCount(feed.getComments(), 1000, true));


        // Opens the album detail in "feed" mode, passing the feed's image, author, memo, counts
        // and id as extras.
        final View.OnClickListener onclick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start detail activity
                Intent intent = new Intent();
                intent.putExtra("msgimg",feed.getImg());
                intent.putExtra("nickname",feed.getNickname());
                intent.putExtra("avatar", feed.getAvatar());
                intent.putExtra("msg", feed.getMemo());
                intent.putExtra("uid", feed.getUid());
                intent.putExtra("likes",feed.getLikes());
                intent.putExtra("comments",feed.getComments());
                intent.putExtra("albumid",feed.getId());
                intent.putExtra("mode","feed");
                OldPages.startAlbum(context, intent);
            }
        };

        // Same extras as onclick, plus action "comment".
        final View.OnClickListener onCommentClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start detail activity
                Intent intent = new Intent();
                intent.putExtra("msgimg",feed.getImg());
                intent.putExtra("nickname",feed.getNickname());
                intent.putExtra("avatar", feed.getAvatar());
                intent.putExtra("msg", feed.getMemo());
                intent.putExtra("uid", feed.getUid());
                intent.putExtra("likes",feed.getLikes());
                intent.putExtra("comments",feed.getComments());
                intent.putExtra("albumid", feed.getId());
                intent.putExtra("mode","feed");
                intent.putExtra("action","comment");

                OldPages.startAlbum(context, intent);
            }
        };

        // Add user profile on click listener.
        final View.OnClickListener profileOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SyncDao dbSync = new SyncDao(context3);
                dbSync.markExpired(2);

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("id", feed.getUid());
                bundle.putString("nickname",feed.getNickname());
                bundle.putString("avatar", feed.getAvatar());
                bundle.putString("list", "work");
                intent.putExtras(bundle);

                OldPages.startHome(context, intent);
                // In compact mode the current screen closes after the home page starts, which
                // needs context to be an Activity.
                if(compactMode) {
                    ((Activity)context).finish();
                }
            }
        };

        // Add fan list onclick listener.
        final View.OnClickListener fansOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SyncDao dbSync = new SyncDao(context3);
                dbSync.markExpired(2);

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("id", feed.getUid());
                bundle.putString("nickname",feed.getNickname());
                bundle.putString("avatar", feed.getAvatar());
                bundle.putString("list", "fan");
                intent.putExtras(bundle);

                OldPages.startHome(context, intent);
                if(compactMode) {
                    ((Activity)context).finish();
                }
            }
        };

        // Add following list onclick listener.
        final View.OnClickListener followingOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SyncDao dbSync = new SyncDao(context3);
                dbSync.markExpired(2);

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("id", feed.getUid());
                bundle.putString("nickname",feed.getNickname());
                bundle.putString("avatar", feed.getAvatar());
                bundle.putString("list", "star");
                intent.putExtras(bundle);
                OldPages.startHome(context, intent);
                if(compactMode) {
                    ((Activity)context).finish();
                }
            }
        };

        // Avatar, name and works count open the works list; the fan and following counts each open
        // their own list.
        viewHolder.avatar.setOnClickListener(profileOnClick);
        viewHolder.nameContainer.setOnClickListener(profileOnClick);
        viewHolder.worksContainer.setOnClickListener(profileOnClick);
        viewHolder.fansContainer.setOnClickListener(fansOnClick);
        viewHolder.followingContainer.setOnClickListener(followingOnClick);


        // The same memo view the holder keeps; tapping the memo opens the album detail.
        View memoView = convertView.findViewById(R.id.memo);
        memoView.setOnClickListener(onclick);

        // The feed image loads only when a URL exists and the mode is not compact. Otherwise the
        // row shows the default cover, which opens nothing.
        if(!"".equals(feed.getImg()) && compactMode == false) {
            ImageLoadingListener imageListener = new ImageLoadingListener() {
                // The progress bar shows while the image loads and hides on failure, completion or
                // cancellation.
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    viewHolder.loadProgress.setVisibility(ProgressBar.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    viewHolder.loadProgress.setVisibility(ProgressBar.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // A relative URI is built into a full URL so the stored key matches the one
                    // getView looks up.
                    if(imageUri.substring(0, 4).equals("http") == false) imageUri = ApiUtils.buildUrl(imageUri);

                    // The bitmap's pixel height becomes the image view's layout height and is
                    // cached for later binds of the same URL.
                    LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, loadedImage.getHeight());
                    viewHolder.albumImage.setLayoutParams(lp);

                    imageHeights.put(imageUri, loadedImage.getHeight());
                    viewHolder.loadProgress.setVisibility(ProgressBar.GONE);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    viewHolder.loadProgress.setVisibility(ProgressBar.GONE);
                }
            };

            // default_cover shows as the placeholder while loading; the image takes clicks only in
            // this branch.
            ImageLoader.getInstance().displayImage(ApiUtils.buildUrl(feed.getImg()), viewHolder.albumImage, DisplayOptions.withPlaceholder(R.drawable.default_cover), imageListener);
            viewHolder.albumImage.setOnClickListener(onclick);
        } else {
            // Cancelling the pending load stops an earlier feed's image from landing in this
            // recycled view.
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.albumImage);
            viewHolder.albumImage.setImageResource(R.drawable.default_cover);
            viewHolder.albumImage.setOnClickListener(null);
            viewHolder.loadProgress.setVisibility(ProgressBar.GONE);
        }

        viewHolder.commentContainer.setOnClickListener(onCommentClick);
        viewHolder.likeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Logs the evt_like analytics event, then runs feedDao.like off the UI thread.
                MobclickAgent.onEvent(context3, "evt_like");

                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        feedDao.like(feed.getId(), context);
                        // view is the like container, so its context is cast to Activity to post
                        // the update back to the UI thread.
                        Activity activity = (Activity) view.getContext();
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                // The count is read again from feedDao after liking instead of
                                // incrementing locally. The like drawable must be Animatable, or
                                // the cast below throws.
                                feed.setLikes(feedDao.findFeed(feed.getId()).getLikes());
                                ((TextView) view.findViewById(R.id.likenum)).setText(ImageUrls.formatCount(feed.getLikes(), 1000, true));
                                ((Animatable) ((ImageView) view.findViewById(R.id.like)).getDrawable()).start();
                            }
                        });
                    }
                });
                thread.start();

            }
        });

        // The avatar loads only when a URL is present, with default_avatara as the placeholder.
        if(!"".equals(feed.getAvatar())) {
            ImageLoader.getInstance().displayImage(ApiUtils.buildUrl(feed.getAvatar()), viewHolder.avatar, DisplayOptions.withPlaceholder(R.drawable.default_avatara));
        }

        // The tag is set on every bind, so the recycled branch always finds a holder.
        convertView.setTag(viewHolder);

        return convertView;
    }
}
