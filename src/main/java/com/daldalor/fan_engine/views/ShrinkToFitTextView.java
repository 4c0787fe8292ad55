package com.daldalor.fan_engine.views;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that lowers its text size until the text fits its width within its max lines. The
 * size set in the layout is the largest it uses; it never goes below MIN_TEXT_SIZE_SP.
 */
public class ShrinkToFitTextView extends AppCompatTextView {

    private static final float MIN_TEXT_SIZE_SP = 8;

    private float maxTextSize;
    private float minTextSize;

    public ShrinkToFitTextView(Context context) {
        super(context);
        init();
    }

    public ShrinkToFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShrinkToFitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP, getResources().getDisplayMetrics());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refitText(w);
        }
    }

    /**
     * Steps down one pixel at a time from the layout's size. Runs only once the view has a width;
     * the super constructor's setText arrives before maxTextSize is known and is skipped.
     */
    private void refitText(int width) {
        int availableWidth = width - getPaddingLeft() - getPaddingRight();
        if (availableWidth <= 0 || maxTextSize <= 0) {
            return;
        }

        CharSequence text = getText();
        TextPaint paint = new TextPaint(getPaint());
        float textSize = maxTextSize;
        paint.setTextSize(textSize);
        while (textSize > minTextSize && !fits(text, paint, availableWidth)) {
            textSize -= 1;
            paint.setTextSize(textSize);
        }

        if (textSize != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    private boolean fits(CharSequence text, TextPaint paint, int availableWidth) {
        StaticLayout layout = new StaticLayout(text, paint, availableWidth, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        return layout.getLineCount() <= getMaxLines();
    }
}
