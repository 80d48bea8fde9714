/*
 * Exercises the tool shop from the list page through the detail screen into the cart, against the
 * test server. The list page is hosted in a bare FragmentActivity, paged by scrolling to the end
 * and refreshed by a synthetic pull-down. The detail tests tap the count, add, share and cart
 * controls, then compare the screen, the local cart record and the server's cart rows. The last
 * test builds the detail screen signed out, so the server's refusal shows up as a toast.
 */
package com.sollatro.im.ace.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.data.sp.SpAssist;
import com.sollatro.im.ace.data.table.ShopItem;
import com.sollatro.im.ace.data.util.CartUtils;
import com.sollatro.im.ace.ui.actvt.CartActvt;
import com.sollatro.im.ace.ui.actvt.ToolDetailActvt;
import com.sollatro.im.ace.ui.frag.ShopItemFrag;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static com.sollatro.im.ace.shop.ShopTestUtil.layout;
import static com.sollatro.im.ace.shop.ShopTestUtil.row;
import static com.sollatro.im.ace.Screens.waitForCount;
import static com.sollatro.im.ace.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolShopTest {

    /** MainActvt's third page, "画材", hosted as the main screen hosts it. */
    private static FragmentActivity hostShopPage() {
        // A plain FragmentActivity is enough to host the fragment; executePendingTransactions runs
        // the commit now, so the list view exists when the caller looks it up.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ShopItemFrag.newInstance("画材")).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        return host;
    }

    /**
     * Down, move and up at x = 500 within 100 ms, all with the same down time t, so the list sees
     * one drag from y = from to y = to; from < to drags downward.
     */
    private static void pull(RecyclerView rv, float from, float to) {
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, from, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, to, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 500, to, 0));
    }

    @Test
    public void browsingToolsLoadsMorePagesAndRefreshes() {
        ShopTestUtil.server();
        FragmentActivity host = hostShopPage();
        RecyclerView rv = (RecyclerView) host.findViewById(R.id.xrv_main);
        // The first page holds 6 tools.
        waitForCount(rv, 6);
        assertEquals("樱花针管笔 6支装", ((TextView) row(rv, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("￥32.00", ((TextView) row(rv, 0).findViewById(R.id.tv_price)).getText().toString());
        assertEquals("￥39.90", ((TextView) row(rv, 0).findViewById(R.id.tv_price_pre)).getText().toString());

        // scrolled to the end: the next page comes in below
        layout(rv, 300);
        // At 300 px tall the list is shorter than its content, so scrolling by 5000 reaches the
        // end. Idling the looper runs the scroll callbacks, and the next page adds 2 rows.
        rv.scrollBy(0, 5000);
        ShadowLooper.idleMainLooper();
        waitForCount(rv, 8);

        // pulled down at the top: page 1 again
        rv.scrollToPosition(0);
        // After jumping back to the top and laying out again, a downward pull of 590 px refreshes.
        // The list returns to page 1's 6 rows instead of growing.
        layout(rv, 300);
        pull(rv, 10, 600);
        waitForCount(rv, 6);
    }

    @Test
    public void toolDetailAddsTheChosenCountToTheCartAndOpensIt() {
        final long uid = ShopTestUtil.signedIn("买画材的");
        FragmentActivity host = hostShopPage();
        RecyclerView rv = (RecyclerView) host.findViewById(R.id.xrv_main);
        waitForCount(rv, 6);
        // Row 1 is the second tool, id 302.
        row(rv, 1).performClick();
        Intent open = shadowOf((Activity) host).getNextStartedActivity();
        assertEquals(ToolDetailActvt.class.getName(), open.getComponent().getClassName());
        // The detail screen gets the whole tool as a Serializable extra.
        ShopItem tool = (ShopItem) open.getSerializableExtra("tool");
        assertEquals(302, tool.getId());

        ToolDetailActvt detail = Robolectric.buildActivity(ToolDetailActvt.class, open).setup().get();
        assertEquals("温莎牛顿固体水彩 12色", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("￥168.00", ((TextView) detail.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("运费：0元", ((TextView) detail.findViewById(R.id.tv_delivery)).getText().toString());
        // description pictures, one per photo
        assertEquals(2, ((android.view.ViewGroup) detail.findViewById(R.id.ll_des)).getChildCount());

        detail.findViewById(R.id.tv_num_plus).performClick();
        detail.findViewById(R.id.tv_num_plus).performClick();
        detail.findViewById(R.id.tv_num_minus).performClick();
        // Plus, plus, minus leaves 2, so the count starts at 1.
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_num)).getText().toString());
        detail.findViewById(R.id.tv_add).performClick();
        waitForToast("添加到购物车成功");

        // On the server there is one cart row for tool 302 with count 2; locally, CartUtils marks
        // it as in the cart and the cart icon shows a badge.
        List<JsonObject> cart = ShopTestUtil.rows(ShopTestUtil.shop().carts, uid);
        assertEquals(1, cart.size());
        assertEquals(302, cart.get(0).get("shopitemid").getAsLong());
        assertEquals(2, cart.get(0).get("count").getAsInt());
        assertTrue(CartUtils.isInCart(302));
        assertTrue(((BGABadgeImageView) detail.findViewById(R.id.iv_cart)).isShowBadge());

        // share panel from the toolbar, then the cart
        detail.findViewById(R.id.iv_right).performClick();
        // Idling lets the share panel's fragment transaction run before it is looked up by tag.
        ShadowLooper.idleMainLooper();
        assertNotNull(detail.getSupportFragmentManager().findFragmentByTag("tag_share"));
        detail.findViewById(R.id.iv_cart).performClick();
        assertEquals(CartActvt.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addingToTheCartSignedOutGetsTheServersRefusal() {
        SpAssist.clearUser();
        // The tool carries only an id and a title, which is all this test needs.
        ShopItem tool = new ShopItem();
        tool.setId(304);
        tool.setTitle("辉柏嘉素描铅笔 12支");
        ToolDetailActvt detail = Robolectric.buildActivity(ToolDetailActvt.class,
                new Intent().putExtra("tool", tool)).setup().get();
        // Its result is discarded; the call is made before the tap that sends the add request.
        ShopTestUtil.server();
        detail.findViewById(R.id.tv_add).performClick();
        waitForToast("请先登录");
        // The refused add leaves tool 304 out of the local cart.
        assertFalse(CartUtils.isInCart(304));
    }
}
