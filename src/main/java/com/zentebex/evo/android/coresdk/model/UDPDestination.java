package com.zentebex.evo.android.coresdk.model;

/**
 * Where a connected stream is received, see
 * {@link com.zentebex.evo.android.coresdk.ConnectionListener#onConnected(UDPDestination)}.
 */
public class UDPDestination
{
}
