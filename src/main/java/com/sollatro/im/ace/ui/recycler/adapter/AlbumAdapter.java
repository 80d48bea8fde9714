/*
 * Renders a feed of Album posts with author, photo, title and comment and like counts, plus
 * actions to follow, like, share and open the like or comment lists. When the album carries its
 * own size, the photo height is fixed before the image loads. Otherwise the height comes from the
 * decoded bitmap and is kept in heightCache by album id, so a later bind of that album starts at
 * the right height. Follow and like update the shown Album and call UserCenter or AlbumCenter.
 * Share and the more button only post MainEvent codes 3001 and 3002 to the default EventBus for a
 * subscriber to handle.
 */
package com.sollatro.im.ace.ui.recycler.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.center.AlbumCenter;
import com.sollatro.im.ace.data.center.UserCenter;
import com.sollatro.im.ace.data.dao.AlbumDao;
import com.sollatro.im.ace.data.table.Album;
import com.sollatro.im.ace.data.table.User;
import com.sollatro.im.ace.data.util.GlideUtils;
import com.sollatro.im.ace.data.util.GsonUtils;
import com.sollatro.im.ace.data.util.RelationUtils;
import com.sollatro.im.ace.data.util.SizeUtils;
import com.sollatro.im.ace.ui.actvt.AlbumCmtListActvt;
import com.sollatro.im.ace.ui.actvt.AlbumLikeListActvt;
import com.sollatro.im.ace.ui.recycler.holder.AlbumHolder;
import com.sollatro.im.ace.umeng.ShareContent;
import com.sollatro.im.ace.util.widget.PageUtils;
import com.sollatro.im.common.adapter.RvAdapterExV1;
import com.sollatro.im.common.listener.HolderEvtListener;
import com.sollatro.im.common.utils.RvHelper;
import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.like.LikeButton;
import com.like.OnLikeListener;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AlbumAdapter extends RvAdapterExV1 {

    /**
     * Any value other than 1000 leaves the follow button's visibility to RelationUtils.
     */
    public int mode = 0;  // 1000 hides the follow button

    /**
     * 缓存图片的高度
     */
    private LongSparseArray<Integer> heightCache = new LongSparseArray<>();

    public AlbumAdapter(List items, Context context, HolderEvtListener listener) {
        super(items, context, listener);
    }

    public AlbumAdapter(List items, Context context) {
        super(items, context);
    }

    @Override
    public int getItemCount() {
        return RvHelper.getSize(items);
    }

    public AlbumHolder createHolder(ViewGroup parent, int viewType) {
        return new AlbumHolder(RvHelper.inflate(R.layout.item_ablum, parent));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindAlbum((AlbumHolder) holder, position);
    }

    public void bindAlbum(final AlbumHolder holder, final int position) {
        try {
            final Album album = (Album) items.get(position);

            final User user = album.getUsero();
            if (user != null) {
                holder.tvName.setText(user.getNickname());
                GlideUtils.loadUrlAvatar(user.getAvatar(), holder.rivAvatar, context);
                if (mode == 1000) {
                    holder.tvFollow.setVisibility(View.GONE);
                } else {
                    holder.tvFollow.setVisibility(RelationUtils.getFollowVisibility(user));
                }

                BindHelper.bindClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The followed id is album.getCreator(), and 6015 is passed to UserCenter
                        // unchanged. Afterwards the user is marked followed and re-serialised into
                        // the album's userStr, and the album is saved through AlbumDao, so the
                        // stored copy reflects the follow as well as the hidden button.
                        UserCenter.follow(album.getCreator(), 6015);
                        RelationUtils.setFollowed(user);

                        album.setUsero(user);
                        album.setUserStr(GsonUtils.create("yyyy-MM-dd HH:mm:ss").toJson(user, User.class));
                        new AlbumDao().safeSave(album);

                        holder.tvFollow.setVisibility(View.GONE);
                    }
                }, holder.tvFollow);

                BindHelper.bindClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PageUtils.startHome(user, context);
                    }
                }, new View[]{holder.rivAvatar, holder.tvName});
            }

            /** 直接缓存图片的高度 */
            try {
                // The cache is read only for albums without their own size, and the instanceof
                // check guards against a non-Integer value. Any error here, such as layout params
                // that are not the LinearLayout kind, is logged and binding continues.
                if (!album.hasSize()) {
                    if (heightCache.get(album.getId()) != null && (heightCache.get(album.getId()) instanceof Integer)) {
                        int height = heightCache.get(album.getId());
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ivPhoto.getLayoutParams();
                        layoutParams.height = height;
                        holder.ivPhoto.setLayoutParams(layoutParams);
                        LogUtils.e("reuse" + album.getId() + "-" + height);
                    }
                }
            } catch (Throwable throwable) {
                LogUtils.e(throwable);
            }

            if (album.hasSize()) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ivPhoto.getLayoutParams();
                // Scales the album's stated aspect ratio to the full screen width, in float, then
                // rounds. Example: a 1080 screen and an album 800 wide and 600 high give 1080 *
                // 600 / 800 = 810 pixels.
                layoutParams.height = Math.round(SizeUtils.getScreenWidth(context) * album.getHeight() * 1f / album.getWidth());
                holder.ivPhoto.setLayoutParams(layoutParams);
            }

            // SOURCE keeps the downloaded original on disk. approximate picks Glide's approximate
            // downsampling, dontAnimate skips the fade, and default_cover shows until the bitmap
            // arrives.
            Glide.with(context).load(album.getSimg())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.default_cover)
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            LogUtils.e("test-glide" +
                                    "\nisFromMemoryCache:" + isFromMemoryCache +
                                    "\nisFirstResource:" + isFirstResource +
                                    "\nwidth:" + resource.getWidth() +
                                    "\nheight:" + resource.getHeight() +
                                    "\nbyte:" + resource.getByteCount() +
                                    "\n try to load:" + album.getSimg() +
                                    "\nmodel:" + model);
                            // Uses the decoded bitmap's size, which after downsampling still keeps
                            // the ratio.
                            int height = resource.getHeight();
                            int width = resource.getWidth();
                            if (!album.hasSize()) {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ivPhoto.getLayoutParams();
                                // Integer math truncates here: a 400 by 301 bitmap on a 1080
                                // screen gives 325080 / 400 = 812, not 812.7.
                                layoutParams.height = SizeUtils.getScreenWidth(context) * height / width;
                                holder.ivPhoto.setLayoutParams(layoutParams);
                                // Stored so that the next bind of this album sets the height
                                // before loading, through the cache block above.
                                heightCache.put(album.getId(), layoutParams.height);
                                LogUtils.e("store" + album.getId() + "-" + height + "-" + width + "-" + isFromMemoryCache + "-" + isFirstResource);
                            }
                            // Returning false lets Glide go on and put the bitmap into ivPhoto;
                            // onException does the same for failures.
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .approximate().dontAnimate()
                    .into(holder.ivPhoto);

            holder.tvCommnetNum.setText(album.getComments() + "条留言");

            if (TextUtils.isEmpty(album.getTitle())) {
                holder.tvMemo.setVisibility(View.GONE);
            } else {
                holder.tvMemo.setText(album.getTitle());
                holder.tvMemo.setVisibility(View.VISIBLE);
            }

            holder.tvUpNum.setText(album.getLikes() + "个赞");
            // A liked album shows a disabled button, so it cannot be unliked from here, which
            // leaves unLiked with nothing to do.
            holder.ivUp.setLiked(album.isUped());
            holder.ivUp.setEnabled(!album.isUped());
            holder.ivUp.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    // The isUped check stops a repeat callback from sending a second like. The
                    // Album in items is marked liked, so a later bind of it shows the liked,
                    // disabled button without a reload.
                    if (!album.isUped()) {
                        SMsg.show("点赞成功");
                        holder.ivUp.setLiked(true);
                        holder.ivUp.setEnabled(false);
                        album.setUped(true);
                        AlbumCenter.like(album.getId());
                    }
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                }
            });

            // 顶部点赞数点击
            BindHelper.bindClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The album travels as an Intent extra, so Album must be Parcelable or
                    // Serializable for this call to compile; the comment list below relies on the
                    // same.
                    context.startActivity(new Intent(context, AlbumLikeListActvt.class)
                            .putExtra("album", album));
                }
            }, holder.tvUpNum);

            // 评论数 和图标
            BindHelper.bindClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, AlbumCmtListActvt.class)
                            .putExtra("album", album));
                }
            }, new View[]{holder.tvCommnetNum, holder.ivComment});

            BindHelper.bindClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareContent content = new ShareContent(album);
                    // Sharing is not done here: the ShareContent, and the album for the more
                    // button, go out on the default EventBus to whatever subscribes to codes 3001
                    // and 3002.
                    EventBus.getDefault().post(new MainEvent(3001, content));
                }
            }, holder.ivShare);

            BindHelper.bindClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new MainEvent(3002, album));
                }
            }, holder.ivMore);
        } catch (Throwable throwable) {
            LogUtils.e(throwable);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
