/*
 * Handles two kinds of broadcast. A registration broadcast with a registration_id is saved as the
 * push token through GlobalClass and never produces a notification. Any other broadcast carrying a
 * title or a message is posted as a system notification that opens NotificationsActivity when
 * tapped. On Android O and later, the channel is created before the builder refers to its id.
 */
package com.cytetor.helperapp.Helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cytetor.helperapp.GlobalClass;
import com.cytetor.helperapp.NotificationsActivity;
import com.cytetor.helperapp.R;

// Receives the push service's broadcasts: a registration keeps the push token, a message becomes a notification
public class FirebaseDataReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "helper_notifications";

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
            if (intent.getStringExtra("registration_id") != null) {
                new GlobalClass(context).setFCMToken(intent.getStringExtra("registration_id"));
            }
            // Returns even when no registration_id is present, so a registration broadcast never
            // reaches the notification code.
            return;
        }
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");
        // Either a title or a message alone is enough to post a notification; only a broadcast
        // with neither is ignored.
        if (title == null && message == null) return;

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From O on, a notification must name an existing channel, so the channel is created
            // on every message before its id is used.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent open = new Intent(context, NotificationsActivity.class);
        // Required because the activity is started from a receiver context that has no task of its
        // own.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setSmallIcon(R.drawable.logo_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT));
        // The millisecond clock cast to int gives a different id for each message, so a new
        // notification is added rather than replacing the previous one.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
