/*
 * Builds one shared Retrofit client on first use, under a lock. It has a 25-second connect
 * timeout, a CustomInterceptor published through the static interceptor field, Gson conversion
 * from GsonFactory, and a base URL taken from AccountManager's current server. Every later call
 * returns that same instance.
 */
package com.daldalor.fan_engine.api.core;

import daldalor.core.GsonFactory;

import com.daldalor.fan_engine.managers.AccountManager;
import com.daldalor.fan_engine.utilities.PreferenceUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Factory for Retrofit API layer.
 */
public class RetrofitFactory {

    private static final Logger log = LoggerFactory.getLogger(RetrofitFactory.class);

    private static final Object LOCK = new Object[0];

    // server instances
    private static Retrofit instance;

    /**
     * Null until getInstance first builds the client; public so other code can reach the live
     * interceptor, for example to set mixpanelDistinctId.
     */
    public static CustomInterceptor interceptor;


    public static Retrofit getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                OkHttpClient client1 = new OkHttpClient();
                OkHttpClient.Builder builder = client1.newBuilder();
                builder.connectTimeout(25, TimeUnit.SECONDS);
                // add interceptor
                interceptor = new CustomInterceptor();
                builder.addInterceptor(interceptor);

                // get server url
                String serverUrl = AccountManager.getInstance().getServer().url;
                // When the server url equals this marker string, the base URL is read instead from
                // the preference stored under that same key.
                if (serverUrl.equals("CUSTOM:")) {
                    serverUrl = PreferenceUtils.getPreferenceStr("CUSTOM:");
                }

                // create Retrofit client
                instance = new Retrofit.Builder().baseUrl(serverUrl)
                        .client(builder.build())
                        .addConverterFactory(GsonConverterFactory.create(GsonFactory.newInstance()))
                        .build();
            }
            return instance;
        }
    }

}
