/*
 * Generated ButterKnife injector for AlbumHolder. inject fills all thirteen view fields of the
 * holder, each from the id whose name matches it. reset sets the same thirteen fields back to
 * null, so the holder drops its view references.
 */
package com.sollatro.im.ace.ui.recycler.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.sollatro.im.ace.R;

public class AlbumHolder$$ViewInjector<T extends AlbumHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required: if an id is missing from source, findRequiredView fails and
        // injection stops there, leaving the later fields unset.
        view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
        target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");

        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");

        view = finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow'");
        target.tvFollow = finder.castView(view, R.id.tv_follow, "field 'tvFollow'");

        view = finder.findRequiredView(source, R.id.rl_basic, "field 'rlBasic'");
        target.rlBasic = finder.castView(view, R.id.rl_basic, "field 'rlBasic'");

        view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
        // castView casts to the field's declared type, so iv_photo must be an ImageView in the
        // layout.
        target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");

        view = finder.findRequiredView(source, R.id.iv_up, "field 'ivUp'");
        // ivUp is declared as a LikeButton, so the view with id iv_up must be of that type.
        // AlbumHolder's two-argument constructor then attaches its click listener to it.
        target.ivUp = finder.castView(view, R.id.iv_up, "field 'ivUp'");

        view = finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment'");
        target.ivComment = finder.castView(view, R.id.iv_comment, "field 'ivComment'");

        view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
        target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");

        view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
        target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");

        view = finder.findRequiredView(source, R.id.rl_action, "field 'rlAction'");
        target.rlAction = finder.castView(view, R.id.rl_action, "field 'rlAction'");

        view = finder.findRequiredView(source, R.id.tv_up_num, "field 'tvUpNum'");
        target.tvUpNum = finder.castView(view, R.id.tv_up_num, "field 'tvUpNum'");

        view = finder.findRequiredView(source, R.id.tv_commnet_num, "field 'tvCommnetNum'");
        // The id and the field keep the spellings tv_commnet_num and tvCommnetNum, and the two
        // must be renamed together for the lookup and the assignment to stay in step.
        target.tvCommnetNum = finder.castView(view, R.id.tv_commnet_num, "field 'tvCommnetNum'");

        view = finder.findRequiredView(source, R.id.tv_memo, "field 'tvMemo'");
        target.tvMemo = finder.castView(view, R.id.tv_memo, "field 'tvMemo'");
    }

    @Override
    public void reset(T target) {
        target.rivAvatar = null;
        target.tvName = null;
        target.tvFollow = null;
        target.rlBasic = null;
        target.ivPhoto = null;
        target.ivUp = null;
        target.ivComment = null;
        target.ivShare = null;
        target.ivMore = null;
        target.rlAction = null;
        target.tvUpNum = null;
        target.tvCommnetNum = null;
        target.tvMemo = null;
    }

}
