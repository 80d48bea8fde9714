/*
 * Shows the account balance and opens the top-up, withdrawal and history screens. The balance is
 * always drawn from the cached account info in SpAct. initStage draws it at once and asks
 * TradeCenter for a refresh, and when the refresh result arrives as a bus event it is redrawn from
 * the same cache. Successful top-up and withdrawal events trigger another refresh, so the figure
 * catches up after those screens finish.
 */
package com.sollatro.im.ace.ui.actvt;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.sollatro.im.ace.R;
import com.sollatro.im.ace.alert.SMsg;
import com.sollatro.im.ace.bind.BindHelper;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.center.TradeCenter;
import com.sollatro.im.ace.data.sp.SpAct;
import com.sollatro.im.ace.ui.base.BaseActivityV1;

/**
 * 钱包: 余额, 以及充值、提现、明细三个入口
 */
public class WalletActvt extends BaseActivityV1 {
    @InjectView(R.id.iv_left)
    ImageView ivLeft;
    @InjectView(R.id.tv_mid)
    TextView tvMid;
    @InjectView(R.id.tv_balance)
    TextView tvBalance;
    @InjectView(R.id.tv_puton)
    TextView tvPuton;
    @InjectView(R.id.tv_putoff)
    TextView tvPutoff;
    @InjectView(R.id.tv_history)
    TextView tvHistory;

    @Override
    protected int getLayoutId() {
        return R.layout.actvt_wallet;
    }

    @Override
    protected void initTb() {
        setToolbar(R.layout.tb_normal);
    }

    @Override
    protected void initStage() {
        setupTbA(R.mipmap.arrow_left, "钱包");
        BindHelper.bindFinish(this, ivLeft);
        // One listener serves all three entries and chooses the target screen by the id of the
        // clicked view.
        BindHelper.bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_puton:
                        startActivity(new Intent(WalletActvt.this, PutonActvt.class));
                        break;
                    case R.id.tv_putoff:
                        startActivity(new Intent(WalletActvt.this, PutoffActvt.class));
                        break;
                    case R.id.tv_history:
                        startActivity(new Intent(WalletActvt.this, WHistoryListActvt.class));
                        break;
                }
            }
        }, tvPuton, tvPutoff, tvHistory);
        showBalance();
        TradeCenter.refreshBalance();
    }

    private void showBalance() {
        // Reads SpAct on every call instead of keeping a copy, so any update stored there shows on
        // the next redraw.
        tvBalance.setText("\uffe5" + SpAct.getActInfo().getBalanceDisplay());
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
            case 2016://余额
                if (event.isSuccess()) {
                    showBalance();
                } else {
                    SMsg.show(event.getMessage());
                }
                break;
            case 1803://提现成功
            // Failures of either event are ignored here. Only success triggers the balance
            // refresh, whose own result then arrives under 2016.
            case 1805://充值成功
                if (event.isSuccess()) {
                    TradeCenter.refreshBalance();
                }
                break;
            default:
                break;
        }
    }
}
