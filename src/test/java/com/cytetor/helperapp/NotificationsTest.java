package com.cytetor.helperapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;

import org.robolectric.RuntimeEnvironment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends ServerTestBase {

    @Before
    public void session() throws Exception {
        logIn();
    }

    /**
     * The list is looked up once. The wait only checks its adapter's row count.
     */
    private static RecyclerView list(NotificationsActivity page, int rows) {
        RecyclerView list = page.findViewById(R.id.notifications_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    @Test
    public void listShowsNewestFirst_marksThemRead_andBackGoesHome() {
        TimeZone zone = TimeZone.getDefault();
        // Changed before the page formats its times, and restored once the row is read. A row
        // shown as 03:16 PM at UTC+7 is 08:16 UTC on the server.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta")); // UTC+7: the server's times are UTC
        NotificationsActivity page = start(NotificationsActivity.class, null);
        RecyclerView list = list(page, 3);
        // Layout is needed before view holders exist.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        TimeZone.setDefault(zone);
        assertEquals("New help request", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Saturday, 01 Mar 2025 - 03:16 PM", ((TextView) row.findViewById(R.id.time)).getText().toString().trim());
        assertEquals(View.GONE, page.findViewById(R.id.norecords).getVisibility());
        // Opening the list marks every notification read on the server.
        waitFor(() -> {
            for (JsonElement n : server.data().getAsJsonArray("notifications")) {
                if (!n.getAsJsonObject().get("isread").getAsBoolean()) return false;
            }
            return true;
        });

        page.findViewById(R.id.imgback).performClick();
        // Back starts HomeActivity with an intent. The test starts it with that same intent and
        // expects the unread count to reach 0.
        Intent back = shadowOf(page).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        HomeActivity home = start(HomeActivity.class, back);
        waitFor(() -> "0".equals(((TextView) home.findViewById(R.id.note_count)).getText().toString()));
    }

    @Test
    public void clearEmptiesTheList_andShowsNoRecords() {
        NotificationsActivity page = start(NotificationsActivity.class, null);
        list(page, 3);
        page.findViewById(R.id.clear).performClick();
        list(page, 0);
        assertEquals("Notifications cleared", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.findViewById(R.id.norecords).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.clear).getVisibility());
        // Clearing also empties the server's list, not just the screen.
        assertEquals(0, server.data().getAsJsonArray("notifications").size());
    }

    @Test
    public void pushBroadcastsKeepTheTokenAndPostANotification() {
        Application app = RuntimeEnvironment.getApplication();
        // A registration broadcast stores its registration_id as the FCM token. A receive
        // broadcast posts a notification built from its title and message extras.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "token-1"));
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "New help request").putExtra("message", "HLP-0107 is waiting"));
        // Idle so the broadcast receivers run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("token-1", new GlobalClass(app).getFCMToken());

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("New help request", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("HLP-0107 is waiting", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        // Tapping the notification opens NotificationsActivity.
        assertTrue(open.getComponent().getClassName().endsWith("NotificationsActivity"));
    }
}
