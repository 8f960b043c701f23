package com.cytetor.helperapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.time.Duration;

// The start (not part of the test run): the app in its host, Robolectric, started as a phone starts it, with the
// server stand-in on this machine; the user grants the permissions at their prompt; once the app settles it writes
// the screen to target/start.png and prints the activity that shows. Run: mvn test -Dtest=AppStart
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ServerTestBase {

    /**
     * Activities are loaded by the class name in the intent, so only Activity subclasses can be
     * launched. setup() runs them through create, start and resume.
     */
    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked != null) {
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            // A new int array is all zeros, which is PERMISSION_GRANTED, so every requested
            // permission is reported as granted.
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        }
        // Each pass runs the main looper for 2 seconds of clock time. The next activity started is
        // then followed, until a pass starts none.
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Started intents without a component are skipped.
            while (next != null && next.getComponent() == null) { // the permission prompt
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next == null) break;
            activity = launch(next);
        }

        View screen = activity.getWindow().getDecorView();
        // Uses the decor view's size after layout, with 4 bytes per pixel.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, so target/ must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing: " + activity.getClass().getName());
    }
}
