/*
 * Presents a GLSurfaceView as a render view whose measured size follows the video's size, sample
 * aspect ratio and chosen aspect mode through a MeasureHelper. The setters update the helper and
 * request a layout, and onMeasure then applies the size the helper computes. Rotation is only
 * logged, never applied, and render callbacks are ignored.
 */
package com.zentebex.evo.android.playersdk.player.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

final class GLSurfaceRenderView extends GLSurfaceView implements IRenderView {
    private MeasureHelper mMeasureHelper;

    public GLSurfaceRenderView(Context context) {
        super(context);
        initView();
    }

    public GLSurfaceRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GLSurfaceRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        // GLSurfaceView has no constructor that takes a style attribute, so defStyleAttr is not
        // passed on.
        super(context, attrs);
        initView();
    }

    private void initView() {
        mMeasureHelper = new MeasureHelper(this);


    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Non-positive dimensions are ignored and the previous size is kept; for example, 0x720
        // reported before the first frame changes nothing.
        if (videoWidth > 0 && videoHeight > 0) {
            mMeasureHelper.setVideoSize(videoWidth, videoHeight);
            // Fixes the surface buffer at the video's pixel size, while the view's on-screen size
            // comes from onMeasure.
            getHolder().setFixedSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        if (videoSarNum > 0 && videoSarDen > 0) {
            mMeasureHelper.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        Log.e("", "SurfaceView doesn't support rotation (" + degree + ")!\n");
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        mMeasureHelper.setAspectRatio(aspectRatio);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mMeasureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure is not called; the helper's result is the only measured size.
        setMeasuredDimension(mMeasureHelper.getMeasuredWidth(), mMeasureHelper.getMeasuredHeight());
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(GLSurfaceRenderView.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(GLSurfaceRenderView.class.getName());
    }

    @Override
    public boolean shouldWaitForResize() {
        return true;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Callbacks are neither stored nor invoked.
     */
    @Override
    public void addRenderCallback(IRenderCallback callback) {

    }

    @Override
    public void removeRenderCallback(IRenderCallback callback) {

    }
}
