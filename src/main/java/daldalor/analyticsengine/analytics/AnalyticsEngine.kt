/*
 * Stores the Application weakly and copies the account, server and fingerprint settings into the
 * AnalyticsDataManager singleton; initialize must run before getContext.
 */
package daldalor.analyticsengine.analytics

import android.app.Application
import android.location.Location

import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager

import java.lang.ref.WeakReference

class AnalyticsEngine {

    companion object {
        /**
         * Held weakly so the engine does not keep the Application alive.
         */
        private lateinit var appContext: WeakReference<Application>
        /**
         * This throws if initialize was never called or the Application has been collected.
         */
        fun getContext(): Application {
            return appContext.get()!!
        }

        fun initialize(application: Application, accountId: String, serverURL: String, fingerprint: String) {
            appContext = WeakReference(application)
            AnalyticsDataManager.getInstance().accountId = accountId
            AnalyticsDataManager.getInstance().serverURL = serverURL
            AnalyticsDataManager.getInstance().fingerprint = fingerprint
        }

        fun setLocation(location: Location?) {
            if(location == null)
                return
            // Joined as latitude, longitude and accuracy, for example "51.5,-0.12,10.0"; a null
            // location returns early and keeps any earlier value.
            val locationStr = "${location.latitude},${location.longitude},${location.accuracy}"
            AnalyticsDataManager.getInstance().location = locationStr
        }
    }
}
