package com.daldalor.fan_engine.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import lombok.ToString;

/**
 * A photo or video picked or captured for a post: its content URI when it came from the media
 * store, its file, whether it is a video, and a preview bitmap (a thumbnail for videos).
 */
@ToString
public class MediaContentInfo {

    private static final String KEY_MEDIA_URI = "MediaContentInfo.mediaUri";
    private static final String KEY_FILE_PATH = "MediaContentInfo.filePath";
    private static final String KEY_IS_VIDEO = "MediaContentInfo.isVideo";

    public String mediaUri;
    public String filePath;
    public boolean isVideo;
    @ToString.Exclude
    public Bitmap bitmap;

    /**
     * Keeps everything but the bitmap, which restoreFromBundle rebuilds. A null info saves nothing.
     */
    public static void saveToBundle(MediaContentInfo info, Bundle outState) {
        if (info == null) {
            return;
        }
        outState.putString(KEY_MEDIA_URI, info.mediaUri);
        outState.putString(KEY_FILE_PATH, info.filePath);
        outState.putBoolean(KEY_IS_VIDEO, info.isVideo);
    }

    /**
     * Null when nothing was saved. Media-store items are read again through their URI; other
     * files get their bitmap decoded from the file.
     */
    public static MediaContentInfo restoreFromBundle(Bundle savedState, Context context) {
        if (!savedState.containsKey(KEY_IS_VIDEO)) {
            return null;
        }
        String mediaUri = savedState.getString(KEY_MEDIA_URI);
        if (mediaUri != null) {
            return BitmapUtils.getContentInfo(context, Uri.parse(mediaUri));
        }
        MediaContentInfo info = new MediaContentInfo();
        info.filePath = savedState.getString(KEY_FILE_PATH);
        info.isVideo = savedState.getBoolean(KEY_IS_VIDEO);
        if (info.filePath != null) {
            info.bitmap = info.isVideo
                    ? ThumbnailUtils.createVideoThumbnail(info.filePath, MediaStore.Video.Thumbnails.MINI_KIND)
                    : BitmapFactory.decodeFile(info.filePath);
        }
        return info;
    }
}
