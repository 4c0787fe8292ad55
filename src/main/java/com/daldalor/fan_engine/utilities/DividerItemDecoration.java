/*
 * Reserves room for a divider after each list child and paints it there. getItemOffsets and onDraw
 * both fetch the drawable through getDivider, which reads it from the theme once and keeps it in
 * the divider field.
 */
package com.daldalor.fan_engine.utilities;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider (android:listDivider) after every item of a list: below each row
 * for a VERTICAL list, right of each column for a HORIZONTAL one.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Only LinearLayoutManager.VERTICAL is checked; any other value is spaced and drawn as
     * horizontal.
     */
    private final int orientation;
    private Drawable divider;

    /**
     * A vertical list; the divider is read from the list's theme on first use.
     */
    public DividerItemDecoration() {
        this(null, LinearLayoutManager.VERTICAL);
    }

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        if (context != null) {
            divider = getListDivider(context);
        }
    }

    private static Drawable getListDivider(Context context) {
        // The array holds one attribute, so the drawable is at index 0; the TypedArray is recycled
        // once read so the framework can reuse it.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable drawable = a.getDrawable(0);
        a.recycle();
        return drawable;
    }

    private Drawable getDivider(RecyclerView parent) {
        // Stays null when the theme has no listDivider, and then both callers leave out the
        // divider.
        if (divider == null) {
            divider = getListDivider(parent.getContext());
        }
        return divider;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Drawable d = getDivider(parent);
        if (d == null) {
            // Without a drawable the item gets no extra space.
            outRect.setEmpty();
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // Only the bottom edge is offset, by the drawable's intrinsic height, so the next row
            // starts below the divider.
            outRect.set(0, 0, 0, d.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, d.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Drawable d = getDivider(parent);
        if (d == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Adding the translation keeps the divider with a row while it animates: a row
                // with bottom 300 moved by -40.4 gets its divider at top 260.
                int top = child.getBottom() + Math.round(child.getTranslationY());
                // Spans the list's width inside its left and right padding.
                d.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + d.getIntrinsicHeight());
            } else {
                int left = child.getRight() + Math.round(child.getTranslationX());
                // Spans the list's height inside its top and bottom padding.
                d.setBounds(left, parent.getPaddingTop(), left + d.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            d.draw(c);
        }
    }
}
