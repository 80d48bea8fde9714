/*
 * Writes diaries through DiaryAddActvt, starting either from the camera on the diary page or from
 * the phone's album on a new diary, and checks what lands on the server. writePhoto and photoFile
 * make a small real PNG for the camera or picker result. onServer finds the signed-in user's diary
 * among the stored rows and reports its creation time through the Calendar it is given. The last
 * test shows the screen refusing a save that has no picture or no words, and leaving the server
 * untouched.
 */
package com.sollatro.im.ace.diary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import com.aigestudio.wheelpicker.widget.curved.WheelTimePicker;
import com.google.gson.JsonObject;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.bus.MainEvent;
import com.sollatro.im.ace.data.center.DiaryCenter;
import com.sollatro.im.ace.data.entity.DiaryRough;
import com.sollatro.im.ace.ui.actvt.DiaryAddActvt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;

import de.greenrobot.event.EventBus;

import static com.sollatro.im.ace.Screens.waitForToast;
import static com.sollatro.im.ace.Screens.open;
import static com.sollatro.im.ace.diary.Diaries.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 写日记 (DiaryAddActvt): a picture, words, a date and time, uploaded and saved. */
@RunWith(RobolectricTestRunner.class)
public class WriteDiaryTest {
    JsonObject me;

    @Before
    public void signIn() {
        me = TestEnv.newUser("写日记" + System.nanoTime() % 100000);
        TestEnv.signIn(me);
        listen();
    }

    @After
    public void close() {
        closeScreens();
    }

    static void writePhoto(OutputStream out) throws Exception {
        // A 300×200 picture filled with one colour; the later width check of 300 relies on this
        // size.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 120, 60));
        // PNG is lossless, so the quality of 100 has no effect; the stream is closed here, so each
        // caller must pass a fresh one.
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    static String photoFile() throws Exception {
        // The file is named by nanoTime inside the app's cache directory, so each call writes a
        // new file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), System.nanoTime() + ".png");
        writePhoto(new FileOutputStream(photo));
        return photo.getAbsolutePath();
    }

    /** The signed-in user's diary on the server (null when none), and its day and time. */
    JsonObject onServer(Calendar at) {
        // Returns the first stored row whose creator is me and sets at to its createTime; when no
        // row matches it returns null and leaves at unchanged. Each test writes at most one diary,
        // so the first match is the only one.
        synchronized (lock()) {
            for (JsonObject a : stored().rows) {
                if (a.get("creator").getAsLong() == id(me)) {
                    at.setTimeInMillis(a.get("createTime").getAsLong());
                    return a;
                }
            }
            return null;
        }
    }

    @Test
    public void aPhotoTakenOnMyDiaryPageBecomesADiary() throws Exception {
        FragmentActivity host = openMyDiary();
        seen.waitFor(5007);
        // MainActvt's camera icon on the diary page
        EventBus.getDefault().post(new MainEvent(3006, DiaryCenter.newDiary()));
        // Runs the event's handler on the main looper, so the picture sheet is showing before it
        // is clicked.
        ShadowLooper.idleMainLooper();
        click(dialog(), "拍照");
        ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Plays the camera's part: the PNG is written to the output URI the screen asked for, then
        // the OK result is delivered.
        writePhoto(host.getContentResolver().openOutputStream(output));
        shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

        DiaryAddActvt add = next(host, DiaryAddActvt.class);
        type(add, R.id.et_memo, "今天画了一只猫");
        click(add, R.id.ll_time);
        ((WheelTimePicker) find(dialog(), WheelTimePicker.class)).setCurrentTime(9, 30);
        // 确定 commits the wheel's 9:30, which the form shows zero-padded.
        click(dialog(), "确定");
        assertEquals("09:30", text(add, R.id.tv_time));
        click(add, R.id.tv_right);
        waitForToast("保存日记成功");

        Calendar at = Calendar.getInstance();
        JsonObject diary = onServer(at);
        assertEquals("今天画了一只猫", diary.get("title").getAsString());
        // Compares minutes since midnight: 9 × 60 + 30 = 570.
        assertEquals(9 * 60 + 30, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        // the uploaded picture, as the image host serves it
        assertNotNull(TestEnv.server().file(new URI(diary.get("url").getAsString()).getPath()));
        // my diary page shows it after the save
        waitForPages(host, 2);
    }

    @Test
    public void aPictureFromThePhoneWithAChosenDateBecomesADiary() throws Exception {
        DiaryRough rough = new DiaryRough();
        rough.setDiary(DiaryCenter.newDiary());
        // as my diary's cover opens a new diary
        DiaryAddActvt add = open(DiaryAddActvt.class, new Intent(RuntimeEnvironment.getApplication(), DiaryAddActvt.class).putExtra("diaryrough", rough));
        click(add, R.id.iv_cover);
        click(dialog(), "从手机相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals("me.crosswall.photo.pick.PickPhotosActivity", pick.intent.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<String>();
        picked.add(photoFile());
        // The picker returns file paths in a string list extra; here that list holds one path to a
        // fresh 300-pixel-wide PNG.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("extra_string_array_list", picked));

        type(add, R.id.et_memo, "画了三天的花");
        click(add, R.id.ll_date);
        pickDate(daysAgo(3));
        click(add, R.id.tv_right);
        waitForToast("保存日记成功");

        Calendar at = Calendar.getInstance();
        // 300 is the picture's own width, so the stored row carries the uploaded picture's size.
        assertEquals(300, onServer(at).get("width").getAsInt());
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(daysAgo(3));
        // Only the day of the year is compared, not the time of day.
        assertEquals(day.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
    }

    @Test
    public void aDiaryWithoutAPictureOrWithoutWordsIsRefused() throws Exception {
        DiaryRough rough = new DiaryRough();
        rough.setDiary(DiaryCenter.newDiary());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaryAddActvt.class).putExtra("diaryrough", rough);
        DiaryAddActvt add = open(DiaryAddActvt.class, intent);
        type(add, R.id.et_memo, "没有图");
        click(add, R.id.tv_right);
        // Words without a picture are refused first.
        waitForToast("请添加图片");

        // with a picture, as my diary page hands it over, but no words
        rough.setUriStr(Uri.fromFile(new File(photoFile())).toString());
        // The same intent is reused with a picture URI set on the rough, the way my diary page
        // hands a picture over.
        add = open(DiaryAddActvt.class, intent.putExtra("diaryrough", rough));
        click(add, R.id.tv_right);
        waitForToast("请写点什么");
        assertFalse(add.isFinishing());
        // Neither refusal stores a diary for this user.
        assertNull(onServer(Calendar.getInstance()));
    }
}
