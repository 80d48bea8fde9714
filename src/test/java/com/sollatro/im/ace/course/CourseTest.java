/*
 * Robolectric tests of the course list and course screens against the test API server, where
 * CourseRoutes.join gives a user a course with some chapters read. Here the test steps the main
 * looper itself with settle, one task at a time, moving Robolectric's clock 16 ms per step so that
 * delayed posts, such as the pull-to-refresh animation, become due. When no rows are expected,
 * Answers waits for event 2301 instead. waitForRows then measures and lays out the list, so view
 * holders exist for the assertions.
 */
package com.sollatro.im.ace.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.constant.Extras;
import com.sollatro.im.ace.data.sp.SpAssist;
import com.sollatro.im.ace.ui.actvt.CourseActvt;
import com.sollatro.im.ace.ui.actvt.CourseListActvt;
import com.sollatro.im.ace.ui.actvt.WebActvt;
import com.sollatro.im.ace.ui.app.DrawApp;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.ApiServer;
import server.CourseRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    /** The answers CourseCenter reports (event 2301), as the screen gets them. */
    public static class Answers {
        /**
         * Only events with code 2301 are counted. waitFor checks only that at least one has come.
         */
        int count;

        public void onEventMainThread(MainEvent e) {
            if (e.getCode() == 2301) {
                count++;
            }
        }

        void waitFor() {
            settle(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return count > 0;
                }
            });
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * answers registers the counter on the bus. It must be called before the screen opens, or its
     * first answer can be missed.
     */
    private static Answers answers() {
        Answers a = new Answers();
        EventBus.getDefault().register(a);
        return a;
    }

    /** A signed-in user who has these courses (id, chapters read) on the server stand-in. */
    private static long userWith(long... courses) {
        ApiServer server = TestEnv.server();
        JsonObject u = TestEnv.newUser("学画的人");
        long uid = u.get("id").getAsLong();
        // The arguments come in pairs of course id and chapters read, so userWith(301, 2) joins
        // course 301 with two chapters read. userWith() joins none. The list must have an even
        // length.
        for (int i = 0; i < courses.length; i += 2) {
            CourseRoutes.join(server, uid, courses[i], (int) courses[i + 1]);
        }
        TestEnv.signIn(u);
        return uid;
    }

    private static CourseListActvt openList() {
        Intent intent = new Intent(DrawApp.get(), CourseListActvt.class);
        return Robolectric.buildActivity(CourseListActvt.class, intent).setup().get();
    }

    /**
     * Runs the main looper one task at a time, the clock moving 16 ms a step, until the condition
     * holds (at most 10 s): the pull-to-refresh frame animates by posting itself.
     */
    private static void settle(Callable<Boolean> condition) {
        // The deadline uses real time, because the shadow clock is the one this loop itself
        // advances.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                ShadowLooper looper = shadowOf(Looper.getMainLooper());
                // When the looper is idle, a short real sleep gives background threads time to
                // post their results.
                if (!looper.isIdle()) {
                    looper.runOneTask();
                } else {
                    Thread.sleep(5);
                }
                // Each pass moves the shadow clock 16 ms, about one frame, so tasks posted with a
                // delay come due.
                ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            }
        } catch (AssertionError e) {
            // Timeouts and failed assertions pass through unchanged. Other exceptions from the
            // condition are wrapped.
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void waitForRows(final RecyclerView list, final int count) {
        settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        });
        // The fixed 480 by 800 layout makes view holders exist for
        // findViewHolderForAdapterPosition.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void pullDown(View frame) {
        long t = SystemClock.uptimeMillis();
        // The touch goes down at y 10, then moves from 60 to 610 in 50 px steps, which is twelve
        // moves, then lifts at 610. That is a drag of 600 px downward at the list's top.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 610; y += 50) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 610, 0));
    }

    @Test
    public void myCoursesListFromTheServerAndRefresh() {
        long uid = userWith(301, 2);
        CourseListActvt screen = openList();
        assertEquals("我的教程", text(screen.getWindow().getDecorView(), R.id.tv_mid));
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_box_rv);
        waitForRows(list, 1);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("零基础素描", text(row, R.id.tv_title));
        assertEquals("已学习2/4课", text(row, R.id.tv_pro));
        // Two of four chapters read gives the 50 shown in the progress bar.
        assertEquals(50, ((ProgressBar) row.findViewById(R.id.pro_main)).getProgress());
        assertEquals(View.GONE, screen.findViewById(R.id.fl_empty).getVisibility());

        // the user gets another course; a pull at the top reloads the list
        CourseRoutes.join(TestEnv.server(), uid, 303, 0);
        pullDown(screen.findViewById(R.id.ptr_box_rv));
        waitForRows(list, 2);
        assertEquals("马克笔插画", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_title));
        assertEquals("已学习0/5课", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_pro));
    }

    @Test
    public void noCoursesShowTheEmptyState() {
        userWith();
        // Registering before openList catches the answer even though no rows appear.
        Answers answers = answers();
        CourseListActvt screen = openList();
        answers.waitFor();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_empty).getVisibility());
        assertEquals("暂无内容", text(screen.getWindow().getDecorView(), R.id.tv_empty));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_box_rv)).getAdapter().getItemCount());
    }

    @Test
    public void aCourseShowsItsBriefAndChaptersAndOpensAChapter() {
        userWith(301, 2);
        CourseListActvt from = openList();
        RecyclerView courses = (RecyclerView) from.findViewById(R.id.rv_box_rv);
        waitForRows(courses, 1);
        courses.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(CourseActvt.class.getName(), open.getComponent().getClassName());
        // The started intent is built into a real screen so the course passed in it can be
        // checked.
        CourseActvt screen = Robolectric.buildActivity(CourseActvt.class, open).setup().get();

        // the catalog tab is open: chapters read are ticked, with the one read last as the shortcut
        assertEquals("从握笔和排线开始，一步步画出几何体、静物与光影。", text(screen.getWindow().getDecorView(), R.id.tv_brief));
        // The catalog tab is open at start, so the brief is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.fl_brief).getVisibility());
        RecyclerView chapters = (RecyclerView) screen.findViewById(R.id.rv_box_rv);
        waitForRows(chapters, 4);
        boolean[] ticked = new boolean[4];
        for (int i = 0; i < 4; i++) {
            View row = chapters.findViewHolderForAdapterPosition(i).itemView;
            ticked[i] = ((CheckedTextView) row.findViewById(R.id.ctv_num)).isChecked();
            assertEquals(String.valueOf(i + 1), text(row, R.id.ctv_num));
        }
        // Chapters 1 and 2 are ticked, matching the two chapters read.
        assertTrue(ticked[0] && ticked[1]);
        assertFalse(ticked[2] || ticked[3]);
        View last = chapters.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("明暗五调子", text(last, R.id.tv_title));
        assertEquals("11:40", text(last, R.id.tv_duration));
        TextView quick = (TextView) screen.findViewById(R.id.tv_quick);
        assertEquals("上次学到：正方体的透视", quick.getText().toString());

        // the brief tab
        ((TabLayout) screen.findViewById(R.id.tbl_main)).getTabAt(0).select();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_brief).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.bre_main).getVisibility());
        ((TabLayout) screen.findViewById(R.id.tbl_main)).getTabAt(1).select();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bre_main).getVisibility());

        // a chapter, and the shortcut, open the chapter's page
        last.performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActvt.class.getName(), page.getComponent().getClassName());
        assertEquals("明暗五调子", page.getStringExtra(Extras.KEY_TITLE));
        // The URL uses the zero-based position. The fourth chapter, at position 3, gives /301/3/.
        assertEquals("http://www.baidu.com/301/3/", page.getStringExtra(Extras.KEY_URL));
        quick.performClick();
        page = shadowOf(screen).getNextStartedActivity();
        // The shortcut opens position 1, which is chapter 2, the one read last.
        assertEquals("http://www.baidu.com/301/1/", page.getStringExtra(Extras.KEY_URL));
    }

    @Test
    public void aCourseScreenWithoutItsCourseCloses() {
        Activity screen = Robolectric.buildActivity(CourseActvt.class,
                new Intent(DrawApp.get(), CourseActvt.class)).setup().get();
        // An intent with no course makes the screen toast and finish.
        assertEquals("获取教程失败", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theListIsRefusedWhenSignedOut() {
        // The server is fetched first, and then any stored user is cleared, so the list request
        // goes out signed out.
        TestEnv.server();
        SpAssist.clearUser();
        Answers answers = answers();
        openList();
        answers.waitFor();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
