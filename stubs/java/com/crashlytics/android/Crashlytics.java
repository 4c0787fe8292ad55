/* Crash-reporting stand-in (Crashlytics is not served): keeps the log lines it is given; sends nothing. */
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Crashlytics extends Kit {

    /**
     * Lines are never trimmed, whereas Crashlytics caps the size of the log it keeps.
     */
    private static final List<String> lines = Collections.synchronizedList(new ArrayList<>());

    private final CrashlyticsCore core;

    private Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    public static void log(String msg) {
        lines.add(msg);
    }

    public static List<String> getLog() {
        return lines;
    }

    public static class Builder {

        private CrashlyticsCore core = new CrashlyticsCore.Builder().build();

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core);
        }
    }
}
