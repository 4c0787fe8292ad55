/* Stand-in for Expway's MSP client (eMBMS middleware, not served): the engine connection. */
package com.expway.msp;

import java.net.URL;

public interface IMspEngine {

    void connect(URL url, MspRegistrationParameters parameters) throws MspException;
}
