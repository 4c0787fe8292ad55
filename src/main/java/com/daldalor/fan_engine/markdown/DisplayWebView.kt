/*
 * Renders a WebView markdown item as an embedded Android WebView with JavaScript enabled. An http
 * or https address is loaded directly; anything else is loaded as HTML markup under a fixed base
 * URL. Links followed inside the page go to an outside app, unless the URL was just sent out or is
 * its mobile variant. The companion's recentUrl, shared by every instance, records the last URL
 * sent out, and focusing any of these views clears it.
 */
package com.daldalor.fan_engine.markdown

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import android.widget.LinearLayout

import com.m2mobi.markymark.DisplayItem
import com.m2mobi.markymark.InlineConverter

import java.nio.charset.Charset
import java.util.regex.Pattern

class DisplayWebView (private val activity: Activity) : DisplayItem<View, WebView, Spanned> {
    val context: Context = activity.applicationContext
    companion object {
        var recentUrl : String? = null
    }

    override fun create(webView: WebView, inlineConverter: InlineConverter<Spanned>): View {
            val metrics = DisplayMetrics()
            val windowManager = activity.windowManager
            windowManager.defaultDisplay.getMetrics(metrics)
            val theWebView = android.webkit.WebView(context)
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            theWebView.id = View.generateViewId()
            theWebView.isNestedScrollingEnabled = true
            theWebView.settings.javaScriptEnabled = true
            theWebView.settings.loadWithOverviewMode = true
            theWebView.settings.loadsImagesAutomatically = true
            theWebView.settings.setAppCacheEnabled(true)
            val chromeClient = WebChromeClient()
            theWebView.webChromeClient = chromeClient
            theWebView.settings.allowContentAccess = true
            theWebView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    recentUrl = null
                }
            }
            theWebView.webViewClient = object: WebViewClient() {
                override fun shouldOverrideUrlLoading(view: android.webkit.WebView?, request: WebResourceRequest?): Boolean {
                    // A URL equal to recentUrl falls through to false, so a second request for the
                    // URL just sent out loads inside this view.
                    if (recentUrl != request!!.url.toString()) {
                        // The "mobile." variant of the page that was just opened is loaded in place
                        val myPattern2 = Pattern.compile("(https?://)(mobile.)(.+?)")
                        val matcher3 = myPattern2.matcher(request.url.toString())
                        if (matcher3.matches() && (matcher3.group(1)!! + matcher3.group(3)) == recentUrl) {
                            return false
                        }
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(request.url.toString())).also {
                            // The view was created from the application context, and starting an
                            // activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }

                        view!!.context.startActivity(intent)
                        // The URL is recorded after launching, and returning true stops the
                        // WebView from loading it itself.
                        recentUrl = request.url.toString()
                        return true
                    }
                    return false
                }
            }
            theWebView.layoutParams = layoutParams
            val matchHttpUrl = "^https?://(w{3}\\.)?(.)+".toRegex()
            if (matchHttpUrl.matches(webView.url!!)) {
                theWebView.loadUrl(webView.url)
            }
            else {
                // Third-party cookies are allowed only in the HTML-markup branch.
                CookieManager.getInstance().setAcceptThirdPartyCookies(theWebView, true)
                theWebView.loadDataWithBaseURL(
                    "https://google.com/",
                    webView.url,
                    "text/html",
                    Charset.forName("utf-8").toString(),
                    null
                )
            }
            return theWebView
        }

}
