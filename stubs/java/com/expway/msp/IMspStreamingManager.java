/* Stand-in for Expway's MSP client (eMBMS middleware, not served): opens and closes broadcast streaming services. */
package com.expway.msp;

import com.expway.msp.event.service.IServiceStreamingListener;

public interface IMspStreamingManager {

    /**
     * @param reference the only caller passes null here.
     */
    void openStreamingService(String serviceId, Object reference, String tmgi) throws MspException;

    void closeStreamingService(String serviceId) throws MspException;

    void addServiceStreamingListener(IServiceStreamingListener listener);
}
