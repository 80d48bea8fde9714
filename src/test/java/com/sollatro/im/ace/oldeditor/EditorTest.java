/*
 * Exercises the picture editor opened on a freshly written 300×200 PNG: its tabs, the
 * black-and-white filter, adding, turning and removing a sticker, dragging the text box, saving a
 * titled work to the server, and the timer being cancelled when the screen closes. tap() searches
 * a view tree for a text and clicks it, shown() reads the bitmap on the filter image, and drag()
 * moves a text box and reports how far its margin moved. close() closes every screen after each
 * test.
 */
package com.sollatro.im.ace.oldeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sollatro.im.ace.OperateActivity;
import com.sollatro.im.ace.R;
import com.sollatro.im.ace.Screens;
import com.sollatro.im.ace.TestEnv;
import com.custom.BrowseView;
import com.custom.CloseEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import server.DiaryRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** 编辑作品 (OperateActivity), opened by its intent on a picture file. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    @After
    public void close() {
        Screens.closeAll();
    }

    static OperateActivity open() throws Exception {
        // A nanoTime name gives each opening its own file in the cache directory.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), System.nanoTime() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // A solid colour with unequal channels: (200, 120, 60) is not grey, so equal channels
        // after filtering show the filter ran.
        bitmap.eraseColor(Color.rgb(200, 120, 60));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OperateActivity.class)
                .putExtra("uri", "file://" + photo.getAbsolutePath()).putExtra("type", "album");
        return Screens.open(OperateActivity.class, intent);
    }

    /** Taps the view under the root showing this text. */
    static void tap(View root, String text) {
        // Depth-first walk: every matching TextView under root is clicked, not only the first, and
        // the main looper is idled after each click.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            ShadowLooper.idleMainLooper();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tap(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    static Bitmap shown(OperateActivity screen) {
        // Reads the bitmap now on the filter image, so each call sees the result of the latest
        // filter.
        return ((BitmapDrawable) screen.getFilterImage().getDrawable()).getBitmap();
    }

    @Test
    public void opensOnItsTabsWithThePictureSaysTooFastAndFilters() throws Exception {
        OperateActivity screen = open();
        // findViewById returns the first ItemText under the tab host, which is the first tab's
        // label.
        TextView first = (TextView) screen.findViewById(android.R.id.tabhost).findViewById(R.id.ItemText);
        assertEquals("滤镜", first.getText().toString());
        // A width of 300 shows the picture from the file is displayed.
        assertEquals(300, shown(screen).getWidth());

        // Pressed right after opening, the top-right action gives the too-fast toast instead of
        // saving.
        screen.findViewById(R.id.ab_right).performClick();
        Screens.waitForToast("点太快啦~");

        tap(screen.findViewById(R.id.filter_list), "黑白");
        // The pixel at (10, 10) is sampled; equal red, green and blue mean it is grey.
        int pixel = shown(screen).getPixel(10, 10);
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.green(pixel), Color.blue(pixel));
    }

    @Test
    public void aStickerIsAddedTurnedAndRemoved() throws Exception {
        OperateActivity screen = open();
        tap(screen.findViewById(android.R.id.tabhost), "贴纸");
        assertEquals("选贴纸", ((TextView) screen.findViewById(R.id.ab_title)).getText().toString());
        GridView grid = (GridView) screen.findViewById(R.id.asset_grid);
        View star = null;
        // Keeps the last grid child whose text1 reads "star"; a child with no text1 leaves the
        // previous choice unchanged.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View v = grid.getChildAt(i).findViewById(android.R.id.text1);
            star = v != null && "star".equals(((TextView) v).getText().toString()) ? grid.getChildAt(i) : star;
        }
        // getPositionForView gives that child's adapter position, so the item click selects the
        // star.
        grid.performItemClick(star, grid.getPositionForView(star), 0);
        ShadowLooper.idleMainLooper();

        ViewGroup drag = (ViewGroup) screen.findViewById(R.id.drag_con);
        // The new sticker is taken as the last child of the drag container.
        BrowseView sticker = (BrowseView) drag.getChildAt(drag.getChildCount() - 1);
        assertNotNull(((ImageView) sticker.getChildAt(0)).getDrawable());
        // Child 4 is the handle dragged to turn the sticker, and child 1 is clicked later to
        // remove it.
        View handle = sticker.getChildAt(4);
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Moving the handle from (0, 0) to (0, 1000) must leave a rotation other than 0, within
        // 0.01.
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, 1000, 0));
        assertNotEquals(0f, sticker.getRotation(), 0.01f);

        sticker.getChildAt(1).performClick();
        // indexOfChild returns -1 once the sticker is no longer in the container.
        assertEquals(-1, drag.indexOfChild(sticker));
    }

    @Test
    public void theTypedTextTitlesTheWorkSavedToMyDiaries() throws Exception {
        // The nanoTime suffix gives each run a fresh user.
        final JsonObject me = TestEnv.newUser("作品" + System.nanoTime() % 100000);
        TestEnv.signIn(me);
        final OperateActivity screen = open();
        tap(screen.findViewById(android.R.id.tabhost), "文字");
        // The text box is found by its tag, and its first child is the edit field the title is
        // typed into.
        CloseEditText text = (CloseEditText) screen.findViewById(R.id.drag_con).findViewWithTag("drag_text");
        ((EditText) text.getChildAt(0)).setText("窗台上的猫");

        final View save = screen.findViewById(R.id.ab_right);
        // Save is pressed only once the top-right listener has become SaveClickListener; before
        // that the press gives the too-fast toast, as the first test shows.
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(save).getOnClickListener().getClass().getSimpleName().equals("SaveClickListener");
            }
        });
        save.performClick();
        Screens.waitForToast("上传成功");

        final JsonObject[] work = new JsonObject[1];
        // Polls the server's albums under the store lock for one created by this user whose
        // picture file the server already holds; the last matching row wins.
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                synchronized (TestEnv.server().store) {
                    for (JsonObject a : DiaryRoutes.albums(TestEnv.server()).rows) {
                        work[0] = a.get("creator").equals(me.get("id")) ? a : work[0];
                    }
                }
                return work[0] != null && TestEnv.server().file(new URI(work[0].get("url").getAsString()).getPath()) != null;
            }
        });
        // The text typed in the box becomes the saved work's title.
        assertEquals("窗台上的猫", work[0].get("title").getAsString());
        // The latest dialog is closed and the screen finishing, so a saved work ends the editor.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(screen.isFinishing());
    }

    /** Drags the text box 40 px right by its top strip; how far its left margin moved. */
    static int drag(CloseEditText text) {
        // Starts at the box's current left margin so the result is the change; e.g. 100 before and
        // 140 after returns 40.
        int left = ((ViewGroup.MarginLayoutParams) text.getLayoutParams()).leftMargin;
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // From (1, 1) to (41, 21) is 40 px right and 20 px down; only the horizontal move is
        // measured.
        text.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 41, 21, 0));
        return ((ViewGroup.MarginLayoutParams) text.getLayoutParams()).leftMargin - left;
    }

    @Test
    public void theTextBoxAndOneAddedAfterClosingItAreDragged() throws Exception {
        OperateActivity screen = open();
        tap(screen.findViewById(android.R.id.tabhost), "文字");
        ViewGroup drag = (ViewGroup) screen.findViewById(R.id.drag_con);
        CloseEditText text = (CloseEditText) drag.findViewWithTag("drag_text");
        assertEquals(40, drag(text));

        // Child 1 closes the box; tapping the text tab again makes a new box found by the same
        // tag.
        text.getChildAt(1).performClick();
        tap(screen.findViewById(android.R.id.tabhost), "文字");
        CloseEditText again = (CloseEditText) drag.findViewWithTag("drag_text");
        assertNotEquals(text, again);
        assertEquals(40, drag(again));
    }

    @Test
    public void closingTheScreenStopsItsTimer() throws Exception {
        OperateActivity screen = open();
        // The private timer field is read by reflection, as the screen gives no other access to
        // it.
        Field field = OperateActivity.class.getDeclaredField("timer");
        field.setAccessible(true);
        Timer timer = (Timer) field.get(screen);
        Screens.closeAll();
        // Timer.schedule throws IllegalStateException once the timer is cancelled, so reaching
        // fail means it still runs.
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            fail("the timer still runs");
        } catch (IllegalStateException cancelled) {
            // cancelled with the screen
        }
    }
}
