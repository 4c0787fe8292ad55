package com.daldalor.fan_engine.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

import androidx.core.content.res.ResourcesCompat;

/**
 * The custom fonts a layout can pick with the integer "typeface" attribute. The index is the
 * position in FONT_NAMES; each name is a font resource (res/font) of the app.
 */
public class CustomFont {

    private static final String[] FONT_NAMES = {
            "tednext_bold"
    };

    private static final SparseArray<Typeface> typefaces = new SparseArray<>();

    /**
     * Returns null when the index is not set (-1), is out of range, or names a font the app does
     * not have; the view then keeps its own typeface. Loaded fonts are kept for later calls.
     */
    public static Typeface getOrCreateTypeface(Context context, int index) {
        if (index < 0 || index >= FONT_NAMES.length) {
            return null;
        }

        Typeface typeface = typefaces.get(index);
        if (typeface == null) {
            int fontId = context.getResources().getIdentifier(FONT_NAMES[index], "font", context.getPackageName());
            if (fontId == 0) {
                return null;
            }
            typeface = ResourcesCompat.getFont(context, fontId);
            typefaces.put(index, typeface);
        }
        return typeface;
    }
}
