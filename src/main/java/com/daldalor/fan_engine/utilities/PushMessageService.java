/*
 * Builds and posts one notification per server push. It makes sure the channel exists, takes a
 * fresh id from a counter, and uses that id both for the notification and as the request code of
 * the PendingIntent that relaunches the app with the push extras.
 */
package com.daldalor.fan_engine.utilities;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.daldalor.fan_engine.FanEngine;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shows the server's push notifications. A notification opens the app's launcher activity with the
 * push "url" and "player" in its extras; the splash screen reads them in getPushNotificationIntent.
 */
public class PushMessageService {

    private static final Logger log = LoggerFactory.getLogger(PushMessageService.class);

    public static final String EXTRA_PUSH_URL = "EXTRA_PUSH_URL";
    public static final String EXTRA_PUSH_PLAYER = "EXTRA_PUSH_PLAYER";

    private static final String CHANNEL_ID = "push";

    /**
     * Starts at 0 and lives only as long as the process, so the first push gets id 1 and counting
     * begins again after a restart.
     */
    private static int notificationId;

    /**
     * @param data the push fields: title, body, url, and optionally player (a TennisPlayer as JSON)
     */
    public static void showServerPushNotification(Context context, Map<String, String> data) {
        log.debug("showServerPushNotification: {}", data);
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // Runs on every push; creating a channel whose id already exists leaves it in place, and
        // the name users see is the id itself.
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID,
                NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(CHANNEL_ID).build());

        // Distinct request codes keep one PendingIntent per notification. With a shared code,
        // FLAG_UPDATE_CURRENT would overwrite the url and player extras of notifications already
        // shown.
        int id = ++notificationId;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK lets a non-activity context start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_PUSH_URL, data.get("url"));
        intent.putExtra(EXTRA_PUSH_PLAYER, data.get("player"));
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(FanEngine.getFanEngineImages().notificationIconId)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("body"))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }
}
