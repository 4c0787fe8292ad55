/*
 * Shows a tennis draws web page inside a full-screen dialog, with native handling for match links.
 * newInstance stores the match id and filter in the arguments, handleArguments reads them back in
 * onViewCreated, and onResume builds the URL from them and loads it, so the arguments must be
 * parsed before the first resume. WebClientHandler intercepts every navigation: links containing
 * "tennis_match/" open a native match details screen, and all other links are loaded in the same
 * WebView. The "hasSeenDrawsLegend" preference is shared by the close button, the legend display
 * and the automatic legend popup in onResume.
 */
package com.daldalor.tennis_app.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import daldalor.analyticsengine.analytics.AnalyticEventBuilder
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager
import daldalor.analyticsengine.analytics.models.AnalyticEventType
import daldalor.core.org.apache.commons.StringUtils
import com.daldalor.fan_engine.FanEngine
import com.daldalor.fan_engine.activities.BaseTabbarActivity
import com.daldalor.fan_engine.api.models.Sponsor
import com.daldalor.fan_engine.managers.AccountManager
import com.daldalor.fan_engine.managers.AppStringManager
import com.daldalor.fan_engine.managers.DataManager
import com.daldalor.fan_engine.managers.UserManager
import com.daldalor.fan_engine.utilities.PreferenceUtils
import com.daldalor.fan_engine.utilities.UiUtils
import com.daldalor.tennis_app.R
import com.daldalor.tennis_app.api.models.MatchEnums
import com.daldalor.tennis_app.databinding.FragmentDrawsDialogBinding
import java.util.Locale

/**
 * Bundle keys written by newInstance and read back by handleArguments, so both sides must use the
 * same constants.
 */
private const val MATCH_FILTER = "matchFilter"
private const val MATCH_ID = "matchId"

class DrawsDialogFragment : DialogFragment() {
    private lateinit var layout: FragmentDrawsDialogBinding

    private var matchId: String? = null
    /**
     * Stays null when no filter argument is present or it is blank, and setDrawsUrl dereferences
     * it with !!.
     */
    private var matchTypeEnum: MatchEnums.MatchType? = null
    /**
     * Rebuilt on every resume by setDrawsUrl and left empty when no team is available.
     */
    private var url: String? = null
    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFragmentTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_draws_dialog, container, false)
        webView = layout.drawsWebView
        // The custom client decides every navigation itself, because shouldOverrideUrlLoading
        // always returns true.
        webView.webViewClient = WebClientHandler()
        webView.settings.javaScriptEnabled = true
        webView.settings.setSupportZoom(true)
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        webView.canGoBack()

        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        // Only queues the page-view event while the fragment has a context, although the event
        // itself is built with the FanEngine context.
        context?.let {
            val context = FanEngine.getContext()
            val builder = AnalyticEventBuilder(context)
            val event = builder.buildPageViewEvent("Tennis Draws")
            AnalyticsDataManager.getInstance().addToQueueIfCan(
                event,
                this, this,
                AnalyticEventType.PageView.key
            )
        }

        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleArguments()
        // Set text overrides
        layout.drawsLegendButton.text =
            AppStringManager.getString("tennisbracket.draws.legend.button.title")
        layout.drawsDialogTitle.text =
            AppStringManager.getString("tennisbracket.draws.tab.title")

        val drawsDialog = this
        layout.closeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                drawsDialog.dismiss()
                // Marks the legend as seen, so later resumes no longer open it automatically.
                PreferenceUtils.setPreference("hasSeenDrawsLegend", true)
            }
        })

        layout.drawsLegendButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                displayDrawsLegend()
            }
        })

    }

    override fun onResume() {
        super.onResume()
        UiUtils.setupSponsor(layout.sponsorView, Sponsor.SponsorType.DRAWS_BELOW)
        val hasSeenDrawLegend =
            PreferenceUtils.getPreferenceBool("hasSeenDrawsLegend")

        // Opens the legend on the first visit only, because displayDrawsLegend sets the same flag.
        if (!hasSeenDrawLegend) {
            displayDrawsLegend()
        }
        setDrawsUrl()
        webView.loadUrl(url)
        // The empty view is shown while a non-empty URL loads, and the client callbacks hide it
        // when the page finishes or show it again on a main-frame error.
        layout.emptyView.visibility = if (!StringUtils.isEmpty(url)) View.VISIBLE else View.GONE
    }

    private fun setDrawsUrl() {
        val userManager = UserManager.getInstance()
        val fingerprint = userManager.fingerprint
        val team = DataManager.getInstance().team
        val teamId = team?.id ?: ""

        // Clears the URL first so that, without a team id, the WebView is given an empty URL.
        url = ""
        if (!StringUtils.isEmpty(teamId)) {
            url =
                "${AccountManager.getInstance().webClientUrl}tennis-draws?team_id=${teamId}&theme=${
                    Integer.toHexString(
                        ContextCompat.getColor(
                            context!!,
                            R.color.colorPrimary
                        )
                    ).substring(2)
                }&type=${matchTypeEnum!!.serializedName}&device_id=$fingerprint&locale=${Locale.getDefault().language}&faq=0${if (matchId.isNullOrBlank()) "" else "&match_id=${matchId}"}"
            Log.d("drawsUrl", url)
        }
    }

    private fun displayDrawsLegend() {
        val drawsLegendDialog = DrawsLegendDialog()
        // Setting the flag here also stops the onResume popup once the legend has been shown by
        // the button.
        drawsLegendDialog.show(fragmentManager!!, "fragment_draws_legend_dialog")
        PreferenceUtils.setPreference("hasSeenDrawsLegend", true)
        layout.drawsLegendButton.clearFocus()
    }

    private inner class WebClientHandler : WebViewClient() {
        /**
         * Returning true means the WebView never follows a link on its own, so every URL is either
         * handled natively or reloaded explicitly.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (StringUtils.contains(url, "tennis_match/")) {
                // navigate to match details
                val tennisMatchArgRegex = "tennis_match/"
                val parts = url.split(tennisMatchArgRegex.toRegex()).toTypedArray()
                if (parts.size == 2) {
                    val matchId: String = parts[1]
                    // The cast assumes the hosting activity is a BaseTabbarActivity.
                    val activity: BaseTabbarActivity = getActivity() as BaseTabbarActivity
                    activity.addFragment(MatchDetailsFragment.newInstance(matchId), true)
                }
            } else {
                webView.loadUrl(url)
            }
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            layout.emptyView.visibility = View.GONE
            layout.emptyView.setLoading(false)
        }

        override fun onLoadResource(view: WebView, url: String) {
            super.onLoadResource(view, url)
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            Log.w("onReceivedError: {}", error.toString())
            // Errors on sub-resources are only logged, and only a main-frame failure shows the
            // empty view.
            if (!request.isForMainFrame) return
            layout.emptyView.visibility = View.VISIBLE
            layout.emptyView.setLoading(false)
        }
    }

    private fun handleArguments() {
        if (arguments != null) {
            matchId = arguments?.getString(MATCH_ID)
            val matchFilter = arguments?.getString(MATCH_FILTER)
            if (!matchFilter.isNullOrBlank()) {
                // Any name not listed here, including one such as "ALL", maps to MatchType.ALL.
                matchTypeEnum = when (matchFilter) {
                    "MEN_SINGLE" -> MatchEnums.MatchType.MEN_SINGLE
                    "MEN_DOUBLE" -> MatchEnums.MatchType.MEN_DOUBLE
                    "WOMAN_SINGLE" -> MatchEnums.MatchType.WOMAN_SINGLE
                    "WOMEN_DOUBLE" -> MatchEnums.MatchType.WOMEN_DOUBLE
                    "MEN_QUALIFYING_SINGLE" -> MatchEnums.MatchType.MEN_QUALIFYING_SINGLE
                    "MEN_QUALIFYING_DOUBLE" -> MatchEnums.MatchType.MEN_QUALIFYING_DOUBLE
                    "WOMEN_QUALIFYING_SINGLE" -> MatchEnums.MatchType.WOMEN_QUALIFYING_SINGLE
                    "WOMEN_QUALIFYING_DOUBLE" -> MatchEnums.MatchType.WOMEN_QUALIFYING_DOUBLE
                    else -> MatchEnums.MatchType.ALL
                }
            }
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment DrawsDialogFragment.
         */
        fun newInstance(matchId: String, matchFilter: MatchEnums.MatchType) =
            DrawsDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(MATCH_ID, matchId)
                    // The enum name is stored, which is the string handleArguments matches
                    // against.
                    putString(MATCH_FILTER, matchFilter.name)
                }
            }
    }
}
