/*
 * Shows a warning alert whose single button closes it and opens the push notification settings
 * screen. All of the alert's text is looked up by key from AppStringManager.
 */
package com.daldalor.tennis_app

import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import com.daldalor.fan_engine.managers.AppStringManager
import com.daldalor.tennis_app.activities.PushNotificationSettingsActivity

class PushNotificationDialogHelper {
    fun showNotificationAlert(context: Context) {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(AppStringManager.getString("tennis.players.follow.warning"))
        builder.setNegativeButton(
            AppStringManager.getString("tennis.players.follow.warning.alert.ok")
        ) { dialog, arg1 ->
            dialog.dismiss()
            // The alert is dismissed before the settings screen starts, so it is not left showing
            // when the user returns.
            val intent = PushNotificationSettingsActivity.getPushNotificationSettingIntent(
                context
            )
            context.startActivity(intent)
        }
        builder.setOnDismissListener { dialog -> dialog.dismiss() }

        val dialog = builder.create()
        dialog.show()
    }
}
