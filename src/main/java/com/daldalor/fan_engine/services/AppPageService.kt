/*
 * Fetches the app page list asynchronously and, on success, stores it in the AppPageCacheManager
 * singleton before posting AppPagesFetched. Because the cache is written first, subscribers
 * reacting to the event find it already filled.
 */
package com.daldalor.fan_engine.services

import android.util.Log

import daldalor.analyticsengine.analytics.AnalyticEventBuilder
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager

import com.daldalor.fan_engine.AppPageCacheManager
import com.daldalor.fan_engine.FanEngine
import com.daldalor.fan_engine.api.core.ApiResponse
import com.daldalor.fan_engine.api.core.RetrofitCallback
import com.daldalor.fan_engine.api.core.RetrofitResponse
import com.daldalor.fan_engine.api.endpoints.AppPageEndpoints
import com.daldalor.fan_engine.api.events.AppPageEvent
import com.daldalor.fan_engine.api.events.RetrofitErrorEvent
import com.daldalor.fan_engine.api.models.apppage.AppPage

class AppPageService : BaseService() {
    /**
     * Built on first use and reused for every later call.
     */
    private val api: AppPageEndpoints by lazy { createAppPageEndpoints() }

    fun getAppPages() {
        val call = api.getAppPages()
        call.enqueue(RetrofitCallback(object : RetrofitResponse<ApiResponse<List<AppPage>>> {
            override fun onSuccess(response: ApiResponse<List<AppPage>>) {
                val fetched = AppPageEvent.AppPagesFetched(response.data)
                val appPageCacheManager = AppPageCacheManager.getInstance()
                appPageCacheManager.loadedAppPages = response.data
                bus.post(fetched)
            }

            // No bus event is posted here, so subscribers waiting for pages get nothing on
            // failure. The error goes only to the log and the analytics queue, tagged with the
            // line number and method name of the third entry of the current thread's stack trace.
            override fun onFailure(error: RetrofitErrorEvent?) {
                Log.w("getAppPages", "ApiResponse failed to get AppPages")
                AnalyticsDataManager.getInstance().addToEventsQueue(
                    AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(error?.errorMessage, AppPageService::class.java.canonicalName, Thread.currentThread().stackTrace[2].lineNumber, Thread.currentThread().stackTrace[2].methodName))
            }
        }))
    }
}
