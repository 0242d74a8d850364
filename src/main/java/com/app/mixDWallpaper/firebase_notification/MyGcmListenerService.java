/*
 * Turns each incoming Firebase message into a system notification that opens MainActivity. It
 * first reads body and title from the data map and falls back to the notification block only when
 * reading the data throws. When no title is found, it uses the app name. On Android O and later it
 * also creates a high-importance channel and posts once there. A second builder, chosen by API
 * level, then posts again under the same id 1000, which replaces the earlier notification.
 */
package com.app.mixDWallpaper.firebase_notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.ui.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyGcmListenerService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String msg = null;
        String title = null;
        String originalTitle = null;

        try {
            // Sends an ACTION_MAIN broadcast before anything is read from the message, so it goes
            // out for every message whatever its content.
            sendBroadcast(new Intent(Intent.ACTION_MAIN));

            // getData returns a map, so a missing key yields null here rather than an exception;
            // the catch below runs only when something actually throws.
            msg = remoteMessage.getData().get("body");
            title = remoteMessage.getData().get("title");
            originalTitle = remoteMessage.getData().get("title");
            try {

                // The payload is only logged, and the inner catch keeps a failure here from
                // switching to the notification fallback.
                String payload = remoteMessage.getData().get("payload");
                Log.e("value-->>", "key, " + payload);
            } catch (Exception e) {
            }
            Log.e("database--Msg", msg + "    " + title + "   " + originalTitle);

        } catch (Exception e) {
            Log.e("database--error", e.toString());
            msg = remoteMessage.getNotification().getBody();
            title = remoteMessage.getNotification().getTitle();
            originalTitle = remoteMessage.getNotification().getTitle();
        }

        // An empty or absent title is replaced with the app_name string, while msg gets no such
        // fallback.
        if (title == null || TextUtils.isEmpty(title)) {
            title = MyGcmListenerService.this.getString(R.string.app_name);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(this, MainActivity.class);
        // The current time in milliseconds is narrowed to int for the request code, keeping its
        // low 32 bits, so calls made in different milliseconds get different codes.
        PendingIntent contentIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), notificationIntent, 0);
        int color = getResources().getColor(android.R.color.transparent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getResources().getString(R.string.default_notification_channel_id);

            // Re-creating the same channel id on each message does not add a new channel.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "my_channel", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("This is my channel");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationChannel.setShowBadge(false);

            notificationManager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(MyGcmListenerService.this)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    .setContentText(msg + "")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setNumber(1)
                    .setContentIntent(contentIntent)
                    .setColor(color)
                    .build();
            notificationManager.notify(1000, notification);
        }

        // Below API 21 the compat builder is used, with originalTitle added as an inbox-style
        // line; from API 21 up, including O and later, the else branch runs instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            NotificationCompat.Builder builder = new NotificationCompat.Builder(MyGcmListenerService.this);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(title);
            builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            inboxStyle.addLine(originalTitle + "");
            builder.setStyle(inboxStyle);
            builder.setAutoCancel(true);
            // Concatenating with an empty string turns a null msg into the text null.
            builder.setContentText(msg + "");
            builder.setColor(color);
            builder.setContentIntent(contentIntent);
            builder.setAutoCancel(true);

            builder.setNumber(1);
            Notification notification = builder.build();
            notificationManager.notify(1000, notification);
        } else {

            Notification notification = new Notification.Builder(this)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    .setContentText(msg + "")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setNumber(1)
                    .setContentIntent(contentIntent)
                    .setColor(color)
                    .setAutoCancel(true)
                    .build();
            // Every post uses id 1000, so a new message replaces the visible notification instead
            // of adding another one.
            notificationManager.notify(1000, notification);

        }
    }


}
