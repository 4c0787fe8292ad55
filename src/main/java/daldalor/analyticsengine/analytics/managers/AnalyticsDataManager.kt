package daldalor.analyticsengine.analytics.managers

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import daldalor.analyticsengine.analytics.AnalyticEventBuilder
import daldalor.analyticsengine.analytics.models.AnalyticsEvent
import daldalor.analyticsengine.analytics.models.AnalyticsSessionEventType
import daldalor.analyticsengine.analytics.services.AnalyticsService

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * Holds what the events and the analytics calls carry, and the queue of events. The queue is sent
 * to the analytics server once BATCH_SIZE events wait, and when the app goes to the background
 * (which also ends the total session).
 */
class AnalyticsDataManager private constructor() {

    var accountId: String? = null
    var serverURL: String? = null
    var fingerprint: String? = null
    /**
     * "latitude,longitude,accuracy", set by AnalyticsEngine.setLocation.
     */
    var location: String? = null
    var team: String? = null

    /**
     * Sent in every event's meta; a new one is drawn when a total session ends.
     */
    var sessionToken: UUID = UUID.randomUUID()
        private set

    private val eventsQueue = ArrayList<AnalyticsEvent>()

    private var lastQueuedKey: String? = null
    private var lastQueuedTime = 0L

    private var appContext: Context? = null
    private var startedActivities = 0

    private var totalSessionStart: String? = null
    private var fanEngineSessionStart: String? = null
    private var contentSessionStart: String? = null

    companion object {
        private const val BATCH_SIZE = 10
        private const val REPEAT_WINDOW_MS = 1000L

        private val instance = AnalyticsDataManager()

        @JvmStatic
        fun getInstance(): AnalyticsDataManager = instance
    }

    /**
     * A null event is ignored.
     */
    fun addToEventsQueue(event: AnalyticsEvent?) {
        if (event == null) return
        synchronized(eventsQueue) {
            eventsQueue.add(event)
            if (eventsQueue.size < BATCH_SIZE) return
        }
        flush()
    }

    /**
     * Queues the event unless the same ref, action and label were queued less than a second ago,
     * so a screen or banner reported twice by one lifecycle pass is counted once.
     */
    fun addToQueueIfCan(event: AnalyticsEvent?, ref: Any?, action: Any?, label: String) {
        val key = "${System.identityHashCode(ref)}:${action?.hashCode()}:$label"
        val now = System.currentTimeMillis()
        synchronized(this) {
            if (key == lastQueuedKey && now - lastQueuedTime < REPEAT_WINDOW_MS) return
            lastQueuedKey = key
            lastQueuedTime = now
        }
        addToEventsQueue(event)
    }

    /**
     * Watches the app's activities once: when the last one stops, the total session ends and the
     * queue is sent.
     */
    fun startSessionService(context: Context) {
        if (appContext != null) return
        appContext = context.applicationContext
        (appContext as Application).registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                startedActivities++
            }

            override fun onActivityStopped(activity: Activity) {
                startedActivities--
                if (startedActivities == 0) {
                    endTotalSession()
                    flush()
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /**
     * Does nothing while a total session is open.
     */
    fun startTotalSession() {
        if (totalSessionStart == null) totalSessionStart = now()
    }

    fun startFanEngineSession() {
        if (fanEngineSessionStart == null) fanEngineSessionStart = now()
    }

    fun endFanEngineSession(context: Context?) {
        endSession(AnalyticsSessionEventType.FanEngine, fanEngineSessionStart, context)
        fanEngineSessionStart = null
    }

    fun startContentSession() {
        if (contentSessionStart == null) contentSessionStart = now()
    }

    fun endContentSession(context: Context?) {
        endSession(AnalyticsSessionEventType.Content, contentSessionStart, context)
        contentSessionStart = null
    }

    private fun endTotalSession() {
        endSession(AnalyticsSessionEventType.Total, totalSessionStart, appContext)
        totalSessionStart = null
        sessionToken = UUID.randomUUID()
    }

    /**
     * Queues the session event; a session that was never started, or with no context to build
     * the event, is not reported.
     */
    private fun endSession(type: AnalyticsSessionEventType, start: String?, context: Context?) {
        val ctx = context ?: appContext
        if (start == null || ctx == null) return
        addToEventsQueue(AnalyticEventBuilder(ctx).buildSessionEvent(type, start, now()))
    }

    /**
     * Waits until AnalyticsEngine.initialize has given the server URL.
     */
    private fun flush() {
        if (serverURL == null) return
        val events: List<AnalyticsEvent>
        synchronized(eventsQueue) {
            if (eventsQueue.isEmpty()) return
            events = ArrayList(eventsQueue)
            eventsQueue.clear()
        }
        AnalyticsService.instance.sendEvent(mapOf("events" to events))
    }

    private fun now(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
}
