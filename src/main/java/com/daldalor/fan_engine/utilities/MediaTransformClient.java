package com.daldalor.fan_engine.utilities;

import android.content.Context;

import com.daldalor.fan_engine.api.events.SystemEvent;
import com.squareup.otto.Subscribe;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Makes a local copy of a post's media for sharing: with an overlay (a sponsor image) the media is
 * first rendered with it by Cloudinary, then the result is downloaded into the app's files
 * directory. The listener gets the outcome on the main thread.
 */
public class MediaTransformClient {

    private static final Logger log = LoggerFactory.getLogger(MediaTransformClient.class);

    public interface MediaTransformationListener {
        void handleTransformComplete(boolean isSuccessful, String url, File file);
    }

    private final MediaTransformationListener listener;
    private File file;

    public MediaTransformClient(MediaTransformationListener listener) {
        this.listener = listener;
    }

    /**
     * @param overlayUrl the overlay image, or null to copy the media unchanged
     */
    public void applyImageOverlay(Context context, final String mediaUrl, final String overlayUrl, final boolean isVideo) {
        file = new File(context.getFilesDir(), "share_" + System.currentTimeMillis() + (isVideo ? ".mp4" : ".jpg"));
        MainBus.getBus().register(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = overlayUrl != null ? getOverlayUrl(mediaUrl, overlayUrl, isVideo) : mediaUrl;
                log.debug("applyImageOverlay: {} -> {}", mediaUrl, url);
                new DownloadFileTask(url != null ? url : mediaUrl, file).run();
            }
        }).start();
    }

    /**
     * Null when Cloudinary cannot place the overlay.
     */
    private static String getOverlayUrl(String mediaUrl, String overlayUrl, boolean isVideo) {
        CloudinaryMediaService service = CloudinaryMediaService.getInstance();
        String mediaId = service.getPublicIdFromUrl(mediaUrl, true);
        String overlayId = service.getPublicIdFromUrl(overlayUrl, true);
        if (mediaId == null || overlayId == null) {
            return null;
        }
        // Cloudinary names a layer in a folder with ':' in place of '/'.
        return service.createOverlayUrl(mediaId, overlayId.replace('/', ':'), isVideo);
    }

    @Subscribe
    public void onDownloadComplete(SystemEvent.DownloadCompleteEvent event) {
        if (event.response.file != file) {
            return;
        }
        MainBus.getBus().unregister(this);
        listener.handleTransformComplete(event.response.isSuccess, event.response.url, file);
    }
}
