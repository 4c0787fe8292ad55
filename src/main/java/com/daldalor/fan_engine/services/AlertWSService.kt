/*
 * Keeps the alert list current over a socket connection. Once the socket opens it joins a per-user
 * topic and a shared topic, and each join sends a request for recent alerts. Replies and pushes
 * arrive through handleMessage, which routes by event name. Depending on the name, it replaces the
 * full alert list, stores a single pushed alert, or removes one alert by id. Each path writes to
 * the DataManager singleton first and then posts an AlertsFetched event on the main thread, so
 * listeners reading DataManager see the updated data.
 */
package com.daldalor.fan_engine.services

import android.util.Log

import daldalor.core.GsonFactory

import com.daldalor.fan_engine.api.events.AlertEvent
import com.daldalor.fan_engine.api.models.alert.Alert
import com.daldalor.fan_engine.managers.DataManager
import com.daldalor.fan_engine.managers.UserManager
import com.daldalor.fan_engine.utilities.Utils
import com.fasterxml.jackson.databind.JsonNode
import com.google.gson.annotations.SerializedName

class AlertWSService : WSServiceBase() {
    private object Inbox {
        const val incoming = "incoming:alert"
        const val handle = "inbox"
    }

    override fun handleSocketOpened() {
        joinChannel(Channel.Directed.topic)
        joinChannel(Channel.Global.topic)
    }

    override fun handleChannelJoined(topic: String) {
        Log.d("handleChannelJoined", "topic: $topic")
        // This runs for every joined topic, so with both channels joined the history request goes
        // out once per join.
        getHistory()
    }

    private object Channel {
        /**
         * The fingerprint is read once, when this object is first touched, so a later change of
         * user is not reflected unless topic is reassigned.
         */
        object Directed { var topic: String = "alerts:targeted:${UserManager.getInstance().fingerprint}" }
        object Global { const val topic = "alerts:global" }
    }

    class AlertRequest(var limit: Int)

    private object Event {
        const val delete = "delete"
    }

    fun getHistory() {
        // The reply comes back with "inbox" as its event name, which handleMessage treats as the
        // full history rather than as a new push.
        sendMessage(Inbox.handle, AlertRequest(20))
    }

    override fun handleMessage(event: String, payload: JsonNode, handle: Any?) {
        Log.d("handleMessageAlert", "alert event: $event")
        // Events matching none of these names are ignored.
        when (event) {
            Inbox.handle -> parseAlerts(payload, false)
            Inbox.incoming -> parseAlerts(payload)
            Event.delete -> parseAlertToDelete(payload)
        }
    }

    private fun parseAlerts(data: JsonNode, isNewAlert: Boolean = true) {
        val payload = data.toString()
        Log.d("handleAlertResponse", "payload: $payload")
        if (!isNewAlert) {
            val response = GsonFactory.fromJson(payload, AlertList::class.java)
            // Sorted newest first by createdAt, the list replaces allAlerts wholesale, and the
            // false flag marks it as history for listeners.
            val alerts = response.alerts.sortedByDescending { it.createdAt }
            DataManager.getInstance().allAlerts = alerts
            Utils.runOnMainThread(Runnable { bus.post(AlertEvent.AlertsFetched(alerts, isNewAlert)) })
        } else {
            val response = GsonFactory.fromJson(payload, NewAlert::class.java)
            val alerts = listOf(response.alert).sortedByDescending { it.createdAt }
            // This is replaced, not appended, so only the latest pushed alert is kept. A list of one
            // is immutable, and the screens clear this list in place when they pause: it is copied.
            DataManager.getInstance().newAlerts = alerts.toMutableList()
            Utils.runOnMainThread(Runnable { bus.post(AlertEvent.AlertsFetched(alerts, isNewAlert)) })
        }
    }

    private fun parseAlertToDelete(data: JsonNode) {
        val payload = data.toString()
        Log.d("handleAlertDeletion", "payload: $payload")
        val response = GsonFactory.fromJson(payload, AlertToDelete::class.java)
        val alertId = response.alertId
        deleteAlert(alertId)
    }

    private fun deleteAlert(alertId: String) {
        val dataManager = DataManager.getInstance()
        val alerts= dataManager.allAlerts
        // Only the first matching alert is removed; stop iterating right after removal.
        for (alert in alerts) {
            if (alert.id == alertId) {
                alerts.remove(alert)
                break
            }
        }
        // This is posted even when no id matched, so listeners then receive the unchanged list.
        Utils.runOnMainThread(Runnable { bus.post(AlertEvent.AlertsFetched(alerts, false)) })
    }

    class AlertList {
        lateinit var alerts: List<Alert>
    }

    class NewAlert {
        lateinit var alert: Alert
    }

    class AlertToDelete {
        @SerializedName("alert_id")
        lateinit var alertId: String
    }
}
