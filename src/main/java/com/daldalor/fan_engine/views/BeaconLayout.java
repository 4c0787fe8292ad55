/*
 * Inflates the beacon layout into this view from each constructor through init, keeping the
 * binding so setInStadium can reach the beacon image afterwards.
 */
package com.daldalor.fan_engine.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.databinding.LayoutBeaconBinding;

/**
 * The in-stadium beacon of the navigation drawer: lit when the fan is in or near an event.
 */
public class BeaconLayout extends RelativeLayout {

    private LayoutBeaconBinding layout;

    public BeaconLayout(Context context) {
        super(context);
        init();
    }

    public BeaconLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BeaconLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        layout = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_beacon, this, true);
    }

    public void setInStadium(boolean inStadium) {
        // Dims rather than hides: alpha 1 in the stadium and 0.3 outside, so the image keeps its
        // place in the drawer either way.
        layout.beaconImageView.setAlpha(inStadium ? 1f : 0.3f);
    }
}
