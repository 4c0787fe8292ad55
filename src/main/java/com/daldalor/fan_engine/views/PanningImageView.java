package com.daldalor.fan_engine.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Background image that slowly slides from side to side once startPanning is called. The image is
 * scaled to cover the view, and the part wider than the view is what it pans across.
 */
public class PanningImageView extends AppCompatImageView {

    /**
     * Time for one pass from the left edge to the right edge; the way back takes as long.
     */
    private static final long PAN_DURATION_MS = 30000;

    private ValueAnimator animator;

    public PanningImageView(Context context) {
        super(context);
    }

    public PanningImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanningImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Until this is called the image keeps the scale type of its layout.
     */
    public void startPanning() {
        if (animator != null) {
            animator.cancel();
        }
        setScaleType(ScaleType.MATRIX);

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(PAN_DURATION_MS);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pan((float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * The drawable is read on every frame, so an image loaded after panning started is panned too.
     */
    private void pan(float fraction) {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || getWidth() == 0 || getHeight() == 0) {
            return;
        }

        float scale = Math.max((float) getWidth() / drawable.getIntrinsicWidth(),
                (float) getHeight() / drawable.getIntrinsicHeight());
        float overflowX = drawable.getIntrinsicWidth() * scale - getWidth();
        float overflowY = drawable.getIntrinsicHeight() * scale - getHeight();

        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(-overflowX * fraction, -overflowY / 2);
        setImageMatrix(matrix);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
