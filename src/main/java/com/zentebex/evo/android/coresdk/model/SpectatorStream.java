package com.zentebex.evo.android.coresdk.model;

/**
 * One video or audio stream of a {@link SpectatorCamera}.
 */
public class SpectatorStream
{
}
