/*
 * Drives the signed-in user's diary page through the helpers in Diaries: each test writes diaries,
 * opens the page, then flips, picks dates or clicks, and checks the page text and the events
 * recorded in seen. Setup signs in a fresh user and starts listening before anything is written,
 * and teardown closes the opened screens. With 17 diaries the first batch holds the cover plus 15
 * of them, and the last two arrive in a second batch.
 */
package com.sollatro.im.ace.diary;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.aigestudio.wheelpicker.widget.curved.WheelDatePicker;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.data.entity.DiaryRough;
import com.sollatro.im.ace.ui.actvt.DiaryAddActvt;
import com.sollatro.im.ace.ui.widget.wheel.MainDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.sollatro.im.ace.Screens.waitForToast;
import static com.sollatro.im.ace.diary.Diaries.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的日记 (DiaryFrag): the signed-in user's diaries as flip pages after the cover. */
@RunWith(RobolectricTestRunner.class)
public class MyDiaryTest {
    @Before
    public void signIn() {
        // The name suffix is nanoTime modulo 100000, so tests rarely share a user and each one
        // sees only the diaries it wrote.
        TestEnv.signIn(TestEnv.newUser("日记" + System.nanoTime() % 100000));
        listen();
    }

    @After
    public void close() {
        closeScreens();
    }

    @Test
    public void myDiaryPagesNewestFirstLoadsEarlierOnesAndFlipsToAChosenDate() {
        writeDays(17);
        FragmentActivity host = openMyDiary();
        // 16 pages: the cover, then 第17篇 down to 第3篇.
        waitForPages(host, 16);
        assertTrue(page(host).contains("不如在这里记录对绘画的热爱"));
        // Page 0 is the cover, so page 1 holds the newest diary.
        flip(host).flipTo(1);
        assertEquals("第17篇", page(host));
        // near the end the next page loads
        flip(host).flipTo(14);
        // Flipping near the end fetches 第2篇 and 第1篇, so 16 pages grow to 18.
        waitForPages(host, 18);
        // MainActvt's calendar icon on the diary page; the oldest day finds no earlier diary
        MainDialog dialog = new MainDialog(host);
        dialog.setContentView(new WheelDatePicker(host));
        dialog.setTag("main");
        dialog.show();
        // The diary written n days ago is 第(17−n)篇, so 16 days ago lands on 第1篇 at page 17, the
        // last page.
        pickDate(daysAgo(16));
        seen.waitFor(5009);
        assertEquals("第1篇", page(host));
        assertEquals(17, flip(host).getCurrentPage());
        waitForToast("已经翻完了");
    }

    @Test
    public void theNextBatchStartsAfterTheOldestLoadedDiary() {
        writeDays(17);
        FragmentActivity host = openMyDiary();
        waitForPages(host, 16);
        // 第17篇..第3篇 are loaded; only 第2篇 and 第1篇 are older
        flip(host).flipTo(13);
        assertEquals("2", seen.waitFor(5008).getMessage());
        waitForPages(host, 18);
    }

    @Test
    public void anEmptyDiaryShowsTheCoverWhichOpensANewDiary() {
        FragmentActivity host = openMyDiary();
        seen.waitFor(5007);
        assertEquals(1, flip(host).getPageCount());
        assertTrue(page(host).contains("与其在人潮中徘徊"));

        click(host, R.id.et_content);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(DiaryAddActvt.class.getName(), intent.getComponent().getClassName());
        DiaryRough rough = (DiaryRough) intent.getSerializableExtra("diaryrough");
        assertTrue(rough.getDiary().isFake());
        assertEquals("", rough.getUriStr());
    }
}
