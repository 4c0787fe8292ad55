package com.daldalor.fan_engine.activities;

import android.os.Bundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Twitter sign-in for sharing posts. Twitter's sign-in host is not available here, so this plain
 * stand-in answers at once with RESULT_CANCELED: sharing to Twitter stays off.
 */
public class TwitterSignInActivity extends BaseActivity {

    private static final Logger log = LoggerFactory.getLogger(TwitterSignInActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log.debug("onCreate: Twitter sign-in is not available");
        setResult(RESULT_CANCELED);
        finish();
    }
}
