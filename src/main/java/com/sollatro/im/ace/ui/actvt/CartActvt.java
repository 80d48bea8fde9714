/*
 * Shows the cart items held by TradeCenter in a refresh-only list with a running total, and turns
 * the whole cart into an order. initStage draws the cached items and total at once, then asks
 * TradeCenter to reload. The reload result and the order result come back as bus events, which
 * dealEvent handles on the main thread. mDatas is the one list shared by the adapter, the total
 * and the empty-view toggle, so each reload must swap it in all three places.
 */
package com.sollatro.im.ace.ui.actvt;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.constant.Eids;
import com.sollatro.im.ace.data.center.TradeCenter;
import com.sollatro.im.ace.data.table.MyCartItem;
import com.sollatro.im.ace.data.table.ShopItem;
import com.sollatro.im.ace.data.util.GlideUtils;
import com.sollatro.im.ace.feature.interfc.EmptyDeal;
import com.sollatro.im.ace.ui.base.BaseActivityV1;
import com.sollatro.im.ace.ui.recycler.holder.PayHolder;
import com.sollatro.im.ace.ui.recycler.util.RvDHelper;
import com.sollatro.im.ace.ui.widget.EmptyLayout;
import com.sollatro.im.ace.util.FUtils;
import com.sollatro.im.ace.util.InitUtils;
import com.sollatro.im.common.adapter.RvAdapterExV1;
import com.sollatro.im.common.utils.RvHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * 购物车: 列出购物车中的画材与数量, 结算即下单, 下单后转到订单列表去支付
 */
public class CartActvt extends BaseActivityV1 implements EmptyDeal {
    @InjectView(R.id.iv_left)
    ImageView ivLeft;
    @InjectView(R.id.tv_mid)
    TextView tvMid;
    @InjectView(R.id.xrv_main)
    XRecyclerView xrvMain;
    @InjectView(R.id.el_main)
    EmptyLayout mEmptyView;
    @InjectView(R.id.tv_total)
    TextView tvTotal;
    @InjectView(R.id.tv_order)
    TextView tvOrder;

    /**
     * Raw list of MyCartItem objects. updateTotal and the adapter cast every element, so nothing
     * else may be put in it.
     */
    public List mDatas;
    private CartAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.actvt_cart;
    }

    @Override
    protected void initTb() {
        setToolbar(R.layout.tb_normal);
    }

    @Override
    protected void initStage() {
        setupTbA(R.mipmap.arrow_left, "购物车");
        BindHelper.bindFinish(this, ivLeft);
        Eids.applyEmpty(mEmptyView, Eids.EMPTY_0);
        InitUtils.styleRecyclerViewRefreshOnly(xrvMain);
        xrvMain.setLayoutManager(new LinearLayoutManager(this));
        xrvMain.addItemDecoration(RvDHelper.createDivider(this, true, true));
        mDatas = TradeCenter.getCartItems();
        // The adapter must exist before bindEv runs, because bindEv hands mAdapter to Eids to
        // drive the empty view.
        mAdapter = new CartAdapter(mDatas, this);
        bindEv();
        xrvMain.setAdapter(mAdapter);
        xrvMain.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                TradeCenter.loadCart();
            }

            // Left empty because the list only supports pull to refresh.
            @Override
            public void onLoadMore() {
            }
        });
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty cart is refused with a toast before any progress dialog appears.
                // Otherwise the dialog stays up until the 2008 branch of dealEvent hides it.
                if (RvHelper.getSize(mDatas) == 0) {
                    SMsg.show("购物车是空的");
                    return;
                }
                showPro(true);
                TradeCenter.createOrder(mDatas);
            }
        }, tvOrder);
        // Shows the total of the cached items first; the result of loadCart later replaces both
        // the list and the total.
        updateTotal();
        TradeCenter.loadCart();
    }

    /**
     * Sums unit price times count over all items as a float, then formats the sum after the
     * currency sign. For example, 12.5 x 2 plus 3 x 1 gives 28. An empty cart sums to 0.
     */
    private void updateTotal() {
        float total = 0;
        for (Object o : mDatas) {
            MyCartItem item = (MyCartItem) o;
            total += item.getShopitemObj().getPrice() * item.getCount();
        }
        tvTotal.setText("合计：￥" + FUtils.formatPrice(total));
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
            case 2004:
                // The refresh indicator stops on success and on failure alike.
                xrvMain.refreshComplete();
                if (event.isSuccess()) {
                    // Re-reads the items and points both mDatas and the adapter at the same new
                    // list, so the total and updateEv see what is drawn.
                    mDatas = TradeCenter.getCartItems();
                    mAdapter.setDatas(mDatas);
                    mAdapter.refresh();
                    updateTotal();
                } else {
                    SMsg.show(event.getMessage());
                }
                break;
            case 2008:
                showPro(false);
                if (event.isSuccess()) {
                    SMsg.show("下单成功");
                    // After a successful order this screen closes, so going back does not return
                    // to the old cart.
                    startActivity(new Intent(this, OrderListActvt.class));
                    finish();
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
        // Decides whether the empty layout shows from the current mDatas, so it relies on mDatas
        // being replaced on each reload.
        Eids.toggleVisibility(mDatas, mEmptyView);
    }

    /**
     * 购物车中的一项: 封面、名称、单价与数量
     */
    static class CartAdapter extends RvAdapterExV1<PayHolder> {
        CartAdapter(List items, Context context) {
            super(items, context);
        }

        @Override
        public PayHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new PayHolder(RvHelper.inflate(R.layout.item_pay, parent));
        }

        /**
         * Binds one cart entry: the tool's cover thumbnail, its title, its unit price (not the
         * line total) and its count, shown as for example x3.
         */
        @Override
        public void onBindHolder(PayHolder holder, int position) {
            MyCartItem item = (MyCartItem) items.get(position);
            ShopItem tool = item.getShopitemObj();
            GlideUtils.loadUrlThumb(tool.getCover(), holder.ivCover, context);
            holder.tvTitle.setText(tool.getTitle());
            holder.tvPrice.setText("￥" + FUtils.formatPrice(tool.getPrice()));
            holder.tvOrderNum.setText("x" + item.getCount());
        }
    }
}
