/* Stand-in for the EVO SDK's Qualcomm eMBMS client (it needs the device's Qualcomm LTE broadcast middleware, which is not here): it never initializes, so no TMGI is ever activated. */
package com.zentebex.evo.android.coresdk.embms;

import android.content.Context;
import android.util.Log;

class QualcommEmbmsClient implements EmbmsClient {

    private static final String LOG_TAG = QualcommEmbmsClient.class.getSimpleName();

    QualcommEmbmsClient(Context context) {
    }

    @Override
    public boolean initializeEmbms() {
        Log.d(LOG_TAG, "No Qualcomm eMBMS middleware on this device");
        return false;
    }

    @Override
    public void stopEmbms() {
    }

    @Override
    public boolean activateTMGI(final long tmgi) {
        return false;
    }

    @Override
    public boolean deactivateTMGI(final long tmgi) {
        return false;
    }
}
