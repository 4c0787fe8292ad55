package com.daldalor.fan_engine.utilities;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the fan-stream style lists: the default add, move and remove animations, but an
 * item whose content changes (a like, a new comment count) is redrawn in place without a
 * cross-fade.
 */
public class FanStreamAnimator extends DefaultItemAnimator {

    public FanStreamAnimator() {
        setSupportsChangeAnimations(false);
    }
}
