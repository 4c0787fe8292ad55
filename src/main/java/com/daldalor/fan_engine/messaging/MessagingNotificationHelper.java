package com.daldalor.fan_engine.messaging;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.activities.messaging.MessagingChatActivity;
import com.daldalor.fan_engine.activities.profile.SettingsActivity;
import com.daldalor.fan_engine.messaging.models.MessagingConversation;
import com.daldalor.fan_engine.messaging.models.MessagingMessage;
import com.daldalor.fan_engine.utilities.PreferenceUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * New-message alerts: the unread markers of the menu and the drawer icon, kept in preferences until
 * cleared, and an Android notification per conversation that opens its chat.
 */
public class MessagingNotificationHelper {
    private static final Logger log = LoggerFactory.getLogger(MessagingNotificationHelper.class);

    private static final String PREF_ALERT = "PREF_MESSAGING_ALERT_";
    private static final String CHANNEL_ID = "messaging";
    private static final String NOTIFICATION_TAG = "messaging";

    private static final MessagingNotificationHelper ourInstance = new MessagingNotificationHelper();

    public enum Alert {
        ALERT_MENU,
        ALERT_DRAWER_ICON,
    }

    public static MessagingNotificationHelper getInstance() {
        return ourInstance;
    }

    private MessagingNotificationHelper() {
    }

    public boolean isAlertSet(Alert alert) {
        return PreferenceUtils.getPreferenceBool(PREF_ALERT + alert.name());
    }

    public void clearAlert(Alert alert) {
        PreferenceUtils.setPreference(PREF_ALERT + alert.name(), false);
    }

    /**
     * Sets both alerts. The notification follows the messaging setting of SettingsActivity: none,
     * only accepted contacts, or all (the default).
     */
    public void showNotification(MessagingConversation conversation, MessagingMessage message) {
        PreferenceUtils.setPreference(PREF_ALERT + Alert.ALERT_MENU.name(), true);
        PreferenceUtils.setPreference(PREF_ALERT + Alert.ALERT_DRAWER_ICON.name(), true);

        int setting = PreferenceUtils.getPreferenceInt(SettingsActivity.PREF_MESSAGING_NOTIFICATION_SETTING,
                SettingsActivity.MESSAGE_SETTING_ALL);
        if (setting == SettingsActivity.MESSAGE_SETTING_NONE
                || (setting == SettingsActivity.MESSAGE_SETTING_FRIENDS && !conversation.isAcceptedUser())) {
            log.debug("showNotification: off for {} (setting:{})", conversation.id, setting);
            return;
        }

        Context context = FanEngine.getContext();
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID,
                NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(CHANNEL_ID).build());

        Intent intent = MessagingChatActivity.getIntent(context, conversation);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, conversation.id.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        String text = StringUtils.isNotBlank(message.messageText) ? message.messageText : conversation.lastMessageText;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(FanEngine.getFanEngineImages().notificationIconId)
                .setContentTitle(message.user.userName)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        manager.notify(NOTIFICATION_TAG, conversation.id.hashCode(), builder.build());
    }

    /**
     * Removes the conversation's notification, when its chat is opened.
     */
    public void cancelNotification(String conversationId) {
        NotificationManagerCompat.from(FanEngine.getContext()).cancel(NOTIFICATION_TAG, conversationId.hashCode());
    }
}
