/*
 * Robolectric test that starts the app from its launcher intent and follows the first screen to
 * the next activity it starts. It waits for the main tabs to fill their topic list, then saves
 * both screens as PNG files. launch builds an activity from an intent's component through its full
 * setup, and save renders a window's decor view into a bitmap.
 */
package com.ixrivo.ezu;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the app as a user does, against the backend stand-in, and saves each screen it
 * shows as a PNG under target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants write permission to external storage up front, so code that checks it finds it
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity start = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        save(start, "1-start");
        // A one-element array lets the lambda store the intent it finds while polling.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        Activity tabs = launch(next[0]);
        ViewGroup topics = tabs.findViewById(R.id.ll_topic);
        waitFor(() -> topics.getChildCount() > 0);
        // A short real-time pause followed by a looper drain gives work that started after the
        // topics appeared a chance to finish before the capture.
        Thread.sleep(500);
        idle();
        save(tabs, "2-main-tabs");
    }

    private static Activity launch(Intent intent) throws Exception {
        // The activity class is loaded by the name in the intent's component, so only explicit
        // intents work here. setup drives the activity through create, start, resume and visible.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measured and laid out at a fixed 1080 by 1920 px, so every screenshot has the same size
        // regardless of the device configuration.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
