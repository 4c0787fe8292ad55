/* Crash-reporting stand-in (Fabric is not served): the base of a Fabric kit. */
package io.fabric.sdk.android;

public abstract class Kit {
}
