/*
 * Robolectric tests of the wallet. The hub screen shows the balance and opens the top-up,
 * withdrawal and history screens. Each test drives these screens against the ApiServer and seeds
 * or reads its ShopRoutes balances and WalletRoutes histories under the server store's lock. A hub
 * entry is opened by clicking it and then starting the intent the hub recorded. A top-up goes
 * through a payment screen started for result with request code 1801, and the test hands that
 * screen's result back to the top-up screen itself.
 */
package com.sollatro.im.ace.wallet;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pingplusplus.android.PaymentActivity;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.data.center.TradeCenter;
import com.sollatro.im.ace.data.sp.SpAct;
import com.sollatro.im.ace.ui.actvt.PutoffActvt;
import com.sollatro.im.ace.ui.actvt.PutonActvt;
import com.sollatro.im.ace.ui.actvt.WHistoryListActvt;
import com.sollatro.im.ace.ui.actvt.WalletActvt;
import com.sollatro.im.ace.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Callable;

import server.ShopRoutes;
import server.WalletRoutes;

import com.sollatro.im.ace.Screens;
import static com.sollatro.im.ace.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @After
    public void closeScreens() {
        // Runs after every test, passed or failed, so screens opened through Screens do not stay
        // open into the next test.
        Screens.closeAll();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        return Screens.start(type, intent).get();
    }

    /**
     * Creates a server user and signs in as it. Returns the id that keys the server's per-user
     * balance, cart, order and history maps.
     */
    private static long signedIn(String nickname) {
        JsonObject u = TestEnv.newUser(nickname);
        TestEnv.signIn(u);
        return u.get("id").getAsLong();
    }

    private static double serverBalance(long uid) {
        synchronized (TestEnv.server().store) {
            // A user with no balance entry yet counts as 0.
            Double b = ShopRoutes.of(TestEnv.server()).balances.get(uid);
            return b == null ? 0 : b;
        }
    }

    private static void setServerBalance(long uid, double balance) {
        synchronized (TestEnv.server().store) {
            ShopRoutes.of(TestEnv.server()).balances.put(uid, balance);
        }
    }

    private static int historySize(long uid) {
        synchronized (TestEnv.server().store) {
            // A user with no history list yet counts as 0 rows.
            List<JsonObject> rows = WalletRoutes.of(TestEnv.server()).histories.get(uid);
            return rows == null ? 0 : rows.size();
        }
    }

    private static void waitFor(Callable<Boolean> c) {
        TestEnv.waitFor(c);
    }

    /**
     * Polls until the view shows exactly text. The balance arrives from a request that finishes
     * later, so a single check right after opening could still see the old text.
     */
    private static void waitForText(final TextView v, final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(v.getText().toString());
            }
        });
    }

    /** The drawer's item 4 starts the hub with this intent. */
    private WalletActvt openWallet() {
        return open(WalletActvt.class, new Intent(RuntimeEnvironment.getApplication(), WalletActvt.class));
    }

    /** Clicks an entry of the hub and opens the screen it starts. */
    private <T extends Activity> T enter(WalletActvt hub, int entry, Class<T> type) {
        hub.findViewById(entry).performClick();
        ShadowLooper.idleMainLooper();
        // The click only records the intent on the hub's shadow and nothing is launched. The test
        // therefore checks the intent's target class and opens that screen itself with the same
        // intent, extras included.
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    private static void type(View v, String text) {
        ((EditText) v).setText(text);
    }

    /** Fills the amount, taps 支付宝 and lets the payment screen answer; returns its pay_result. */
    private String rechargeWithAlipay(PutonActvt puton, String amount) {
        type(puton.findViewById(R.id.et_line_input), amount);
        puton.findViewById(R.id.btn_alipay).performClick();
        final ShadowActivity shadow = shadowOf(puton);
        final ShadowActivity.IntentForResult[] pay = new ShadowActivity.IntentForResult[1];
        // The payment screen is started for result some time after the click, so the queue of such
        // starts is polled until an entry with request code 1801 appears; any other started screen
        // is dropped from the queue and ignored.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
                if (next != null && next.requestCode == 1801) {
                    pay[0] = next;
                }
                return pay[0] != null;
            }
        });
        assertEquals(WXPayEntryActivity.class.getName(), pay[0].intent.getComponent().getClassName());
        // Only create() is run: the test relies on the payment screen having set its result by
        // then, and reads it back from the shadow.
        Activity payScreen = Robolectric.buildActivity(WXPayEntryActivity.class, pay[0].intent).create().get();
        Intent result = shadowOf(payScreen).getResultIntent();
        // Robolectric does not pass results between activities on its own. The result is delivered
        // to the top-up screen's onActivityResult through its shadow, and the looper then runs
        // whatever that posts, including its toast.
        shadow.receiveResult(pay[0].intent, shadowOf(payScreen).getResultCode(), result);
        ShadowLooper.idleMainLooper();
        return result.getStringExtra("pay_result");
    }

    private static void fillWithdrawal(PutoffActvt off, String account, String name, String phone, String amount) {
        // Each form row is a container holding its own et_line_input, so every field is looked up
        // inside its row. A plain lookup on the screen would return only the first such field.
        type(off.findViewById(R.id.ll_act).findViewById(R.id.et_line_input), account);
        type(off.findViewById(R.id.ll_rname).findViewById(R.id.et_line_input), name);
        type(off.findViewById(R.id.ll_contact).findViewById(R.id.et_line_input), phone);
        type(off.findViewById(R.id.ll_amount).findViewById(R.id.et_line_input), amount);
    }

    private static View row(RecyclerView rv, int position) {
        // Exact 1080x1920 specs followed by a layout make the RecyclerView bind the rows that fit
        // on screen. A position outside those rows, or no layout at all, gives null here.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    /** Opens the history from the hub and waits for its rows. */
    private RecyclerView history(WalletActvt hub, int count) {
        // count is the number of rows waited for; 0 still opens the screen and waits for an empty
        // list.
        WHistoryListActvt list = enter(hub, R.id.tv_history, WHistoryListActvt.class);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.xrv_main);
        Screens.waitForCount(rv, count);
        return rv;
    }

    @Test
    public void hubShowsTheBalanceAndOpensItsThreeScreens() {
        long uid = signedIn("看余额的");
        setServerBalance(uid, 88.5);
        WalletActvt hub = openWallet();
        waitForText((TextView) hub.findViewById(R.id.tv_balance), "\uffe588.50");
        enter(hub, R.id.tv_puton, PutonActvt.class);
        PutoffActvt off = enter(hub, R.id.tv_putoff, PutoffActvt.class);
        // The withdrawal amount hint carries the same formatted balance as the most that can be
        // taken out.
        assertEquals("最多可提现金额\uffe588.50",
                ((EditText) off.findViewById(R.id.ll_amount).findViewById(R.id.et_line_input)).getHint().toString());
        history(hub, 0);
    }

    @Test
    public void topUpWithdrawPartAndSeeBothInTheHistory() {
        long uid = signedIn("充值提现的");
        WalletActvt hub = openWallet();
        TextView balance = (TextView) hub.findViewById(R.id.tv_balance);
        // With no balance entry on the server, the hub shows 0.00.
        waitForText(balance, "\uffe50.00");

        // Set before the top-up so that the payment screen answers success.
        PaymentActivity.setNextPayResult("success");
        PutonActvt on = enter(hub, R.id.tv_puton, PutonActvt.class);
        assertEquals("success", rechargeWithAlipay(on, "50"));
        assertEquals("充值成功", getTextOfLatestToast());
        assertTrue(on.isFinishing());
        // Trace: 0 + 50 gives 50.00 on the hub and 50.0 on the server.
        waitForText(balance, "\uffe550.00");
        assertEquals(50.0, serverBalance(uid), 0.001);

        PutoffActvt off = enter(hub, R.id.tv_putoff, PutoffActvt.class);
        // Withdraws 20 of the 50, which should leave 30.
        fillWithdrawal(off, "me@example.com", "张三", "13800138000", "20");
        off.findViewById(R.id.btn_putoff).performClick();
        // This toast follows a request, so the test waits for it; the top-up's toast could be read
        // at once because rechargeWithAlipay had already run the looper.
        waitForToast("提现成功");
        assertTrue(off.isFinishing());
        waitForText(balance, "\uffe530.00");
        assertEquals(30.0, serverBalance(uid), 0.001);

        // Two rows, newest first: the withdrawal at position 0 with -20.00, then the top-up at
        // position 1 with +50.00.
        RecyclerView rv = history(hub, 2);
        assertEquals("提现", rowText(rv, 0, R.id.tv_type));
        assertEquals("-20.00", rowText(rv, 0, R.id.tv_amount));
        assertEquals("充值", rowText(rv, 1, R.id.tv_type));
        assertEquals("+50.00", rowText(rv, 1, R.id.tv_amount));
    }

    @Test
    public void unpaidRechargeLeavesTheBalanceUnchanged() {
        long uid = signedIn("没付钱的");
        setServerBalance(uid, 10);
        WalletActvt hub = openWallet();
        waitForText((TextView) hub.findViewById(R.id.tv_balance), "\uffe510.00");
        PutonActvt on = enter(hub, R.id.tv_puton, PutonActvt.class);
        // The test expects cancel here. The unpaid charge must leave 10 in the server balance, add
        // no server history row, and leave 10 in the balance stored locally by SpAct.
        assertEquals("cancel", rechargeWithAlipay(on, "50"));
        assertEquals("充值取消", getTextOfLatestToast());
        assertEquals(10.0, serverBalance(uid), 0.001);
        assertEquals(0, historySize(uid));
        assertEquals(10f, SpAct.getActInfo().getBalance(), 0.001f);
    }

    @Test
    public void rechargeWithoutAnAmountIsRefused() {
        signedIn("没填金额的");
        WalletActvt hub = openWallet();
        PutonActvt on = enter(hub, R.id.tv_puton, PutonActvt.class);
        // The first click has no amount and the second has 0. Both toasts are read right after the
        // click with no looper run, so these checks must give their toast during the click itself.
        on.findViewById(R.id.btn_wechat).performClick();
        assertEquals("请输入金额", getTextOfLatestToast());
        type(on.findViewById(R.id.et_line_input), "0");
        on.findViewById(R.id.btn_wechat).performClick();
        assertEquals("金额格式不正确", getTextOfLatestToast());
        ShadowActivity.IntentForResult next;
        // Drains every screen started for result and checks that none carries the payment request
        // code 1801.
        while ((next = shadowOf(on).getNextStartedActivityForResult()) != null) {
            assertTrue(next.requestCode != 1801);
        }
    }

    @Test
    public void withdrawalRefusesBlankFieldsABadPhoneAndMoreThanTheBalance() {
        long uid = signedIn("提现被拒的");
        setServerBalance(uid, 15);
        WalletActvt hub = openWallet();
        waitForText((TextView) hub.findViewById(R.id.tv_balance), "\uffe515.00");
        PutoffActvt off = enter(hub, R.id.tv_putoff, PutoffActvt.class);
        View submit = off.findViewById(R.id.btn_putoff);

        // Each bad form differs from a valid one in one field, checked in the order account, name,
        // phone, amount. An account of one space counts as blank, and a five-digit phone is
        // refused.
        fillWithdrawal(off, " ", "张三", "13800138000", "5");
        submit.performClick();
        assertEquals("请输入支付宝账号", getTextOfLatestToast());
        fillWithdrawal(off, "me@example.com", "", "13800138000", "5");
        submit.performClick();
        assertEquals("请输入真实姓名", getTextOfLatestToast());
        fillWithdrawal(off, "me@example.com", "张三", "12345", "5");
        submit.performClick();
        assertEquals("电话号码格式不正确", getTextOfLatestToast());
        fillWithdrawal(off, "me@example.com", "张三", "13800138000", "");
        submit.performClick();
        assertEquals("请输入金额", getTextOfLatestToast());

        // A valid form asking 20 against a balance of 15. Its toast is waited for, not read at
        // once; nothing is deducted, no history row is added, and the screen stays open.
        fillWithdrawal(off, "me@example.com", "张三", "13800138000", "20");
        submit.performClick();
        waitForToast("余额不足");
        assertEquals(15.0, serverBalance(uid), 0.001);
        assertEquals(0, historySize(uid));
        assertTrue(!off.isFinishing());
    }

    @Test
    public void historyShowsAWalletPaymentOfAnOrder() {
        final long uid = signedIn("钱包买画材的");
        setServerBalance(uid, 100);
        // Each TradeCenter call works asynchronously, so each step waits for its effect on the
        // server or in TradeCenter before the next one starts.
        TradeCenter.addToCart(301, 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (TestEnv.server().store) {
                    List<JsonObject> cart = ShopRoutes.of(TestEnv.server()).carts.get(uid);
                    return cart != null && cart.size() == 1;
                }
            }
        });
        TradeCenter.loadCart();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TradeCenter.getCartItems().size() == 1;
            }
        });
        TradeCenter.createOrder(TradeCenter.getCartItems());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (TestEnv.server().store) {
                    List<JsonObject> orders = ShopRoutes.of(TestEnv.server()).orders.get(uid);
                    return orders != null && orders.size() == 1;
                }
            }
        });
        long orderId;
        synchronized (TestEnv.server().store) {
            // The order id exists only on the server, so it is read from that user's single order.
            orderId = ShopRoutes.of(TestEnv.server()).orders.get(uid).get(0).get("id").getAsLong();
        }
        TradeCenter.pay(orderId, "wallet");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting for the history row before opening the hub means the hub's first load
                // already sees the payment.
                return historySize(uid) == 1;
            }
        });

        WalletActvt hub = openWallet();
        // The balance fell from 100 to 62, matching the -38.00 payment row checked below.
        waitForText((TextView) hub.findViewById(R.id.tv_balance), "\uffe562.00");
        RecyclerView rv = history(hub, 1);
        assertEquals("支付", rowText(rv, 0, R.id.tv_type));
        assertEquals("-38.00", rowText(rv, 0, R.id.tv_amount));
    }
}
