package com.zentebex.evo.android.coresdk;

/**
 * Configuration handed to native code when an {@link EVO} is created.
 */
public class EVOConfiguration
{
}
