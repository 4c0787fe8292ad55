package com.zentebex.evo.android.coresdk;

import android.app.Application;

import com.zentebex.evo.android.coresdk.embms.EmbmsClientManager;
import com.zentebex.evo.android.coresdk.model.LTECamera;
import com.zentebex.evo.android.coresdk.model.SpectatorCamera;
import com.zentebex.evo.android.coresdk.model.SpectatorStream;
import com.zentebex.evo.android.coresdk.model.UDPStream;

/**
 * Main entry point of the EVO SDK.
 */
public class EVO extends AbstractNativeMappedObject
{
    /**
     * Stays null only while the super constructor runs. The overridden initialize() relies on
     * this.
     */
    private final EVOConfiguration evoConfiguration;

    public EVO(EVOConfiguration evoConfiguration)
    {
        this.evoConfiguration = evoConfiguration;
        // Second call to initialize(). This time the configuration is set, so the index is taken
        // and the native EVO is created exactly once.
        this.initialize();
    }

    @Override
    protected void initialize()
    {
        // Skipped while the super constructor runs, before the configuration is assigned.
        if (this.evoConfiguration == null)
        {
            return;
        }

        super.initialize();
    }

    /**
     * A static call, independent of any EVO instance. It only sets up the eMBMS client manager
     * with the application.
     */
    public static void init(Application application)
    {
        EmbmsClientManager.init(application);
    }

    @Override
    protected void createNativeObjectWithIndex(long objectIndex)
    {
        // The configuration is handed to native code at creation time.
        this.createEVO(objectIndex, this.evoConfiguration);
    }

    @Override
    protected void releaseNativeObjectWithIndex(long objectIndex)
    {
        this.releaseEVO(objectIndex);
    }

    /**********************************************************************************************/
    /**** JNI calls
     /**********************************************************************************************/

    private native void createEVO(long objectIndex, EVOConfiguration evoConfiguration);

    /**
     * Every native method takes this object's index first. The native side finds the matching EVO
     * by that index.
     */
    private native void releaseEVO(long objectIndex);

    private native EVOConfiguration getConfiguration(long objectIndex);

    private native void getCameraList(long objectIndex, GetCameraListCallback callback);

    private native void getSpectatorCameraList(long objectIndex,
                                               GetSpectatorCameraListCallback callback);

    private native void getSpectatorSDP(long objectIndex,
                                        GetSpectatorSDPCallback callback,
                                        SpectatorStream videoStream,
                                        int selectedResolution);

    private native void getSpectatorSDPAudioVideo(long objectIndex,
                                                  GetSpectatorSDPCallback callback,
                                                  SpectatorStream videoStream,
                                                  int selectedResolutionV,
                                                  SpectatorStream audioStream,
                                                  int selectedResolutionA);

    private native void createConnection(long objectIndex,
                                         long connectionIndex,
                                         LTECamera selectedCamera,
                                         UDPStream selectedStream);

    private native void createSpectatorConnection(long objectIndex,
                                                  long connectionIndex,
                                                  SpectatorCamera selectedCamera,
                                                  SpectatorStream selectedStream);

    private native void setLogLevel(long objectIndex, LogLevel logLevel);

    private native LogLevel getLogLevel(long objectIndex);

    /**
     * Returns the current configuration of the EVO.
     *
     * @return the {@link EVOConfiguration} of this {@link EVO} object instance.
     */
    public EVOConfiguration getEvoConfiguration()
    {
        // Fetched through native code on each call, rather than returning the field passed to the
        // constructor.
        return this.getConfiguration(this.getObjectIndex());
    }

    /**
     * Returns the list of the available cameras.
     *
     * @param callback callback receiving the camera list.
     */
    public void getCameraList(GetCameraListCallback callback)
    {
        this.getCameraList(this.getObjectIndex(), callback);
    }

    /**
     * Returns the list of the available spectator cameras.
     *
     * @param callback callback
     */
    public void getSpectatorCameraList(GetSpectatorCameraListCallback callback)
    {
        this.getSpectatorCameraList(this.getObjectIndex(), callback);
    }

    public void getSpectatorSDP(GetSpectatorSDPCallback callback,
                                SpectatorStream videoStream,
                                int selectedResolution)
    {
        // The callback is itself a native-mapped object, so the native side can reach it by its
        // own index.
        this.getSpectatorSDP(this.getObjectIndex(),
                             callback,
                             videoStream,
                             selectedResolution);
    }

    public void getSpectatorSDPAudioVideo(GetSpectatorSDPCallback callback,
                                          SpectatorStream videoStream,
                                          int selectedResolutionV,
                                          SpectatorStream audioStream,
                                          int selectedResolutionA)
    {
        this.getSpectatorSDPAudioVideo(this.getObjectIndex(),
                                       callback,
                                       videoStream,
                                       selectedResolutionV,
                                       audioStream,
                                       selectedResolutionA);
    }

    /**
     * Creates an {@link ConnectionHandle} object.
     *
     * @param camera the camera to use with the connection.
     * @param stream the UDP stream to be used.
     * @return a {@link ConnectionHandle} object.
     */
    public ConnectionHandle getConnection(LTECamera camera, UDPStream stream)
    {
        // The handle's constructor already assigns its index and creates its native object. That
        // index is what createConnection receives below.
        ConnectionHandle connectionHandle = new ConnectionHandle();
        this.createConnection(this.getObjectIndex(), connectionHandle.getObjectIndex(), camera, stream);
        // Registers the handle as a referrer of this EVO. RefHolder then keeps this EVO strongly
        // reachable, so it is not finalized and its native object is not released while the handle
        // stays registered.
        RefHolder.addReferrerForObject(connectionHandle, this);

        return connectionHandle;
    }

    /**
     * Creates an {@link ConnectionHandle} object.
     *
     * @param selectedCamera the spectator camera to be used.
     * @param selectedStream the spectator stream to be used.
     * @return a {@link ConnectionHandle} object.
     */
    public ConnectionHandle getSpectatorConnection(SpectatorCamera selectedCamera, SpectatorStream selectedStream)
    {
        ConnectionHandle connectionHandle = new ConnectionHandle();
        // Same order as getConnection: the handle's index exists before native code refers to it,
        // then the EVO is kept alive through RefHolder.
        this.createSpectatorConnection(this.getObjectIndex(), connectionHandle.getObjectIndex(), selectedCamera, selectedStream);
        RefHolder.addReferrerForObject(connectionHandle, this);

        return connectionHandle;
    }

    /**
     * Sets the EVO log level to the provided level.
     *
     * @param logLevel the LogLevel to be set.
     */
    public void setEvoLogLevel(LogLevel logLevel)
    {
        this.setLogLevel(this.getObjectIndex(), logLevel);
    }

    /**
     * Gets the current EVO log level.
     *
     * @return log level.
     */
    public LogLevel getEvoLogLevel()
    {
        return this.getLogLevel(this.getObjectIndex());
    }
}
