/*
 * Hosts a home screen web page in a tab and turns taps on its links into native app navigation.
 * The parent web view fragment provides the view, layout and view model. onCreateView installs a
 * custom web client, turns on caching and initializes RemoteFileSaver. The client then does three
 * jobs: it matches tapped URLs by substring against detail, deep-link and PDF patterns. It serves
 * cached responses from RemoteFileSaver before falling back to the network. On certain main-frame
 * load errors it replaces the page with a bundled HTML file.
 */
package com.daldalor.tennis_app.fragments

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import daldalor.core.org.apache.commons.StringUtils

import com.daldalor.fan_engine.FileContentReader
import com.daldalor.fan_engine.activities.BaseTabbarActivity
import com.daldalor.fan_engine.activities.in_stadium.EntryDetailActivity
import com.daldalor.fan_engine.api.events.ScrollEvents
import com.daldalor.fan_engine.fragments.NewsArticleDialog
import com.daldalor.fan_engine.fragments.web_view.WebViewFromUrlFragment
import com.daldalor.tennis_app.TennisConstants
import com.daldalor.tennis_app.activities.TennisTabBarActivity
import com.daldalor.tennis_app.homescreen_caching.RemoteFileSaver
import com.squareup.otto.Subscribe

class TennisHomeFragment : WebViewFromUrlFragment() {

    companion object {
        /**
         * The argument keys come from the new instance's own EXTRA constants, so the parent reads
         * them back under the same names; the title may be null.
         */
        fun newInstance(url: String, title: String?): TennisHomeFragment {
            val f = TennisHomeFragment()
            val args = Bundle()
            args.putString(f.EXTRA_URL, url)
            args.putString(f.EXTRA_TITLE, title)
            f.arguments = args
            return f
        }
    }

    override fun getAnalyticsKey(): String = "Home"


    /**
     * Calls the parent first, because webView, viewModel and layout used below are not set in this
     * class.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        webView.webViewClient = TennisWebClientHandler()
        webView.settings.builtInZoomControls = false
        if (TennisConstants.isToolbarLogoImageEnabled()) {
            viewModel.setShowToolbarIcon(true)
        } else {
            viewModel.setShowToolbarIcon(false)
        }

        // Both the app cache path and the RemoteFileSaver setup need context!!, which throws if
        // the fragment is not attached.
        webView.settings.setAppCacheEnabled(true)
        webView.settings.domStorageEnabled = true
        webView.settings.setAppCachePath(context!!.cacheDir.absolutePath)
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        // The saver gets the application context rather than the fragment's own context.
        RemoteFileSaver.init(context!!.applicationContext)
        return this.layout.root
    }

    override fun onDestroy() {

        // onDestroy can run without a view model ever being set, so the reset is guarded.
        if(viewModelIsInitialized()) {
            viewModel.setShowToolbarIcon(false)
        }

        super.onDestroy()
    }

    @Subscribe
    override fun onTabDoubleTapped(tapped: ScrollEvents.TabDoubleTapped) {
        // Scrolls to the top and reloads the starting URL only if the user has moved away from it;
        // on the starting page a double tap just scrolls.
        webView.scrollTo(0, 0)
        if (webView.url != url) {
            webView.loadUrl(url)
        }
    }

    private inner class TennisWebClientHandler : WebClientHandler() {
        /**
         * Every return below is true, so the WebView never navigates on its own; ordinary links
         * are loaded explicitly at the end instead.
         */
        override fun shouldOverrideUrlLoading(view: WebView, webUrl: String): Boolean {
            val fragmentManager = fragmentManager
            if (StringUtils.contains(webUrl, "tennis_match/")) {
                // For example, ".../tennis_match/42" splits into [".../", "42"], giving match id
                // 42. A bare ".../tennis_match/" leaves one part after the trailing empty piece is
                // dropped, so it falls through to the later checks.
                val url = webUrl.split("tennis_match/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (url.size == 2) {
                    val (_, matchId) = url
                    (activity as BaseTabbarActivity).addFragment(MatchDetailsFragment.newInstance(matchId), true)
                    return true
                }
            } else if (StringUtils.contains(webUrl, "followed_player")) {
                val url = webUrl.split("followed_player/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (url.size == 2) {
                    val (_, playerId) = url
                    val fragment = TennisPlayerDetailsFragment.newInstance(playerId, true)
                    // With no fragment manager, the player link is not consumed here and ends up
                    // loaded as a normal URL.
                    if (fragmentManager != null) {
                        fragment.show(fragmentManager, "fragment_tennis_player_details");
                        return true
                    }
                }
            } else if (StringUtils.contains(webUrl, "fan_stream?id=")) {
                // Only a URL with exactly two "id=" occurrences splits into three parts, and the
                // third part becomes the entry id. For example, "a?id=5/fan_stream?id=77" gives
                // ["a?", "5/fan_stream?", "77"] and id 77. Any other count falls through.
                val url = webUrl.split("id=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (url.size == 3) {
                    val (_, _, id) = url
                    val intent = EntryDetailActivity.getIntent(context, null, id, null)
                    startActivity(intent)
                    return true
                }
            } else if (StringUtils.contains(webUrl, "daldalor://articles/")) {
                if (fragmentManager != null) {
                    // The article id is everything left after removing the scheme prefix,
                    // including any query string.
                    val id = webUrl.replace("daldalor://articles/", "")
                    val articleDialog = NewsArticleDialog.newInstance(id)
                    articleDialog.show(fragmentManager, "fragment_news_article_dialog")
                    return true
                }
            } else if (StringUtils.contains(webUrl, "https://t1.app.link/")) {
                // These links go to whatever app handles ACTION_VIEW for them, not to this
                // WebView.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)))
                return true
            }

            if (StringUtils.contains(webUrl, "daldalor://fanStream") ||
                StringUtils.contains(webUrl, "daldalor://socialFeed") ||
                StringUtils.contains(webUrl, "daldalor://trivia") ||
                StringUtils.contains(webUrl, "daldalor://challenges") ||
                StringUtils.contains(webUrl, "daldalor://inSeatStore") ||
                StringUtils.contains(webUrl, "daldalor://rewardsStore") ||
                StringUtils.contains(webUrl, "daldalor://news") ||
                StringUtils.contains(webUrl, "daldalor://apppage") ||
                StringUtils.contains(webUrl, "daldalor://store/") ||
                StringUtils.contains(webUrl, "daldalor://ticketmaster") ||
                StringUtils.contains(webUrl, "daldalor://tournament/matches") ||
                StringUtils.contains(webUrl, "daldalor://tournament/draws") ||
                StringUtils.contains(webUrl, "daldalor://alertinbox") ||
                StringUtils.contains(webUrl, "daldalor://about") ||
                StringUtils.contains(webUrl, "daldalor://fanstreamLeaders") ||
                StringUtils.contains(webUrl, "daldalor://articles/") ||
                StringUtils.contains(webUrl, "daldalor://articles") ||
                StringUtils.contains(webUrl, "daldalor://tournament/players")
            ) {
                val activity = activity as TennisTabBarActivity?
                if (activity != null) {
                    activity.handleNavigationUrl(webUrl)
                }
                // The link counts as handled even when there is no activity, so nothing is loaded
                // in that case.
                return true
            }

            // PDF links are opened through the Google Docs viewer by appending the raw URL to its
            // query.
            if(StringUtils.endsWithIgnoreCase(webUrl, ".pdf")) {
                val url = "https://docs.google.com/viewer?url=" + webUrl
                layout.webView.loadUrl(url)
                return true
            } else {
                // Loading the URL here keeps all other navigation inside this same WebView.
                layout.webView.loadUrl(webUrl)
                return true
            }
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From M onward, only these error codes on the main frame replace the page with the
                // bundled home page, and all other errors leave it as is. Before M, every reported
                // error falls back.
                val needServerProcessing =intArrayOf(WebViewClient.ERROR_CONNECT, WebViewClient.ERROR_AUTHENTICATION, WebViewClient.ERROR_BAD_URL, WebViewClient.ERROR_HOST_LOOKUP, WebViewClient.ERROR_FILE_NOT_FOUND, WebViewClient.ERROR_UNSUPPORTED_SCHEME, WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME).contains(error.errorCode)
                // Errors on subresources such as images or scripts never trigger the fallback, so
                // a page that did load stays visible.
                if (needServerProcessing && request.isForMainFrame) {
                    super.onReceivedError(view, request, error)

                    // Fall back to the bundled home page
                    webView.loadData(
                        FileContentReader(context).getContentFromFile("html/homepage.html"),
                        "text/html",
                        "utf-8"
                    )
                }
            } else {
                super.onReceivedError(view, request, error)
                webView.loadData(
                    FileContentReader(context).getContentFromFile("html/homepage.html"),
                    "text/html",
                    "utf-8"
                )
            }
        }

        /**
         * WebView calls this for each resource request; a cached response from RemoteFileSaver
         * takes precedence.
         */
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            var webResourceResponse: WebResourceResponse? = null
            try {
                // Serve cached home screen files when available
                webResourceResponse = RemoteFileSaver.getWebResourceResponseFromRequest(request)
            } catch (error: Error) {
                error.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // A null response from the saver defers to the parent client's handling, which
            // normally fetches from the network.
            return webResourceResponse ?: super.shouldInterceptRequest(view, request)

        }

    }
}
