/*
 * Activity base that pans a background image once the screen resumes, unless the device is in
 * power-save mode; popups are turned off for these screens.
 */
package com.daldalor.fan_engine.activities;

import android.view.View;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.utilities.Utils;
import com.daldalor.fan_engine.views.PanningImageView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BasePanningActivity extends BaseActivity {

    private static final Logger log = LoggerFactory.getLogger(BasePanningActivity.class);

    private boolean isPanningStarted;

    PanningImageView movingImageView;

    @Override
    protected boolean canShowPopups()
    {
        return false;
    }

    @Override
    public void setContentView(int layoutResID)
    {
        // The layout must contain movingImageView, since startPanningView uses it without a null
        // check.
        super.setContentView(layoutResID);
        movingImageView = findViewById(R.id.movingImageView);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        if (Utils.isPowerSaveMode(this)) {
            return;
        }

        startPanningView();
    }

    protected void startPanningView() {
        //only allow this to start once
        if (isPanningStarted) return;

        // If the view is not visible, the flag stays false so a later call can still start
        // panning.
        if (movingImageView.getVisibility() == View.VISIBLE) {
            this.movingImageView.startPanning();
            isPanningStarted = true;
        }
    }
}
