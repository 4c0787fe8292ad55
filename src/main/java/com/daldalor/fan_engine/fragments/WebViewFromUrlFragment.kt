/*
 * Shows a web page named by a URL argument inside a WebView and sets the activity's toolbar
 * through the activity-scoped TabBarViewModel. newInstance stores the URL and title in the
 * fragment arguments. onCreateView configures the WebView, reads the arguments back, adds a scheme
 * when one is missing, and sets the toolbar icon and title. onResume then loads the URL until a
 * main-frame load has finished without error. The inner WebClientHandler tracks main-frame errors
 * in loadFailed, so onPageFinished marks the page loaded only on success and the next onResume can
 * retry.
 */
package com.daldalor.fan_engine.fragments

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import daldalor.core.org.apache.commons.StringUtils
import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.api.events.AccountEvent
import com.daldalor.fan_engine.api.events.ScrollEvents
import com.daldalor.fan_engine.databinding.FragmentWebViewBinding
import com.daldalor.fan_engine.viewmodels.TabBarViewModel
import com.squareup.otto.Subscribe

class WebViewFromUrlFragment : BaseFragment() {
    lateinit var layout: FragmentWebViewBinding
    /**
     * These keys are instance vals, so newInstance reaches them through the new instance when
     * writing the bundle, and handleArguments reads the same keys back.
     */
    val EXTRA_URL = "URL"
    val EXTRA_TITLE = "TITLE"
    private var url: String? = null
    private lateinit var toolbarTitle: String
    lateinit var webView: WebView
    lateinit var viewModel: TabBarViewModel
    /**
     * True only after a main-frame load finished with no main-frame error; onResume uses it to
     * skip reloading.
     */
    var isLoaded = false
    /**
     * Set by onReceivedError for main-frame failures, then read and cleared by the next
     * onPageFinished.
     */
    private var loadFailed = false

    companion object {
        fun newInstance(url: String?, title: String?): WebViewFromUrlFragment {
            val fragment = WebViewFromUrlFragment()
            val bundle = Bundle()
            bundle.putString(fragment.EXTRA_URL, url)
            bundle.putString(fragment.EXTRA_TITLE, title)
            fragment.arguments = bundle;
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_web_view, container, false)

        webView = layout.webView
        // A recreated view gets a fresh WebView with nothing loaded, so the flag starts over.
        isLoaded = false
        webView.webViewClient = WebClientHandler()
        webView.settings.javaScriptEnabled = true
        webView.settings.builtInZoomControls = true
        webView.settings.setSupportZoom(true)
        webView.settings.loadWithOverviewMode = true
        webView.canGoBack()

        // Must run before the URL check and the toolbar setup, because it fills url and
        // initialises the lateinit toolbarTitle.
        handleArguments()

        if(!StringUtils.isEmpty(url)) {
            if (!StringUtils.startsWithIgnoreCase(url, "http")) {
                Log.w("invalid URL:", url)
                url = "http://" + url;
            }
            Log.d("onCreateView: url:{}", url)
        }

        // The view model comes from the activity, so the toolbar state is shared with the
        // activity. With no attached activity the view cannot be built and an exception is thrown.
        activity?.let {
            ViewModelProviders.of(it).get(TabBarViewModel::class.java)?.let{
                viewModel = it
                viewModel.setShowToolbarIcon(true)
                viewModel.setToolbarTitle(toolbarTitle)
            }
        } ?: throw Exception("Invalid Activity")

        return layout.root
    }

    override fun onResume() {
        super.onResume()
        if (StringUtils.isEmpty(url)) {
            Log.d("onResume: bad url:{}", url)
            return
        }

        // Returning to the fragment keeps a page that loaded successfully, while a failed load is
        // tried again.
        if (!isLoaded) {
            layout.webView.loadUrl(url)
        }
        refreshUi()
    }

    override fun onDestroy() {
        // Hides the toolbar icon that onCreateView turned on.
        viewModel.setShowToolbarIcon(false)
        super.onDestroy()
    }

    override fun getAnalyticsKey(): String {
        return "Webview"
    }

    private fun handleArguments() {
        url = arguments?.getString(EXTRA_URL)
        // orEmpty gives an empty title when the arguments or the title are missing, so
        // toolbarTitle is always initialised.
        toolbarTitle = arguments?.getString(EXTRA_TITLE).orEmpty()
    }

    @Subscribe
    fun onSponsorsFetched(event: AccountEvent.SponsorsFetched) {
        // Otto delivers this event; the only reaction is a long toast.
        Toast.makeText(context, "sponsors", Toast.LENGTH_LONG).show()
    }

    inner class WebClientHandler : WebViewClient() {
        /**
         * On back key down, steps back in WebView history when there is any, and returns true so
         * the WebView does not process the key itself. Other keys get the default handling.
         */
        override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
            event?.let {
                if(event?.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK) {
                    if(layout.webView.canGoBack()) {
                        layout.webView.goBack()
                    }
                    return true
                }
            }

            return super.shouldOverrideKeyEvent(view, event);
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Example: a main-frame error sets loadFailed, so this finish leaves isLoaded false,
            // and loadFailed is reset for the next load.
            isLoaded = !loadFailed
            loadFailed = false
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)

            Log.w("onReceivedError: {}", error.toString())
            // Sub-resource errors such as a broken image are ignored, so the page still counts as
            // loaded.
            if (!request.isForMainFrame) return
            isLoaded = false
            loadFailed = true
        }
    }

    @Subscribe
    override fun onTabDoubleTapped(events: ScrollEvents.TabDoubleTapped) {
        // Double-tapping the tab scrolls the page back to the top.
        layout.webView.scrollTo(0, 0)
    }
}
