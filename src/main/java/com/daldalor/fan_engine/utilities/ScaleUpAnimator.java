package com.daldalor.fan_engine.utilities;

import android.view.View;

/**
 * Grows a view to the given scale while moving it down by translationY pixels, e.g. the splash
 * team logo into the space freed above the welcome text.
 */
public class ScaleUpAnimator {

    private final View view;
    private final float scaleX;
    private final float scaleY;
    private final int translationY;
    private final long durationMs;

    public ScaleUpAnimator(View view, float scaleX, float scaleY, int translationY, long durationMs) {
        this.view = view;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.translationY = translationY;
        this.durationMs = durationMs;
    }

    public void animateTeamLogo() {
        view.animate()
                .scaleX(scaleX)
                .scaleY(scaleY)
                .translationY(translationY)
                .setDuration(durationMs)
                .start();
    }
}
