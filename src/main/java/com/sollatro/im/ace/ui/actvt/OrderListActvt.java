/*
 * Shows the user's orders in a pull-to-refresh list and lets them pay for an order. Requests go
 * out through TradeCenter, and their results come back as MainEvent codes that dealEvent handles.
 * Code 2010 ends a load, advances the page and rebuilds the list; 2013 answers a pay request; 2014
 * reloads from page 1. Paying runs from dealOrder through a channel sheet to dealPayClick, which
 * stores the channel in mChannel so the 2013 handler can tell wallet payment from external
 * payment. External payment opens an activity with request code 2102, whose result is handled in
 * onActivityResult.
 */
package com.sollatro.im.ace.ui.actvt;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.constant.Eids;
import com.sollatro.im.ace.data.center.TradeCenter;
import com.sollatro.im.ace.data.table.MyOrder;
import com.sollatro.im.ace.feature.interfc.EmptyDeal;
import com.sollatro.im.ace.feature.interfc.OrderDeal;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.ui.recycler.adapter.OrderAdapter;
import com.sollatro.im.ace.ui.recycler.util.RvDHelper;
import com.sollatro.im.ace.ui.widget.EmptyLayout;
import com.sollatro.im.ace.util.DealUtils;
import com.sollatro.im.ace.util.InitUtils;
import com.sollatro.im.ace.util.MenuUtils;
import com.sollatro.im.common.utils.SoftUtils;
import com.sollatro.im.common.widget.dialog.ActionSheetDialog;
import com.apkfuns.logutils.LogUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class OrderListActvt extends BaseActivityV1 implements EmptyDeal, OrderDeal, MenuUtils.MenuActvt {
    @InjectView(R.id.iv_left)
    ImageView ivLeft;
    @Optional
    @InjectView(R.id.iv_right)
    ImageView ivRight;
    @Optional
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.tv_mid)
    TextView tvMid;
    @InjectView(R.id.tb_normal)
    RelativeLayout tbNormal;
    @InjectView(R.id.xrv_main)
    XRecyclerView xrvMain;
    @InjectView(R.id.el_main)
    EmptyLayout mEmptyView;
    /**
     * The list last read from TradeCenter and handed to the adapter; updateEv checks it to decide
     * whether the empty layout shows.
     */
    public List mDatas;
    private OrderAdapter mAdapter;
    /**
     * Last page a successful load reported, starting at 1; load-more asks for the page after it.
     */
    private int page = 1;
    /**
     * Channel of the latest pay tap, read later when the 2013 pay result arrives.
     */
    private String mChannel;
    /**
     * Kept so a sheet still open can be dismissed before a new one is built.
     */
    private ActionSheetDialog sheetDialog;

    /**
     * Re-reads the orders after a load; an existing adapter gets the new list and is refreshed,
     * otherwise one is created, bound for empty-view updates and attached.
     */
    private void updateList() {
        mDatas = TradeCenter.getOrders();
        if (mAdapter != null) {
            mAdapter.setDatas(mDatas);
            mAdapter.refresh();
        } else {
            mAdapter = new OrderAdapter(mDatas, this);
            bindEv();
            xrvMain.setAdapter(mAdapter);
        }
    }

    @Optional
    @OnClick(R.id.iv_left)
    public void goBack(View view) {
        // Disabling the arrow stops further taps while the activity is finishing.
        view.setEnabled(false);
        SoftUtils.hideSoftInput(this);
        finish();
    }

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
        setupTbA(R.mipmap.arrow_left, "订单");
        // 设置空布局
        Eids.applyEmpty(mEmptyView, Eids.EMPTY_6);
        // 设置RV样式
        InitUtils.styleRecyclerView(xrvMain);
        // 加载数据
        mDatas = TradeCenter.getOrders();
        // 设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        xrvMain.setLayoutManager(manager);
        //线条
        xrvMain.addItemDecoration(RvDHelper.createDivider(this, true, true));
        // 适配器
        mAdapter = new OrderAdapter(mDatas, this);
        bindEv();
        xrvMain.setAdapter(mAdapter);
        // Refresh always restarts at page 1, while load-more asks for page + 1; with page at 3 it
        // requests 4. page itself only moves when a 2010 result reports the loaded page.
        xrvMain.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                TradeCenter.loadOrders(1);
            }

            @Override
            public void onLoadMore() {
                TradeCenter.loadOrders(page + 1);
            }
        });
        TradeCenter.loadOrders(1);
    }

    @Override
    public void onEventMainThread(final MainEvent event) {
        if (canDeal(event)) {
            dealOnEvent(event);
        }
    }

    @Override
    public void dealEvent(MainEvent event) {
        switch (event.getCode()) {
            // Order load finished. Both refreshComplete and loadMoreComplete are called because
            // the event does not say which gesture started the load.
            case 2010: {
                xrvMain.refreshComplete();
                xrvMain.loadMoreComplete();
                if (event.isSuccess()) {
                    // Only a positive Integer moves page; with null data after page 2 has loaded,
                    // page stays 2 and the list is still rebuilt.
                    if (event.getData() != null && event.getData() instanceof Integer) {
                        int loadedPage = (Integer) event.getData();
                        if (loadedPage > 0) {
                            page = loadedPage;
                        }
                    }
                    updateList();
                } else {
                    SMsg.show(event.getMessage());
                }
            }
            break;
            // Pay request answered. Wallet payment is complete here, so the progress is hidden,
            // the balance is refreshed and 2014 is posted to reload the orders. For other channels
            // the event message is passed as the charge to the payment screen, whose component is
            // built from this app's package name, and the progress stays up until result 2102
            // returns.
            case 2013: {
                if (event.isSuccess()) {
                    if ("wallet".equalsIgnoreCase(mChannel)) {
                        showPro(false);
                        SMsg.show("支付成功");
                        TradeCenter.refreshBalance();
                        EventBus.getDefault().post(new MainEvent(2014));
                    } else {
                        Intent intent = new Intent();
                        String packageName = getPackageName();
                        ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
                        intent.setComponent(componentName);
                        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", event.getMessage());
                        startActivityForResult(intent, 2102);
                    }
                } else {
                    // On failure the progress shown by dealPayClick is hidden whatever the
                    // channel.
                    showPro(false);
                    SMsg.show(event.getMessage());
                }
            }
            break;
            case 2014: {
                // Posted after a successful payment, so the list restarts from page 1 to show the
                // new order state.
                TradeCenter.loadOrders(1);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void bindEv() {
        // Hooks the empty layout to the adapter's data changes; called each time an adapter is
        // created.
        Eids.bindEmptyUpdate(this, mAdapter);
    }

    @Override
    public void updateEv() {
        Eids.toggleVisibility(mDatas, mEmptyView);
    }

    @Override
    public void dealOrder(final MyOrder order) {
        showChannelDialog(order);
    }

    private void showChannelDialog(final MyOrder order) {
        // Any earlier sheet is dismissed first, so only one channel sheet is shown at a time.
        DealUtils.dismiss(sheetDialog);
        sheetDialog = new ActionSheetDialog(this)
                .builder().setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("钱包支付", ActionSheetDialog.SheetItemColor.Normal,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                dealPayClick(order, "wallet");
                            }
                        })
                .addSheetItem("支付宝支付", ActionSheetDialog.SheetItemColor.Normal,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                dealPayClick(order, "alipay");
                            }
                        })
                .addSheetItem("微信支付", ActionSheetDialog.SheetItemColor.Normal,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                dealPayClick(order, "wx");
                            }
                        })
                .show();
    }

    /**
     * The channel is stored even when empty, so mChannel always holds the latest tap; the progress
     * shown here is cleared by the 2013 failure or wallet branch, or by result 2102.
     */
    private void dealPayClick(MyOrder order, String channel) {
        mChannel = channel;
        if (TextUtils.isEmpty(mChannel)) {
            SMsg.show("未知的支付方式");
            return;
        }
        showPro(true);
        TradeCenter.pay(order.getId(), channel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The progress is hidden for any result code, but only RESULT_OK is read. The result
            // text is matched in order success, fail, cancel, invalid, and a non-empty text
            // matching none shows no message. Null data or extras throw and end in the
            // unknown-error message.
            case 2102://支付返回结果
            {
                showPro(false);
                if (resultCode == RESULT_OK) {
                    try {
                        String result = data.getExtras().getString("pay_result");
                        if (TextUtils.isEmpty(result)) {
                            SMsg.show("获取处理结果失败");
                        } else if (result.contains("success")) {
                            SMsg.show("支付成功");
                            TradeCenter.refreshBalance();
                            EventBus.getDefault().post(new MainEvent(2014));
                        } else if (result.contains("fail")) {
                            SMsg.show("支付失败");
                        } else if (result.contains("cancel")) {
                            SMsg.show("支付取消");
                        } else if (result.contains("invalid")) {
                            SMsg.show("支付插件未安装");
                        }
                        // Logging has its own catch, so a failure there does not add the
                        // unknown-error message after a result message was already shown.
                        try {
                            LogUtils.e(data.getExtras().getString("error_msg")
                                    + "\n" + data.getExtras().getString("extra_msg"));
                        } catch (Throwable throwable) {
                            LogUtils.e(throwable);
                        }
                    } catch (Throwable throwable) {
                        LogUtils.e(throwable);
                        SMsg.show("未知错误");
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard and finishes directly instead of calling the superclass handler.
        SoftUtils.hideSoftInput(this);
        finish();
    }
}
