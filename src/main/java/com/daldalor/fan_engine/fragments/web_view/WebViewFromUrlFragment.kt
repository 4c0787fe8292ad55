package com.daldalor.fan_engine.fragments.web_view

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
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import daldalor.core.org.apache.commons.StringUtils
import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.databinding.FragmentWebViewBinding
import com.daldalor.fan_engine.fragments.BaseFragment
import com.daldalor.fan_engine.managers.UserManager
import com.daldalor.fan_engine.viewmodels.TabBarViewModel

/**
 * Load a web view with a given URL and a static custom title
 */
open class WebViewFromUrlFragment : BaseFragment() {
    lateinit var layout : FragmentWebViewBinding
    /**
     * These argument keys are shared with newInstance, which reads them through a new instance.
     */
    val EXTRA_URL = "URL"
    val EXTRA_TITLE = "TITLE"

    lateinit var viewModel: TabBarViewModel
    private lateinit var toolbarTitle: String

    lateinit var webView: WebView
    var url : String?   = null

    /**
     * Becomes true when a page finishes and false when an error is reported.
     */
    var isLoaded = false

    fun viewModelIsInitialized(): Boolean = ::viewModel.isInitialized

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View? {
        super.onCreateView(inflater, container, savedInstanceState)
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_web_view, container, false)

        webView = layout.webView
        webView.webViewClient = WebClientHandler()
        webView.settings.javaScriptEnabled = true
        webView.settings.builtInZoomControls = true
        webView.settings.setSupportZoom(true)
        webView.settings.loadWithOverviewMode = true
        webView.canGoBack()
        handleArguments()
         if(!StringUtils.isEmpty(url)) {
             if (!StringUtils.startsWithIgnoreCase(url, "http")) {
                 Log.w("invalid URL:", url)
                 url = "http://" + url
             }
             Log.d("onCreateView: url:{}",url)
         }
        activity?.run {
            // The view model is scoped to the activity, so the title reaches whatever observes it
            // there.
            viewModel = ViewModelProviders.of(this).get(TabBarViewModel::class.java)?: throw Exception("Invalid Activity")
            viewModel.setToolbarTitle(toolbarTitle)
            return layout.root
        }
        // Reached only when the fragment has no activity.
        throw Exception("Invalid Activity")
    }

    override fun onResume() {
        super.onResume()
        if(StringUtils.isEmpty(url)) {
            Log.d("onResume: bad url:{}", url)
            return
        }
        val fp = UserManager.getInstance().fingerprint
        // substringBefore drops any fingerprint added on an earlier resume, so each resume leaves
        // exactly one. For example, "a?b=1&fingerprint=old" becomes "a?b=1&fingerprint=new".
        url = url!!.substringBefore("&fingerprint=") + "&fingerprint=$fp"
        layout.webView.loadUrl(url)
        Log.v("url_used", url)
        refreshUi()
    }

    open inner class WebClientHandler : WebViewClient() {
        override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
            if (event?.action == KeyEvent.ACTION_DOWN) {
                if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back navigates within the page history when it can. In either case,
                    // returning true keeps the WebView itself from handling the key.
                    if (layout.webView.canGoBack())
                        layout.webView.goBack()
                    return true
                }
            }
            return super.shouldOverrideKeyEvent(view, event)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            isLoaded = true
        }

        override fun onPageCommitVisible(view: WebView?, url: String?) {
            // The loading view is hidden only once the new page's content can be drawn.
            layout.loading.visibility = View.GONE
            layout.webView.visibility = View.VISIBLE
            super.onPageCommitVisible(view, url)
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            Log.w("onReceivedError: {}",error.toString())
            isLoaded = false
        }
    }

    fun handleArguments() {
        url = arguments?.getString(EXTRA_URL)
        // An empty default means toolbarTitle is always set before onCreateView reads it.
        toolbarTitle = arguments?.getString(EXTRA_TITLE) ?:""
    }


    companion object {

        fun newInstance(url: String?, title: String?): WebViewFromUrlFragment {
            val fragment = WebViewFromUrlFragment()
            val args = Bundle()
            args.putString(fragment.EXTRA_URL, url)
            args.putString(fragment.EXTRA_TITLE, title)
            fragment.arguments = args
            return fragment
        }
    }

}
