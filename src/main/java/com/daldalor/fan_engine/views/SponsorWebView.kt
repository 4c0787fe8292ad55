package com.daldalor.fan_engine.views

import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import daldalor.analyticsengine.analytics.AnalyticEventBuilder
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager
import daldalor.analyticsengine.analytics.models.AnalyticsSponsorEventType

import com.daldalor.fan_engine.FanEngine
import com.daldalor.fan_engine.api.models.Sponsor
import com.daldalor.fan_engine.databinding.SponsorWebViewBinding
import com.daldalor.fan_engine.managers.AccountManager

import java.util.regex.Pattern

class SponsorWebView(private val sponsorType: Sponsor.SponsorType) {
  lateinit var layout: SponsorWebViewBinding

  /**
   * Returns true after launching the URL externally, and false when it repeats recentUrl, which
   * lets the WebView load it itself.
   */
  class ScoresSponsorWebviewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(
      view: WebView?,
      request: WebResourceRequest?
    ): Boolean {
      if (recentUrl != request!!.url.toString()) {
        var pattern = Pattern.compile("(https?://)(m.)?(www.)?(.+?)")
        var matcher = pattern.matcher(request!!.url.toString())
        // The prefix comparison only runs once a link has been launched; otherwise the URL is
        // launched straight away.
        if (recentUrl != null) {
          var matcherRecent = pattern.matcher(recentUrl)
          if (matcher.matches() && matcherRecent.matches()) {
            // Same URL as the last one opened apart from an m./www. prefix: don't open it again
            if (matcher.group(1)!! + matcher.group(4) == matcherRecent.group(1)!! + matcherRecent.group(
                4
              )
            ) {
              return false
            }
          }
        }
        // NEW_TASK lets the start succeed when the view's context is not an Activity.
        view!!.context.startActivity(
          Intent(
            Intent.ACTION_VIEW,
            Uri.parse(request!!.url.toString())
          ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        recentUrl = request!!.url.toString()
        return true
      }
      // An exact repeat of recentUrl also falls through to in-place loading.
      return false
    }
  }

  fun insertSponsor(l: SponsorWebViewBinding) {
    layout = l

    // These settings are applied before the sponsor lookup, so the WebView is configured even when
    // no sponsor is found.
    layout.webView.isNestedScrollingEnabled = false
    layout.webView.webViewClient = ScoresSponsorWebviewClient()
    layout.webView.settings.builtInZoomControls = false
    layout.webView.settings.javaScriptEnabled = true
    layout.webView.settings.loadsImagesAutomatically = true
    layout.webView.webChromeClient = WebChromeClient()
    val sponsor: Sponsor? = AccountManager.getInstance().getSponsorByType(sponsorType)
    // With no sponsor of this type, the banner stays blank and no events or listeners are
    // attached.
    if (sponsor == null) {
      return
    }
    layout.webView.loadUrl(sponsor!!.imageUrl)
    // Queued once per insertSponsor call; a null location from getLocationFromKey throws at the
    // non-null assertion.
    AnalyticsDataManager.getInstance().addToQueueIfCan(
      AnalyticEventBuilder(FanEngine.getContext())
        .buildSponsorEvent(
        AnalyticsSponsorEventType.sponsorBannerVisible,
        sponsor.id,
        sponsor.name,
        sponsor.getLocationFromKey(sponsor.key)!!,
        sponsor.key
      ),
      layout,
      sponsor,
      AnalyticsSponsorEventType.sponsorBannerVisible.event
    )

    // Only ACTION_UP counts as a tap. Returning false leaves the touch to the WebView, so links
    // inside the banner still work.
    layout.webView.setOnTouchListener { view, motionEvent ->
      if (motionEvent.action == MotionEvent.ACTION_UP) AnalyticsDataManager.getInstance().addToQueueIfCan(
        AnalyticEventBuilder(FanEngine.getContext())
          .buildSponsorEvent(
          AnalyticsSponsorEventType.sponsorBannerTapped,
          sponsor!!.id,
          sponsor!!.name,
          sponsor!!.getLocationFromKey(sponsor.key)!!,
          sponsor.key
        ),
        layout,
        sponsor,
        AnalyticsSponsorEventType.sponsorBannerTapped.event
      )
      false
    }

    // Regaining focus allows the last opened URL to be opened again
    layout.webView.setOnFocusChangeListener { view, b ->
      if (b) recentUrl = null
    }
  }

  companion object {
    /**
     * Shared by every SponsorWebView and client, so a link launched from one banner is also
     * suppressed in the others.
     */
    var recentUrl: String? = null
  }
}
