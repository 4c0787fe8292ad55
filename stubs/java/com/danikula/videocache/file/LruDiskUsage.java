/* Stand-in for AndroidVideoCache's LruDiskUsage (not served): the cache policy a subclass gives; with no cache it is never asked. */
package com.danikula.videocache.file;

import java.io.File;

public abstract class LruDiskUsage {

    protected abstract boolean accept(File file, long totalSize, int totalCount);
}
