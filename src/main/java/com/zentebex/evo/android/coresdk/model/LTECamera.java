package com.zentebex.evo.android.coresdk.model;

/**
 * Used by {@link com.zentebex.evo.android.coresdk.EVO#getConnection(LTECamera, UDPStream)}.
 */
public class LTECamera
{
}
