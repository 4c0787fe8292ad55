/*
 * Shows a news article as Markdown inside a dialog, either from fields passed in its arguments or
 * by fetching it by id. Each factory writes different argument keys, and handleArguments reads
 * them in onResume. With full fields the article is drawn at once. With only an id, a network
 * request is sent and the result arrives as an ArticleFetched event on the Otto bus, which goes
 * through setArticle to displayArticle. The bus is registered in onResume and unregistered in
 * onPause, so fetched results are delivered only while the dialog is resumed.
 */
package com.daldalor.fan_engine.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import daldalor.analyticsengine.analytics.AnalyticEventBuilder
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager
import daldalor.analyticsengine.analytics.models.AnalyticEventType
import com.daldalor.fan_engine.FanEngine
import com.daldalor.fan_engine.R
import com.daldalor.fan_engine.api.events.rewardscode.EnhancedArticleEvents
import com.daldalor.fan_engine.api.models.Article
import com.daldalor.fan_engine.databinding.FragmentNewsArticleDialogBinding
import com.daldalor.fan_engine.managers.AccountManager
import com.daldalor.fan_engine.markdown.DaldalorInlineLink
import com.daldalor.fan_engine.markdown.DisplayVideo
import com.daldalor.fan_engine.markdown.DisplayWebView
import com.daldalor.fan_engine.markdown.Flavors
import com.daldalor.fan_engine.markdown.ImageDisplay
import com.daldalor.fan_engine.markdown.MarkyMarkImageLoader
import com.daldalor.fan_engine.markdown.WebViewRule
import com.daldalor.fan_engine.services.NetworkManager
import com.daldalor.fan_engine.utilities.MainBus
import com.daldalor.fan_engine.viewmodels.TabBarViewModel
import com.m2mobi.markymark.DisplayItem
import com.m2mobi.markymark.InlineDisplayItem
import com.m2mobi.markymarkandroid.HeaderDisplayItem
import com.m2mobi.markymarkandroid.MarkyMarkAndroid
import com.m2mobi.markymarkandroid.ThemedContext
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

class NewsArticleDialog : DialogFragment() {

    private lateinit var layout: FragmentNewsArticleDialogBinding
    private var bus: Bus? = null
    private var article: Article? = null

    private var title: String? = null
    private var body: String? = null
    private var url: String? = null
    private var image: String? = null
    private var id: String? = null
    private var viewModel: TabBarViewModel? = null
    /**
     * Built once per instance; shareArticle appends the article id to it to form the link in the
     * share text.
     */
    private val ARTICLE_URL: String

    /**
     * For example, id "42" gives "Enhanced Article:42", and a null id gives "None". On a first
     * creation onCreateView runs before handleArguments has set id, so the key read there is
     * "None".
     */
    val analyticsKey: String
        get() = if (id != null) "Enhanced Article:" + id!!
        else "None"

    init {
        ARTICLE_URL = AccountManager.getInstance().webClientUrl + "article/"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_news_article_dialog, container, false)

        // Sets the open/close animation on the dialog window, when the dialog and its window
        // exist.
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val attr = window.attributes
                if (attr != null) {
                    attr.windowAnimations = R.style.DialogAnimation
                }
            }
        }

        layout!!.closeButton.setOnClickListener { dismiss() }

        layout!!.articleShare.setOnClickListener { v -> shareArticle() }

        // The view model is scoped to the host activity. Without an activity, creating the view
        // throws a plain Exception.
        if (activity != null) {
            val model = ViewModelProviders.of(activity!!).get(TabBarViewModel::class.java)
            if (model != null) {
                viewModel = model
            } else {
                throw Exception("Invalid Activity")
            }
        } else {
            throw Exception("Invalid Activity")
        }
        if (context != null) {
            val context = FanEngine.getContext()
            val event = AnalyticEventBuilder(context!!)
                    .buildPageViewEvent(analyticsKey)
            AnalyticsDataManager.getInstance().addToQueueIfCan(event,
                    this, this, AnalyticEventType.PageView.getKey())
        }
        return layout!!.root
    }

    override fun onResume() {
        super.onResume()

        // handleArguments runs on every resume, so with an article_id each resume sends the fetch
        // again.
        bus = MainBus.getBus()

        handleArguments()
        // The spinner stays visible until displayArticle ends. In the fetch path that is when the
        // event arrives, or never if the article comes back null.
        layout!!.loading.visibility = View.VISIBLE
        bus?.register(this)

        // This reads as article != null || (title != null && body != null). The argument path
        // always sets title and body, at least to "", so it draws at once. In the id path, only an
        // article already fetched before a pause gets redrawn here.
        if (article != null || title != null && body != null) {
            displayArticle()
        }
    }

    override fun onPause() {
        super.onPause()
        bus?.unregister(this)
    }

    /**
     * Assumes body is non-null; both paths that call it set body first.
     */
    private fun displayArticle() {
        val activity = activity
        val context = ThemedContext(activity)
        val displayItems = ArrayList<DisplayItem<*, *, *>>()
        displayItems.add(HeaderDisplayItem(context))
        displayItems.add(ImageDisplay(this.context))
        displayItems.add(DisplayVideo(activity!!))
        displayItems.add(DisplayWebView(activity!!))

        val inlineDisplayItems = ArrayList<InlineDisplayItem<*, *>>()
        inlineDisplayItems.add(DaldalorInlineLink())
        val markyMark = MarkyMarkAndroid.getMarkyMark(this.context, Flavors(), displayItems,
                inlineDisplayItems, MarkyMarkImageLoader())

        // Strip group 6 out of every web view match before parsing
        val pattern = WebViewRule.WEB_VIEW_PATTERN.matcher(body)
        Log.v("markdown", body)
        // The matcher walks the body as it was when the matcher was made, so reassigning body
        // inside the loop does not move its position. For a match M whose group 6 text is G, every
        // G inside M is removed, and then every copy of M in body is replaced by the result.
        while (pattern.find()) {
            val patternGroupCount = pattern.groupCount()
            // groupCount is fixed by the pattern, so this check gives the same answer on every
            // match.
            if (patternGroupCount >= 6) {
                val fullString = pattern.group(0)
                val matchString = pattern.group(6)

                val replace = fullString.replace(matchString, "")
                body = body!!.replace(pattern.group(0), replace)
            }
        }

        val views = markyMark.parseMarkdown(body!!)
        // Old views are cleared first, so a redraw after resume or after a fetch replaces the
        // content instead of adding to it.
        layout!!.body.removeAllViews()
        for (view in views)
            layout!!.body.addView(view)
        layout!!.body.requestLayout()
        layout!!.articleTitle.text = title
        layout!!.loading.visibility = View.GONE
        // The view is logged only when an id is known, from the arguments or a fetched article.
        (id ?: article?.guid)?.let { logArticleView(it) }
    }

    /**
     * Article Fecthed
     *
     * @param event Article Fetched
     */
    @Suppress("unused")
    @Subscribe
    fun onArticleFetched(event: EnhancedArticleEvents.ArticleFetched) {
        // A null article is ignored, and the dialog keeps showing the loading state.
        if (event.article != null) {
            article = event.article
            setArticle()
        }
    }

    /**
     * Sets the article, and displays it. Ensures that Article is not null
     */
    private fun setArticle() {
        title = article!!.title
        // Markdown is preferred over the plain body, and the body falls back to "" when both are
        // null.
        body = article!!.markdown ?: article!!.body ?: ""
        url = article!!.originalUrl
        image = article!!.imageUrl
        id = article!!.guid
        displayArticle()
    }

    /**
     * Logs a view to the Article
     *
     * @param articleId Article ID
     */
    private fun logArticleView(articleId: String) {
        if (context != null) {
            // The article id is wrapped in parentheses, e.g. "Enhanced Article:(42)", unlike
            // analyticsKey, which has none.
            val eventName = "Enhanced Article:($articleId)"
            val event = AnalyticEventBuilder(this.context!!)
                    .buildPageViewEvent(eventName)
            AnalyticsDataManager.getInstance().addToQueueIfCan(event,
                    this, this, AnalyticEventType.PageView.getKey())
        }
    }

    /**
     * Shares the article
     */
    private fun shareArticle() {
        // With title "Win" and id "42" the text is "Win", a blank line, the web client URL
        // followed by "article/42", then a newline. With no id the link part is empty, and with no
        // title EXTRA_TEXT is null.
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        var text: String? = null
        if (title != null)
            text = title!! + "\n\n" +
                    (if (id != null) ARTICLE_URL + id else "") + "\n"
        sendIntent.putExtra(Intent.EXTRA_TEXT, text)
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The article's original URL, if any, travels as the originating URI rather than inside
        // the text.
        if (url != null) {
            val uri = Uri.parse(url)
            sendIntent.putExtra(Intent.EXTRA_ORIGINATING_URI, uri)
        }
        sendIntent.type = "text/*"
        startActivity(sendIntent)
    }

    companion object {

        /**
         * New Instance
         *
         * @param article Article
         * @return Fragment
         */
        fun newInstance(article: Article): NewsArticleDialog {
            val f = NewsArticleDialog()

            val args = Bundle()
            args.putString("article_title", article.title)
            // Markdown is preferred over the plain body, matching setArticle. Null fields are
            // stored as null entries.
            args.putString("article_body", if (article.markdown != null) article.markdown else article.body)
            args.putString("article_original_url", article.originalUrl)
            args.putString("article_image", article.imageUrl)
            // The guid goes under "id", not "article_id", so handleArguments treats this instance
            // as complete and does not fetch.
            args.putString("id", article.guid)

            f.arguments = args
            return f
        }

        /**
         * New Instance
         *
         * @param articleId Article ID
         * @return Fragment
         */
        fun newInstance(articleId: String): NewsArticleDialog {
            val f = NewsArticleDialog()

            val args = Bundle()
            // Only "article_id" is stored, which makes handleArguments request the article from
            // the network.
            args.putString("article_id", articleId)

            f.arguments = args
            return f
        }
    }

    /**
     * An "article_id" argument takes priority over any other keys. Its fields are then filled in
     * later, through onArticleFetched.
     */
    private fun handleArguments() {
        if (arguments != null) {
            if (arguments?.getString("article_id") != null) {
                // The call returns nothing here. The fetched article comes back as an
                // EnhancedArticleEvents.ArticleFetched event on the bus.
                NetworkManager.getEnhancedArticlesServcie().getArticle(arguments?.getString("article_id")!!)
            } else {
                // A missing title or body becomes an empty string; a missing url, image or id
                // stays null.
                title = (arguments?.get("article_title") as? String) ?: ""
                body = (arguments?.get("article_body") as? String) ?: ""
                url = arguments?.get("article_original_url") as? String
                image = arguments?.get("article_image") as? String

                // Holds the guid written by the full-article factory. It is used both for the
                // share link and for logging the view.
                id = arguments?.get("id") as? String
            }
        }
    }
}
