/* Part of the Phoenix-channel client stand-in (the client library is not served). */
package org.channels;

public interface ITimeoutCallback {
    void onTimeout();
}
