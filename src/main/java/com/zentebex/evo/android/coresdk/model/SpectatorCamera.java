/*
 * Holds a camera's name and its video and audio stream lists exactly as passed in. Nothing is
 * checked or copied, so nulls are kept and each getter returns the same list object the
 * constructor received.
 */
package com.zentebex.evo.android.coresdk.model;

import java.util.List;

/**
 * A camera that spectators can watch, with its video (encoder) and audio streams.
 */
public class SpectatorCamera
{
    private final String name;
    private final List<SpectatorStream> encoderStreams;
    private final List<SpectatorStream> audioStreams;

    public SpectatorCamera(String name, List<SpectatorStream> encoderStreams, List<SpectatorStream> audioStreams)
    {
        this.name = name;
        this.encoderStreams = encoderStreams;
        this.audioStreams = audioStreams;
    }

    public String getName()
    {
        return this.name;
    }

    public List<SpectatorStream> getEncoderStreams()
    {
        return this.encoderStreams;
    }

    public List<SpectatorStream> getAudioStreams()
    {
        return this.audioStreams;
    }
}
