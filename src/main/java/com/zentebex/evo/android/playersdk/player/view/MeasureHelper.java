package com.zentebex.evo.android.playersdk.player.view;

import android.view.View;

/**
 * Measures a render view so that it keeps the video's shape: the video size, widened or narrowed
 * by its sample aspect ratio, is fitted inside the space the parent offers. Until the video size
 * is known the view takes the parent's default size.
 */
final class MeasureHelper {
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoSarNum;
    private int mVideoSarDen;

    private int mMeasuredWidth;
    private int mMeasuredHeight;

    /**
     * @param view the measured view; its size is only set by the view itself.
     */
    MeasureHelper(View view) {
    }

    void setVideoSize(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
    }

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        mVideoSarNum = videoSarNum;
        mVideoSarDen = videoSarDen;
    }

    /**
     * Every aspect mode fits the video inside the parent, so the mode changes nothing.
     */
    void setAspectRatio(int aspectRatio) {
    }

    void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(mVideoHeight, heightMeasureSpec);

        if (mVideoWidth > 0 && mVideoHeight > 0) {
            double videoRatio = (double) mVideoWidth / mVideoHeight;
            if (mVideoSarNum > 0 && mVideoSarDen > 0) {
                videoRatio = videoRatio * mVideoSarNum / mVideoSarDen;
            }

            // The side that would overflow is shortened, e.g. a 16:9 video in a 1000x1000 space
            // gets 1000x562.
            if (width > height * videoRatio) {
                width = (int) (height * videoRatio);
            } else {
                height = (int) (width / videoRatio);
            }
        }

        mMeasuredWidth = width;
        mMeasuredHeight = height;
    }

    int getMeasuredWidth() {
        return mMeasuredWidth;
    }

    int getMeasuredHeight() {
        return mMeasuredHeight;
    }
}
