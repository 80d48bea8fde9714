/*
 * Reads another user's diaries: the author signs in and writes, then a second user signs in and
 * opens DiaryActvt with the author's User built from the same JSON. readTheirDays returns once the
 * title reads the author's nickname plus 的日记 and the first batch of 16 pages has loaded. Each test
 * therefore starts from the cover plus 第17篇 down to 第3篇.
 */
package com.sollatro.im.ace.diary;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.data.table.User;
import com.sollatro.im.ace.ui.actvt.DiaryActvt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.sollatro.im.ace.Screens.waitForToast;
import static com.sollatro.im.ace.Screens.open;
import static com.sollatro.im.ace.diary.Diaries.*;
import static org.junit.Assert.assertEquals;

/** 他人的日记 (DiaryActvt): another user's diaries, latest first, earlier ones, by date. */
@RunWith(RobolectricTestRunner.class)
public class OtherDiaryTest {
    JsonObject author;

    @Before
    public void signIn() {
        author = TestEnv.newUser("作者" + System.nanoTime() % 100000);
        TestEnv.signIn(author);
        listen();
    }

    @After
    public void close() {
        closeScreens();
    }

    /** The author writes diaries for some days; another user signs in and opens them. */
    DiaryActvt readTheirDays(int days) {
        writeDays(days);
        // Signing in again after writing makes the reader a different user from the author, so the
        // screen shows someone else's diaries.
        TestEnv.signIn(TestEnv.newUser("读者" + System.nanoTime() % 100000));
        DiaryActvt screen = open(DiaryActvt.class, new Intent(RuntimeEnvironment.getApplication(), DiaryActvt.class)
                .putExtra("user", new Gson().fromJson(author, User.class)));
        assertEquals(author.get("nickname").getAsString() + "的日记", text(screen, R.id.tv_mid));
        waitForPages(screen, 16);
        return screen;
    }

    @Test
    public void theirLatestDiariesComeFirstEarlierOnesLoadAtTheEndAndTheCalendarFlips() {
        DiaryActvt screen = readTheirDays(17);
        flip(screen).flipTo(1);
        assertEquals("第17篇", page(screen));
        flip(screen).flipTo(14);
        waitForPages(screen, 18);
        // Page 17 is the last of the 18 pages, so reaching it also brings the no-more toast.
        flip(screen).flipTo(17);
        assertEquals("第1篇", page(screen));
        waitForToast("已经翻完了");
        click(screen, R.id.iv_right);
        // Ten days ago gives 第7篇 (17 − 10), the diary written that day.
        pickDate(daysAgo(10));
        seen.waitFor(5009);
        assertEquals("第7篇", page(screen));
    }

    @Test
    public void theNextBatchStartsAfterTheOldestLoadedDiary() {
        DiaryActvt screen = readTheirDays(17);
        // 第17篇..第3篇 are loaded; only 第2篇 and 第1篇 are older
        flip(screen).flipTo(13);
        assertEquals("2", seen.waitFor(5008).getMessage());
        waitForPages(screen, 18);
    }
}
