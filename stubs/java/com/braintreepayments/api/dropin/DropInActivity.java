/*
 * Payment stand-in for the Braintree drop-in's payment screen (not served): it takes no payment and
 * finishes at once with RESULT_CANCELED. It must be declared in the app's manifest.
 */
package com.braintreepayments.api.dropin;

import android.app.Activity;
import android.os.Bundle;

public class DropInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
