/*
 * Opens URLs in a Chrome Custom Tab, and for news articles adds a bottom toolbar whose prev, next
 * and share buttons send a PendingIntent back to a given activity. openNewsLink puts the article
 * guid into that intent. The activity must pass the delivered intent to handleNewsLinkClicked,
 * which reads the clicked button id and opens the neighbouring article or a share chooser, using
 * the article list held by DataManager.
 */
package com.daldalor.fan_engine.utilities;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.RemoteViews;

import androidx.browser.customtabs.CustomTabsIntent;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.api.models.Article;
import com.daldalor.fan_engine.managers.DataManager;

import java.util.ArrayList;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebViewHelper {

	private static final String EXTRA_ARTICLE_ID = "EXTRA_ARTICLE_ID";
	/**
	 * This request code never changes and FLAG_UPDATE_CURRENT is used, so each openNewsLink
	 * overwrites the extras of the one pending intent. As a result, the guid always belongs to the
	 * most recently opened article.
	 */
	private static final int REQUEST_BOTTOM_BAR_CLICKED = 103;
	private static final Logger log = LoggerFactory.getLogger(WebViewHelper.class);

	public static void openLink(Context context, String url) {
		CustomTabsIntent.Builder builder = getBuilder(context);
		openLink(context, url, builder);
	}

	public static void openLink(Context context, String url, CustomTabsIntent.Builder builder) {
		// The {lang} placeholder is replaced before validation, and url must not be null because
		// replace is called on it.
		url = localizeUrl(url);
		url = validateUrl(url);
		CustomTabsIntent customTabsIntent = builder.build();
		// These extras keep the URL bar from hiding on scroll and add the browser's own share item
		// to its menu.
		customTabsIntent.intent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", false);
		customTabsIntent.intent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", true);
		try {
			// A context that is not a BaseActivity, such as an application context, needs
			// FLAG_ACTIVITY_NEW_TASK to start an activity.
			if (context instanceof BaseActivity) {
				customTabsIntent.launchUrl(context, Uri.parse(url));
			} else {
				customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				customTabsIntent.launchUrl(context, Uri.parse(url));
			}
		} catch (ActivityNotFoundException e) {
			// When no browser can handle the link, the failure is only logged and the caller is
			// not told.
			log.error("openLink: no activity found to handle link: {}", url);
		}
	}

	public static CustomTabsIntent.Builder getBuilder(Context context) {
		CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
		// Tints the toolbar with the app's primary color and replaces the default close icon with
		// a back-arrow bitmap.
		builder.setToolbarColor(context.getResources().getColor(R.color.colorPrimary));
		Bitmap backButton = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_arrow_back);
		builder.setCloseButtonIcon(backButton);
		return builder;
	}

	private static String validateUrl(String url) {
		if (StringUtils.startsWithIgnoreCase(url,"mailto:")) {
			return url;
		}
		if (!StringUtils.startsWithIgnoreCase(url,"http")) {
			log.warn("validateUrl: invalid URL:{}", url);
			url = "http://" + url;
		}
		return url;
	}

	private static String localizeUrl(String url) {
		return url.replace("{lang}", Locale.getDefault().getLanguage());
	}

	public static void openNewsLink(Context context, Class<?> activityClass, Article article) {

		Intent newIntent = new Intent(context, activityClass);
		// SINGLE_TOP hands the click to the open activity's onNewIntent instead of recreating it.
		newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// This guid is the key that handleNewsLinkClicked later resolves with getArticleById.
		newIntent.putExtra(EXTRA_ARTICLE_ID, article.guid);

		CustomTabsIntent.Builder builder = getBuilder(context);
		// Left mutable (the default below targetSdk 31): the tab fills in the clicked button's id.
		builder.setSecondaryToolbarViews(new RemoteViews(context.getPackageName(), R.layout.layout_bottom_bar),
				new int[]{R.id.prevButton, R.id.nextButton, R.id.shareButton},
				PendingIntent.getActivity(context, REQUEST_BOTTOM_BAR_CLICKED, newIntent, PendingIntent.FLAG_UPDATE_CURRENT));

		openLink(context, article.originalUrl, builder);
	}

	public static void handleNewsLinkClicked(Context context, Class<?> activityClass, Intent intent) {
		log.debug("handleWebViewClick: {}", Utils.intentToString(intent));

		ArrayList<Article> articles = DataManager.getInstance().getArticles();
		// Nothing happens if the cached article list is empty or the guid no longer resolves to an
		// article.
		if (articles == null || articles.isEmpty()) {
			return;
		}
		String articleId = intent.getStringExtra(EXTRA_ARTICLE_ID);
		Article article = DataManager.getInstance().getArticleById(articleId);
		if (article == null) {
			return;
		}

		int articleIndex = DataManager.getInstance().findArticleIndex(article);

		// The default of -1, used when the intent carries no clicked id, matches no button and
		// does nothing.
		int clickedId = intent.getIntExtra(CustomTabsIntent.EXTRA_REMOTEVIEWS_CLICKED_ID, -1);

		if (clickedId == R.id.prevButton) {
			// The first and last articles have no neighbour, so prev at index 0 and next at index
			// size - 1 are ignored; with 5 articles, next on index 4 does nothing.
			if (articleIndex == 0) {
				return;
			}
			// Opening the neighbour runs openNewsLink again, which refreshes the guid carried by
			// the toolbar intent.
			openNewsLink(context, activityClass, articles.get(articleIndex - 1));
		} else if (clickedId == R.id.nextButton) {
			if (articleIndex == articles.size() - 1) {
				return;
			}
			openNewsLink(context, activityClass, articles.get(articleIndex + 1));
		} else if (clickedId == R.id.shareButton) {
			// Shares the article's title as the subject and its original URL as the text through
			// the system chooser.
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, article.title);
			shareIntent.putExtra(Intent.EXTRA_TEXT, article.originalUrl);
			context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_via)));
		}
		return;
	}
}
