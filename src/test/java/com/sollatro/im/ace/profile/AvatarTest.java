/*
 * Drives the avatar change end to end: the profile's avatar row offers a photo picker or the
 * camera, the chosen image goes to CropActvt, and the cropped result is handed back to the
 * profile, which uploads it. Helpers fake the picker's and camera's replies with a generated PNG
 * and feed intents back through Robolectric's receiveResult. waitForAvatarSaved polls until the
 * local user and the server's user agree on a new avatar address. A third test calls
 * OssUtils.uploadImage directly and checks that uploads close together get their own addresses.
 */
package com.sollatro.im.ace.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.TestEnv;
import com.sollatro.im.ace.data.dao.UserDao;
import com.sollatro.im.ace.data.sp.SpAssist;
import com.sollatro.im.ace.ui.actvt.CropActvt;
import com.sollatro.im.ace.ui.actvt.InfoSetActvt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import server.ApiServer;

import com.sollatro.im.ace.Screens;
import static com.sollatro.im.ace.Screens.chooseInSheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Changing the avatar: pick or take a photo, crop it, upload it, save its address. */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {
    /**
     * The test server and the signed-in user's record on it; reads of that record hold
     * server.store.
     */
    ApiServer server;
    JsonObject me;

    @Before
    public void signIn() {
        server = TestEnv.server();
        // The nanoTime suffix keeps user names apart between tests.
        me = TestEnv.newUser("头像" + System.nanoTime() % 100000);
        TestEnv.signIn(me);
    }

    @After
    public void closeScreens() {
        // Reuses ProfileTest's cleanup, which closes every screen opened through Screens.
        new ProfileTest().closeScreens();
    }

    static void writePhoto(OutputStream out) throws Exception {
        // A non-square 300x200 image, so a square upload shows that cropping took place. The
        // stream is closed here, so callers pass a fresh one.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(30, 160, 90));
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** Crops in the crop screen the profile started and hands the result back to the profile. */
    static void cropAndReturn(InfoSetActvt profile) {
        // The crop screen must be the next activity the profile started. Confirming the crop must
        // set RESULT_OK and finish the screen, and its result intent then goes back to the profile
        // as an activity result.
        Intent cropIntent = shadowOf(profile).getNextStartedActivity();
        assertEquals(CropActvt.class.getName(), cropIntent.getComponent().getClassName());
        CropActvt crop = Screens.open(CropActvt.class, cropIntent);
        assertNotNull(((ImageView) crop.findViewById(R.id.imageview)).getDrawable());
        crop.findViewById(R.id.tv_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
        shadowOf(profile).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
    }

    /** Until the server's user and the local one hold the same new avatar. */
    void waitForAvatarSaved() {
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String local = SpAssist.getUser().getAvatar();
                synchronized (server.store) {
                    // The length check stops a match between two empty avatars.
                    return local.length() > 0 && local.equals(me.get("avatar").getAsString());
                }
            }
        });
    }

    @Test
    public void aPickedPhotoCroppedAndUploadedBecomesTheAvatar() throws Exception {
        InfoSetActvt profile = ProfileTest.openProfile();
        profile.findViewById(R.id.line_avatar).performClick();
        ShadowLooper.idleMainLooper();
        chooseInSheet("从手机相册选择");

        // Taken as started for result, because the profile waits for the picked paths.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("me.crosswall.photo.pick.PickPhotosActivity", pick.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        writePhoto(new FileOutputStream(photo));
        ArrayList<String> picked = new ArrayList<String>();
        picked.add(photo.getAbsolutePath());
        // Answers the way the picker does: a list of absolute file paths under
        // "extra_string_array_list".
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("extra_string_array_list", picked));

        cropAndReturn(profile);

        waitForAvatarSaved();
        String avatar = SpAssist.getUser().getAvatar();
        synchronized (server.store) {
            assertEquals(avatar, me.get("avatar").getAsString());
        }
        // The saved address points at the test server.
        assertTrue(avatar.startsWith("http://" + server.host() + "/"));
        byte[] stored = server.file(new URI(avatar).getPath());
        assertNotNull(stored);
        // the cropped square, compressed
        android.graphics.Bitmap uploaded = android.graphics.BitmapFactory.decodeByteArray(stored, 0, stored.length);
        // Equal sides show that the cropped square was uploaded, not the 300x200 original.
        assertEquals(uploaded.getWidth(), uploaded.getHeight());
        // The local user table holds the same address as the server and the preferences.
        assertEquals(avatar, new UserDao().queryOneByAttr("id", me.get("id").getAsLong()).getAvatar());
    }

    @Test
    public void aPhotoTakenWithTheCameraGoesToTheCropper() throws Exception {
        InfoSetActvt profile = ProfileTest.openProfile();
        profile.findViewById(R.id.line_avatar).performClick();
        ShadowLooper.idleMainLooper();
        chooseInSheet("拍照");

        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is told where to write through EXTRA_OUTPUT.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes the photo where it was told, and returns an intent without extras
        writePhoto(profile.getContentResolver().openOutputStream(output));
        // The reply carries no extras, so the profile has to read the photo from the URI it
        // passed.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, new Intent());

        cropAndReturn(profile);
        waitForAvatarSaved();
    }

    @Test
    public void twoImagesUploadedInARowKeepTheirOwnAddresses() throws Exception {
        java.util.List<String> urls = new ArrayList<String>();
        for (String name : new String[]{"zero", "one", "two"}) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
            // Each file holds its own name as bytes, so a stored file shows which upload it came
            // from.
            java.nio.file.Files.write(f.toPath(), name.getBytes("UTF-8"));
            // the first upload sets the client up; the next two go in one second
            while (urls.size() == 1 && System.currentTimeMillis() % 1000 > 100) {
                Thread.sleep(5);
            }
            urls.add(com.sollatro.im.ace.util.OssUtils.uploadImage(f.getAbsolutePath(), RuntimeEnvironment.getApplication()));
        }
        // Only the two close uploads are compared.
        urls.remove(0);
        // Each address gives back its own content, so the two uploads did not overwrite each
        // other.
        assertEquals("one", new String(server.file(new URI(urls.get(0)).getPath()), "UTF-8"));
        assertEquals("two", new String(server.file(new URI(urls.get(1)).getPath()), "UTF-8"));
    }
}
