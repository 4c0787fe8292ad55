/*
 * Shows the user's rewards balance and lets a logged-in user redeem a rewards code, either typed
 * into a dialog or scanned as a barcode. checkIfConnectedAndUpdate redraws the screen from the
 * balance and login state held in UserManager. It runs when the view is created, on resume, when
 * the pager shows the page, after a successful login, on a balance-fetch event and after a
 * redemption succeeds. Typed and scanned codes both go to submitRewardsCode, which sends the
 * request through the network layer. The reply arrives later on the Otto event bus as a
 * RewardsCodeRedeemed event, which opens a failure or success dialog and stores the new balance.
 */
package com.daldalor.fan_engine.fragments.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.RewardsBalanceHelper;
import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.api.events.CoinsEvent;
import com.daldalor.fan_engine.api.events.rewardscode.RedeemRewardsCodeErrorEvent;
import com.daldalor.fan_engine.api.events.rewardscode.RewardsCodeEvent;
import com.daldalor.fan_engine.api.models.rewardscode.RedeemRewardsCodeRequest;
import com.daldalor.fan_engine.api.models.user.Balance;
import com.daldalor.fan_engine.databinding.FragmentBalanceBinding;
import com.daldalor.fan_engine.fragments.BaseFragment;
import com.daldalor.fan_engine.fragments.statusdialog.FailureStatusDialogFragment;
import com.daldalor.fan_engine.fragments.statusdialog.SuccessStatusDialogFragment;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.ImageHelper;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.squareup.otto.Subscribe;

public class BalanceFragment extends BaseFragment
    implements SelectRewardsCodeInputMethodDialog.SelectRewardsCodeInputMethodDialogListener,
               ManuallyEnterRewardsCodeDialog.ManuallyEnterRewardsCodeDialogListener {

    /**
     * Passed to startActivityForResult for login so that onActivityResult can tell a login result
     * apart from a barcode-scan result.
     */
    private static final int REQUEST_CODE_LOGIN = 1001;
    /**
     * Set only once the binding exists, because setUserVisibleHint can run before onCreateView and
     * would otherwise call updateUi on a null binding.
     */
    private boolean fragmentCanBeSelectedFromPager;
    /**
     * Created in onCreateView; every UI update reads it, so no update may run before the view is
     * inflated.
     */
    private FragmentBalanceBinding binding;

    public BalanceFragment() {
        // Required empty public constructor
    }

    @Override
    protected String getAnalyticsKey() {
        return "Rewards balance";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_balance, container, false);

        fragmentCanBeSelectedFromPager = true;

        updateUi();

        String rewardsLabel = AppStringManager.INSTANCE.getString("rewards.id");
        binding.coinsLabel.setText(rewardsLabel);
        // The literal "3" and the rewards label fill the placeholders of the localized
        // minimum-balance string.
        binding.earn2TextView.setText(AppStringManager.INSTANCE.getString("rewards.balance.minimum.label", "3", rewardsLabel));

        // Load Rewards logo image
        String rewardsImageUrl = FanEngine.getFanEngineImages().rewardsIconUrl;
        // The logo is loaded only when an icon URL is configured; otherwise the image view keeps
        // what the layout gives it.
        if (rewardsImageUrl != null) {
            ImageHelper.loadImage(getContext(), rewardsImageUrl, binding.teamLogoImageView);
        }

        binding.signInButton.textView.setText(R.string.sign_in_label);
        binding.signInButton.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { handleSignInClicked(); }
        });

        binding.redeemRewardsButton.textView.setText(AppStringManager.INSTANCE.getString("rewards.code.redeem.rewards.button"));
        binding.redeemRewardsButton.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectRewardsCodeInputMethodDialog dialog = SelectRewardsCodeInputMethodDialog.Companion.newInstance(BalanceFragment.this);
                FragmentManager manager = getFragmentManager();

                // getFragmentManager returns null while the fragment is detached, and in that case
                // the dialog is not shown.
                if (manager != null) {
                    dialog.show(manager, "selectRewardsCodeInputMethodDialog");
                }
            }
        });

        binding.balanceLabel.setText(AppStringManager.INSTANCE.getString("rewards.balance.label"));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        updateUi();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Refreshes when the pager makes this page visible, but only after the view has been
        // created.
        if (isVisibleToUser && this.fragmentCanBeSelectedFromPager) {
            this.updateUi();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled login does not refresh and falls through to the scan branch. There,
        // parseActivityResult returns null for any request code that is not the scanner's, so
        // nothing happens.
        if (requestCode == BalanceFragment.REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            // If we just logged in, update the UI
            updateUi();
        }
        else {
            // Otherwise, check if a barcode was scanned for a rewards code
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                String contents = result.getContents();
                // A scan the user backs out of yields a result with null contents, so nothing is
                // submitted.
                if (contents != null) {
                    submitRewardsCode(contents);
                }
            }
        }
    }

    private void updateUi() {
        checkIfConnectedAndUpdate();
    }

    public void handleSignInClicked() {
        // When no login intent is available, the sign-in tap does nothing.
        Intent loginIntent = FanEngine.getLoginIntent(this.getContext());
        if (loginIntent != null) {
            this.startActivityForResult(loginIntent, REQUEST_CODE_LOGIN);
        }
    }

    /**
     * Used whenever there is no activated balance, in place of the balance figure.
     */
    private void setEarnText() {
        String earnString = AppStringManager.INSTANCE.getString("rewards.balance.minimum.description");
        binding.earnTextView.setText(earnString);
    }

    /** SELECT REWARDS CODE INPUT METHOD DIALOG */

    @Override
    public void onRewardsCodeInputMethodSelected(
        @NonNull SelectRewardsCodeInputMethodDialog.RewardsCodeInputMethod inputMethod) {
        // Step 2: Upon user selection, open the appropriate dialog
        switch (inputMethod) {
            // The dialog reports the choice here: MANUAL_ENTRY opens the text dialog and SCAN_CODE
            // starts the camera scanner.
            case MANUAL_ENTRY:
                showManuallyEnterRewardsCodeDialog();
                break;
            case SCAN_CODE:
                showQRCodeRewardsCodeDialog();
                break;
            default:
                break;
        }
    }

    // Step 3: Open the manually entry dialog
    private void showManuallyEnterRewardsCodeDialog() {
        // Passing this as the listener routes the typed code back to onRewardsCodeManuallyEntered.
        ManuallyEnterRewardsCodeDialog.Companion.newInstance(this)
                                                .show(getFragmentManager(), "manuallyEnterRewardsCodeDialog");
    }

    /** MANUALLY ENTER REWARDS CODE DIALOG */

    @Override
    public void onRewardsCodeManuallyEntered(@NonNull String rewardsCode) {
        // Step 5: Upon the user manually entering a rewards code, submit the rewards code for redemption
        submitRewardsCode(rewardsCode);
    }

    /** QR CODE SCANNER */

    // Step 3: Open the QR code scanner
    private void showQRCodeRewardsCodeDialog() {
        // forSupportFragment sends the scan result to this fragment's onActivityResult rather than
        // to the activity's. Unlocking orientation lets the scanner rotate with the device.
        IntentIntegrator integrator = IntentIntegrator.forSupportFragment(this);
        integrator.setOrientationLocked(false);
        integrator.initiateScan();
    }

    /** REDEEM REWARDS CODE HTTP REQUEST LOGIC */

    private void submitRewardsCode(String rewardsCode) {
        // Pairs the current fan id with the raw code. The outcome comes back as a
        // RewardsCodeRedeemed event, not as a return value.
        RedeemRewardsCodeRequest request = new RedeemRewardsCodeRequest(UserManager.getInstance().getFanId(), rewardsCode);
        NetworkManager.getRewardsCodeService().redeemRewardsCode(request);
    }

    @Subscribe
    public void onRewardsCodeSubmitted(RewardsCodeEvent.RewardsCodeRedeemed event) {
        // The event's error is cast to the redeem-specific type so its error category can be read
        // below.
        RedeemRewardsCodeErrorEvent error = (RedeemRewardsCodeErrorEvent) event.getError();
        Integer rewardsPointsEarned = event.getRewardsPointsEarned();
        Balance balance = event.getBalance();

        // If there is an error, then it will be mutually exclusive from a successful response
        if (error != null) {
            showOnRedeeemRewardsCodeError(error);
        }
        else if (rewardsPointsEarned != null && balance != null) {
            // When there is no error but the points or the balance is missing, no dialog appears
            // and nothing is stored.
            showOnRedeemRewardsCodeSuccess(rewardsPointsEarned);
            // The new balance is stored before updateUi so that the refresh reads it from
            // UserManager.
            UserManager.getInstance().setBalance(balance);
            updateUi();
        }
    }

    private void showOnRedeeemRewardsCodeError(RedeemRewardsCodeErrorEvent error) {
        String message;

        // INVALID and ALREADY_USED get their own localized messages; any other category falls back
        // to a bundled Android string resource.
        switch (error.getRedeemRewardsCodeErrorType()) {
            case INVALID:
                message = AppStringManager.INSTANCE.getString("rewards.code.redeem.error");
                break;
            case ALREADY_USED:
                message = AppStringManager.INSTANCE.getString("rewards.code.redeem.error.already.redeemed");
                break;
            default:
                message = getString(R.string.rewards_redeem_unknown_error);
        }

        FailureStatusDialogFragment statusDialog = FailureStatusDialogFragment.Companion.newInstance(message);
        FragmentManager manager = getFragmentManager();

        if (manager != null) {
            statusDialog.show(manager, "onRewardsCodeSubmittedFailure");
        }
    }

    private void showOnRedeemRewardsCodeSuccess(Integer rewardsPointsEarned) {
        // The points earned fill the success message; for example, 50 points is inserted into the
        // localized template.
        String message = AppStringManager.INSTANCE.getString("rewards.code.redeem.success.message", rewardsPointsEarned);
        BaseActivity.animateBalanceChange(UserManager.getInstance().getFormattedRewardsBalance());

        SuccessStatusDialogFragment statusDialog = SuccessStatusDialogFragment.Companion.newInstance(message);
        FragmentManager manager = getFragmentManager();

        if (manager != null) {
            statusDialog.show(manager, "onRewardsCodeSubmittedSuccess");
            // Auto-dismissal is scheduled only when the dialog was actually shown.
            statusDialog.dismissAfterDelay(3L);
        }
    }

    /** EVENT BUS */

    @Subscribe
    public void onBalanceFetched(CoinsEvent.BalanceFetched event) {
        // The event's balance is only checked for null. The redraw reads the balance from
        // UserManager, not from the event.
        if (event.balance != null) {
            checkIfConnectedAndUpdate();
        }
    }

    private void checkIfConnectedAndUpdate() {
        Balance balance = UserManager.getInstance().getBalance();
        boolean isLoggedIn = UserManager.getInstance().isLoggedIn();

        // A balance counts only when it is present and activated; a null balance is treated like
        // an inactive one.
        boolean hasActivatedBalance = (balance != null && balance.activated);

        binding.bucksContainer.setVisibility(hasActivatedBalance ? View.VISIBLE : View.GONE);
        // Example: logged in with no activated balance shows the empty container and the redeem
        // button and hides sign-in. Logged out with an activated balance shows the balance and
        // sign-in and hides redeem.
        binding.emptyBucksContainer.setVisibility((!hasActivatedBalance && isLoggedIn) ? View.VISIBLE : View.GONE);

        binding.signInTextView.setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);
        binding.signInButton.buttonView.setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);

        binding.redeemRewardsButton.buttonView.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);

        if (hasActivatedBalance) {
            binding.bucksTextView.setText(UserManager.getInstance().getFormattedRewardsBalance());
            BaseActivity.animateBalanceChange(UserManager.getInstance().getFormattedRewardsBalance());
            // The socket connection is requested on every redraw that shows an activated balance.
            RewardsBalanceHelper.getInstance().connectToSocket();
        }
        else {
            // Without an activated balance the earn-more text is set whatever the login state,
            // though its container is visible only when logged in.
            setEarnText();
        }
    }
}
