/* Stand-in for Expway's MSP client (eMBMS middleware, not served): a service's availability change. */
package com.expway.msp.event.service;

public class ServiceAvailabilityChangeEvent {

    private boolean available;

    public boolean isAvailable() {
        return available;
    }
}
