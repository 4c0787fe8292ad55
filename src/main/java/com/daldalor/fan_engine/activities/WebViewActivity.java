/*
 * Opens the page given by a URL extra in an embedded WebView with JavaScript and DOM storage
 * turned on, titled by an optional title extra. Back steps through the page history before it
 * leaves the screen.
 */
package com.daldalor.fan_engine.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.databinding.ActivityWebViewBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shows a web page inside the app, e.g. a Ticketmaster purchase page or an alert's link. The title
 * may be null.
 */
public class WebViewActivity extends BaseActivity {

    private static final Logger log = LoggerFactory.getLogger(WebViewActivity.class);

    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_URL = "EXTRA_URL";

    private ActivityWebViewBinding binding;

    /**
     * Both extras may be null: a null title keeps the default title, and a null URL leaves the
     * view blank.
     */
    public static Intent getIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_view);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // With a null title the activity keeps its default title.
        if (title != null) {
            setTitle(title);
        }

        // Links stay inside this view instead of opening the browser.
        binding.webView.setWebViewClient(new WebViewClient());
        // Pages that depend on scripts and on local storage need these two settings.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);

        String url = getIntent().getStringExtra(EXTRA_URL);
        log.debug("onCreate: url:{}", url);
        // With no URL nothing is loaded and the view stays empty.
        if (url != null) {
            binding.webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            // Only when there is no earlier page does back close the activity.
            super.onBackPressed();
        }
    }

    @Override
    protected String getAnalyticsKey() {
        return "Web view";
    }
}
