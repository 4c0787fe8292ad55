/* Stand-in for Expway's MSP client (eMBMS middleware, not served): an application's registration with the MSP engine. */
package com.expway.msp;

import java.net.URL;

public class MspRegistrationParameters {

    public MspRegistrationParameters(String userId, String packageName, URL authenticationServer,
                                     byte[] signature, String[] serviceClasses) {
    }
}
