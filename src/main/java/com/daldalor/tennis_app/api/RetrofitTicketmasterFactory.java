/*
 * Builds one shared Retrofit client for the ticketing API on first use and returns the same one
 * afterwards. The client has a 25-second connect timeout, sends every call through
 * TicketmasterInterceptor and parses JSON with a Gson from GsonFactory. Its base URL is the
 * account's custom URL or, when none is set, the URL from resources.
 */
package com.daldalor.tennis_app.api;

import daldalor.core.GsonFactory;

import com.daldalor.fan_engine.managers.AccountManager;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.tennis_app.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitTicketmasterFactory {
    private static final Logger log = LoggerFactory.getLogger(RetrofitTicketmasterFactory.class);

    private static Retrofit instance;
    private static final Object $LOCK = new Object[0];

    public static Retrofit getInstance() {
        synchronized ($LOCK) {
            // The null check and the build both happen under the lock, so concurrent first callers
            // share one instance. Because that instance is cached, a custom URL changed after the
            // first call is not picked up.
            if (instance == null) {
                OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();

                clientBuilder.connectTimeout(25, TimeUnit.SECONDS);
                clientBuilder.addInterceptor(new TicketmasterInterceptor());

                String targetUrl = AccountManager.getInstance().customUrlOr(AppStringManager.INSTANCE.getString(R.string.ticketmaster_url));

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(targetUrl)
                        .client(clientBuilder.build())
                        .addConverterFactory(GsonConverterFactory.create(GsonFactory.newInstance()))
                        .build();
                instance = retrofit;
            }
            return instance;
        }
    }

}
