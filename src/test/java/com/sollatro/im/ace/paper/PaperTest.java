/*
 * Exercises the paper list fragment and the article screens against the local test API server
 * under Robolectric. Tests open PaperFrag in a bare FragmentActivity, lay the RecyclerView out by
 * hand so rows bind, and drive it with touches and scrolls. A Pages subscriber on the default
 * EventBus records every 1501 event, so a test can block until a given number of loads has
 * finished. Tests that change ArticleRoutes.ARTICLES do so under the server.store lock and put the
 * published list back in a finally block, because later tests read the same list.
 */
package com.sollatro.im.ace.paper;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.constant.Settings;
import com.sollatro.im.ace.data.util.LinkUtils;
import com.sollatro.im.ace.ui.actvt.PaperDetailActvt;
import com.sollatro.im.ace.ui.actvt.WebActvt;
import com.sollatro.im.ace.ui.frag.PaperFrag;
import com.sollatro.im.ace.umeng.ShareContent;
import com.sollatro.im.ace.util.SkipUtils;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.ApiServer;
import server.ArticleRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaperTest {
    /**
     * Set by openPaperPage; the article-opening test reads the activity it started from here.
     */
    private FragmentActivity host;

    /** The pages ArticleCenter reports (event 1501), as the page sees them. */
    public static class Pages {
        /**
         * One entry per 1501 event: the event's data on success, or its message on failure. In the
         * paging test the data are page numbers, ending in -1 once a load goes past the last page.
         */
        final List<Object> loaded = new ArrayList<Object>();

        /**
         * EventBus finds this method by its name and delivers on the main thread; events with
         * other codes are ignored.
         */
        public void onEventMainThread(MainEvent e) {
            if (e.getCode() == 1501) {
                loaded.add(e.isSuccess() ? e.getData() : e.getMessage());
            }
        }

        /**
         * Blocks through TestEnv.waitFor until at least count events are recorded. The count is
         * cumulative for the subscriber, so the second load of a test waits for 2, not 1.
         */
        void waitFor(final int count) {
            TestEnv.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return loaded.size() >= count;
                }
            });
        }
    }

    /** MainActvt's second page: PaperFrag in its host, loading its first page. */
    private RecyclerView openPaperPage() {
        // A plain FragmentActivity stands in for the main screen. executePendingTransactions runs
        // the add at once, because commit alone is asynchronous and findViewById would then return
        // null.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PaperFrag.newInstance("画报")).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        return (RecyclerView) host.findViewById(R.id.xrv_main);
    }

    /**
     * Idling the looper applies adapter changes that were posted. The fixed 480x800 measure and
     * layout bind visible rows, because findViewHolderForAdapterPosition returns null for rows
     * that were never laid out.
     */
    private static void layOut(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /**
     * The row must be laid out first (see layOut), or the view holder is null and this throws.
     */
    private static String titleAt(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * A downward drag from y=100 through 250 to 400, 300px in 100ms, all sharing down time t. It
     * starts at the top of the list, where it counts as a pull to refresh.
     */
    private static void pullDown(View list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 250, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /**
     * Builds an article in the shape of the seeded ones: one content paragraph, and empty cover,
     * description and asktitle.
     */
    private static JsonObject article(long id, String title) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("title", title);
        a.addProperty("cover", "");
        a.addProperty("description", "");
        a.addProperty("asktitle", "");
        a.addProperty("name", "画报编辑部");
        a.addProperty("created", "2016-06-21 09:00:00");
        JsonArray content = new JsonArray();
        content.add("正文");
        a.add("content", content);
        return a;
    }

    @Test
    public void browsingArticlesRefreshesAndLoadsMorePages() {
        ApiServer server = TestEnv.server();
        // Snapshot of the seeded articles, put back in finally.
        List<JsonObject> published = new ArrayList<JsonObject>(ArticleRoutes.ARTICLES);
        Pages pages = new Pages();
        EventBus.getDefault().register(pages);
        try {
            RecyclerView list = openPaperPage();
            pages.waitFor(1);
            layOut(list);
            // The first page holds 15 articles.
            assertEquals(15, list.getAdapter().getItemCount());
            assertEquals("从一条线开始：速写入门", titleAt(list, 0));
            TextView name = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
            assertEquals("画报编辑部", name.getText().toString());

            // the operator publishes one more; a pull at the top reloads page 1
            synchronized (server.store) {
                // Inserted at index 0, so it comes first in the next page 1.
                ArticleRoutes.ARTICLES.add(0, article(1018, "新的一期"));
            }
            pullDown(list);
            pages.waitFor(2);
            layOut(list);
            assertEquals("新的一期", titleAt(list, 0));
            // Still 15: a refresh replaces page 1 rather than adding to it, so the new article
            // takes the first slot.
            assertEquals(15, list.getAdapter().getItemCount());

            // scrolled to its end, the list loads page 2 under page 1
            list.scrollBy(0, 100000);
            // The third event is the page-2 load that the scroll to the end started.
            pages.waitFor(3);
            layOut(list);
            // 15 from page 1 plus the 3 left on page 2 gives 18.
            assertEquals(18, list.getAdapter().getItemCount());
            // Scrolling again lays out the new last row (position 17) and asks for a page past the
            // last one.
            list.scrollBy(0, 100000);
            assertEquals("坚持画画的秘诀", titleAt(list, 17));

            // past the last page nothing is added, and the page stays
            pages.waitFor(4);
            // The fourth event reports -1, and the count stays at 18.
            layOut(list);
            assertEquals(18, list.getAdapter().getItemCount());
            // The sequence of reported pages: first load, refresh, page 2, then -1 past the end.
            assertEquals("[1, 1, 2, -1]", pages.loaded.toString());
        } finally {
            EventBus.getDefault().unregister(pages);
            synchronized (server.store) {
                ArticleRoutes.ARTICLES.clear();
                ArticleRoutes.ARTICLES.addAll(published);
            }
        }
    }

    @Test
    public void openingAnArticleLoadsItsPageFromTheServerAndShares() throws Exception {
        TestEnv.server();
        Pages pages = new Pages();
        EventBus.getDefault().register(pages);
        // The subscriber is only needed to wait for the first page, so it is unregistered right
        // after.
        RecyclerView list = openPaperPage();
        pages.waitFor(1);
        EventBus.getDefault().unregister(pages);
        layOut(list);
        // Clicking the first row should start the detail screen. Idling the looper runs the posted
        // start so that it can be read back.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf((Activity) host).getNextStartedActivity();
        assertEquals(PaperDetailActvt.class.getName(), open.getComponent().getClassName());

        // The detail screen is built with the captured intent so that it gets the article's
        // extras.
        PaperDetailActvt detail = Robolectric.buildActivity(PaperDetailActvt.class, open).setup().get();
        assertEquals("画报", ((TextView) detail.findViewById(R.id.tv_mid)).getText().toString());
        String url = shadowOf((WebView) detail.findViewById(R.id.wv_main)).getLastLoadedUrl();
        // The first row is the article with id 1017, whose title appears in the fetched page
        // below.
        assertEquals(LinkUtils.buildArticleApiLink(1017), url);
        // The URL is fetched over real HTTP from the test server to check the HTML it serves.
        String page = fetch(url);
        assertTrue(page, page.contains("<h1>从一条线开始：速写入门</h1>"));
        assertTrue(page, page.contains("每天十分钟，一周后再看第一页"));

        // tv_right opens the share dialog, found by its tag "tag_share".
        detail.findViewById(R.id.tv_right).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment share = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("tag_share");
        assertNotNull(share);
        // The link that is shared equals the page the WebView loaded.
        assertEquals(url, ((ShareContent) share.getArguments().getSerializable("content")).shareUrl);
        share.getView().findViewById(R.id.tv_share_wx).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLinkOpenedThroughSkipUtilsShowsItsTitleAndNoShare() {
        // Without a running server: this test only checks the intent, the title and the URL handed
        // to the WebView.
        String url = LinkUtils.buildArticleApiLink(1016);
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SkipUtils.skipTo("第一章 线条", url, from);
        Intent open = shadowOf(from).getNextStartedActivity();
        WebActvt web = Robolectric.buildActivity(WebActvt.class, open).setup().get();
        assertEquals("第一章 线条", ((TextView) web.findViewById(R.id.tv_mid)).getText().toString());
        // WebActvt hides the share button that PaperDetailActvt shows.
        assertEquals(View.GONE, web.findViewById(R.id.tv_right).getVisibility());
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.wv_main)).getLastLoadedUrl());
    }

    @Test
    public void anEmptyFirstPageEmptiesTheList() {
        ApiServer server = TestEnv.server();
        List<JsonObject> published = new ArrayList<JsonObject>(ArticleRoutes.ARTICLES);
        Pages pages = new Pages();
        EventBus.getDefault().register(pages);
        try {
            RecyclerView list = openPaperPage();
            pages.waitFor(1);
            assertEquals(15, list.getAdapter().getItemCount());
            synchronized (server.store) {
                // With every article removed, the refresh gets an empty page 1.
                ArticleRoutes.ARTICLES.clear();
            }
            pullDown(list);
            pages.waitFor(2);
            layOut(list);
            assertEquals(0, list.getAdapter().getItemCount());
            // An empty page 1 is still reported as page 1, not -1, and the list is cleared.
            assertEquals("[1, 1]", pages.loaded.toString());
        } finally {
            EventBus.getDefault().unregister(pages);
            synchronized (server.store) {
                // The list was emptied in the test body, so adding the snapshot back restores it.
                ArticleRoutes.ARTICLES.addAll(published);
            }
        }
    }

    @Test
    public void aFailedLoadShowsTheError() {
        TestEnv.server();
        // Nothing listens on port 1, so every request fails to connect.
        Settings.currentHost = "127.0.0.1:1";
        Pages pages = new Pages();
        EventBus.getDefault().register(pages);
        try {
            openPaperPage();
            pages.waitFor(1);
            ShadowLooper.idleMainLooper();
            // A failed load is recorded as its message, and the same text is shown as a toast.
            assertEquals("[连接错误]", pages.loaded.toString());
            assertEquals("连接错误", ShadowToast.getTextOfLatestToast());
        } finally {
            EventBus.getDefault().unregister(pages);
            TestEnv.server();
        }
    }

    /**
     * Asserts status 200 and reads the body in 4096-byte chunks until read returns -1, then
     * decodes it as UTF-8.
     */
    private static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        InputStream in = c.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    @Test
    public void anArticleWithItsWriterCanBePassedOnAsASerializable() throws Exception {
        com.sollatro.im.ace.data.table.Article a = com.sollatro.im.ace.data.util.JSONUtils.fromJson(
                "{\"id\":1,\"title\":\"画报\",\"user\":{\"id\":\"2\",\"nickname\":\"小安\"}}",
                com.sollatro.im.ace.data.table.Article.class);
        // writeObject throws NotSerializableException if the article or its nested user cannot be
        // serialized; the test passes when nothing is thrown.
        new java.io.ObjectOutputStream(new ByteArrayOutputStream()).writeObject(a);
    }
}
