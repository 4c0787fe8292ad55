/*
 * Draws a text view as a filled banner in the app's primary colour whose left edge has a V-shaped
 * notch cut into it, and sets a localized winner title as its text. Each constructor passes its
 * arguments to init, which sets the text, paint and padding. onMeasure then rebuilds the outline
 * from the measured size, and onDraw fills that outline before the text is drawn over it.
 */
package com.daldalor.fan_engine.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.managers.AppStringManager;

public class WinnerBannerView extends CustomTextView {

    /**
     * Fallback horizontal padding in raw pixels, because setPadding takes pixel values. It is used
     * only when a side has no padding.
     */
    private static final int SIDE_PADDING = 4;
    private Path path;
    private Paint paint;


    public WinnerBannerView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public WinnerBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public WinnerBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }



    private void init(Context context, AttributeSet attrs, int defStyle) {
        setText(AppStringManager.INSTANCE.getString("fanstream.challenge.winner.banner.title"));
        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        int paddingLeft = getPaddingLeft();
        // A padding of 0 is treated as unset. Top and bottom padding are always forced to 0 below.
        if(paddingLeft == 0){
            paddingLeft = SIDE_PADDING;
        }
        int paddingRight = getPaddingRight();
        if(paddingRight == 0){
            paddingRight = SIDE_PADDING;
        }
        setPadding(paddingLeft, 0, paddingRight, 0);
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Rebuilt on every measure pass, so the outline follows size changes. This relies on init
        // having created path first.
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(width, 0);
        path.lineTo(width, height);
        path.lineTo(0, height);
        // This point forms the notch tip. For example, with a height of 30 the tip is at (10, 15)
        // in integer maths, cutting 10 px into the left edge at mid-height.
        path.lineTo(height / 3, height / 2);
        path.lineTo(0, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The banner is filled first so that the text drawn by super lands on top of it.
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
