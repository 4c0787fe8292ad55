/*
 * Loads a logo and a background image, then on each resume schedules the screen to close itself
 * after a number of seconds taken from the account, recording in EventManager that the splash was
 * displayed. The logo is the current event's splash-screen promo image when one exists, and
 * otherwise the app's light logo. The duration falls back to three seconds when there is no
 * account, no appearance or no positive duration.
 */
package com.daldalor.fan_engine.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.models.InStadiumAppearance;
import com.daldalor.fan_engine.api.models.event.Event;
import com.daldalor.fan_engine.databinding.ActivityNowEnteringBinding;
import com.daldalor.fan_engine.managers.AccountManager;
import com.daldalor.fan_engine.managers.EventManager;
import com.daldalor.fan_engine.utilities.ImageHelper;

/**
 * The "now entering" splash of the current event, opened from the profile's in-stadium row. It
 * shows the event's splash promo (or the light logo) over the game-day background and closes after
 * the account's in-stadium duration.
 */
public class NowEnteringActivity extends BasePanningActivity {

    private static final int DEFAULT_DURATION_SECONDS = 3;

    private ActivityNowEnteringBinding binding;

    public static Intent getIntent(Context context) {
        return new Intent(context, NowEnteringActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_now_entering);

        Event event = EventManager.getInstance().getCurrentEvent();
        // With no current event there is no promo, so the light logo is used.
        Event.Promo promo = event != null ? event.getPromoByType(Event.PromoType.SPLASH_SCREEN) : null;
        // A promo that has no image falls back to the light logo as well.
        String logoUrl = promo != null && promo.img != null ? promo.img : FanEngine.getFanEngineImages().lightLogoUrl;
        // Each load is skipped when its URL is null, leaving the view as the layout defines it.
        if (logoUrl != null) {
            ImageHelper.loadImage(this, logoUrl, binding.logoImageView);
        }
        String background = FanEngine.getFanEngineImages().gamedayBackground;
        if (background != null) {
            ImageHelper.loadImage(this, background, binding.movingImageView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        int seconds = DEFAULT_DURATION_SECONDS;
        InStadiumAppearance appearance = AccountManager.getInstance().getAccount() != null ?
                AccountManager.getInstance().getAccount().inStadiumAppearance : null;
        // Zero or negative durations are ignored: a duration of 5 gives 5 seconds, while 0 keeps
        // the default of 3.
        if (appearance != null && appearance.getDuration() > 0) {
            // The delay is in milliseconds, so 5 seconds becomes 5000; the long literal keeps the
            // multiplication in long arithmetic.
            seconds = appearance.getDuration();
        }
        // Posted on the screen's handler, which BaseActivity clears on pause; a later resume posts
        // it again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is set only here, just before finishing, so it is recorded only when
                // the splash ran for its full time.
                EventManager.getInstance().setNowEnteringDisplayed(true);
                setResult(RESULT_OK);
                finish();
            }
        }, seconds * 1000L);
    }

    @Override
    protected String getAnalyticsKey() {
        return "In stadium transition";
    }
}
