package daldalor.analyticsengine.analytics.services

import daldalor.analyticsengine.analytics.api.endpoints.AnalyticsEndpoints
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager
import daldalor.core.GsonFactory

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the endpoints on the analytics server URL. Each call carries the account id, fingerprint
 * and location that AnalyticsEngine stored, under the same headers as the app's own API calls.
 */
fun createAnalyticsEndpoints(): AnalyticsEndpoints {
    val manager = AnalyticsDataManager.getInstance()
    val client = OkHttpClient.Builder()
        .addInterceptor(Interceptor { chain ->
            val builder = chain.request().newBuilder()
            manager.accountId?.let { builder.header("X-Daldalor", it) }
            manager.fingerprint?.let { builder.header("fingerprint", it) }
            manager.location?.let { builder.header("Geolocation", it) }
            chain.proceed(builder.build())
        })
        .build()
    return Retrofit.Builder().baseUrl(manager.serverURL!!)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(GsonFactory.newInstance()))
        .build()
        .create(AnalyticsEndpoints::class.java)
}
