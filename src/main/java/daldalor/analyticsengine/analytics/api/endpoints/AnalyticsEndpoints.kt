package daldalor.analyticsengine.analytics.api.endpoints

import daldalor.analyticsengine.analytics.models.AnalyticsEvent

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AnalyticsEndpoints {
  /**
   * Posts a batch of events as the request body, e.g. {"events": [...]}. Retrofit refuses
   * wildcard parameter types, hence @JvmSuppressWildcards.
   */
  @POST("/api/v4/events")
  fun sendEvent(@Body events: @JvmSuppressWildcards Map<String, List<AnalyticsEvent>>): Call<Any>
}
