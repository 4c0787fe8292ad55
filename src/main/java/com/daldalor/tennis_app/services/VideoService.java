/*
 * Fetches video highlights from a remote API in the background and broadcasts the result as an
 * event. The constructor builds a Retrofit client over OkHttp with a 25-second connect timeout and
 * a Gson converter. fetchVideos then queues a GET on {lang}/api/videos/ with the key as a query
 * parameter. Every outcome posts a VideosFetched event, carrying the list on success and null
 * otherwise, so subscribers must read null as failure; transport failures also queue an analytics
 * error event.
 */
package com.daldalor.tennis_app.services;

import daldalor.analyticsengine.analytics.AnalyticEventBuilder;
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager;
import daldalor.core.GsonFactory;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.services.BaseService;
import com.daldalor.tennis_app.api.events.VideoEvent;
import com.daldalor.tennis_app.api.models.VideoHighlight;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class VideoService extends BaseService {
    private static final Logger log = LoggerFactory.getLogger(VideoService.class);

    private final VideoEndpoints api;

    public VideoService(String baseUrl) {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient().newBuilder();
        // Only the connect phase is bounded here; read and write timeouts keep OkHttp's defaults.
        okHttpBuilder.connectTimeout(25, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create(GsonFactory.newInstance()))
                .build();

        this.api = retrofit.create(VideoEndpoints.class);
    }

    public void fetchVideos(String language, String apiKey) {
        api.getVideos(language, apiKey).enqueue(new Callback<TennisApiResponse<List<VideoHighlight>>>() {
            @Override
            public void onResponse(Call<TennisApiResponse<List<VideoHighlight>>> call, Response<TennisApiResponse<List<VideoHighlight>>> response) {
                TennisApiResponse<List<VideoHighlight>> body = response.body();
                // A non-2xx response or an empty body gives a null body, so the event carries null
                // and no analytics error is queued.
                bus.post(new VideoEvent.VideosFetched(body != null ? body.videos : null));
            }

            @Override
            public void onFailure(Call<TennisApiResponse<List<VideoHighlight>>> call, Throwable t) {
                bus.post(new VideoEvent.VideosFetched(null));

                // The error event records the throwable's message, plus the line number and method
                // name taken from frame index 2 of the current thread's stack trace.
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext())
                        .buildErrorEvent(
                                t.getMessage(),
                                TennisApiResponse.class.getCanonicalName(),
                                Thread.currentThread().getStackTrace()[2].getLineNumber(),
                                Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        });
    }

    public interface VideoEndpoints {
        @GET("{lang}/api/videos/")
        Call<TennisApiResponse<List<VideoHighlight>>> getVideos(@Path("lang") String language, @Query("key") String apiKey);
    }
}
