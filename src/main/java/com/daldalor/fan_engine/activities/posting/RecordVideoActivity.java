/*
 * Hands video recording to the system camera app once. It copies the returned clip into the cache
 * directory and writes a JPEG thumbnail beside it, then returns their absolute paths. Any failure
 * along the way ends the activity with RESULT_CANCELED and no data.
 */
package com.daldalor.fan_engine.activities.posting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;

import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.managers.AppStringManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Records a video for a post. The camera is a device, so the recording is handed to the system's
 * camera app; the clip is copied into the app's cache with a thumbnail next to it. The result
 * carries "EXTRA_VIDEO_PATH" and, when a thumbnail was made, "EXTRA_IMAGE_PATH"; without a camera
 * app it is RESULT_CANCELED.
 */
public class RecordVideoActivity extends BaseActivity {

    private static final Logger log = LoggerFactory.getLogger(RecordVideoActivity.class);

    /**
     * This is the only request this activity starts, so it is the only result code it handles.
     */
    private static final int REQUEST_VIDEO_CAPTURE = 1;
    /**
     * These keys are private, so callers must read the results with the same literal strings.
     */
    private static final String EXTRA_VIDEO_PATH = "EXTRA_VIDEO_PATH";
    private static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the capture request is already pending, and its result still comes to
        // onActivityResult. Launching it again would open a second camera.
        if (savedInstanceState != null) {
            // The camera app is already running for this screen.
            return;
        }

        Intent captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (captureIntent.resolveActivity(getPackageManager()) == null) {
            log.warn("onCreate: no camera app");
            showToast(AppStringManager.INSTANCE.getString("fanstream.video.camera.unavailable"));
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        startActivityForResult(captureIntent, REQUEST_VIDEO_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are ignored, and the activity stays open.
        if (requestCode != REQUEST_VIDEO_CAPTURE) {
            return;
        }

        Intent result = null;
        // A cancelled capture, or one with no content URI, leaves result null, which becomes
        // RESULT_CANCELED below.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                long now = System.currentTimeMillis();
                // The video and the thumbnail share one timestamp, so they pair by name. For
                // example, a now of 1000 gives video_1000.mp4 and video_1000.jpg.
                File videoFile = new File(getCacheDir(), "video_" + now + ".mp4");
                try (InputStream in = getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(videoFile)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    // The loop copies in 8 KB chunks until read returns -1 at end of stream. It
                    // also stops on a zero-length read.
                    while ((count = in.read(buffer)) > 0) {
                        out.write(buffer, 0, count);
                    }
                }

                File imageFile = new File(getCacheDir(), "video_" + now + ".jpg");
                // createVideoThumbnail returns null when it cannot decode a frame; the video is
                // then returned without an image path.
                Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(videoFile.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                if (thumbnail != null) {
                    try (OutputStream out = new FileOutputStream(imageFile)) {
                        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                }

                result = new Intent();
                result.putExtra(EXTRA_VIDEO_PATH, videoFile.getAbsolutePath());
                if (thumbnail != null) {
                    result.putExtra(EXTRA_IMAGE_PATH, imageFile.getAbsolutePath());
                }
            } catch (Exception e) {
                // Any I/O or resolver failure lands here with result still null, so the caller
                // receives RESULT_CANCELED.
                log.error("onActivityResult: copying the video failed", e);
            }
        }

        setResult(result != null ? RESULT_OK : RESULT_CANCELED, result);
        finish();
    }
}
