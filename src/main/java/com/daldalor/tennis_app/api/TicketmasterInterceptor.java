/*
 * Rewrites and logs each request made through the ticketing client. It adds a target-URI header
 * and a keep-alive header, and swaps the host for that of the account's custom URL or a fixed
 * default. It then sends the request and logs the timing with the API key taken out of the URL.
 * The response body is read only when trace logging is on or the call failed, and is then put back
 * so callers can still read it.
 */
package com.daldalor.tennis_app.api;

import com.daldalor.fan_engine.managers.AccountManager;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.utilities.Utils;
import com.daldalor.tennis_app.R;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TicketmasterInterceptor implements Interceptor {
    private static final Logger log = LoggerFactory.getLogger(TicketmasterInterceptor.class);

    private static final String HEADER_CONNECTION = "Connection";
    private static final String HEADER_TARGET_URI = "X-Target-URI";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder originalRequest = chain.request().newBuilder();

        // The header carries the resource URL while the request itself may go to a different host,
        // as set below.
        originalRequest.header(HEADER_TARGET_URI, AppStringManager.INSTANCE.getString(R.string.ticketmaster_url));
        originalRequest.header(HEADER_CONNECTION, "Keep-Alive");

        HttpUrl.Builder httpbuilder = chain.request().url().newBuilder();
        // Only the host is replaced; scheme, port, path and query stay as the request had them.
        httpbuilder.host(HttpUrl.get(AccountManager.getInstance().customUrlOr("https://app.ticketmaster.com")).host());
        HttpUrl url = httpbuilder.build();
        originalRequest.url(url);

        Request request = originalRequest.build();
        // the API key travels as a query parameter, keep it out of the logs
        HttpUrl logUrl = request.url().newBuilder().removeAllQueryParameters("apikey").build();
        long tmStart = System.currentTimeMillis();
        log.debug("{} {}", request.method(), logUrl);
        Response response;
        try {
            // A network failure is logged with the cleaned URL and rethrown, so Retrofit reports
            // it to the caller.
            response = chain.proceed(request);
        } catch (IOException e) {
            log.error("ERROR: IOException: URL:{}, {}", logUrl, e.getLocalizedMessage());
            throw e;
        }

        MediaType contentType = null;
        String body = null;

        // An OkHttp body can be read only once, so reading it here uses up the stream. Skipping
        // the read on successful calls without trace logging leaves the body streaming to the
        // caller untouched.
        if (log.isTraceEnabled() || !response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            contentType = responseBody.contentType();
            try {
                body = responseBody.string();
            } catch (Exception e) {
                log.error("ERROR: parsing body: " + e.getLocalizedMessage(), e);
                throw e;
            }
        }
        long tmEnd = System.currentTimeMillis();

        if (response.isSuccessful()) {
            log.debug("DONE: {}ms {}", tmEnd - tmStart, logUrl);
            if (body != null) {
                log.trace("<< {}, DATA:{}", Utils.sizeDesc(body.length()), body);
            }
        } else {
            log.error("ERROR: http:{} {}ms {}, DATA:{}", response.code(), tmEnd - tmStart, logUrl, body);
        }

        // The response is rebuilt with a new body holding the text read above and its original
        // content type, because the old body has been used up.
        if (body != null) {
            ResponseBody responseBody = ResponseBody.create(contentType, body);
            response = response.newBuilder().body(responseBody).build();
        }

        return response;
    }
}
