/*
 * Runs the app under Robolectric as a JUnit test. It calls TestEnv.server(), which starts the test
 * API server and points the app's hosts at it. It then resolves the activity this package declares
 * for MAIN/LAUNCHER and builds it through the full lifecycle. Once posted main-looper work has
 * run, it prints every visible non-empty text in the window and renders the window at 1080x1920
 * into a PNG under target.
 */
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollatro.im.ace.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The app's start: `mvn -q test -Dtest=Launch`. Starts the API server stand-in, points the app at
 * it, starts the manifest's launcher activity, prints the texts on screen and writes
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        // server() has to run before the activity is built, so that any request made during setup
        // already goes to the test host.
        System.out.println("API server stand-in at " + TestEnv.server().host());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first matching launcher activity is used; with no match, get(0) throws and the run
        // fails.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // Setting the class name makes the intent explicit, matching the activity class handed to
        // buildActivity.
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, launch).setup();
        // Runs work that was posted to the main looper during setup, so the printed texts and the
        // image show its results.
        ShadowLooper.idleMainLooper();
        Activity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + cls.getName());
        printTexts(root);
        // The window is measured and laid out at the same fixed size as the bitmap, so the drawing
        // fills the image exactly.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream("target/screen.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen written to target/screen.png");
    }

    private static void printTexts(View v) {
        // A hidden or gone view ends the walk for its whole subtree, so texts inside an invisible
        // parent are not printed.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                System.out.println(t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                printTexts(g.getChildAt(i));
            }
        }
    }
}
