/* Stand-in for Expway's MSP client (eMBMS middleware, not served): a streaming service event. */
package com.expway.msp.event.service;

public class ServiceStreamingEvent {
}
