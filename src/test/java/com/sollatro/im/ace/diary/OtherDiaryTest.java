package com.sollatro.im.ace.diary;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.ui.actvt.DiaryActvt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import se.emilsjolander.flipview.FlipView;

import static com.sollatro.im.ace.diary.Diaries.*;
import static org.junit.Assert.assertEquals;

/** 他人的日记 (DiaryActvt): another user's diaries, latest first, earlier ones, by date. */
@RunWith(RobolectricTestRunner.class)
public class OtherDiaryTest {
    JsonObject author;

    @Before
    public void writeAndSwitch() {
        author = TestEnv.newUser("作者" + System.nanoTime() % 100000);
        TestEnv.signIn(author);
        listen();
    }

    @After
    public void close() {
        closeScreens();
    }

    /** The author writes "第1篇" .. "第<days>篇" (the last today); another user signs in and opens them. */
    DiaryActvt readTheirDays(int days) {
        MyDiaryTest.writeDays(days);
        TestEnv.signIn(TestEnv.newUser("读者" + System.nanoTime() % 100000));
        DiaryActvt screen = open(DiaryActvt.class, new Intent(RuntimeEnvironment.getApplication(), DiaryActvt.class)
                .putExtra("user", user(author)));
        assertEquals(author.get("nickname").getAsString() + "的日记", text(screen, R.id.tv_mid));
        waitForPages(screen, R.id.fv_main, Math.min(days, 15) + 1);
        return screen;
    }

    static FlipView flip(DiaryActvt screen) {
        return (FlipView) screen.findViewById(R.id.fv_main);
    }

    @Test
    public void theirLatestDiariesComeFirstAndEarlierOnesLoadAtTheEnd() {
        DiaryActvt screen = readTheirDays(17);
        flip(screen).flipTo(1);
        assertEquals("第17篇", page(screen, R.id.fv_main));
        flip(screen).flipTo(14);
        waitForPages(screen, R.id.fv_main, 18);
        flip(screen).flipTo(17);
        assertEquals("第1篇", page(screen, R.id.fv_main));
        waitForToast("已经翻完了");
    }

    @Test
    public void theCalendarFlipsToTheChosenDay() {
        final DiaryActvt screen = readTheirDays(16);
        screen.findViewById(R.id.iv_right).performClick();
        pickDate(daysAgo(15));
        seen.waitFor(5009);
        assertEquals("第1篇", page(screen, R.id.fv_main));
        assertEquals(16, flip(screen).getCurrentPage());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !screen.loading;
            }
        });
    }
}
