/* Crash-reporting stand-in (Crashlytics is not served): the core kit's settings. */
package com.crashlytics.android.core;

public class CrashlyticsCore {

    final boolean disabled;

    private CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public static class Builder {

        private boolean disabled;

        /**
         * Only stored; there is no reporting here to switch off.
         */
        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
