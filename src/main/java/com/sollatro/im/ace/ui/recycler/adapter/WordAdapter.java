/*
 * Fills a list with either board messages (BoardMsg in WordHolder, layout item_word) or activity
 * entries (Actvt in ActvtHolder, layout item_actvt). The public showWords flag picks one view type
 * for every position, onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * dispatches on the holder's class and casts the element at that position to the matching data
 * type. Avatar taps open the author's home page through PageUtils unless the author is the
 * signed-in user or has the id currentUserId. For messages, taps and long presses on the row are
 * posted to the default EventBus as MainEvent codes 1606 and 1607, each carrying the message.
 */
package com.sollatro.im.ace.ui.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.table.Actvt;
import com.sollatro.im.ace.data.table.BoardMsg;
import com.sollatro.im.ace.data.table.UserBase;
import com.sollatro.im.ace.data.util.GlideUtils;
import com.sollatro.im.ace.data.util.UserUtils;
import com.sollatro.im.ace.ui.recycler.holder.ActvtHolder;
import com.sollatro.im.ace.ui.recycler.holder.WordHolder;
import com.sollatro.im.ace.util.ResUtils;
import com.sollatro.im.ace.util.widget.PageUtils;
import com.sollatro.im.common.adapter.RvAdapterExV1;
import com.sollatro.im.common.utils.RvHelper;
import com.apkfuns.logutils.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class WordAdapter extends RvAdapterExV1<RecyclerView.ViewHolder> {

    /**
     * Must agree with the element type in datas. If they differ, the cast in onBindViewHolder
     * throws, the exception is logged and the row is left unfilled.
     */
    public boolean showWords = true;
    /**
     * An avatar tap on the author with this id is ignored, in addition to the isSelf check; with
     * the default 0, only an author whose id is 0 matches.
     */
    public long currentUserId = 0;

    public WordAdapter(List datas, Context context) {
        super(datas, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With an empty list no holder is touched, so datas.get is never called with an index that
        // does not exist.
        if (RvHelper.getSize(datas) == 0) {
            //do nothing
        } else if (holder instanceof WordHolder) {
            try {
                WordHolder wordHolder = (WordHolder) holder;
                final BoardMsg msg = (BoardMsg) datas.get(position);
                final UserBase author = msg.getUserObj();
                // With no author, the avatar, its click listener and tvName are reset, so a
                // recycled holder does not show the previous author.
                if (author != null) {
                    GlideUtils.loadUrlAvatar(author.getAvatar(), wordHolder.rivAvatar, context);
                    BindHelper.bindClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both empty branches leave the tap without effect, one for the
                            // signed-in user and one for currentUserId.
                            if (UserUtils.isSelf(author)) {
                            } else if (currentUserId == author.id) {
                            } else {
                                PageUtils.startHome(author, context);
                            }
                        }
                    }, wordHolder.rivAvatar);
                    wordHolder.tvName.setText(author.getNickname());  //nickname
                } else {
                    GlideUtils.loadUrlAvatar(null, wordHolder.rivAvatar, context);
                    BindHelper.bindClick(null, wordHolder.rivAvatar);
                    wordHolder.tvName.setText("");
                }
                wordHolder.tvSign.setText(msg.getContent());  //content
                // TextUtils.isEmpty treats null and an empty string alike, so the cover image
                // shows only when a cover string is present and is otherwise removed from layout
                // with GONE.
                if (!TextUtils.isEmpty(msg.getCover())) {
                    GlideUtils.loadUrlCover(msg.getCover(), wordHolder.ivRefer, context);
                    wordHolder.ivRefer.setVisibility(View.VISIBLE);
                } else {
                    wordHolder.ivRefer.setVisibility(View.GONE);
                }
                final BoardMsg.ReplybmEntity replybmObj = msg.getReplybmObj();
                if (replybmObj != null) {
                    UserBase user = replybmObj.getUser();
                    // When a reply exists but has no user, tvOrginal is hidden, as with no reply.
                    if (user != null) {
                        String nickname = user.getNickname();
                        // A full-width colon separates nickname and reply, and the green span runs
                        // from 0 to the first such colon. Example: nickname "Bo" and content "ok"
                        // give "Bo：ok" with a span over 0 to 2. A null nickname becomes the text
                        // "null".
                        String replyDisplay = nickname + "：" + replybmObj.getContent();
                        SpannableString sv = new SpannableString(replyDisplay);
                        sv.setSpan(new ForegroundColorSpan(ResUtils.getColor(R.color.v1_green)), 0, replyDisplay.indexOf("："), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        wordHolder.tvOrginal.setText(sv);  //content
                        wordHolder.tvOrginal.setVisibility(View.VISIBLE);
                    } else {
                        wordHolder.tvOrginal.setVisibility(View.GONE);
                    }
                } else {
                    wordHolder.tvOrginal.setVisibility(View.GONE);
                }
                //事件
                BindHelper.bindClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new MainEvent(1606, msg));
                    }
                }, wordHolder.rootView);
                //长按
                BindHelper.bindLongClick(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        EventBus.getDefault().post(new MainEvent(1607, msg));
                        // Returning true consumes the long press, so the row's click listener does
                        // not also fire for the same touch.
                        return true;
                    }
                }, wordHolder.rootView);
            } catch (Throwable e) {
                LogUtils.e(e);
            }
        } else if (holder instanceof ActvtHolder) {
            try {
                ActvtHolder actvtHolder = (ActvtHolder) holder;
                final Actvt actvt = (Actvt) datas.get(position);
                final UserBase author = actvt.getUserObj();
                // nickname starts empty so that a missing author still yields a text. That text
                // then begins with a space, and the first span has zero length.
                String nickname = "";
                String did = actvt.dowhat;
                String what = actvt.what;
                if (author != null) {
                    GlideUtils.loadUrlAvatar(author.getAvatar(), actvtHolder.rivAvatar, context);
                    // The same listener is set on the avatar and on the whole row, so a tap
                    // anywhere in the row acts like an avatar tap.
                    BindHelper.bindClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserUtils.isSelf(author)) {
                            } else if (currentUserId == author.id) {
                            } else {
                                PageUtils.startHome(author, context);
                            }
                        }
                    }, new View[]{actvtHolder.rivAvatar, actvtHolder.itemView});
                    nickname = author.nickname; //nickname
                } else {
                    GlideUtils.loadUrlAvatar(null, actvtHolder.rivAvatar, context);
                    // Both views get a null listener, so a recycled holder does not keep
                    // navigating to a previous author.
                    BindHelper.bindClick(null, new View[]{actvtHolder.rivAvatar, actvtHolder.itemView});
                }
                // did is the action's text (dowhat); actvt.did is the id of its object.
                // Example: nickname "Al", dowhat "liked", what "x" gives "Al liked x". The first span
                // covers 0 to 2, and the second covers 7 to 10, which is " x" including the space
                // before what.
                String text = nickname + " " + did + " " + what;
                SpannableString sv = new SpannableString(text);
                sv.setSpan(new ForegroundColorSpan(ResUtils.getColor(R.color.font_light)), 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A null what is concatenated as "null" but throws on what.length(), so setText is
                // skipped, tvDowhat keeps its earlier text and the exception is logged.
                sv.setSpan(new ForegroundColorSpan(ResUtils.getColor(R.color.font_green)), text.length() - what.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actvtHolder.tvDowhat.setText(sv);  //dowhat
            } catch (Throwable e) {
                LogUtils.e(e);
            }
        } else {
            // A holder of any other class is only logged.
            LogUtils.e(holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // position is ignored, so every row gets the same type.
        return showWords ? TYPE_WORD : TYPE_ACTVT;
    }

    private static final int TYPE_WORD = 0;
    private static final int TYPE_ACTVT = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than TYPE_WORD yields an ActvtHolder.
        if (viewType == TYPE_WORD) {
            return new WordHolder(RvHelper.inflate(R.layout.item_word, parent));
        } else {
            return new ActvtHolder(RvHelper.inflate(R.layout.item_actvt, parent));
        }
    }
}
