/*
 * Launches the activity that the manifest marks as the launcher and lets the main looper run for
 * about half a second. It then draws the window, and any dialog that is showing, into one bitmap
 * and saves it as a PNG. The routing is installed first, so requests made during startup reach the
 * local server.
 */
package com.dorbetec.elelim;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stubserver.ExampleHostRouting;

/**
 * The start: runs the app under Robolectric (the Android host) with the stand-in server. It
 * launches the manifest's launcher activity and writes what the screen shows, with the dialog on
 * top if one is open, to target/start.png. Run it with: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        ExampleHostRouting.install();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class name comes from the launch intent, so the test follows whichever activity the
        // manifest declares.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Fifty rounds of idling plus a 10 ms sleep give background work about half a second to
        // post its results to the main thread.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // The dialog is laid out at nine tenths of the screen width: with a 1080-pixel screen
            // it is 972 wide. Its height is at most the screen's.
            int width = screen.getWidth() * 9 / 10;
            window.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.AT_MOST));
            window.layout(0, 0, width, window.getMeasuredHeight());
            // A black layer at alpha 128 of 255 dims the screen behind the dialog by about half.
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            // Centres the dialog: (1080 - 972) / 2 = 54 pixels from the left, and likewise
            // vertically.
            canvas.translate((screen.getWidth() - width) / 2f, (screen.getHeight() - window.getMeasuredHeight()) / 2f);
            window.draw(canvas);
        }
        // The target directory must already exist, since FileOutputStream does not create parent
        // directories.
        File png = new File("target", "start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getName() + "; screen written to " + png.getAbsolutePath());
    }
}
