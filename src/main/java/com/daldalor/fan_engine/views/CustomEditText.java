package com.daldalor.fan_engine.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.daldalor.fan_engine.R;

/**
 * Edit text that takes one of the custom fonts from its "typeface" attribute (see CustomFont).
 */
public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{R.attr.typeface});
        int index = a.getInt(0, -1);
        a.recycle();

        // Without the attribute, or with a font the app lacks, the style's typeface stays.
        Typeface typeface = CustomFont.getOrCreateTypeface(getContext(), index);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
