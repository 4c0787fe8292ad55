/*
 * Sends maps of analytics event lists through a Retrofit endpoint that is created on first use and
 * reached through one shared instance. Each send is enqueued asynchronously.
 */
package daldalor.analyticsengine.analytics.services

import daldalor.analyticsengine.analytics.api.endpoints.AnalyticsEndpoints
import daldalor.analyticsengine.analytics.models.AnalyticsEvent
import retrofit2.Callback
import retrofit2.Response

class AnalyticsService {
    /**
     * by lazy is synchronized by default, so concurrent first calls create the endpoints only
     * once.
     */
    private val api: AnalyticsEndpoints by lazy { createAnalyticsEndpoints() }

    companion object {
        val instance: AnalyticsService = AnalyticsService()
    }

    /**
     * Returns as soon as the call is enqueued, and Retrofit runs the request off the caller's
     * thread.
     */
    fun sendEvent(events: Map<String, List<AnalyticsEvent>>) {
        api.sendEvent(
            events
        ).enqueue(EVCallback<Any> {})
    }

    private class EVCallback<T>(function: () -> Unit): javax.security.auth.callback.Callback, Callback<Any> {
        override fun onResponse(call: retrofit2.Call<Any>, response: Response<Any>) {

        }

        override fun onFailure(call: retrofit2.Call<Any>, t: Throwable) {

        }

    }
}
