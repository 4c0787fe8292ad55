package com.daldalor.fan_engine.utilities;

import android.content.Context;

import daldalor.core.org.apache.commons.FilenameUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Uploads a post's photo or video through CloudinaryMediaService on a background thread and
 * reports the result to its listener on the main thread.
 */
public class MediaUploadClient {

    private static final Logger log = LoggerFactory.getLogger(MediaUploadClient.class);

    public interface UploadListener {
        /**
         * @param photoUrl the uploaded image; for a video, the image of its first frame
         * @param videoUrl the uploaded video, null for a photo
         * @param needsApproval true when moderation rejected the media
         * @param tags recognised tags, null when there are none
         * @param celebrities recognised famous people, null when there are none
         */
        void handleUploadComplete(boolean isSuccess, String photoUrl, String videoUrl, boolean needsApproval,
                List<String> tags, List<String> celebrities);
    }

    private final UploadListener listener;

    public MediaUploadClient(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * Uploads info.filePath, or the bitmap saved to a file when there is no path.
     */
    public void uploadContent(final MediaContentInfo info, Context context) {
        final String filePath = info.filePath != null || info.bitmap == null ? info.filePath
                : BitmapUtils.saveBitmapToFile(context, info.bitmap, "upload_" + System.currentTimeMillis()).getAbsolutePath();
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject result = filePath != null && new File(filePath).exists()
                        ? CloudinaryMediaService.getInstance().upload(filePath, info.isVideo) : null;
                log.debug("uploadContent: {} -> {}", info, result);
                report(result, info.isVideo);
            }
        }).start();
    }

    private void report(JSONObject result, boolean isVideo) {
        final boolean isSuccess = result != null;
        String url = isSuccess ? result.optString(CloudinaryMediaService.KEY_PUBLIC_URL, null) : null;
        final String photoUrl = isVideo && url != null ? FilenameUtils.removeExtension(url) + ".jpg" : url;
        final String videoUrl = isVideo ? url : null;
        final boolean needsApproval = isSuccess && result.optBoolean(CloudinaryMediaService.KEY_APPROVED);
        final List<String> tags = isSuccess ? toList(result.optJSONArray(CloudinaryMediaService.KEY_TAGS)) : null;
        final List<String> celebrities = isSuccess ? toList(result.optJSONArray(CloudinaryMediaService.KEY_CELEBRITIES)) : null;
        Utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.handleUploadComplete(isSuccess, photoUrl, videoUrl, needsApproval, tags, celebrities);
            }
        });
    }

    private static List<String> toList(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
