/*
 * Shows a short full-screen transition while the user enters the current event, then closes itself
 * with RESULT_OK. onCreate fills the logo and moving background from the current event's splash
 * promo or the app-wide images. onResume checks a logged-in user into the event and schedules
 * finishNowEntering after the account's configured in-stadium duration. The check-in reply arrives
 * through the Otto subscriber, which only logs it.
 */
package com.daldalor.fan_engine.activities

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.databinding.DataBindingUtil

import com.daldalor.fan_engine.FanEngine
import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.api.events.EventsEvent
import com.daldalor.fan_engine.api.models.event.Event
import com.daldalor.fan_engine.databinding.ActivityNowEnteringBinding
import com.daldalor.fan_engine.managers.AccountManager
import com.daldalor.fan_engine.managers.EventManager
import com.daldalor.fan_engine.managers.UserManager
import com.daldalor.fan_engine.services.NetworkManager
import com.daldalor.fan_engine.utilities.ImageHelper
import com.daldalor.fan_engine.utilities.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.squareup.otto.Subscribe

class EventEnteringActivity : BasePanningActivity() {
    /**
     * Set in onCreate; every later binding!! access depends on setContentView having run first.
     */
    private var binding: ActivityNowEnteringBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_now_entering)
        val decorView = window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

        val event = EventManager.getInstance().currentEvent
        // Without a current event no images are loaded, and the views keep whatever the layout
        // defines.
        if (event != null) {
            val promo = event.getPromoByType(Event.PromoType.SPLASH_SCREEN)
            // The splash-screen promo image takes priority; the light logo is the fallback when
            // there is no such promo or it has no img.
            if (promo?.img != null) {
                Log.d("onCreate:loading promo:", promo.img)
                // override(500, 500) asks Glide to load the image at 500x500 pixels.
                val glide = Glide.with(FanEngine.getContext()).load(promo.img).apply(RequestOptions().centerCrop().dontTransform().override(500, 500))
                glide.into(binding!!.logoImageView)
            } else {
                val lightLogoUrl = FanEngine.getFanEngineImages().lightLogoUrl
                if (lightLogoUrl != null) {
                    ImageHelper.loadImage(this, lightLogoUrl, binding!!.logoImageView)
                }
            }

            val gamedayBackground = FanEngine.getFanEngineImages().gamedayBackground
            if (gamedayBackground != null) {
                ImageHelper.loadImage(this, gamedayBackground, binding!!.movingImageView)
            }

        }
    }

    override fun onResume() {
        super.onResume()
        val event = EventManager.getInstance().currentEvent
        val isLoggedIn = UserManager.getInstance().isLoggedIn
        // The check-in needs both a current event and a logged-in user; the result comes back
        // later through onCheckedInEvent.
        if (event != null && isLoggedIn) {
            Log.d("checking into event:{}", event.toString())
            NetworkManager.getEventService().checkInToEvent(event.id)
        }

        // The duration is in seconds and is scaled to milliseconds, e.g. 4 becomes a 4000 ms
        // delay. The finish is scheduled whether or not a check-in was sent.
        Utils.runOnMainThread(AccountManager.getInstance().account.inStadiumAppearance.duration.toLong() * 1000, Runnable { this.finishNowEntering() })
    }

    private fun finishNowEntering() {
        // Marks the screen as shown in EventManager before returning RESULT_OK to the caller.
        EventManager.getInstance().isNowEnteringDisplayed = true
        setResult(Activity.RESULT_OK)
        finish()
    }

    @Subscribe
    fun onCheckedInEvent(event: EventsEvent.CheckedIn) {
        if (event.checkInResponse != null) {
            Log.d("onCheckedInEvent: {}", event.checkInResponse.toString())
        }
    }

    override fun getAnalyticsKey(): String? {
        return "In stadium transition"
    }
}
