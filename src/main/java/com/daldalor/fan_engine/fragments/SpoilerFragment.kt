/*
 * Shows either a login prompt or a web page of spoiler content, depending on whether the user is
 * logged in. onCreate reads the match code that newInstance stored in the arguments. Each onResume
 * and each profile-fetched bus event calls refreshUI, which picks one of the two setups. The
 * logged-in setup fills a string template with the fan's id and URL-encoded names, appends an
 * email or phone query, and loads the result into the WebView. PDF links are sent out to a viewer
 * instead of loading in place.
 */
package com.daldalor.fan_engine.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.databinding.DataBindingUtil

import daldalor.core.org.apache.commons.StringUtils

import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.activities.LoginActivity
import com.daldalor.fan_engine.api.events.UserEvent
import com.daldalor.fan_engine.databinding.SpoilerLayoutBinding
import com.daldalor.fan_engine.managers.AppStringManager
import com.daldalor.fan_engine.managers.UserManager
import com.daldalor.fan_engine.utilities.WebViewHelper
import com.squareup.otto.Subscribe

import java.net.URLEncoder
import java.util.Locale

class SpoilerFragment : BaseFragment() {

    companion object {

        /**
         * Stores the code under "match_code", the key onCreate reads back; an empty or missing
         * code makes setupAuthScreen load the default page instead of a match page.
         */
        fun newInstance(spoilerMatchCode: String): SpoilerFragment {
            val fragment = SpoilerFragment()
            val args = Bundle()
            args.putString("match_code", spoilerMatchCode)
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var layout: SpoilerLayoutBinding
    private var spoilerMatchCode: String? = null
    /**
     * Request code sent with the login intent.
     */
    private val LOGIN_SCREEN_CODE = 600

    private fun isLayoutInitialized(): Boolean {
        return this::layout.isInitialized
    }

    override fun getAnalyticsKey(): String {
        val userManager = UserManager.getInstance()
        return if (userManager.isLoggedIn) "Spoiler: Authorized" else "Spoiler"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        layout = DataBindingUtil.inflate(
            inflater, R.layout.spoiler_layout,
            container, false
        )
        return layout.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        spoilerMatchCode = arguments?.getString("match_code")
    }

    override fun onResume() {
        super.onResume()

        refreshUI()
    }

    private fun setupNonAuthScreen() {
        layout.webView.visibility = View.GONE
        layout.nonAuthLayout.visibility = View.VISIBLE
        layout.progressBar.visibility = View.GONE

        layout.gameInstructions.text = AppStringManager.getString("paris.spoiler.login.info.label")
        layout.loginBtn.text = AppStringManager.getString("paris.spoiler.login.button.title")

        // When the login screen closes, the fragment resumes and onResume calls refreshUI, so a
        // completed login switches this view to the web page.
        layout.loginBtn.setOnClickListener {
            val loginIntent = LoginActivity.getIntent(context)
            startActivityForResult(loginIntent, LOGIN_SCREEN_CODE)
        }

    }

    private fun setupAuthScreen() {
        layout.nonAuthLayout.visibility = View.GONE
        layout.webView.visibility = View.VISIBLE
        layout.webView.settings.javaScriptEnabled = true
        layout.progressBar.visibility = View.VISIBLE

        layout.webView.webChromeClient = WebChromeClient()
        layout.webView.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // URLs ending in ".pdf", in any letter case, are wrapped in an external
                // document-viewer URL and passed to WebViewHelper; returning true keeps the
                // WebView itself from navigating there.
                return if (StringUtils.endsWithIgnoreCase(request!!.url.toString(), ".pdf")) {
                    val url: String =
                        "https://docs.google.com/viewer?url=" + request.url.toString()
                    WebViewHelper.openLink(context, url)
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, request)
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // Hides the spinner that setupAuthScreen made visible, once the page has loaded.
                layout.progressBar.visibility = View.GONE
            }
        }

        val url = AppStringManager.getString("paris.spoiler.url.defualt")!!.replace(
            "@", "s"
        )
        // Placeholders are filled in order: fan id, encoded last name, encoded first name, then
        // the device language code such as "en".
        val defaultWebViewURL: String = String.format(
            url, UserManager.getInstance().fanId, encodeParam(UserManager.getInstance().fan.lastName),
            encodeParam(UserManager.getInstance().fan.firstName), Locale.getDefault().language
        )

        val phoneQueryString =
            if (StringUtils.isNotEmpty(UserManager.getInstance().fan.email)) ("&email=" + encodeParam(UserManager.getInstance().fan.email)) else "&phone_number=" + encodeParam(UserManager.getInstance().fan.phoneNumber)

        // With a match code, the match template is used instead; its placeholders are the match
        // code, fan id, last name and first name, with no language.
        if (!StringUtils.isEmpty(spoilerMatchCode)) {
            val url =
                AppStringManager.getString("paris.spoiler.url")!!.replace(
                    "@",
                    "s"
                )
            val spoilerUrl: String = String.format(
                url, spoilerMatchCode,
                UserManager.getInstance().fanId, encodeParam(UserManager.getInstance().fan.lastName),
                encodeParam(UserManager.getInstance().fan.firstName)
            )
            layout.webView.loadUrl(spoilerUrl + phoneQueryString)
        } else {
            layout.webView.loadUrl(defaultWebViewURL + phoneQueryString)
        }

    }

    /**
     * Uses form encoding, so spaces become "+"; a null value is turned into the text "null" before
     * encoding.
     */
    private fun encodeParam(value: Any?): String {
        return URLEncoder.encode(value.toString(), "UTF-8")
    }

    private fun refreshUI() {

        if (UserManager.getInstance().isLoggedIn) {
            setupAuthScreen()
        } else {
            setupNonAuthScreen()
        }
    }

    /**
     * Otto bus handler: when a profile fetch is posted, the screen is rebuilt so that login state
     * and URL parameters reflect the new fan data.
     */
    @Subscribe
    fun onProfileFetched(event: UserEvent.ProfileFetched?) {
        refreshUI()
    }


}
