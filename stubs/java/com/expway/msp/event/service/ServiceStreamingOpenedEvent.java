/* Stand-in for Expway's MSP client (eMBMS middleware, not served): a streaming service opened event. */
package com.expway.msp.event.service;

public class ServiceStreamingOpenedEvent {
}
