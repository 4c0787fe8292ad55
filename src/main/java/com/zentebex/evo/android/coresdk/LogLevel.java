package com.zentebex.evo.android.coresdk;

/**
 * Log level of the native EVO, see {@link EVO#setEvoLogLevel(LogLevel)}.
 */
public enum LogLevel
{
}
