/*
 * Streams a URL's content into a file and reports the outcome on the main bus. run() copies the
 * data in 8 KB chunks, logs the elapsed time and file size, then posts a DownloadResponse whose
 * isSuccess is false when opening, reading or writing threw an IOException.
 */
package com.daldalor.fan_engine.utilities;

import com.daldalor.fan_engine.api.events.SystemEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import lombok.ToString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Downloads a URL into a file and posts SystemEvent.DownloadCompleteEvent on MainBus. Runs on the
 * thread that calls run(); start() gives it a thread of its own.
 */
public class DownloadFileTask extends Thread {

    private static final Logger log = LoggerFactory.getLogger(DownloadFileTask.class);

    @ToString
    public static class DownloadResponse {
        public final String url;
        public final File file;
        public final boolean isSuccess;

        public DownloadResponse(String url, File file, boolean isSuccess) {
            this.url = url;
            this.file = file;
            this.isSuccess = isSuccess;
        }
    }

    private final String url;
    private final File file;

    public DownloadFileTask(String url, File file) {
        this.url = url;
        this.file = file;
    }

    @Override
    public void run() {
        // Stays false unless the copy loop finishes, so a partly written file is reported as a
        // failure.
        boolean isSuccess = false;
        LogTimer timer = new LogTimer();
        // try-with-resources closes both streams, even after an error.
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of stream; only the bytes read are written, e.g. 3000 of the
            // 8192 on a short last chunk.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            isSuccess = true;
            log.debug("run: {}, {} -> {}, {}", timer, url, file, Utils.sizeDesc(file.length()));
        } catch (IOException e) {
            log.error("run: " + url, e);
        }
        // Posted after the try, so listeners learn of failures as well as successes.
        MainBus.getBus().post(new SystemEvent.DownloadCompleteEvent(new DownloadResponse(url, file, isSuccess)));
    }
}
