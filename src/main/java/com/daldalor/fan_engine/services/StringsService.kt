/*
 * Fetches all localization strings from the strings endpoint and turns the returned list into a
 * key-to-text map. Results reach the caller only through the two callbacks; on failure the
 * caller's callback runs first, then an error event is queued for analytics.
 */
package com.daldalor.fan_engine.services

import com.daldalor.fan_engine.api.core.ApiResponse
import com.daldalor.fan_engine.api.core.RetrofitCallback
import com.daldalor.fan_engine.api.core.RetrofitResponse
import com.daldalor.fan_engine.api.endpoints.StringsEndpoints
import com.daldalor.fan_engine.api.events.RetrofitErrorEvent
import com.daldalor.fan_engine.api.models.strings.AppLocalizationStringResponse
import daldalor.analyticsengine.analytics.AnalyticEventBuilder
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager
import com.daldalor.fan_engine.FanEngine
import java.util.HashMap

internal class StringsService: BaseService() {

    /**
     * The endpoint client is built once, on the first call to getAllStrings.
     */
    private val api: StringsEndpoints by lazy {
        createStringsEndpoints()
    }

    fun getAllStrings(onSuccess: (hashMap: HashMap<String, String>) -> Unit, onFailure: () -> Unit) {
        api.getAllStrings()
            .enqueue(RetrofitCallback(object : RetrofitResponse<ApiResponse<List<AppLocalizationStringResponse>>> {
                override fun onSuccess(response: ApiResponse<List<AppLocalizationStringResponse>>) {
                    val stringsMap = hashMapOf<String, String>()
                    for (str in response.data) {
                        // Entries missing a key or a text are skipped; if a key repeats, the later
                        // entry overwrites the earlier one.
                        if (str.key != null && str.string != null) {
                            stringsMap[str.key] = str.string
                        }
                    }
                    onSuccess.invoke(stringsMap)
                }

                override fun onFailure(error: RetrofitErrorEvent?) {
                    onFailure.invoke()

                    // The error message is null when no error event is given; the line number and
                    // method name come from the third frame of the current thread's stack.
                    AnalyticsDataManager.getInstance().addToEventsQueue(
                        AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(
                            error?.errorMessage,
                            this@StringsService.javaClass.canonicalName,
                            Thread.currentThread().stackTrace[2].lineNumber,
                            Thread.currentThread().stackTrace[2].methodName
                        )
                    )
                }
            }))
    }

}
