/*
 * Asks the server whether this app version is acceptable and reports the answer as an
 * AppVersionFetched event. On success the server's AppVersion is forwarded; on failure a locally
 * built one is posted instead. This way a failure reported with an error still yields an event for
 * listeners.
 */
package com.daldalor.fan_engine.services

import android.util.Log

import daldalor.analyticsengine.analytics.AnalyticEventBuilder
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager

import com.daldalor.fan_engine.FanEngine
import com.daldalor.fan_engine.api.core.ApiResponse
import com.daldalor.fan_engine.api.core.RetrofitCallback
import com.daldalor.fan_engine.api.core.RetrofitResponse
import com.daldalor.fan_engine.api.endpoints.AppVersionEndpoints
import com.daldalor.fan_engine.api.events.RetrofitErrorEvent
import com.daldalor.fan_engine.api.events.appversion.AppVersionEvent
import com.daldalor.fan_engine.api.models.appversion.AppVersion
import com.daldalor.fan_engine.api.models.appversion.AppVersionRequest

class AppVersionService : BaseService() {
    /**
     * Created on first call and reused after that.
     */
    private val api: AppVersionEndpoints by lazy { createAppVersionEndpoints() }

    fun checkAppVersion(request: AppVersionRequest) {
        val call = api.checkVersion(request)
        call.enqueue(RetrofitCallback(object : RetrofitResponse<ApiResponse<AppVersion>> {
            override fun onSuccess(response: ApiResponse<AppVersion>) {
                bus.post(AppVersionEvent.AppVersionFetched(response.data))
            }

            override fun onFailure(error: RetrofitErrorEvent?) {
                Log.v("__APP_VERSION__", "${error!!.errorMessage}")
                // Fallback value posted in place of a server answer, with no data and fixed flags.
                // The same error is also queued to analytics with the line and method taken from
                // the current thread's stack trace.
                val appVersion = AppVersion(null, false, false, true)
                bus.post(AppVersionEvent.AppVersionFetched(appVersion))
                AnalyticsDataManager.getInstance().addToEventsQueue(
                    AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(error.errorMessage, AppVersionService::class.java.canonicalName, Thread.currentThread().stackTrace[2].lineNumber, Thread.currentThread().stackTrace[2].methodName))
            }
        }))
    }
}
