/*
 * Takes the account string from the intent, sends it with the typed code to the user service and
 * waits for the AccountLoginConfirmed event on the bus. A failure or a missing session shows an
 * alert and leaves the screen open for another try. A returned session closes the screen with
 * RESULT_OK.
 */
package com.daldalor.fan_engine.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.events.UserEvent;
import com.daldalor.fan_engine.databinding.ActivityVerifyAccountBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.squareup.otto.Subscribe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * After a sign-up the server sends a confirmation code to the fan's e-mail or phone; this screen
 * takes the code and confirms the login with it.
 */
public class VerifyAccountActivity extends BaseActivity {

    private static final Logger log = LoggerFactory.getLogger(VerifyAccountActivity.class);

    private static final String EXTRA_ACCOUNT = "EXTRA_ACCOUNT";

    private ActivityVerifyAccountBinding binding;
    /**
     * Read once in onCreate and reused on every submit.
     */
    private String account;

    public static Intent getIntent(Context context, String account) {
        Intent intent = new Intent(context, VerifyAccountActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_verify_account);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);

        setTitle(AppStringManager.INSTANCE.getString("verify.account.title"));
        // defaultString turns a null account into an empty string before it is placed in the
        // message.
        binding.messageTextView.setText(AppStringManager.INSTANCE.getString("verify.account.message", StringUtils.defaultString(account)));
        binding.codeEditText.setHint(AppStringManager.INSTANCE.getString("verify.account.code.hint"));
        binding.submitButton.setText(AppStringManager.INSTANCE.getString("verify.account.submit"));
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSubmitClicked();
            }
        });
    }

    private void handleSubmitClicked() {
        // The code is trimmed, so a whitespace-only entry counts as empty.
        String code = binding.codeEditText.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            // For an empty code nothing is sent and no progress dialog is opened.
            return;
        }
        // This dialog is closed first thing in onAccountLoginConfirmed, whether the result
        // succeeds or fails.
        showProgressDialog(R.string.loading);
        NetworkManager.getUserService().confirmAccountLogin(account, code);
    }

    @Subscribe
    public void onAccountLoginConfirmed(UserEvent.AccountLoginConfirmed event) {
        dismissProgressDialog();
        log.debug("onAccountLoginConfirmed: {}", event.session);
        // An error flag and a null session are both treated as failure.
        if (event.isError() || event.session == null) {
            showAlertDialog(AppStringManager.INSTANCE.getString("verify.account.error"));
            return;
        }
        // UserService has stored the session; the profile is fetched from there.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected String getAnalyticsKey() {
        return "Verify account";
    }
}
