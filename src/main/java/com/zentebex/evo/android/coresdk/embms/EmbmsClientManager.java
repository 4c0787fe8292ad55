/*
 * Chooses and holds one eMBMS client behind a shared lock: starting tries ExpwayEmbmsClient first
 * and falls back to QualcommEmbmsClient, keeping whichever initializes. Later stop, activate and
 * deactivate calls go to that kept client, and init must run first so a context exists.
 */
package com.zentebex.evo.android.coresdk.embms;

import android.app.Application;
import android.content.Context;

public class EmbmsClientManager {

    private static Context applicationContext;
    private static final Object lock = new Object();
    private static EmbmsClient embmsClient;

    public static void init(Application app) {
        applicationContext = app;
    }

    /**
     * Probes availability by starting a client and, when that succeeds, stopping it again at once;
     * the nested lock taken in startEmbmsService is reentrant on the same thread.
     */
    private static boolean isEmbmsAvailable() {
        synchronized (lock) {
            boolean res = startEmbmsService();
            if (res && embmsClient != null) {
                embmsClient.stopEmbms();
            }
            return res;
        }
    }


    private static boolean startEmbmsService() {
        synchronized (lock) {
            if(applicationContext==null)
                throw new RuntimeException("Init() not called.");
            EmbmsClient newClient = new ExpwayEmbmsClient(applicationContext);
            if (newClient.initializeEmbms()) {
                embmsClient = newClient;
                return true;
            }
            newClient = new QualcommEmbmsClient(applicationContext);
            boolean res = newClient.initializeEmbms();
            if (res)
                embmsClient = newClient;
            return res;
        }
    }


    private static void stopEmbmsService() {
        synchronized (lock) {
            if (embmsClient != null) {
                embmsClient.stopEmbms();
            }
        }
    }

    /**
     * The int TMGI widens to long for the client; with no started client the result is false.
     */
    private static boolean activateTMGI(final int tmgi) {
        synchronized (lock) {
            if (embmsClient != null) {
                return embmsClient.activateTMGI(tmgi);
            }
            return false;
        }
    }

    private static boolean deactivateTMGI(final int tmgi) {
        synchronized (lock) {
            if (embmsClient != null) {
                return embmsClient.deactivateTMGI(tmgi);
            }
            return false;
        }
    }
}
