/*
 * Drives the cart-to-payment path end to end: each test signs in a new user, puts two tools in the
 * server cart, orders them from the cart screen, then pays the resulting order by wallet or by
 * card. It checks both the screens and the server's order rows. The private helpers build that
 * path step by step: addToCart waits for the server cart, orderTwoTools opens the order list,
 * payWith picks a channel, and status and serverOrder read back the outcome. Every read or write
 * of the server's shop maps here goes through the store lock.
 */
package com.sollatro.im.ace.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pingplusplus.android.PaymentActivity;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.data.center.TradeCenter;
import com.sollatro.im.ace.data.sp.SpAct;
import com.sollatro.im.ace.ui.actvt.CartActvt;
import com.sollatro.im.ace.ui.actvt.OrderListActvt;
import com.sollatro.im.ace.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Callable;

import com.sollatro.im.ace.Screens;
import static com.sollatro.im.ace.shop.ShopTestUtil.row;
import static com.sollatro.im.ace.Screens.waitForCount;
import static com.sollatro.im.ace.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {

    /**
     * Asks the app to add count of a tool, then polls the server until the user's cart holds
     * cartSize rows. cartSize counts distinct tools, not items, so adding 2 of tool 301 to an
     * empty cart waits for 1 row. The null check covers a user who has no cart list yet.
     */
    private static void addToCart(final long uid, long tool, int count, final int cartSize) {
        TradeCenter.addToCart(tool, count);
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<JsonObject> cart = ShopTestUtil.rows(ShopTestUtil.shop().carts, uid);
                return cart != null && cart.size() == cartSize;
            }
        });
    }

    /** Two tools in the user's cart, ordered from the cart screen; returns the order list it opens. */
    private static OrderListActvt orderTwoTools(long uid) {
        // Expected row totals build up: 1 row after tool 301, then 2 after tool 303.
        addToCart(uid, 301, 2, 1);
        addToCart(uid, 303, 1, 2);
        CartActvt cart = Robolectric.buildActivity(CartActvt.class).setup().get();
        RecyclerView items = (RecyclerView) cart.findViewById(R.id.xrv_main);
        waitForCount(items, 2);
        assertEquals("x2", ((TextView) row(items, 0).findViewById(R.id.tv_order_num)).getText().toString());
        // The cart total is 32.00 × 2 + 79.00 = 143.00, with no delivery in it; the order total
        // below adds 8.00.
        assertEquals("合计：￥143.00", ((TextView) cart.findViewById(R.id.tv_total)).getText().toString());

        cart.findViewById(R.id.tv_order).performClick();
        waitForToast("下单成功");
        // Ordering must start the order list, and its intent is reused to build that screen so the
        // screen gets the same extras.
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderListActvt.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(OrderListActvt.class, next).setup().get();
    }

    /** Taps the order and picks a channel in the sheet. */
    private static void payWith(OrderListActvt screen, String channel) {
        RecyclerView orders = (RecyclerView) screen.findViewById(R.id.xrv_main);
        // The mask view over the first order row takes the tap; the main looper is idled so the
        // channel sheet is showing before a channel is chosen from it.
        row(orders, 0).findViewById(R.id.v_order_mask).performClick();
        ShadowLooper.idleMainLooper();
        Screens.chooseInSheet(channel);
    }

    /**
     * Status text of the first order row; row lays the list out first so the view holder exists.
     */
    private static String status(OrderListActvt screen) {
        return ((TextView) row((RecyclerView) screen.findViewById(R.id.xrv_main), 0).findViewById(R.id.tv_status)).getText().toString();
    }

    private static JsonObject serverOrder(long uid) {
        List<JsonObject> orders = ShopTestUtil.rows(ShopTestUtil.shop().orders, uid);
        // Each user here orders once, so exactly one server order is expected.
        assertEquals(1, orders.size());
        return orders.get(0);
    }

    @Test
    public void cartOrdersTwoToolsAndTheWalletPaysTheOrder() {
        long uid = ShopTestUtil.signedIn("下单的");
        final OrderListActvt screen = orderTwoTools(uid);
        final RecyclerView orders = (RecyclerView) screen.findViewById(R.id.xrv_main);
        waitForCount(orders, 1);
        assertEquals("待支付", status(screen));
        // 32*2 + 79, delivery the larger of 6 and 8
        assertEquals("共2种 合计￥151.00 (含运费￥8.00)",
                ((TextView) row(orders, 0).findViewById(R.id.tv_total)).getText().toString());
        assertEquals(2, ((RecyclerView) row(orders, 0).findViewById(R.id.rv_needpay)).getAdapter().getItemCount());
        // Ordering clears the user's server cart rows.
        assertEquals(0, ShopTestUtil.rows(ShopTestUtil.shop().carts, uid).size());

        // The balance is set under the same lock that ShopTestUtil.rows takes.
        synchronized (ShopTestUtil.server().store) {
            ShopTestUtil.shop().balances.put(uid, 200.0);
        }
        payWith(screen, "钱包支付");
        waitForToast("支付成功");
        // tradestatus goes from 0 (unpaid) to 1 after the wallet payment.
        assertEquals(1, serverOrder(uid).get("tradestatus").getAsInt());
        // The local account and the row's status change after the toast, so both are polled; 200 −
        // 151 leaves 49.
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SpAct.getActInfo().getBalance() == 49f && "已支付".equals(status(screen));
            }
        });
    }

    @Test
    public void walletShortOfTheSumIsRefused() {
        long uid = ShopTestUtil.signedIn("余额不够的");
        OrderListActvt screen = orderTwoTools(uid);
        waitForCount((RecyclerView) screen.findViewById(R.id.xrv_main), 1);
        // 100 is below the 151.00 order total.
        synchronized (ShopTestUtil.server().store) {
            ShopTestUtil.shop().balances.put(uid, 100.0);
        }
        payWith(screen, "钱包支付");
        waitForToast("余额不足");
        // A refused payment leaves tradestatus at 0.
        assertEquals(0, serverOrder(uid).get("tradestatus").getAsInt());
    }

    @Test
    public void cardPaymentStaysUnpaidThroughThePaymentStandIn() {
        long uid = ShopTestUtil.signedIn("刷卡的");
        OrderListActvt screen = orderTwoTools(uid);
        waitForCount((RecyclerView) screen.findViewById(R.id.xrv_main), 1);
        payWith(screen, "支付宝支付");
        final ShadowActivity shadow = shadowOf(screen);
        // One-slot array so the anonymous Callable can store what it finds.
        final ShadowActivity.IntentForResult[] payScreen = new ShadowActivity.IntentForResult[1];
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll takes the next started-for-result intent; ones with other request
                // codes are dropped, so only the 2102 start is kept.
                ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
                if (next != null && next.requestCode == 2102) {
                    payScreen[0] = next;
                }
                return payScreen[0] != null;
            }
        });
        ShadowActivity.IntentForResult started = payScreen[0];
        assertEquals(WXPayEntryActivity.class.getName(), started.intent.getComponent().getClassName());
        JsonObject charge = new com.google.gson.JsonParser().parse(
                started.intent.getStringExtra(PaymentActivity.EXTRA_CHARGE)).getAsJsonObject();
        assertEquals("alipay", charge.get("channel").getAsString());
        // The amount is the order total in hundredths: 151.00 × 100 = 15100.
        assertEquals(15100, charge.get("amount").getAsInt());

        // the payment screen answers, and the order stays unpaid
        Activity pay = Robolectric.buildActivity(WXPayEntryActivity.class, started.intent).create().get();
        // The result the payment screen set while being created is handed back to the order list
        // as its activity result.
        shadow.receiveResult(started.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        waitForToast("支付取消");
        assertEquals(0, serverOrder(uid).get("tradestatus").getAsInt());
    }
}
