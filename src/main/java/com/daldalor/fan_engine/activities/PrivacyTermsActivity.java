/*
 * Decides from the title extra whether to show the privacy policy or the terms, requests that
 * document from the account service and waits for the answer on the event bus. Both fetched events
 * are subscribed, and the isPrivacy flag set in onCreate drops the one that does not match, so
 * only the requested document reaches showText. The progress dialog opened in onCreate is closed
 * in showText, where a missing body hides the text and shows an error snackbar.
 */
package com.daldalor.fan_engine.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.events.AccountEvent;
import com.daldalor.fan_engine.api.models.PrivacyTerms;
import com.daldalor.fan_engine.databinding.ActivityPrivacyTermsBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.squareup.otto.Subscribe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shows the account's privacy policy or terms and conditions, as the server has them. Callers
 * pass only the title: a privacy title (or link) shows the privacy policy, anything else the terms.
 */
public class PrivacyTermsActivity extends BaseActivity {

    private static final Logger log = LoggerFactory.getLogger(PrivacyTermsActivity.class);

    private static final String EXTRA_TITLE = "EXTRA_TITLE";

    private ActivityPrivacyTermsBinding binding;
    /**
     * Set once in onCreate and read later by both subscribers and by getAnalyticsKey.
     */
    private boolean isPrivacy;

    public static Intent getIntent(Context context, String title) {
        Intent intent = new Intent(context, PrivacyTermsActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_privacy_terms);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // The privacy policy is chosen when the title equals either the localized privacy title or
        // the privacy link string resource; any other title selects the terms.
        isPrivacy = StringUtils.equals(title, AppStringManager.INSTANCE.getString("terms.privacy.title"))
                || StringUtils.equals(title, AppStringManager.INSTANCE.getString(R.string.privacy_policy_link));
        // The screen shows the matching localized title rather than the string that was passed in,
        // so a link label passed by a caller still shows as the proper title.
        setTitle(isPrivacy ? AppStringManager.INSTANCE.getString("terms.privacy.title")
                : AppStringManager.INSTANCE.getString("terms.terms.title"));

        // Without a movement method, links inside the HTML body could not be tapped.
        binding.bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());

        showProgressDialog(R.string.loading);
        // The ids are the suffixes the app configured for its terms and privacy pages.
        if (isPrivacy) {
            NetworkManager.getAccountService().getPrivacyPolicy(FanEngine.getFanEngineStrings().getPrivacyURLSuffix());
        } else {
            NetworkManager.getAccountService().getTermsAndConditions(FanEngine.getFanEngineStrings().getTermsURLSuffix());
        }
    }

    @Subscribe
    public void onPrivacyPolicyFetched(AccountEvent.PrivacyPolicyFetched event) {
        // A privacy result is ignored when the terms were requested, and the progress dialog stays
        // up until the matching event arrives.
        if (isPrivacy) {
            showText(event.privacyTerms);
        }
    }

    @Subscribe
    public void onTermsAndConditionsFetched(AccountEvent.TermsAndConditionsFetched event) {
        if (!isPrivacy) {
            showText(event.privacyTerms);
        }
    }

    private void showText(PrivacyTerms privacyTerms) {
        dismissProgressDialog();
        log.debug("showText: {}", privacyTerms);
        // A null result and a result without a body are both treated as a load failure.
        if (privacyTerms == null || privacyTerms.body == null) {
            binding.bodyTextView.setVisibility(View.GONE);
            showSnackbar(AppStringManager.INSTANCE.getString("terms.load.error"), true);
            return;
        }
        binding.bodyTextView.setVisibility(View.VISIBLE);
        // The body is HTML; Html.fromHtml turns its tags into styled text with tappable links.
        binding.bodyTextView.setText(Html.fromHtml(privacyTerms.body));
    }

    @Override
    protected String getAnalyticsKey() {
        // The key depends on isPrivacy, so it is meaningful only once onCreate has set the flag.
        return isPrivacy ? "Privacy policy" : "Terms and conditions";
    }
}
