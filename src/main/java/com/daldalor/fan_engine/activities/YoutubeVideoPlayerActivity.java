/*
 * Plays a YouTube video inside a WebView. The caller passes any video link through getIntent.
 * onCreate turns on JavaScript and lets media start without a tap, converts the link with
 * getEmbedUrl and loads the result. getEmbedUrl takes the id from the "v" query parameter, from a
 * youtu.be path, or from an existing embed path, and rebuilds an autoplaying embed address; any
 * other link is loaded unchanged. The activity's pause, resume and destroy calls are passed on to
 * the WebView.
 */
package com.daldalor.fan_engine.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.databinding.ActivityYoutubePlayerBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plays a YouTube video of a feed item in YouTube's embedded web player.
 */
public class YoutubeVideoPlayerActivity extends BaseActivity {

    private static final Logger log = LoggerFactory.getLogger(YoutubeVideoPlayerActivity.class);

    private static final String EXTRA_VIDEO_LINK = "EXTRA_VIDEO_LINK";
    /**
     * The video id is appended directly after this prefix, and getEmbedUrl adds the autoplay query
     * after the id.
     */
    private static final String EMBED_URL = "https://www.youtube.com/embed/";

    private ActivityYoutubePlayerBinding binding;

    /**
     * The link is stored as given. Conversion happens in onCreate, so a watch link, a short link,
     * an embed link or any other page can be passed.
     */
    public static Intent getIntent(Context context, String videoLink) {
        Intent intent = new Intent(context, YoutubeVideoPlayerActivity.class);
        intent.putExtra(EXTRA_VIDEO_LINK, videoLink);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_youtube_player);

        // The embedded player page needs JavaScript. Dropping the user-gesture rule is what lets
        // the autoplay=1 parameter start playback without a tap.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // With a WebViewClient set, links the page opens load in this WebView instead of being
        // handed to another app.
        binding.webView.setWebChromeClient(new WebChromeClient());
        binding.webView.setWebViewClient(new WebViewClient());

        String link = getIntent().getStringExtra(EXTRA_VIDEO_LINK);
        String url = getEmbedUrl(link);
        log.debug("onCreate: link:{} -> {}", link, url);
        // url is null only when the intent carried no link; the screen then stays empty.
        if (url != null) {
            binding.webView.loadUrl(url);
        }
    }

    /**
     * The embed page of the video's id, e.g. "https://youtu.be/abc" and
     * "https://www.youtube.com/watch?v=abc" both give ".../embed/abc?autoplay=1". A link that names
     * no video is loaded as it is.
     */
    private static String getEmbedUrl(String link) {
        if (link == null) {
            return null;
        }
        Uri uri = Uri.parse(link);
        // A watch link with query v=abc gives "abc" here, and the later checks are skipped.
        String videoId = uri.getQueryParameter("v");
        // A short link has no "v" query, so its id is the last path segment: a youtu.be link with
        // path "/abc" gives "abc".
        if (videoId == null && uri.getHost() != null && uri.getHost().contains("youtu.be")) {
            videoId = uri.getLastPathSegment();
        }
        // An embed link has no "v" query either. Its last segment is reused, so the page is
        // rebuilt with autoplay added.
        if (videoId == null && link.contains("/embed/")) {
            videoId = uri.getLastPathSegment();
        }
        // A link to any other page has no id and is returned as it is. onCreate then loads it
        // unchanged.
        return videoId != null ? EMBED_URL + videoId + "?autoplay=1" : link;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The WebView is paused and resumed together with the activity, so its page stops running
        // while the screen is hidden.
        binding.webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops playback with the screen.
        binding.webView.destroy();
        super.onDestroy();
    }

    @Override
    protected ScreenType getScreenType() {
        return ScreenType.SCREEN_TYPE_FULL;
    }

    @Override
    protected String getAnalyticsKey() {
        return "Youtube video";
    }
}
