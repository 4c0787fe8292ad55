/* Stand-in for Expway's MSP client (eMBMS middleware, not served; there is no eMBMS radio here): the engine connects to nothing and no streaming service ever opens or sends events. */
package com.expway.msp;

import com.expway.msp.event.service.IServiceStreamingListener;

import java.net.URL;

public class MspControl {

    private static final MspControl INSTANCE = new MspControl();

    private final IMspEngine engine = new IMspEngine() {
        @Override
        public void connect(URL url, MspRegistrationParameters parameters) {
        }
    };

    private final IMspStreamingManager streamingManager = new IMspStreamingManager() {
        @Override
        public void openStreamingService(String serviceId, Object reference, String tmgi) {
        }

        @Override
        public void closeStreamingService(String serviceId) {
        }

        @Override
        public void addServiceStreamingListener(IServiceStreamingListener listener) {
        }
    };

    private MspControl() {
    }

    public static MspControl getInstance() {
        return INSTANCE;
    }

    public IMspEngine getEngineInterface() {
        return engine;
    }

    public IMspStreamingManager getStreamingManagerInterface() {
        return streamingManager;
    }
}
