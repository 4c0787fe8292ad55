/*
 * Shows a practice-court schedule web page for a tournament inside a WebView and handles load
 * failures in the page. onCreateView configures the WebView and two toggle buttons that switch the
 * selected tournament. Each resume or toggle rebuilds the page URL from the base server URL, the
 * tournament id, today's date, the theme color, the device fingerprint and the language, and then
 * reloads. The WebViewClient sends match links to a native match-details screen. It also
 * coordinates isLoaded and lastLoadedWithError so that, when a page finishes, either the page or a
 * no-connection empty view is visible.
 */
package com.daldalor.tennis_app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.activities.BaseTabbarActivity;
import com.daldalor.fan_engine.api.models.Sponsor;
import com.daldalor.fan_engine.fragments.BaseFragment;
import com.daldalor.fan_engine.managers.AccountManager;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.TennisConstants;
import com.daldalor.tennis_app.databinding.FragmentPracticeBinding;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PracticeFragment extends BaseFragment {

    private final static Logger log = LoggerFactory.getLogger(PracticeFragment.class);
    private FragmentPracticeBinding layout;
    private WebView webView;
    private String url;
    private ToggleButton toronto;
    private ToggleButton montreal;
    /**
     * True only after a page finished without a main-frame connection error; onResume uses it to
     * decide whether to show the loading view.
     */
    private boolean isLoaded;
    /**
     * Appended straight after the base URL; it stays empty when tournament practice is disabled,
     * so the URL then carries only the query string.
     */
    private String tournentId = "";
    /**
     * Set by onReceivedError and read then reset by onPageFinished, which runs after a failed load
     * too.
     */
    private boolean lastLoadedWithError = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.layout = DataBindingUtil.inflate(inflater, R.layout.fragment_practice, container, false);
        this.webView = this.layout.practiceWebView;
        this.webView.setWebViewClient(new WebClientHandler());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.canGoBack();
        this.toronto = this.layout.torontoButton;
        this.toronto.setTextOn(AppStringManager.INSTANCE.getString("marketing.opt.in.option.option2"));
        // The same label is used for both states, so the button text does not change when it is
        // toggled.
        this.toronto.setTextOff(AppStringManager.INSTANCE.getString("marketing.opt.in.option.option2"));
        this.montreal = layout.montrealButton;
        this.montreal.setTextOn(AppStringManager.INSTANCE.getString("marketing.opt.in.option.option1"));
        this.montreal.setTextOff(AppStringManager.INSTANCE.getString("marketing.opt.in.option.option1"));
        if(TennisConstants.isTournamentPracticeEnabled()) {
            this.toronto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unchecks the other button first, so the two toggles behave as a single
                    // choice.
                    PracticeFragment.this.montreal.setChecked(false);
                    PracticeFragment.this.toronto.setChecked(true);
                    // The key is looked up by resource name at runtime; if it is missing,
                    // getIdentifier returns 0 and getString throws Resources.NotFoundException.
                    int resId = getResources().getIdentifier("toronto_api_key", "string", getContext().getPackageName());
                    PracticeFragment.this.tournentId = getString(resId);
                    PracticeFragment.this.refreshURL();
                }
            });
            this.montreal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PracticeFragment.this.toronto.setChecked(false);
                    PracticeFragment.this.montreal.setChecked(true);
                    int resId = getResources().getIdentifier("montreal_api_key", "string", getContext().getPackageName());
                    PracticeFragment.this.tournentId = getString(resId);
                    PracticeFragment.this.refreshURL();
                }
            });
            // Montreal is the tournament loaded by default, while the toggles keep whatever
            // checked state the layout gave them.
            this.tournentId = getString(getResources().getIdentifier("montreal_api_key", "string", getContext().getPackageName()));
        }
        return this.layout.getRoot();
    }



    @Override
    public void onResume() {
        super.onResume();
        if (this.isSelected) {
            UiUtils.setupSponsor(layout.sponsorView, Sponsor.SponsorType.PRACTICE_COURT);
        }
        // On the first resume url is still null, so only a log line is written and the loading
        // view is not shown; refreshUi below then builds the URL and starts the load.
        if (StringUtils.isEmpty(this.url)) {
            log.debug("onResume: bad url:{}", this.url);
        } else {
            // On later resumes, a page that never finished cleanly shows the loading spinner while
            // it reloads.
            if (!this.isLoaded) {
                this.layout.emptyView.setVisibility(View.VISIBLE);
                this.layout.emptyView.setLoading(true);
            }
        }
        // Every resume rebuilds the URL, which picks up the current date, and reloads the page.
        refreshUi();
    }

    private void refreshURL() {
        setUrl();
        this.webView.loadUrl(url);
    }

    @Override
    protected void refreshUi() {
        setUrl();
        // Starts the page at 200% zoom; refreshURL skips this, so toggling a tournament keeps the
        // current zoom.
        webView.setInitialScale(200);
        this.webView.loadUrl(url);
    }

    private void setUrl() {
        final String fingerprint = UserManager.getInstance().getFingerprint();
        this.url = "";
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        Date currentTime = calendar.getTime();
        String formattedDate = simpleDateFormat.format(currentTime);
        // The theme is the ARGB primary color in hex without its first two digits, for example
        // 0xFF1A2B3C gives "ff1a2b3c" and then "1a2b3c"; the URL becomes base + id +
        // "?date=yyyy-MM-dd&theme=1a2b3c&device_id=...&locale=en".
        url =
                getPracticeUrl()
                        + tournentId
                        + "?date=" + formattedDate
                        + "&theme=" + Integer.toHexString(getColor(R.color.colorPrimary)).substring(2)
                        + "&device_id=" + fingerprint
                        + "&locale=" + Locale.getDefault().getLanguage();
    }

    private String getPracticeUrl() {
       // Only the DEV server uses the dev URL; any other server value falls through to the
       // production URL.
       if(AccountManager.getInstance().getServer() == AccountManager.Server.DEV) {
           return getString(getResources().getIdentifier("practice_dev_url", "string", getContext().getPackageName()));
       }

       return getString(getResources().getIdentifier("practice_prod_url", "string", getContext().getPackageName()));
    }

    /**
     * Linear scan over the codes; an empty array always gives false.
     */
    private boolean inErrorList(int errorCode, int[] errors) {
        for (int error : errors) {
            if (error == errorCode) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getAnalyticsKey() {
        return "Practice courts";
    }

    private class WebClientHandler extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //links to a tennis match open the match details screen instead
            if (StringUtils.contains(url, "tennis_match/")) {
                // Only exactly one marker followed by text yields two parts, for example
                // ".../tennis_match/123" gives match id "123". A trailing marker yields one part,
                // because split drops trailing empty strings, and two markers yield three, so
                // neither opens a screen.
                String[] parts = url.split("tennis_match/");
                if (parts.length == 2) {
                    String matchId = parts[1];
                    // The cast requires the host activity to be a BaseTabbarActivity; a detached
                    // fragment gives null, which is checked before adding the screen.
                    BaseTabbarActivity activity = (BaseTabbarActivity) PracticeFragment.this.getActivity();
                    MatchDetailsFragment fragment = MatchDetailsFragment.newInstance(matchId);
                    if (activity != null) {
                        activity.addFragment(fragment, true);
                    }
                }
            } else {
                PracticeFragment.this.webView.loadUrl(url);
            }
            // Returning true means the WebView never navigates on its own; match links are
            // consumed, and all other URLs are reloaded explicitly above.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // onPageFinished also runs after a failed load, so the error flag chooses between the
            // page and the empty view, and is then reset for the next load.
            isLoaded = !lastLoadedWithError;
            PracticeFragment.this.layout.emptyView.setVisibility(lastLoadedWithError ? View.VISIBLE : View.GONE);
            PracticeFragment.this.layout.emptyView.setLoading(false);
            PracticeFragment.this.webView.setVisibility(lastLoadedWithError ? View.GONE : View.VISIBLE);
            lastLoadedWithError = false;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            log.warn("onReceivedError: {}", error);
            //If we got some kinda error, like no internet connection or unknown host
            //we need to show the failure view with no webview
            int[] failureErrorCodes = new int[] {WebViewClient.ERROR_TIMEOUT, WebViewClient.ERROR_CONNECT,
                    WebViewClient.ERROR_AUTHENTICATION, WebViewClient.ERROR_BAD_URL, WebViewClient.ERROR_HOST_LOOKUP,
                    WebViewClient.ERROR_FILE_NOT_FOUND, WebViewClient.ERROR_UNSUPPORTED_SCHEME, WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME};
            // Codes outside the list, such as a generic unknown error, leave the page visible.
            if (request.isForMainFrame() && inErrorList(error.getErrorCode(), failureErrorCodes)) {
                isLoaded = false;
                PracticeFragment.this.layout.emptyView.setVisibility(View.VISIBLE);
                PracticeFragment.this.webView.setVisibility(View.GONE);
                PracticeFragment.this.layout.emptyView.setStatusImage(R.drawable.no_wifi_icon);
                PracticeFragment.this.layout.emptyView.setLoading(false);
                // Keeps the error view in place when onPageFinished follows this failure.
                lastLoadedWithError = true;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            //If we got some kinda error, like no internet connection or unknown host
            //we need to show the failure view with no webview
            int[] failureErrorCodes = new int[] {WebViewClient.ERROR_TIMEOUT, WebViewClient.ERROR_CONNECT,
                    WebViewClient.ERROR_AUTHENTICATION, WebViewClient.ERROR_BAD_URL, WebViewClient.ERROR_HOST_LOOKUP,
                    WebViewClient.ERROR_FILE_NOT_FOUND, WebViewClient.ERROR_UNSUPPORTED_SCHEME, WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME};
            if (inErrorList(errorCode, failureErrorCodes)) {
                isLoaded = false;
                PracticeFragment.this.layout.emptyView.setVisibility(View.VISIBLE);
                PracticeFragment.this.webView.setVisibility(View.GONE);
                PracticeFragment.this.layout.emptyView.setStatusImage(R.drawable.no_wifi_icon);
                PracticeFragment.this.layout.emptyView.setLoading(false);
                lastLoadedWithError = true;
            }
        }
    }

}
