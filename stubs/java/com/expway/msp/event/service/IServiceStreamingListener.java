/* Stand-in for Expway's MSP client (eMBMS middleware, not served): streaming service events. */
package com.expway.msp.event.service;

public interface IServiceStreamingListener {

    void streamingOpened(ServiceStreamingOpenedEvent event);

    void streamingClosed(ServiceStreamingEvent event);

    void streamingAlreadyOpened(ServiceStreamingOpenedEvent event);

    void streamingAlreadyClosed(ServiceStreamingEvent event);

    void serviceAvailabilityChanged(ServiceAvailabilityChangeEvent event);
}
