/*
 * Lazily builds one shared HTTP caching proxy for video playback on the first getProxy call. It
 * uses the application context and a disk-usage policy that evicts cached files by total size and
 * by age.
 */
package com.daldalor.fan_engine.utilities;

import com.daldalor.fan_engine.FanEngine;
import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.file.LruDiskUsage;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VideoProxy {

	private static HttpProxyCacheServer sharedProxy;
	private static final Logger log = LoggerFactory.getLogger(VideoProxy.class);

	private VideoProxy() { /* private constructor */ }

	public static HttpProxyCacheServer getProxy() {
		HttpProxyCacheServer proxy = sharedProxy;
		if (proxy == null) {
			proxy = newProxy();
			sharedProxy = proxy;
		}
		return proxy;
	}

	private static HttpProxyCacheServer newProxy() {
		HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(FanEngine.getContext());
		builder.diskUsage(new SizeAndDateDiskUsage());
		return builder.build();
	}

	private static class SizeAndDateDiskUsage extends LruDiskUsage {
		/**
		 * 100 MiB, that is 104,857,600 bytes of total cache.
		 */
		private final static int MAX_CACHE = 100 * 1024 * 1024;
		/**
		 * 24 hours, that is 86,400,000 ms since the file was last modified.
		 */
		private final static int MAX_AGE_MS = 24 * 60 * 60 * 1000;

		/**
		 * Returning false marks the file for removal, so a file is kept only while the running
		 * total is within MAX_CACHE and the file is at most a day old. Age is computed only when
		 * the size test passes, so an oversize case logs age 0.
		 */
		@Override
		protected boolean accept(File file, long totalSize, int totalCount) {
			boolean size = totalSize <= MAX_CACHE;
			long age = 0;
			boolean date = size && (age = (System.currentTimeMillis() - file.lastModified())) <= MAX_AGE_MS;
			if (!date) {
				log.trace("removing: size:{}, count:{}, age:{}ms, {}", totalSize, totalCount, age, file.getAbsolutePath());
			}
			return date;
		}
	}
}
