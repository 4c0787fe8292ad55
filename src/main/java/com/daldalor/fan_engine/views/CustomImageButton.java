/*
 * Gives an image button press feedback from its own touch listener. While a finger is down, it
 * shows the optional drawable from the depressedImageState attribute, or, without one, tints the
 * image with semi-transparent black (alpha 150). Lifting or cancelling restores the drawable
 * captured at construction, or sets a fully transparent filter. Every event is still passed to the
 * normal touch handling, so clicks keep working.
 */
package com.daldalor.fan_engine.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import com.daldalor.fan_engine.R;

public class CustomImageButton extends AppCompatImageButton implements View.OnTouchListener {

    private static final int NORMAL_COLOR = Color.argb(0, 255, 255, 255);
    private static final int DISABLED_COLOR = Color.argb(150, 0, 0, 0);

    private Drawable normalDrawable;
    private Drawable depressedDrawable;
    /**
     * True only when depressedImageState resolved to a drawable. It decides between swapping
     * drawables and applying a colour filter.
     */
    private boolean hasDepressedDrawable;

    public CustomImageButton(Context context) {
        super(context);
        hasDepressedDrawable = false;

        init(null);
    }

    public CustomImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        hasDepressedDrawable = false;

        init(attrs);
    }

    public CustomImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hasDepressedDrawable = false;

        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // The button is its own touch listener. A later setOnTouchListener call on it replaces
        // this listener and ends the press feedback.
        super.setOnTouchListener(this);

        // Captured once, after the superclass constructor has applied any XML image, and used to
        // restore the image after each press.
        normalDrawable = getDrawable();

        if (attrs == null)
            return;

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomImageButton);
        depressedDrawable = a.getDrawable(R.styleable.CustomImageButton_depressedImageState);
        a.recycle();

        hasDepressedDrawable = (depressedDrawable != null);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (hasDepressedDrawable) {
                    setImageDrawable(depressedDrawable);
                } else {
                    setColorFilter(DISABLED_COLOR);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (hasDepressedDrawable) {
                    setImageDrawable(normalDrawable);
                } else {
                    setColorFilter(NORMAL_COLOR);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (hasDepressedDrawable) {
                    setImageDrawable(normalDrawable);
                } else {
                    setColorFilter(NORMAL_COLOR);
                }
                break;
        }

        // Delegates to onTouchEvent so pressed state and clicks proceed as usual. Actions other
        // than down, up and cancel change nothing here.
        return super.onTouchEvent(event);
    }
}
