/*
 * Shows a chat thread. Messages that MsgCenter reports as sent by the current user get view type 1
 * and a right-side layout; all others get type 0 and a left-side layout. The same type picks the
 * avatar: the peer avatar given to the constructor for type 0, and the current user's avatar from
 * DrawApp for type 1. A tap on an avatar opens the home page of that side's user, either the
 * message's peer or the current uid.
 */
package com.sollatro.im.ace.ui.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.data.table.ChatMsg;
import com.sollatro.im.ace.data.util.GlideUtils;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.ui.recycler.holder.MsgHolder;
import com.sollatro.im.ace.util.widget.PageUtils;
import com.sollatro.im.ace.xmpp.MsgCenter;
import com.sollatro.im.common.adapter.RvAdapterExV1;
import com.sollatro.im.common.utils.RvHelper;
import com.apkfuns.logutils.LogUtils;

import java.util.List;

public class MsgAdapter extends RvAdapterExV1 {

    /**
     * One avatar URL used for every incoming message in the thread.
     */
    private String leftAvatar = "";

    public MsgAdapter(List datas, Context context, String leftAvatar) {
        super(datas, context);
        this.leftAvatar = leftAvatar;
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, final int position) {
        bindMsgHolder((MsgHolder) holder, position);
    }


    public void bindMsgHolder(MsgHolder holder, final int position) {
        try {
            final ChatMsg msg = (ChatMsg) datas.get(position);
            // The avatar is chosen through getViewType, so it always matches the layout picked for
            // the row.
            GlideUtils.loadUrlAvatar(getAvatarUrl(position), holder.rivAvatar, context);
            holder.tvMsg.setText(msg.getMsg());
            // Vertical centering is applied on every bind to whichever layout the holder uses.
            holder.tvMsg.setGravity(Gravity.CENTER_VERTICAL);
            BindHelper.bindClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type is checked again at tap time from the position captured at bind:
                    // type 0 opens the peer's page, type 1 the current user's own page.
                    PageUtils.startHomeByUid(getViewType(position) == 0 ? MsgCenter.getPeerId(msg) : DrawApp.get().getUid(), context);

                }
            }, holder.rivAvatar);
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }

    public MsgHolder createMsgHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1 gets the left layout.
        return viewType == 1 ? new MsgHolder(RvHelper.inflate(R.layout.item_msg_right, parent)) : new MsgHolder(RvHelper.inflate(R.layout.item_msg_left, parent));
    }

    // 1 for messages sent by the current user, 0 otherwise
    @Override
    public int getViewType(int position) {
        // For a null or empty list, type 0 is returned before get is reached; otherwise the
        // message at position decides the type.
        return datas == null || datas.size() == 0 ? 0 : MsgCenter.isSentByMe((ChatMsg) datas.get(position)) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return createMsgHolder(parent, viewType);
    }

    public String getAvatarUrl(int position) {
        // Type 0 returns leftAvatar, and type 1 returns the current user's avatar, read on each
        // call.
        return getViewType(position) == 0 ? leftAvatar : DrawApp.get().getCurrentUser().getAvatar();
    }
}
