package com.daldalor.fan_engine.fragments.web_view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Toast
import daldalor.core.org.apache.commons.StringUtils
import com.daldalor.fan_engine.activities.BaseTabbarActivity
import com.daldalor.fan_engine.api.events.AccountEvent
import com.squareup.otto.Subscribe

class FoodBeverageFragment : WebViewFromUrlFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        webView.webViewClient = FoodBevWebClientHandler()
        with (webView.settings) {
            builtInZoomControls = false
        }

        handleArguments()

        // A null or blank url leaves the page unloaded.
        url?.takeIf { it.isNotBlank() }?.let {
            webView.loadUrl(it)
        }

        return layout.root
    }

    /**
     * Runs only while this object is registered with the Otto bus, and shows a fixed toast.
     */
    @Subscribe fun onSponsorsFetched(event: AccountEvent.SponsorsFetched) {
        Toast.makeText(context, "sponsors", Toast.LENGTH_LONG).show()
    }

    private inner class FoodBevWebClientHandler: WebClientHandler() {
        /**
         * When the fragment is detached, activity is null and navigation is skipped; a host of
         * another type makes the cast throw.
         */
        override fun shouldOverrideUrlLoading(view: WebView, webUrl: String): Boolean {
            // Map known links to in-app navigation targets; anything else loads in the web view
            val targetUrl = when {
                // The first matching substring wins, so a link containing both trivia and
                // challenge opens trivia.
                StringUtils.contains(webUrl, "daldalor://inSeatStore") -> "daldalor://inSeatStore"
                StringUtils.contains(webUrl, "fan_stream") -> "daldalor://fanStream"
                StringUtils.contains(webUrl, "social_feed") -> "daldalor://socialFeed"
                StringUtils.contains(webUrl, "trivia") -> "daldalor://trivia"
                StringUtils.contains(webUrl, "challenge") -> "daldalor://challenges"
                StringUtils.contains(webUrl, "inSeatStore") -> "daldalor://inSeatStore"
                StringUtils.contains(webUrl, "rewardsStore") -> "daldalor://rewardsStore"
                StringUtils.contains(webUrl, "daldalor://store/") -> "daldalor://store/"
                else -> {
                    layout.webView.loadUrl(webUrl)
                    // Returning true stops the WebView from handling the link itself, since it was
                    // already loaded here.
                    return true
                }
            }

            (activity as BaseTabbarActivity?)?.handleNavigationUrl(targetUrl)

            return true
        }
    }

    companion object {
        fun newInstance(url: String?, title: String?): FoodBeverageFragment {
            return FoodBeverageFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_URL, url)
                    putString(EXTRA_TITLE, title)
                }
            }
        }
    }
}
