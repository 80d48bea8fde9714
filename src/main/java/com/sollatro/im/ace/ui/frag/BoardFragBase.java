/*
 * Message board for one user: it lists that user's board messages page by page, shows activities
 * instead when there are none, and lets the viewer post, reply and delete. BoardCenter calls start
 * loads or writes, results return as MainEvent codes into dealEvent, and updateList re-reads the
 * local cache rather than the event payload. The owner's uid both selects the data and filters
 * keyed events by name. replyTo, deleting and the send button's enabled state carry state from a
 * request to its result event.
 */
package com.sollatro.im.ace.ui.frag;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.bus.BusUtils;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.constant.Eids;
import com.sollatro.im.ace.data.center.BoardCenter;
import com.sollatro.im.ace.data.center.UserCenter;
import com.sollatro.im.ace.data.table.BoardMsg;
import com.sollatro.im.ace.data.table.UserBase;
import com.sollatro.im.ace.feature.interfc.EmptyDeal;
import com.sollatro.im.ace.ui.app.DrawApp;
import com.sollatro.im.ace.ui.base.BaseFragV1;
import com.sollatro.im.ace.ui.recycler.adapter.WordAdapter;
import com.sollatro.im.ace.ui.recycler.util.RvDHelper;
import com.sollatro.im.ace.ui.widget.EmptyLayout;
import com.sollatro.im.ace.util.DealUtils;
import com.sollatro.im.ace.util.InitUtils;
import com.sollatro.im.ace.util.InputUtils;
import com.sollatro.im.common.utils.SoftUtils;
import com.sollatro.im.common.widget.dialog.ActionSheetDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * 留言板: 一个用户的留言(分页), 没有留言时显示动态; 可以留言、回复, 删除自己的留言.
 * MainActvt 用它显示自己的留言板, HomeActvt 用它显示别人的.
 */
public class BoardFragBase extends BaseFragV1 implements EmptyDeal {
    @InjectView(R.id.xrv_main)
    XRecyclerView xrvMain;
    @InjectView(R.id.el_main)
    EmptyLayout elMain;
    @InjectView(R.id.ll_input_inpage)
    LinearLayout llInputInpage;
    @InjectView(R.id.et_input_inpage)
    EditText etInputInpage;
    @InjectView(R.id.tv_send_inpage)
    TextView tvSendInpage;

    private UserBase mUser;
    /**
     * 留言板主人的uid, 也是本页事件的键
     */
    private long mUid = 0;
    /**
     * 本页缓存的动态的标记
     */
    private final long pageSession = System.currentTimeMillis();
    /**
     * 已加载到的页
     */
    private int page = 1;
    private WordAdapter adapter;
    /**
     * Holds either board messages or activities, depending on adapter.showWords, and is replaced
     * on each updateList.
     */
    private List datas;
    /**
     * 正在回复的留言; 为null时发的是新留言
     */
    private BoardMsg replyTo;
    /**
     * 由本页发起的删除(1604不带键, 只由发起的页面提示结果)
     */
    private boolean deleting = false;
    private ActionSheetDialog sheetDialog;

    public static BoardFragBase newInstance(UserBase user) {
        BoardFragBase frag = new BoardFragBase();
        Bundle args = new Bundle();
        args.putSerializable("user", user);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_board;
    }

    @Override
    public void initData() {
        mUser = (UserBase) getArguments().getSerializable("user");
        mUid = mUser == null ? 0 : mUser.getId();
    }

    @Override
    public void initView() {
        InitUtils.styleRecyclerView(xrvMain);
        xrvMain.setLayoutManager(new LinearLayoutManager(getActivity()));
        xrvMain.addItemDecoration(RvDHelper.createDivider(getActivity()));
        // Shows whatever board messages are already cached before the first load result arrives.
        datas = BoardCenter.listBoardMessagesByUser(mUid);
        adapter = new WordAdapter(datas, getActivity());
        // 点这个用户自己的头像不再打开他的主页
        adapter.currentUserId = mUid;
        xrvMain.setAdapter(adapter);
        bindEv();
        xrvMain.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-down always reloads page 1 of board messages, even while the list is
                // showing activities.
                BoardCenter.loadBoardMessages(1, mUid, pageSession);
            }

            @Override
            public void onLoadMore() {
                // Load-more follows the kind currently shown; e.g. with page 2 loaded it asks for
                // page 3 of messages when showWords is set, otherwise page 3 of activities under
                // this page's session tag.
                if (adapter.showWords) {
                    BoardCenter.loadBoardMessages(page + 1, mUid, pageSession);
                } else {
                    BoardCenter.loadActivities(page + 1, mUid, pageSession);
                }
            }
        });
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = InputUtils.getText(etInputInpage);
                // Empty input only shows a hint; the send button stays enabled.
                if (TextUtils.isEmpty(input)) {
                    SMsg.show(getString(R.string.msg_noinput));
                    return;
                }
                // 结果(1602/1603)回来前不能再发
                v.setEnabled(false);
                // replyTo picks the request: a reply carries the target message id, a new message
                // carries only the board owner's uid.
                if (replyTo != null) {
                    BoardCenter.replyToBoardMessage(input, replyTo.getId(), mUid);
                } else {
                    BoardCenter.leaveMessage(input, mUid);
                }
            }
        }, tvSendInpage);

        // Initial load of page 1; its result (1601 or 1608) fills the list through updateList.
        BoardCenter.loadBoardMessages(1, mUid, pageSession);
        // 用户资料更新后(6004)主页的标题随之更新
        UserCenter.fetchUser(mUid);
    }

    @Override
    public void bindEv() {
        // Runs from initView after the adapter exists, because bindEmptyUpdate is handed that
        // adapter.
        Eids.applyEmpty(elMain, Eids.EMPTY_7);
        Eids.bindEmptyUpdate(this, adapter);
    }

    @Override
    public void updateEv() {
        Eids.toggleVisibility(datas, elMain);
    }

    /**
     * 从本地缓存刷新列表: 留言; 没有留言时为本页的动态
     */
    private void updateList() {
        // Messages take priority; e.g. 0 cached messages sets showWords to false and loads the
        // activities tagged with pageSession, so load-more then asks for activities too.
        datas = BoardCenter.listBoardMessagesByUser(mUid);
        adapter.showWords = !datas.isEmpty();
        if (!adapter.showWords) {
            datas = BoardCenter.listActivitiesBySession(pageSession);
        }
        // The adapter must get the new list, since datas may have been reassigned above.
        adapter.setDatas(datas);
        adapter.notifyDataSetChanged();
    }

    /**
     * 打开输入栏: target为null时留言, 否则回复target
     */
    private void openInput(BoardMsg target) {
        // Set before the bar opens so the send click knows whether this is a reply.
        replyTo = target;
        if (target == null) {
            etInputInpage.setHint(R.string.board_input_hint);
        } else {
            UserBase author = target.getUserObj();
            // With no author object the hint is just the reply prefix with no name.
            etInputInpage.setHint("回复" + (author == null ? "" : author.getNickname()));
        }
        llInputInpage.setVisibility(View.VISIBLE);
        SoftUtils.showSoftInput(etInputInpage);
    }

    private void closeInput() {
        // Clearing replyTo makes the next send a new message; in the shown code this runs only
        // after a successful send.
        replyTo = null;
        etInputInpage.setText("");
        llInputInpage.setVisibility(View.GONE);
        SoftUtils.hideSoftInput(getActivity());
    }

    /**
     * 长按留言: 回复; 自己写的或自己留言板上的还可以删除
     */
    private void showMsgSheet(final BoardMsg msg) {
        // Any sheet still open is dismissed first, so only one sheet is on screen and sheetDialog
        // refers to it.
        DealUtils.dismiss(sheetDialog);
        sheetDialog = new ActionSheetDialog(getActivity())
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("回复", ActionSheetDialog.SheetItemColor.Normal,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                openInput(msg);
                            }
                        });
        long me = DrawApp.get().getUid();
        // Delete is offered when the viewer wrote the message or owns the board; e.g. viewer 5 on
        // the board of uid 9 sees delete only on messages whose creator is 5.
        if (msg.getCreator() == me || mUid == me) {
            sheetDialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // Set before the request so that the unkeyed 1604 result is announced
                            // only on this page.
                            deleting = true;
                            BoardCenter.deleteBoardMessage(msg.getId());
                        }
                    });
        }
        sheetDialog.show();
    }

    /**
     * 主页工标右侧图标(7003)的菜单
     */
    private void showBoardSheet() {
        DealUtils.dismiss(sheetDialog);
        sheetDialog = new ActionSheetDialog(getActivity())
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("留言", ActionSheetDialog.SheetItemColor.Normal,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                openInput(null);
                            }
                        })
                .show();
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        dealOnEvent(event);
    }

    @Override
    public void dealEvent(MainEvent event) {
        switch (event.getCode()) {
            case 1601:
            case 1608:
                // 留言为空时第1页改为加载动态, 结果是1608; 先发的动态结果可能晚到, 列表按缓存里有没有留言来定
                if (BusUtils.matchesName(event, mUid)) {
                    // Both indicators are stopped because the same codes answer refresh, load-more
                    // and the initial load.
                    xrvMain.refreshComplete();
                    xrvMain.loadMoreComplete();
                    if (event.isSuccess()) {
                        // data为加载的页, -1表示没有更多
                        if (event.getData() instanceof Integer && (Integer) event.getData() > 0) {
                            page = (Integer) event.getData();
                        }
                        updateList();
                    } else {
                        SMsg.show(event.getMessage());
                    }
                }
                break;
            case 1602:
            case 1603:
                if (BusUtils.matchesName(event, mUid)) {
                    // Re-enabled on success and on failure, undoing the disable in the send click.
                    tvSendInpage.setEnabled(true);
                    if (event.isSuccess()) {
                        SMsg.show(event.getCode() == 1602 ? "留言成功" : "回复成功");
                        closeInput();
                        // Page 1 is reloaded so the new entry appears; page then follows whatever
                        // page number that result carries.
                        BoardCenter.loadBoardMessages(1, mUid, pageSession);
                    } else {
                        SMsg.show(event.getMessage());
                    }
                }
                break;
            case 1604:
                // 成功时本地的那条已删除
                updateList();
                if (deleting) {
                    deleting = false;
                    SMsg.show(event.isSuccess() ? "删除成功" : event.getMessage());
                }
                break;
            case 1605:
                // MainActvt 工标上的"留言"
                if (BusUtils.matchesName(event, mUid)) {
                    openInput(null);
                }
                break;
            case 1606:
                // 点一条留言: 回复它; 只处理本留言板上的
                if (((BoardMsg) event.getData()).getUid() == mUid) {
                    openInput((BoardMsg) event.getData());
                }
                break;
            case 1607:
                // Same owner check as 1606 before the long-press sheet opens.
                if (((BoardMsg) event.getData()).getUid() == mUid) {
                    showMsgSheet((BoardMsg) event.getData());
                }
                break;
            case 7003:
                // Matched by name like the other keyed events, so only the board whose uid matches
                // opens its menu.
                if (BusUtils.matchesName(event, mUid)) {
                    showBoardSheet();
                }
                break;
        }
    }
}
