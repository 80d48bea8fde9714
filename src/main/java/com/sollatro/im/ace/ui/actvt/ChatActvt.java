/*
 * Shows a chat with one user. initStage resolves that user from the "chat_obj" extra, shows the
 * locally held messages at once, and asks MsgCenter for earlier pages. Results come back as
 * MainEvents. dealEvent handles three codes, and each path re-reads the message list through
 * updateList and scrolls to its end. mUser, mDatas, mAdapter and page are the state that is shared
 * between the setup code, the click handlers and the event handling.
 */
package com.sollatro.im.ace.ui.actvt;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.bus.BusUtils;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.table.NtfPMsg;
import com.sollatro.im.ace.data.table.UserBase;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.ui.recycler.adapter.MsgAdapter;
import com.sollatro.im.ace.util.InitUtils;
import com.sollatro.im.ace.util.InputUtils;
import com.sollatro.im.ace.util.MenuUtils;
import com.sollatro.im.ace.util.widget.PageUtils;
import com.sollatro.im.ace.xmpp.MsgCenter;
import com.sollatro.im.common.utils.RvHelper;
import com.sollatro.im.common.utils.SoftUtils;
import com.sollatro.im.common.widget.BoxRv;
import com.apkfuns.logutils.LogUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public class ChatActvt extends BaseActivityV1 implements MenuUtils.MenuActvt {

    @InjectView(R.id.bre_main)
    @Optional
    BoxRv breMain;
    @InjectView(R.id.iv_left)
    @Optional
    ImageView ivLeft;
    @InjectView(R.id.tv_mid)
    @Optional
    TextView tvMid;
    @InjectView(R.id.iv_right)
    @Optional
    ImageView ivRight;
    @InjectView(R.id.tv_right)
    @Optional
    TextView tvRight;
    @InjectView(R.id.tb_normal)
    @Optional
    RelativeLayout tbNormal;
    @InjectView(R.id.xrv_main)
    XRecyclerView xrvMain;
    @InjectView(R.id.et_input_inpage)
    EditText etInputInpage;
    @InjectView(R.id.tv_send_inpage)
    TextView tvSendInpage;
    @InjectView(R.id.rl_input)
    RelativeLayout rlInput;
    @InjectView(R.id.ll_input_inpage)
    LinearLayout llInputInpage;


    /**
     * The peer user. It is set only in initStage, and the screen finishes if it stays null, so
     * every later use can dereference it.
     */
    private UserBase mUser;

    /**
     * It is created in initStage. updateList refreshes it if it exists and creates it otherwise.
     */
    private MsgAdapter mAdapter;
    /**
     * The last page number reported by a successful 1901 event. onLoadMore requests page + 1, so
     * with page 3 the next request is for page 4.
     */
    private int page = 1;


    /**
     * The whole list is replaced with the result of MsgCenter.getMessagesWith on each update, and
     * is not changed in place.
     */
    private List mDatas = new ArrayList<>();
    private boolean free = true;


    /**
     * The right toolbar icon opens the peer's home page. The send view posts the typed text to
     * mUser.
     */
    private void initClick() {
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageUtils.startHome(mUser, ChatActvt.this);
            }
        }, ivRight);

        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled before anything else so that a second tap cannot post the
                // same text twice. It comes back on below for empty input, or in the 1902 branch
                // of dealEvent.
                view.setEnabled(false);
                String text = InputUtils.getText(etInputInpage);
                if (TextUtils.isEmpty(text)) {
                    SMsg.show(getString(R.string.msg_noinput));
                    view.setEnabled(true);
                    return;
                }
                // The button stays disabled after a post until dealEvent's 1902 branch enables it
                // again.
                MsgCenter.postMsg(text, mUser.getId());
            }
        }, tvSendInpage);
    }


    /**
     * Re-reads the stored messages for this user, then either hands them to the existing adapter
     * or builds a new adapter. It then scrolls to the last item, so with 5 messages it scrolls to
     * position 4.
     */
    private void updateList() {
        mDatas = MsgCenter.getMessagesWith(mUser.getId());
        if (mAdapter != null) {
            mAdapter.setDatas(mDatas);
            mAdapter.refresh();
        } else {
            mAdapter = new MsgAdapter(mDatas, this, mUser.getAvatar());
            xrvMain.setAdapter(mAdapter);
        }
        xrvMain.scrollToPosition(RvHelper.getSize(mDatas) - 1);
    }


    @Override
    public void dealEvent(MainEvent event) {
        // Event codes other than these three are ignored.
        switch (event.getCode()) {
            case 1901:
                // Both loading indicators are stopped before the success check, so they end on
                // failure as well.
                xrvMain.refreshComplete();
                xrvMain.loadMoreComplete();
                if (event.isSuccess()) {
                    if (event.getData() != null && event.getData() instanceof Integer) {
                        int data = (int) event.getData();
                        // page only moves when the data is a positive Integer. Data 3 sets page to
                        // 3, while 0 or a non-Integer keeps the old value.
                        if (data > 0) {
                            page = data;
                        }
                    }
                    updateList();
                } else {
                    SMsg.show(event.getMessage());
                }
                break;
            case 1902:
                // The button is enabled again on both success and failure, which pairs with the
                // disable in the send click.
                tvSendInpage.setEnabled(true);
                if (event.isSuccess()) {
                    SMsg.show("发送成功");
                    // The input is cleared only on success, so the text is kept after a failure
                    // and can be sent again.
                    etInputInpage.setText("");
                    updateList();
                    free = false;
                    xrvMain.scrollToPosition(RvHelper.getSize(mDatas) - 1);
                    free = true;
                } else {
                    SMsg.show(event.getMessage());
                }
                break;
            case 1903:

                // Refreshes only when the event matches this conversation's user id, so events for
                // other chats leave the list alone.
                if (BusUtils.matchesName(event, mUser.getId())) {
                    updateList();
                    free = false;
                    xrvMain.scrollToPosition(RvHelper.getSize(mDatas) - 1);
                    free = true;
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actvt_chat;
    }

    @OnClick(R.id.iv_left)
    @Optional
    public void goBack(View view) {
        // The view is disabled to block repeated taps, and the keyboard is hidden before the
        // activity finishes.
        view.setEnabled(false);
        SoftUtils.hideSoftInput(this);
        finish();
    }

    @Override
    protected void initStage() {
        // Any failure while reading the extra is logged and leaves mUser null, and the check below
        // handles that.
        try {
            Intent intent = getIntent();
            Serializable chatObj = intent.getSerializableExtra("chat_obj");
            // Two extra types are accepted: a UserBase directly, or an NtfPMsg that carries the
            // user. Any other type leaves mUser null.
            if (chatObj instanceof UserBase) {
                mUser = (UserBase) chatObj;
            } else if (chatObj instanceof NtfPMsg) {
                mUser = ((NtfPMsg) chatObj).getUserObj();
            }
        } catch (Throwable e) {
            LogUtils.e(e);
        }

        // With no user, the screen shows a message and finishes. The return skips all setup that
        // reads mUser.
        if (mUser == null) {
            SMsg.show("获取用户信息失败");
            finish();
            return;
        }

        setupTbA(R.mipmap.arrow_left, mUser.getNickname(), R.mipmap.mzone);


        initClick();

        InitUtils.styleRecyclerViewPlain(xrvMain);

        // Pull-to-refresh and load-more gestures are switched off on the list.
        xrvMain.setLoadingMoreEnabled(false);
        xrvMain.setPullRefreshEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(ChatActvt.this, LinearLayoutManager.VERTICAL, false);
        xrvMain.setLayoutManager(layoutManager);




        // Messages already held locally are shown at once. The page-1 fetch is answered through
        // the 1901 branch, which calls updateList.
        mDatas = MsgCenter.getMessagesWith(mUser.getId());
        MsgCenter.fetchPrevMsgs(1, mUser.getId());


        mAdapter = new MsgAdapter(mDatas, this, mUser.getAvatar());
        xrvMain.setAdapter(mAdapter);


        // Starts the view at the newest message, the last position in mDatas.
        xrvMain.scrollToPosition(RvHelper.getSize(mDatas) - 1);

        // Refresh asks for page 1 again. Load-more asks for the page after the last one reported.
        xrvMain.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                MsgCenter.fetchPrevMsgs(1, mUser.getId());
            }

            @Override
            public void onLoadMore() {
                MsgCenter.fetchPrevMsgs(page + 1, mUser.getId());
            }
        });

        MsgCenter.fetchPrevMsgs(1, mUser.getId());

        // Scrolls to the last message both when the keyboard opens and when it closes, so the
        // newest message stays in view when the window resizes.
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (isOpen) {
                    xrvMain.scrollToPosition(RvHelper.getSize(mDatas) - 1);
                } else {
                    xrvMain.scrollToPosition(RvHelper.getSize(mDatas) - 1);
                }
            }
        });


    }

    @Override
    protected void initTb() {
        setToolbar(R.layout.tb_ic_ic);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before the activity finishes, the same as in goBack.
        SoftUtils.hideSoftInput(this);
        finish();
    }


    @Override
    public void onEventMainThread(MainEvent event) {
        // Events that canDeal rejects are dropped. Accepted ones are passed to dealOnEvent.
        if (canDeal(event)) {
            dealOnEvent(event);
        }
    }


}
