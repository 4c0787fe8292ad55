/*
 * Builds AnalyticsEvent objects for each kind of analytics record, pairing a type key and a
 * payload model with freshly gathered device and session metadata. Every public builder calls
 * buildMeta, so the timestamp, connectivity, network type, carrier, locale, app version, team and
 * session token are read when the event is built, not when it is sent. buildMeta gets system
 * services from the supplied Context and gets team and session values from the
 * AnalyticsDataManager singleton, so those values should be set before events are built.
 * getNetworkTypeName turns the telephony network constant into a readable label for the metadata.
 */
package daldalor.analyticsengine.analytics

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager

import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager
import daldalor.analyticsengine.analytics.models.AnalyticApiPerformanceEvent
import daldalor.analyticsengine.analytics.models.AnalyticEventType
import daldalor.analyticsengine.analytics.models.AnalyticGenericEvent
import daldalor.analyticsengine.analytics.models.AnalyticHomescreenCustomEvent
import daldalor.analyticsengine.analytics.models.AnalyticsErrorEvent
import daldalor.analyticsengine.analytics.models.AnalyticsEvent
import daldalor.analyticsengine.analytics.models.AnalyticsEventMeta
import daldalor.analyticsengine.analytics.models.AnalyticsFilterSwitchEvent
import daldalor.analyticsengine.analytics.models.AnalyticsMediaSocialEvent
import daldalor.analyticsengine.analytics.models.AnalyticsPageViewEvent
import daldalor.analyticsengine.analytics.models.AnalyticsSessionEvent
import daldalor.analyticsengine.analytics.models.AnalyticsSessionEventType
import daldalor.analyticsengine.analytics.models.AnalyticsSponsorEvent
import daldalor.analyticsengine.analytics.models.AnalyticsSponsorEventType

import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

/**
 * Holds the Context only to reach system services and package info while building metadata.
 */
class AnalyticEventBuilder(private val context: Context) {

    fun buildSessionEvent(type: AnalyticsSessionEventType, start: String, end: String): AnalyticsEvent {
        return AnalyticsEvent(buildMeta(), AnalyticEventType.Session.key,
                AnalyticsSessionEvent(type.type, start, end))
    }

    fun buildPageViewEvent(screen: String): AnalyticsEvent {
        return AnalyticsEvent(buildMeta(), AnalyticEventType.PageView.key,
                AnalyticsPageViewEvent(screen))
    }

    fun buildApiPerformanceEvent(apiPerformanceEvent: AnalyticApiPerformanceEvent): AnalyticsEvent {
        return AnalyticsEvent(buildMeta(), AnalyticEventType.ApiPerformance.key, apiPerformanceEvent)
    }

    /**
     * The payload constructor takes name before id, and the event string comes from type.event
     * rather than from the enum value itself.
     */
    fun buildSponsorEvent(type: AnalyticsSponsorEventType, id: String, name: String, location: String, sponsorKey: String): AnalyticsEvent {
        return AnalyticsEvent(buildMeta(), AnalyticEventType.Sponsor.key,
                AnalyticsSponsorEvent(name, id, location, type.event, sponsorKey))
    }

    /**
     * Because eventType is a parameter, the same generic payload can be recorded under any
     * AnalyticEventType key; eventId and parameters may be null and are passed through unchanged.
     */
    fun buildGenericEvent(eventType: AnalyticEventType, eventName: String, screenName: String, eventId: String?, parameters: HashMap<String, String>?): AnalyticsEvent {
        return AnalyticsEvent(buildMeta(), eventType.key,
                AnalyticGenericEvent(eventName, screenName, eventId, parameters))
    }

    fun buildHomescreenCustomEvent(action: String, title: String?, subtitle: String?, contentURL: String?,
                                   imageURL: String?, contentText: String?): AnalyticsEvent {
        return AnalyticsEvent(buildMeta(), AnalyticEventType.HomeScreenCustom.key,
                AnalyticHomescreenCustomEvent(action, title, subtitle, contentURL, imageURL, contentText))
    }

    /**
     * The type is capitalized by replacing the first occurrence of its first character, so "video"
     * becomes "Video"; an empty type throws because type[0] does not exist.
     */
    fun buildMediaSocialEvent(event: String, type: String, action: String?, url: String?): AnalyticsEvent {
        return AnalyticsEvent(buildMeta(), AnalyticEventType.MediaSocial.key,
                AnalyticsMediaSocialEvent(event, type.replaceFirst(type[0], type[0].uppercaseChar()), action, url))
    }

    /**
     * The payload constructor takes message, line, function and file in that order, which differs
     * from the order of this method's parameters.
     */
    fun buildErrorEvent(message: String?, file: String?, line: Int, function: String): AnalyticsEvent {
        return AnalyticsEvent(buildMeta(), AnalyticEventType.Error.key,
                AnalyticsErrorEvent(message, line, function, file))
    }
    /**
     * Uses the scores filter key by default, but callers can pass another key to record a filter
     * or switch action under a different event type.
     */
    fun buildFilterEvent(type: String, action: String, key: String = AnalyticEventType.ScoresFilter.key): AnalyticsEvent {
        return AnalyticsEvent(buildMeta(), key, AnalyticsFilterSwitchEvent(type, action))
    }

    /**
     * Gathers the metadata attached to every event; it runs once per built event, so it repeats
     * the system-service and package lookups each time.
     */
    private fun buildMeta(): AnalyticsEventMeta {
        var eventTime: String ?= null

        // Both branches produce the same UTC millisecond timestamp pattern ending in a literal Z;
        // java.time is used only from API 26, and older devices fall back to SimpleDateFormat.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val currentTime = LocalDateTime.now(ZoneOffset.UTC)
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            eventTime = currentTime.format(formatter)
        } else {
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            // Without setting UTC here, the formatter would use the device's time zone while still
            // appending Z.
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            val currentDate = Date()
            eventTime = formatter.format(currentDate)
        }

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE)
        // True only when the service is a ConnectivityManager with an active network that reports
        // connected; every other case yields false.
        val isConnected = if(cm is ConnectivityManager && cm.activeNetworkInfo != null && cm.activeNetworkInfo!!.isConnected) true else false

        val wifiMgr = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiStrength = wifiMgr.getConnectionInfo()

        val phoneNetworkType = context.getSystemService(Context.TELEPHONY_SERVICE)
        // Null when the telephony service is not a TelephonyManager; otherwise the label from
        // getNetworkTypeName.
        val networkType =
            (if (phoneNetworkType is TelephonyManager) getNetworkTypeName(phoneNetworkType.getNetworkType()) else null)?.let {
                it
            }
        // Null under the same condition; otherwise the operator name as reported by
        // TelephonyManager.
        val carrier =
            (if (phoneNetworkType is TelephonyManager) phoneNetworkType.getNetworkOperatorName() else null)?.let {
                it
            }
        val language = Locale.getDefault().language
        val locale = Locale.getDefault().toString()
        val os = Build.VERSION.RELEASE
        val device = Build.MANUFACTURER + " " + Build.MODEL
        val pInfo = this.context.packageManager.getPackageInfo(context.packageName, 0)
        // Appends a fixed suffix, so versionName "2.3" is reported as "2.3 (1)".
        val version = pInfo.versionName + " (1)"
        // The same team value from AnalyticsDataManager fills both fields of Team.
        val team = AnalyticsEventMeta.Team(AnalyticsDataManager.getInstance().team,
            AnalyticsDataManager.getInstance().team)

        val session = AnalyticsDataManager.getInstance().sessionToken.toString()

        return AnalyticsEventMeta(eventTime, "android", isConnected, networkType, carrier, language, locale, os, device, version, team, session)
    }

    /**
     * Constants with no matching branch fall into else and share the "UNKNOWN" label with
     * NETWORK_TYPE_UNKNOWN.
     */
    private fun getNetworkTypeName(type: Int): String {
        when (type) {
            TelephonyManager.NETWORK_TYPE_1xRTT -> return "CDMA - 1xRTT"
            TelephonyManager.NETWORK_TYPE_CDMA -> return "CDMA"
            TelephonyManager.NETWORK_TYPE_EDGE -> return "EDGE"
            TelephonyManager.NETWORK_TYPE_EHRPD -> return "CDMA - eHRPD"
            TelephonyManager.NETWORK_TYPE_EVDO_0 -> return "CDMA - EvDo rev. 0"
            TelephonyManager.NETWORK_TYPE_EVDO_A -> return "CDMA - EvDo rev. A"
            TelephonyManager.NETWORK_TYPE_EVDO_B -> return "CDMA - EvDo rev. B"
            TelephonyManager.NETWORK_TYPE_GPRS -> return "GPRS"
            TelephonyManager.NETWORK_TYPE_GSM -> return "GSM"
            TelephonyManager.NETWORK_TYPE_HSDPA -> return "HSDPA"
            TelephonyManager.NETWORK_TYPE_HSPA -> return "HSPA"
            TelephonyManager.NETWORK_TYPE_HSPAP -> return "HSPA+"
            TelephonyManager.NETWORK_TYPE_HSUPA -> return "HSUPA"
            TelephonyManager.NETWORK_TYPE_IDEN -> return "iDEN"
            TelephonyManager.NETWORK_TYPE_LTE -> return "LTE"
            TelephonyManager.NETWORK_TYPE_TD_SCDMA -> return "TD_SCDMA"
            TelephonyManager.NETWORK_TYPE_UMTS -> return "UMTS"
            TelephonyManager.NETWORK_TYPE_IWLAN -> return "IWLAN"
            TelephonyManager.NETWORK_TYPE_UNKNOWN -> return "UNKNOWN"
            else -> return "UNKNOWN"
        }
    }

}
