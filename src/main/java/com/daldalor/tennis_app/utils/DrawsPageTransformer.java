/*
 * Animates ViewPager pages so the page leaving to the left stays in place while it fades and
 * shrinks toward 0.75 scale. The page arriving from the right stays opaque, moves faster than the
 * scroll and grows to full size. Pages more than half a page to the right, or beyond one page on
 * either side, are hidden.
 */
package com.daldalor.tennis_app.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DrawsPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1) {

            view.setAlpha(0);
            view.setVisibility(View.GONE);

        } else if (position > 1) {

            view.setAlpha(0);
            view.setVisibility(View.GONE);

        } else if (position > 0.5 && position <= 1) {

            view.setAlpha(0);
            view.setTranslationX(pageWidth * -position);
            view.setVisibility(View.GONE);

        } else {

            // Pages hidden by the branches above must be made visible again once they come back
            // into range.
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }

            if (position <= 0) {

                view.setAlpha(position + 1);
                // Translating by the negated position cancels the pager's scroll, which keeps the
                // outgoing page fixed while it fades.
                view.setTranslationX(pageWidth * -position);

                // Example: at position -0.5 the scale is 0.75 + 0.25 * 0.5 = 0.875 and the alpha
                // is 0.5; at 0 both are 1.
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else if (position > 0.3 && position <= 0.5) {

                view.setAlpha(1);
                view.setTranslationX(pageWidth * position);

                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);

            } else if (position <= 0.3) {


                view.setAlpha(1);
                view.setTranslationX(pageWidth * position);

                float scaleOffset = (float) (0.3 - position);
                // The offset is capped at 0.25, so the scale peaks at 1.0. For example, at 0.1 the
                // offset is 0.2, giving 0.95; at 0.3 the scale reaches 0.75, matching the next
                // band.
                float scaleFactor = 0.75F + (scaleOffset >= 0.25F ? 0.25F : scaleOffset);

                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            }
        }
    }
}
