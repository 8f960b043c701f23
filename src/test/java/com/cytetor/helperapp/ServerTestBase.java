/*
 * Base for the tests that talk to StubServer over HTTP. Before each test a new server loads
 * stubs/helper-data.json, and its URL becomes MySettings.POST_URL; after each test Glide is torn
 * down and the server stopped. Subclasses use waitFor to let background replies reach the main
 * looper, logIn to store a session, and start to create and set up an activity.
 */
package com.cytetor.helperapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;


import com.bumptech.glide.Glide;
import com.cytetor.helperapp.Helpers.HTTPHandler;
import com.cytetor.helperapp.Helpers.MySettings;
import com.cytetor.helperapp.stubs.StubServer;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

// Starts the server stand-in (stubs/) on 127.0.0.1 for each test and points the app at it
public abstract class ServerTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer("stubs/helper-data.json");
        // start(0) returns the URL given to POST_URL; a test that restarts the server reads the
        // port back from that URL.
        MySettings.POST_URL = server.start(0);
    }

    @After
    public void stopServer() {
        Glide.tearDown();
        server.stop();
    }

    // Runs the main looper until the condition holds (the app's requests run on real threads)
    protected static void waitFor(BooleanSupplier condition) {
        // Each pass idles the looper for 20 ms and sleeps 20 ms of real time, for up to 10 seconds
        // of wall time before failing with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException ex) {
                throw new RuntimeException(ex);
            }
        }
    }

    // A logged-in session, as LoginActivity keeps it
    protected void logIn() throws Exception {
        // Logs in directly through HTTPHandler and stores only the user id and auth key; it throws
        // if the reply has no jsondata.
        JSONObject reply = HTTPHandler.Post("login", "{\"loginmodal\":{\"username\":\"helper@example.com\",\"password\":\"helper123\"}}");
        JSONObject session = new JSONObject(reply.getString("jsondata"));
        GlobalClass gc = new GlobalClass(RuntimeEnvironment.getApplication());
        gc.setUserId(session.getInt("userid"));
        gc.setAuthKey(session.getString("authkey"));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    // The activity that the given one opened next
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
