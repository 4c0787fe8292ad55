/*
 * Shows an HTML page bundled in the app's assets in a WebView, titled with whatever string the
 * caller passes to getIntent.
 */
package com.daldalor.fan_engine.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.databinding.ActivityLicensesBinding;

/**
 * Lists the open-source libraries the app uses, with their licences, from the app's assets.
 */
public class LicensesActivity extends BaseActivity {

    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String LICENSES_URL = "file:///android_asset/html/licenses.html";

    private ActivityLicensesBinding binding;

    /**
     * The title travels as an intent extra and is applied in onCreate, so the caller chooses the
     * wording.
     */
    public static Intent getIntent(Context context, String title) {
        Intent intent = new Intent(context, LicensesActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_licenses);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        binding.webView.loadUrl(LICENSES_URL);
    }

    @Override
    protected String getAnalyticsKey() {
        return "Licenses";
    }
}
