/*
 * Static accessor that hands out the shared AnalyticsHelper singleton instance.
 */
package com.daldalor.fan_engine.utilities;

public class AnalyticsHelperUtility {

    public static AnalyticsHelper getAnalyticsHelperInstance() {
        return AnalyticsHelper.getInstance();
    }
}
