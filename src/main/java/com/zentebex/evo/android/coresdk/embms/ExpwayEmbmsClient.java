/*
 * Connects the app to a local Expway MSP server and opens or closes eMBMS streaming services by
 * TMGI. initializeEmbms binds the server's service through an explicit intent. The binding
 * callback then starts a thread that builds registration parameters, connects the MSP engine to
 * the loopback URL and, only on success, stores the streaming manager. activateTMGI and
 * deactivateTMGI each run the open or close on a fresh thread and wait up to two seconds, failing
 * when that manager is not yet set. stopEmbms unbinds and resets the bind flags.
 */
package com.zentebex.evo.android.coresdk.embms;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.expway.msp.IMspEngine;
import com.expway.msp.IMspStreamingManager;
import com.expway.msp.MspControl;
import com.expway.msp.MspException;
import com.expway.msp.MspRegistrationParameters;
import com.expway.msp.event.service.IServiceStreamingListener;
import com.expway.msp.event.service.ServiceAvailabilityChangeEvent;
import com.expway.msp.event.service.ServiceStreamingEvent;
import com.expway.msp.event.service.ServiceStreamingOpenedEvent;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

class ExpwayEmbmsClient implements EmbmsClient {

    private static final String LOG_TAG = ExpwayEmbmsClient.class.getSimpleName();
    /**
     * Loopback address, so the MSP server is reached on this device; the URL is parsed anew on
     * each connect.
     */
    private static final String MSP_URL = "http://127.0.0.1:8080/ewmsp";
    /**
     * Empty list passed as the registration's service classes.
     */
    private static final String[] DEFAULT_SERVICE_CLASS_TYPES = new String[0];

    private final Context context;
    /**
     * Set and cleared by the connection callbacks and stopEmbms; when true, bindService skips a
     * second bind.
     */
    private boolean serviceBound = false;
    /**
     * Set true once bindService has accepted the bind, before the connection callback arrives.
     */
    private boolean bindRequested = false;
    /**
     * onServiceConnected is the only place connectToMspServer is started, so MSP setup is redone
     * after each reconnection of the bound service.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.d(LOG_TAG, "Service connected");
            serviceBound = true;
            // The MSP connect runs on a separate thread so this callback does not block.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    connectToMspServer();
                }
            }).start();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Log.d(LOG_TAG, "Service disconnected");
            // The streaming manager is kept after a disconnect, so open or close calls still go to
            // it.
            serviceBound = false;
        }
    };
    /**
     * Written once connect succeeds on the connect thread and read by each open or close thread,
     * hence volatile; null until then.
     */
    private volatile IMspStreamingManager streamingManagerInterface;
    /**
     * Stays null if registration building hit a malformed URL before any success.
     */
    private MspRegistrationParameters app_id;

    public ExpwayEmbmsClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean initializeEmbms() {
        // True only means the bind was accepted; the MSP connect happens later and asynchronously,
        // so an immediate activateTMGI can still fail.
        if (!bindService()) {
            Log.e(LOG_TAG, "Unable to bind service");
            return false;
        }
        return true;
    }

    private boolean bindService() {
        Log.d(LOG_TAG, "Binding service");

        // When already connected, no new bind is made and true is returned; a bind that was
        // requested but not yet connected is requested again.
        if (!serviceBound) {
            try {
                Intent intent = getIntent("com.expway.embmsserver.START");
                // Any exception, including the rejection of the implicit fallback intent on newer
                // Android versions, lands in the catch and yields false.
                boolean bound = context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
                if (bound) {
                    bindRequested = true;
                }
                return bound;
            } catch (Exception e) {
                Log.e(LOG_TAG, "Exception while binding service: ", e);
                return false;
            }
        }
        return true;
    }

    @Override
    public void stopEmbms() {
        // Unbinding is skipped unless a bind was accepted.
        if (serviceBound || bindRequested) {
            // Both flags are cleared so a later initializeEmbms binds afresh.
            context.unbindService(mConnection);
            serviceBound = false;
            bindRequested = false;
        }
    }


    @Override
    public boolean activateTMGI(final long tmgi) {
        OpenOrCloseStreamRunnable openOrCloseStreamRunnable = new OpenOrCloseStreamRunnable(tmgi, true);
        // The return of runOnThreadAndWait is not consulted; hasException starts true, so a run
        // still going after the two-second wait, or one that found no streaming manager, reads as
        // failure.
        runOnThreadAndWait(openOrCloseStreamRunnable);
        return !openOrCloseStreamRunnable.hasException;
    }

    @Override
    public boolean deactivateTMGI(final long tmgi) {
        // False if the waiting thread is interrupted or closing has not succeeded within the wait.
        OpenOrCloseStreamRunnable openOrCloseStreamRunnable = new OpenOrCloseStreamRunnable(tmgi, false);
        return runOnThreadAndWait(openOrCloseStreamRunnable) && !openOrCloseStreamRunnable.hasException;
    }

    /**
     * Stops the server through the STOP action, resolved to a component the same way as the START
     * intent.
     */
    private void stopServer() {
        Intent stopServerIntent = getIntent("com.expway.embmsserver.STOP");
        context.stopService(stopServerIntent);
    }

    /**
     * Falls back to a plain action intent when exactly one matching service cannot be found; the
     * IOException is only printed.
     */
    private Intent getIntent(final String action) {
        Intent result;
        try {
            result = getExplicitIntent(action);
        } catch (IOException e) {
            result = new Intent(action);
            e.printStackTrace();
        }
        return result;
    }

    private Intent getExplicitIntent(String action) throws IOException {
        Log.v(LOG_TAG, "-->getExplicitIntent()");
        PackageManager pkgManager = context.getPackageManager();

        // Get List of Intent Services that meet the defined Action
        Intent currentServiceIntent = new Intent(action);
        // Flags 0: no extra resolution details are requested, only serviceInfo is read.
        List<ResolveInfo> matchingServices = pkgManager.queryIntentServices(currentServiceIntent, 0);
        final int servicesCount = matchingServices.size();
        // exactly one service must match the IntentAction
        if (servicesCount != 1) {
            String logMsg;
            if (servicesCount < 1) {
                logMsg = "No service found!";
            } else {
                logMsg = "Multiple services found! [count: " + servicesCount + "]";
            }
            Log.e(LOG_TAG, logMsg);
            throw new IOException("Impossible to query Intent Services to start MSP server!");
        }

        ResolveInfo resolveInfoObject = matchingServices.get(0);
        String intentServicePkgName = resolveInfoObject.serviceInfo.packageName;
        String intentServiceName = resolveInfoObject.serviceInfo.name;
        Log.v(LOG_TAG, "[Service PackageName: " + intentServicePkgName + "]");
        Log.v(LOG_TAG, "[Service Name: " + intentServiceName + "]");

        // The explicit intent carries only the component, not the action.
        ComponentName cn = new ComponentName(intentServicePkgName, intentServiceName);
        Intent explicitIntent = new Intent();
        explicitIntent.setComponent(cn);
        Log.v(LOG_TAG, "<--getExplicitIntent()");
        return explicitIntent;
    }

    /**
     * join(2000) returns after at most two seconds without stopping the thread, so a timeout still
     * yields true and the runnable keeps running; only an interrupt gives false.
     */
    private boolean runOnThreadAndWait(Runnable runnable) {
        try {
            Thread t = new Thread(runnable);
            t.start();
            t.join(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Run directly, not on its own thread, by connectToMspServer, so connected is read on the same
     * thread that set it.
     */
    private class ConnectToMspServerRunnable implements Runnable {
        private final IMspEngine engineInterface;
        private boolean connected = false;

        ConnectToMspServerRunnable(MspControl mspControl) {
            // The engine interface is fetched when the runnable is created; connect runs in run.
            this.engineInterface = mspControl.getEngineInterface();
        }

        @Override
        public void run() {
            try {
                // Reads app_id when it runs, so initApplicationId must come first. A failed
                // connect is logged and leaves connected false.
                engineInterface.connect(new URL(MSP_URL), app_id);
                connected = true;
            } catch (MspException | MalformedURLException e) {
                Log.e(LOG_TAG, "Unable to connect to MSP server", e);
            }
        }
    }

    private class OpenOrCloseStreamRunnable implements Runnable {
        private long tmgi;
        private boolean open = false;
        /**
         * Starts true so any path that does not finish a call counts as failure; volatile because
         * the caller reads it from another thread after join.
         */
        private volatile boolean hasException = true;

        OpenOrCloseStreamRunnable(long tmgi, boolean open) {
            this.tmgi = tmgi;
            this.open = open;
        }

        @Override
        public void run() {
            // The TMGI becomes its decimal text, e.g. 1234 gives "1234", passed as the first and
            // third arguments when opening and as the only one when closing.
            final String tmgiString = tmgi + "";
            final IMspStreamingManager manager = streamingManagerInterface;
            // Before the MSP connect has succeeded there is no manager, so the call ends with
            // hasException still true.
            if (manager == null) {
                Log.e(LOG_TAG, "MSP streaming manager not available");
                return;
            }
            try {
                if (open) {
                    manager.openStreamingService(tmgiString, null, tmgiString);
                } else {
                    manager.closeStreamingService(tmgiString);
                }
                hasException = false;
            } catch (MspException e) {
                if (open) {
                    Log.e(LOG_TAG, "Error activating TMGI", e);
                } else {
                    Log.e(LOG_TAG, "Error deactivating TMGI", e);
                }
                hasException = true;
            }
        }
    }

    /**
     * Builds the MSP registration parameters from the package information
     */
    private void initApplicationId() {
        // User id is the process uid as decimal text. A non-empty pref_key_signature preference
        // overrides the signature with that string's bytes; otherwise the first package
        // certificate's bytes are used, and with neither the signature stays null.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.context);

        try {
            String userIdString = "" + android.os.Process.myUid();

            byte[] signature = null;
            String packageName = null;
            String versionCode = null;
            URL authentificationServerURL = null;

            String signatureProp = pref.getString("pref_key_signature", "");
            if (!signatureProp.isEmpty()) {
                signature = signatureProp.getBytes();
                Log.i(LOG_TAG, "Fixed signature is used: " + new String(
                        signature) + "(" + Arrays.toString(signature) + ")");
            }

            packageName = context.getPackageName();

            try {
                PackageInfo pinfo = context.getPackageManager().getPackageInfo(
                        packageName, 0);
                // The versionName goes only to the log; the registration parameters take no
                // version.
                versionCode = pinfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                versionCode = null;
                Log.e(LOG_TAG,
                        "PackageName not found to get App versionName: "
                                + packageName);
            }

            Signature[] certificates = null;
            try {
                PackageInfo pinfo = context.getPackageManager().getPackageInfo(
                        packageName, PackageManager.GET_SIGNATURES);
                certificates = pinfo.signatures;
            } catch (PackageManager.NameNotFoundException e) {
                certificates = null;
                Log.e(LOG_TAG,
                        "PackageName not found to get App Signature: " + packageName);
            }
            if (certificates != null && certificates.length > 0 && signature == null) {
                signature = certificates[0].toByteArray();
            }

            // An empty pref_key_asp leaves the authentication server URL null; a non-empty
            // malformed value jumps to the catch below.
            String asprop = pref.getString("pref_key_asp", "");
            if (!asprop.isEmpty()) {
                authentificationServerURL = new URL(asprop);
            }

            Log.i(LOG_TAG, "REGISTRATION:   [User_id:           " + userIdString + "]");

            if (authentificationServerURL != null) {
                Log.i(LOG_TAG, "REGISTRATION:   [Auth. server:      " + authentificationServerURL.toString() + "]");
            } else {
                Log.w(LOG_TAG, "REGISTRATION:   [Auth. server:      null]");
            }
            if (packageName != null) {
                Log.i(LOG_TAG, "REGISTRATION:   [packageName:       " + packageName + "]");
            } else {
                Log.w(LOG_TAG, "REGISTRATION:   [packageName:       null]");
            }

            if (versionCode != null) {
                Log.i(LOG_TAG, "REGISTRATION:   [versionName:       " + versionCode + "]");
            } else {
                Log.w(LOG_TAG, "REGISTRATION:   [versionName:       null]");
            }

            if (signature != null) {
                Log.i(LOG_TAG, "REGISTRATION:   [Signature:         --> " + signature.toString() + " <--]");
            } else {
                Log.w(LOG_TAG, "REGISTRATION:   [Signature:         null]");
            }

            Log.v(LOG_TAG, "REGISTRATION:   [ServiceClass:      No element in service class list!]");

            // Reached only when no MalformedURLException was thrown; the connect runnable later
            // reads this field.
            app_id = new MspRegistrationParameters(userIdString,
                    packageName, authentificationServerURL, signature,
                    DEFAULT_SERVICE_CLASS_TYPES);
        } catch (MalformedURLException mue) {
            // On a malformed URL app_id keeps its previous value, null on the first run, and
            // connect proceeds with it.
            Log.e(LOG_TAG, "Malformed URL: " + mue.getMessage());
        }
    }

    private void connectToMspServer() {
        Log.d(LOG_TAG, "Connecting to MSP server at: " + MSP_URL);
        initApplicationId();
        final MspControl mspControl = MspControl.getInstance();
        ConnectToMspServerRunnable connectRunnable = new ConnectToMspServerRunnable(mspControl);
        connectRunnable.run();
        // A failed connect returns here leaving streamingManagerInterface as it was, so later open
        // or close calls fail unless an earlier connect had set it.
        if (!connectRunnable.connected) {
            return;
        }
        // Fetched once connect has finished successfully.
        streamingManagerInterface = mspControl.getStreamingManagerInterface();

        // The listener only logs; open and close results reach callers through exceptions in
        // OpenOrCloseStreamRunnable, not through these events.
        streamingManagerInterface.addServiceStreamingListener(new IServiceStreamingListener() {
            @Override
            public void streamingOpened(ServiceStreamingOpenedEvent serviceStreamingOpenedEvent) {
                Log.d(LOG_TAG, "Streaming opened");
            }

            @Override
            public void streamingClosed(ServiceStreamingEvent serviceStreamingEvent) {
                Log.d(LOG_TAG, "Streaming closed");
            }

            @Override
            public void streamingAlreadyOpened(ServiceStreamingOpenedEvent serviceStreamingOpenedEvent) {
                Log.d(LOG_TAG, "Streaming already opened");
            }

            @Override
            public void streamingAlreadyClosed(ServiceStreamingEvent serviceStreamingEvent) {
                Log.d(LOG_TAG, "Streaming already closed");
            }

            @Override
            public void serviceAvailabilityChanged(ServiceAvailabilityChangeEvent serviceAvailabilityChangeEvent) {
                Log.d(LOG_TAG, "Streaming availability changed, available: " + serviceAvailabilityChangeEvent.isAvailable());
            }
        });
    }
}
