package com.sollatro.im.ace.diary;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.aigestudio.wheelpicker.widget.curved.WheelDatePicker;
import com.google.gson.JsonObject;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.data.dao.DiaryDao;
import com.sollatro.im.ace.data.entity.DiaryRough;
import com.sollatro.im.ace.ui.actvt.DiaryAddActvt;
import com.sollatro.im.ace.ui.widget.wheel.MainDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import se.emilsjolander.flipview.FlipView;

import static com.sollatro.im.ace.diary.Diaries.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的日记 (DiaryFrag): the signed-in user's diaries as flip pages after the cover. */
@RunWith(RobolectricTestRunner.class)
public class MyDiaryTest {
    JsonObject me;

    @Before
    public void signIn() {
        me = TestEnv.newUser("日记" + System.nanoTime() % 100000);
        TestEnv.signIn(me);
        listen();
    }

    @After
    public void close() {
        closeScreens();
    }

    /** Writes diaries "第1篇" (days-1 days ago) .. "第<days>篇" (today); then forgets them locally. */
    static void writeDays(int days) {
        for (int i = 1; i <= days; i++) {
            write("第" + i + "篇", days - i);
        }
        new DiaryDao().deleteAll();
    }

    static FlipView flip(FragmentActivity host) {
        return (FlipView) host.findViewById(R.id.flip_view);
    }

    @Test
    public void myDiaryShowsMyDiariesNewestFirstAfterTheCover() {
        writeDays(2);
        FragmentActivity host = openMyDiary();
        waitForPages(host, R.id.flip_view, 3);
        assertTrue(page(host, R.id.flip_view).contains("不如在这里记录对绘画的热爱"));
        flip(host).flipTo(1);
        assertEquals("第2篇", page(host, R.id.flip_view));
        flip(host).flipTo(2);
        assertEquals("第1篇", page(host, R.id.flip_view));
        // the last page asks for earlier ones; there are none
        waitForToast("已经翻完了");
    }

    @Test
    public void flippingNearTheEndLoadsTheNextPage() {
        writeDays(17);
        FragmentActivity host = openMyDiary();
        waitForPages(host, R.id.flip_view, 16);
        assertEquals(16, flip(host).getPageCount());
        flip(host).flipTo(14);
        waitForPages(host, R.id.flip_view, 18);
        flip(host).flipTo(17);
        assertEquals("第1篇", page(host, R.id.flip_view));
        waitForToast("已经翻完了");
    }

    @Test
    public void aChosenDateFlipsToThatDaysDiary() {
        writeDays(16);
        final FragmentActivity host = openMyDiary();
        waitForPages(host, R.id.flip_view, 16);
        // MainActvt's calendar icon on the diary page
        MainDialog dialog = new MainDialog(host);
        dialog.setContentView(new WheelDatePicker(host));
        dialog.setTag("main");
        dialog.show();
        pickDate(daysAgo(15));
        seen.waitFor(5009);
        assertEquals("第1篇", page(host, R.id.flip_view));
        assertEquals(16, flip(host).getCurrentPage());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !diaryFrag(host).loadingNext;
            }
        });
    }

    @Test
    public void anEmptyDiaryShowsTheCoverWhichOpensANewDiary() {
        FragmentActivity host = openMyDiary();
        seen.waitFor(5007);
        assertEquals(1, flip(host).getPageCount());
        assertTrue(page(host, R.id.flip_view).contains("与其在人潮中徘徊"));

        host.findViewById(R.id.et_content).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(DiaryAddActvt.class.getName(), intent.getComponent().getClassName());
        DiaryRough rough = (DiaryRough) intent.getSerializableExtra("diaryrough");
        assertTrue(rough.getDiary().isFake());
        assertEquals("", rough.getUriStr());
        DiaryAddActvt add = open(DiaryAddActvt.class, intent);
        assertFalse(add.isFinishing());
    }
}
