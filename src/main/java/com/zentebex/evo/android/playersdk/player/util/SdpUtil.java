package com.zentebex.evo.android.playersdk.player.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class SdpUtil {
    private static final String LOG_TAG = SdpUtil.class.getSimpleName();

    private SdpUtil() {}

    /**
     * Writes the SDP text to a new file in the app's cache directory, which the player then opens.
     * Returns null if the file cannot be written.
     */
    public static File createTempSdpFile(Context context, String sdpData) {
        try {
            File sdpFile = File.createTempFile("evo", ".sdp", context.getCacheDir());
            try (OutputStream out = new FileOutputStream(sdpFile)) {
                out.write(sdpData.getBytes(StandardCharsets.UTF_8));
            }
            return sdpFile;
        } catch (IOException e) {
            Log.e(LOG_TAG, "Unable to write the SDP file", e);
            return null;
        }
    }
}
