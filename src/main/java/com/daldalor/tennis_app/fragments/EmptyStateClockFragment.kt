package com.daldalor.tennis_app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import daldalor.core.org.apache.commons.StringUtils
import com.daldalor.fan_engine.databinding.FragmentWebViewBinding
import com.daldalor.fan_engine.fragments.BaseFragment
import com.daldalor.fan_engine.managers.AccountManager
import com.daldalor.fan_engine.managers.DataManager
import com.daldalor.tennis_app.R
import java.util.Locale
import java.util.TimeZone

/**
 * Empty State Clock screen.
 */
class EmptyStateClockFragment : BaseFragment() {

    /**
     * These are set in onCreateView; onResume dereferences webView with !!, so it relies on
     * onCreateView having run first.
     */
    private var layout: FragmentWebViewBinding? = null
    private var webView: WebView? = null
    private var url: String? = null

    /**
     * Inflate the view for a fragment.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     * any views in the fragment
     * @param container          If non-null, this is the parent view that the fragment's
     * UI should be attached to. The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     * @return Returns the View for the fragment's UI.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_web_view, container, false)
        webView = layout!!.webView
        // The custom client swaps the loading view for the web view once the page is ready and
        // blocks in-page navigation.
        webView!!.webViewClient = WebClientHandler()
        val settings: WebSettings = webView!!.settings
        settings.javaScriptEnabled = true
        settings.loadWithOverviewMode = true
        webView!!.canGoBack()
        return layout!!.root
    }

    /**
     * Called when view resumes for this fragment.
     */
    override fun onResume() {
        super.onResume()
        // The URL is rebuilt on every resume, so the current team, account, timezone and locale
        // are used each time the fragment comes back.
        setClockUrl()
        webView!!.loadUrl(url)
    }

    /**
     * Set the clock url for the page.
     */
    private fun setClockUrl() {
        val team = DataManager.getInstance().team
        // Without a team the id is empty, the check below fails, and url keeps the empty value set
        // next.
        val tournamentId: String = if (team != null) team.id else ""
        url = ""
        if (!StringUtils.isEmpty(tournamentId)) {
            var numberColor = getString(R.color.colorPrimary).replace("#", "")
            // Handles hex values with alpha channels and strips the alpha
            if (numberColor.length > 6) {
                // Keeps the last six hex digits, e.g. "FF1A2B3C" (8 chars) becomes "1A2B3C".
                numberColor = numberColor.substring(numberColor.length - 6)
            }

            // No separator is added, so webClientUrl must already end with one for "countdown" to
            // form a path segment.
            val clientUrl = "${AccountManager.getInstance().webClientUrl}countdown"
            val accountId = AccountManager.getInstance().accountId
            val userTimezone = TimeZone.getDefault().id
            val userLocale = Locale.getDefault().language
            url =
                "${clientUrl}?identifier=$accountId&tournament_id=$tournamentId&timezone=$userTimezone&locale=${userLocale}&numberColor=$numberColor"
        }
    }

    /**
     * Used to intercept url loading, etc.
     */
    private inner class WebClientHandler : WebViewClient() {

        /**
         * The loading view stays visible until the page is about to be drawn, so a blank web view
         * is never shown.
         */
        override fun onPageCommitVisible(view: WebView?, url: String?) {
            layout?.loading?.visibility = View.GONE
            layout?.webView?.visibility = View.VISIBLE
            super.onPageCommitVisible(view, url)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {
            // Returning true cancels every navigation started inside the page. The first loadUrl
            // does not pass through here.
            return true
        }
    }

    override fun getAnalyticsKey(): String
        = "None"

}
