package com.sollatro.im.ace.diary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;

import de.greenrobot.event.EventBus;

import static com.sollatro.im.ace.diary.Diaries.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 120, 60));
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    static String photoFile() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + System.nanoTime() + ".png");
        writePhoto(new FileOutputStream(photo));
        return photo.getAbsolutePath();
    }

    /** The only diary the signed-in user has on the server. */
    JsonObject onServer() {
        synchronized (server().store) {
            JsonObject found = null;
            for (JsonObject a : stored().rows) {
                if (a.get("creator").getAsLong() == id(me)) {
                    assertTrue(found == null);
                    found = a;
                }
            }
            return found;
        }
    }

    void save(DiaryAddActvt add, String toast) {
        add.findViewById(R.id.tv_right).performClick();
        waitForToast(toast);
    }

    @Test
    public void aPhotoTakenOnMyDiaryPageBecomesADiary() throws Exception {
        FragmentActivity host = openMyDiary();
        seen.waitFor(5007);
        // MainActvt's camera icon on the diary page
        EventBus.getDefault().post(new MainEvent(3006, DiaryCenter.newDiary()));
        ShadowLooper.idleMainLooper();
        chooseInSheet("拍照");
        ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePhoto(host.getContentResolver().openOutputStream(output));
        shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

        DiaryAddActvt add = next(host, DiaryAddActvt.class);
        type(add, R.id.et_memo, "今天画了一只猫");
        add.findViewById(R.id.ll_time).performClick();
        ((WheelTimePicker) findType(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WheelTimePicker.class)).setCurrentTime(9, 30);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("09:30", ((TextView) add.findViewById(R.id.tv_time)).getText().toString());
        save(add, "保存日记成功");
        assertTrue(add.isFinishing());

        JsonObject diary = onServer();
        assertEquals("今天画了一只猫", diary.get("title").getAsString());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(diary.get("createTime").getAsLong());
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // the uploaded picture, as the image host serves it
        assertNotNull(server().file(new URI(diary.get("url").getAsString()).getPath()));
        // my diary page shows it after the save
        waitForPages(host, R.id.flip_view, 2);
    }

    @Test
    public void aPictureFromThePhoneWithAChosenDateBecomesADiary() throws Exception {
        FragmentActivity host = openMyDiary();
        seen.waitFor(5007);
        host.findViewById(R.id.iv_cover).performClick();
        ShadowLooper.idleMainLooper();
        DiaryAddActvt add = next(host, DiaryAddActvt.class);
        add.findViewById(R.id.iv_cover).performClick();
        ShadowLooper.idleMainLooper();
        chooseInSheet("从手机相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals("me.crosswall.photo.pick.PickPhotosActivity", pick.intent.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<String>();
        picked.add(photoFile());
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("extra_string_array_list", picked));

        type(add, R.id.et_memo, "画了三天的花");
        add.findViewById(R.id.ll_date).performClick();
        pickDate(daysAgo(3));
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(daysAgo(3)),
                ((TextView) add.findViewById(R.id.tv_date)).getText().toString());
        save(add, "保存日记成功");

        JsonObject diary = onServer();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(diary.get("createTime").getAsLong());
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(daysAgo(3));
        assertEquals(day.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals("300", diary.get("width").getAsString());
        waitForPages(host, R.id.flip_view, 2);
    }

    @Test
    public void aDiaryWithoutAPictureOrWithoutWordsIsRefused() throws Exception {
        DiaryRough rough = new DiaryRough();
        rough.setDiary(DiaryCenter.newDiary());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaryAddActvt.class).putExtra("diaryrough", rough);
        DiaryAddActvt add = open(DiaryAddActvt.class, intent);
        type(add, R.id.et_memo, "没有图");
        save(add, "请添加图片");

        // with a picture, as my diary page hands it over, but no words
        rough.setUriStr(Uri.fromFile(new File(photoFile())).toString());
        add = open(DiaryAddActvt.class, intent.putExtra("diaryrough", rough));
        save(add, "请写点什么");
        assertFalse(add.isFinishing());
        assertEquals(null, onServer());
    }
}
