/*
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer (not served): no caching proxy, so a video's
 * "proxy" URL is its own URL.
 */
package com.danikula.videocache;

import android.content.Context;

import com.danikula.videocache.file.LruDiskUsage;

public class HttpProxyCacheServer {

    private HttpProxyCacheServer() {
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public Builder diskUsage(LruDiskUsage diskUsage) {
            // Nothing is cached, so there are no files to trim.
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
