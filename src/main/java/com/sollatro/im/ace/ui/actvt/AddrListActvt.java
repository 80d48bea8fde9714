/*
 * Address list screen. It shows the addresses cached in AddressCenter, opens AddrEditActvt to add
 * or edit one, and asks before deleting on long press. Loads start from onResume and from
 * pull-to-refresh. Results return as MainEvent codes 1001 (load), 1002 (saved) and 1003 (delete),
 * and each code that succeeds rereads AddressCenter.getAddresses into the adapter. The empty
 * layout follows the list through bindEv and updateEv.
 */
package com.sollatro.im.ace.ui.actvt;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.constant.Eids;
import com.sollatro.im.ace.data.center.AddressCenter;
import com.sollatro.im.ace.data.table.DAddress;
import com.sollatro.im.ace.feature.interfc.AddrDeal;
import com.sollatro.im.ace.feature.interfc.EmptyDeal;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.ui.recycler.adapter.AddressAdapter;
import com.sollatro.im.ace.ui.recycler.util.RvDHelper;
import com.sollatro.im.ace.ui.widget.EmptyLayout;
import com.sollatro.im.ace.util.DealUtils;
import com.sollatro.im.ace.util.InitUtils;
import com.sollatro.im.common.widget.dialog.ActionSheetDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * 收货地址: 点击修改, 长按删除, 右上角新增
 */
public class AddrListActvt extends BaseActivityV1 implements EmptyDeal, AddrDeal {
    /**
     * The injected fields are package-private so that AddrListActvt$$ViewInjector can assign them.
     */
    @InjectView(R.id.iv_left)
    ImageView ivLeft;
    @InjectView(R.id.tv_mid)
    TextView tvMid;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.xrv_main)
    XRecyclerView xrvMain;
    @InjectView(R.id.el_main)
    EmptyLayout mEmptyView;

    /**
     * mDatas is the list last read from AddressCenter. updateList replaces the reference, and
     * updateEv checks this field, so it must stay the same list the adapter shows.
     */
    public List mDatas;
    private AddressAdapter mAdapter;
    /**
     * Only one delete sheet is kept; dealRemove dismisses the previous one before building the
     * next.
     */
    private ActionSheetDialog sheetDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.actvt_list_ev;
    }

    @Override
    protected void initTb() {
        setToolbar(R.layout.tb_normal);
    }

    @Override
    protected void initStage() {
        setupTbA(R.mipmap.arrow_left, "收货地址", "新增");
        BindHelper.bindFinish(this, ivLeft);
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new, empty DAddress opens the same edit screen as for an existing address.
                openEdit(new DAddress());
            }
        }, tvRight);
        Eids.applyEmpty(mEmptyView, Eids.EMPTY_0);
        InitUtils.styleRecyclerViewRefreshOnly(xrvMain);
        xrvMain.setLayoutManager(new LinearLayoutManager(this));
        xrvMain.addItemDecoration(RvDHelper.createDivider(this, true, true));
        // The adapter is created before bindEv because bindEv hands it to Eids.
        mDatas = AddressCenter.getAddresses();
        mAdapter = new AddressAdapter(mDatas, this);
        bindEv();
        xrvMain.setAdapter(mAdapter);
        xrvMain.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                AddressCenter.loadAddresses();
            }

            // Load more does nothing: the list is styled as refresh-only and comes in one piece.
            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次回到本页(含从编辑页返回)都重新取地址
        AddressCenter.loadAddresses();
    }

    private void openEdit(DAddress address) {
        Intent intent = new Intent(this, AddrEditActvt.class);
        // The address travels as an intent extra, so the edit screen receives a copy rather than
        // this list's object.
        intent.putExtra("address", address);
        startActivity(intent);
    }

    private void updateList() {
        mDatas = AddressCenter.getAddresses();
        // Passing the new reference keeps mDatas and the adapter on the same list, so the empty
        // check matches what is on screen.
        mAdapter.setDatas(mDatas);
        mAdapter.refresh();
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        if (canDeal(event)) {
            dealOnEvent(event);
        }
    }

    @Override
    public void dealEvent(MainEvent event) {
        switch (event.getCode()) {
            case 1001:
                // The refresh spinner stops whether the load succeeded or not.
                xrvMain.refreshComplete();
                if (event.isSuccess()) {
                    updateList();
                } else {
                    // On failure the old list stays, and the server message is shown.
                    SMsg.show(event.getMessage());
                }
                break;
            case 1002:
                // 编辑页保存后本地表已更新
                updateList();
                break;
            case 1003:
                // Hides the progress shown when the delete was confirmed in dealRemove.
                showPro(false);
                if (event.isSuccess()) {
                    SMsg.show("删除成功");
                    updateList();
                } else {
                    SMsg.show(event.getMessage());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void bindEv() {
        Eids.bindEmptyUpdate(this, mAdapter);
    }

    @Override
    public void updateEv() {
        // Reads mDatas, which is why every list change goes through updateList.
        Eids.toggleVisibility(mDatas, mEmptyView);
    }

    @Override
    public void dealAddr(DAddress address) {
        openEdit(address);
    }

    @Override
    public void dealRemove(final DAddress address) {
        // Closes any sheet left from an earlier long press before the reference is replaced.
        DealUtils.dismiss(sheetDialog);
        sheetDialog = new ActionSheetDialog(this)
                .builder()
                .setTitle("删除这个地址?")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Progress stays up until event 1003 arrives.
                                showPro(true);
                                AddressCenter.removeAddress(address);
                            }
                        })
                .show();
    }
}
