package com.daldalor.fan_engine.utilities;

import android.os.SystemClock;

/**
 * Measures from its creation; toString gives the time elapsed so far, e.g. "153ms", for log lines.
 */
public class LogTimer {

    private final long startMs = SystemClock.elapsedRealtime();

    @Override
    public String toString() {
        return (SystemClock.elapsedRealtime() - startMs) + "ms";
    }
}
