package com.zentebex.evo.android.coresdk;

/**
 * How a {@link ConnectionHandle} receives its stream.
 */
public enum ConnectionMethod
{
    WIFI_MULTICAST,
    EMBMS
}
