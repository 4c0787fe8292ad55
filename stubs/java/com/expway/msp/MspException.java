/* Stand-in for Expway's MSP client (eMBMS middleware, not served): its checked exception. */
package com.expway.msp;

public class MspException extends Exception {
}
