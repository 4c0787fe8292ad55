/*
 * Checkout screen for the rewards-store cart: it lists the cart held by RewardsStoreDataManager,
 * collects a contact email and, when a product needs one, a shipping address, and then places a
 * REWARDS order through the inherited placeOrder. The email and the shipping text are kept in
 * preferences under PREF_SAVED_EMAIL and PREF_SAVED_SHIPPING. refreshUi rereads them each time it
 * runs to recolor the sections and to set the flags that handleOrderButtonClicked checks. onResume
 * closes the screen when the user is logged out, the store is closed or there is no cart;
 * otherwise it starts polling the store every 30 seconds, and a missing or closed store in a
 * StoreFetched event also closes it. When the base class reports completion, the cart selection is
 * cleared and the status screen opens with the placed order.
 */
package com.daldalor.fan_engine.activities.ordering;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.BaseOrderActivity;
import com.daldalor.fan_engine.adapters.RewardsOrderConfirmationAdapter;
import com.daldalor.fan_engine.api.events.StoresEvent;
import com.daldalor.fan_engine.api.models.order.Order;
import com.daldalor.fan_engine.api.models.order.Product;
import com.daldalor.fan_engine.api.models.order.StoreType;
import com.daldalor.fan_engine.api.models.team.Team;
import com.daldalor.fan_engine.api.models.user.Fan;
import com.daldalor.fan_engine.databinding.ActivityRewardsOrderBinding;
import com.daldalor.fan_engine.databinding.DialogEnterNumberBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.DataManager;
import com.daldalor.fan_engine.managers.RewardsStoreDataManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.PreferenceUtils;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.otto.Subscribe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RewardsOrderCheckoutActivity extends BaseOrderActivity {
    private static final Logger log = LoggerFactory.getLogger(RewardsOrderCheckoutActivity.class);
    private ActivityRewardsOrderBinding binding;
    private RewardsOrderConfirmationAdapter adapter;
    /**
     * shippingRequired is only ever set to true, by the product scan at the end of refreshUi;
     * hasSetShippingAddress changes only while shippingRequired is true.
     */
    private Boolean hasSetEmailAddress = false, hasSetShippingAddress = false , shippingRequired = false;
    /**
     * Read once when the activity object is constructed; it is used only to seed the saved email
     * in onCreate.
     */
    private Fan currentFan = UserManager.getInstance().getFan();

    public static Intent getInstance(Context context) {
        return new Intent(context, RewardsOrderCheckoutActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rewards_order);
        setTitle(AppStringManager.INSTANCE.getString("rewards.store.placeorder.title"));
        // The cart is the shared object from RewardsStoreDataManager, so quantity edits made
        // through the adapter show up in the totals that refreshUi reads.
        cart = RewardsStoreDataManager.getInstance().getCart();

        // set up UI
        binding.listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RewardsOrderConfirmationAdapter(this, cart, new RewardsOrderConfirmationAdapter.ProductsListener() {
            @Override
            public void onQuantityChanged(Product product, int quantity) {
                refreshUi();
            }
        });
        binding.listView.setAdapter(adapter);

        binding.bottomBarContainer.setOrderClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleOrderButtonClicked();
            }
        });
        binding.emailAddressView.changeEmailTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleEmailButtonClicked();
            }
        });

        // The close button appears only while the address field has focus; pressing it commits the
        // address and hides the button again.
        binding.shippingAddressView.addShippingEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.shippingAddressView.closeButton.setVisibility(View.VISIBLE);
                    binding.shippingAddressView.closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            handleShippingAddressEntered();
                        }
                    });
                }

            }
        });

        binding.shippingAddressView.addShippingEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Saves on every edit so that refreshUi, which reads the preference rather than
                // the field, sees the current text.
                PreferenceUtils.setPreference("PREF_SAVED_SHIPPING", binding.shippingAddressView.addShippingEditText.getText().toString());
                refreshUi();
            }
        });
        // Seeds the email from the fan profile only when nothing is saved yet, so an email the
        // user entered earlier is kept.
        if (currentFan != null && currentFan.email != null && StringUtils.isEmpty(PreferenceUtils.getPreferenceStr("PREF_SAVED_EMAIL"))) {
            PreferenceUtils.setPreference("PREF_SAVED_EMAIL", currentFan.email);
        }
        // Replaces any earlier saved shipping value with the field's current contents, so the
        // stored address always matches what this screen shows.
        PreferenceUtils.setPreference("PREF_SAVED_SHIPPING", binding.shippingAddressView.addShippingEditText.getText().toString());
        refreshUi();

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!UserManager.getInstance().isLoggedIn()) {
            showToast(AppStringManager.INSTANCE.getString(R.string.must_be_logged_in));
            finish();
            return;
        }

        if (!RewardsStoreDataManager.getInstance().isStoreOpen()) {
            showToast(AppStringManager.INSTANCE.getString("rewards.store.empty.title"));
            finish();
            return;
        }

        // The cart can be null here because it is taken as-is from the manager in onCreate.
        if (cart == null) {
            log.debug("onResume: no cart!");
            finish();
            return;
        }

        refreshUi();
        // The runnable fetches the store at once and then reschedules itself every 30 seconds.
        handler.post(refreshStoreRunnable);

        final Team team = DataManager.getInstance().getTeam();
        if (UserManager.getInstance().isLoggedIn() && team != null) {
            NetworkManager.getUserService().getBalance(team.id);
        }

        refreshOrderStatusDialog();
    }

    @Override
    protected void onPaymentSelected(PaymentMethodNonce paymentMethodNonce, boolean useSavedBalance) {
        // does not support credit cards
    }

    /**
     * A non-null result is treated as an Order; a null result clears any previous order before the
     * status dialog is refreshed.
     */
    @Override
    protected void onOrderPlaced(Object object) {
        super.onOrderPlaced(object);
        if (object != null) {
            Order order = (Order) object;
            this.order = order;
        } else {
            this.order = null;
        }
        refreshOrderStatusDialog();
    }

    @Override
    protected void onOrderComplete() {
        // Clears the selection in the shared cart before handing this.order to the status screen;
        // RESULT_OK tells the caller that the order went through.
        RewardsStoreDataManager.getInstance().getCart().clearSelectedItems();
        Intent intent = RewardsOrderStatusActivity.getIntent(getActivity(), order);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void refreshUi() {
        super.refreshUi();
        adapter.setItems(cart.getProducts());
        double totalPrice = cart.getTotalPrice();
        binding.bottomBarContainer.refreshUi(AppStringManager.INSTANCE.getString("rewards.store.placeorder.title"), totalPrice);

        // email address
        String email = PreferenceUtils.getPreferenceStr("PREF_SAVED_EMAIL");
        // A null or empty saved email counts as unset: the placeholder text, the add label and the
        // error colors are shown, and handleOrderButtonClicked compares against that placeholder.
        hasSetEmailAddress = !StringUtils.isEmpty(email);
        binding.emailAddressView.emailValueView.setText(!hasSetEmailAddress ? AppStringManager.INSTANCE.getString("rewards.contact.selection.empty") : email);
        binding.emailAddressView.emailValueView.setTextColor(getColor2(hasSetEmailAddress ? R.color.black : R.color.light_gray));
        binding.emailAddressView.changeEmailTextView.setText(hasSetEmailAddress ? AppStringManager.INSTANCE.getString("rewards.contact.button.change") : AppStringManager.INSTANCE.getString("rewards.contact.button.add"));
        binding.emailAddressView.addEmailDetail.setTextColor(getColor2(!hasSetEmailAddress ? R.color.error_text : R.color.black));
        binding.emailAddressView.addEmailTitle.setTextColor(getColor2(!hasSetEmailAddress ? R.color.error_text : R.color.black));
        binding.emailAddressView.getRoot().setBackgroundColor(getColor2(!hasSetEmailAddress ? R.color.error_background : R.color.white));

        // On the first refresh from onCreate this flag is still false, so this block is skipped
        // and the scan below sets it; the section text and colors are then filled on the next
        // refresh, for example the one from onResume.
        if (shippingRequired) {
            hasSetShippingAddress = !StringUtils.isEmpty(PreferenceUtils.getPreferenceStr("PREF_SAVED_SHIPPING"));
            binding.shippingAddressView.addShippingDetailWhy.setText(AppStringManager.INSTANCE.getString("rewards.shipping.description.why"));
            binding.shippingAddressView.addShippingDetailWhat.setText(AppStringManager.INSTANCE.getString("rewards.shipping.description.what"));
            binding.shippingAddressView.addShippingTitle.setText(AppStringManager.INSTANCE.getString("rewards.shipping.title"));
            binding.shippingAddressView.addShippingEditText.setHint(AppStringManager.INSTANCE.getString("rewards.shipping.hint"));
            binding.shippingAddressView.addShippingDetailWhy.setTextColor(getColor2(!hasSetShippingAddress ? R.color.error_text : R.color.black));
            binding.shippingAddressView.addShippingDetailWhat.setTextColor(getColor2(!hasSetShippingAddress ? R.color.error_text : R.color.black));
            binding.shippingAddressView.addShippingTitle.setTextColor(getColor2(!hasSetShippingAddress ? R.color.error_text : R.color.black));
            binding.shippingAddressView.getRoot().setBackgroundColor(getColor2(!hasSetShippingAddress ? R.color.error_background : R.color.white));
        }

        // Show the shipping section if any product in the cart requires an address
        if (!hasSetShippingAddress) {
            for (Product product : cart.getProducts()) {
                if (product.addressRequirement.equals("required")) {
                    binding.shippingAddressView.shippingLayout.setVisibility(View.VISIBLE);
                    shippingRequired = true;
                    break;
                }
            }
        }
    }

    private void handleOrderButtonClicked() {
        // Each check that fails returns before the order is placed; a missing address or email
        // only reruns refreshUi so that its section shows the error colors.
        if (cart.getTotalQuantity() == 0) {
            showToast(AppStringManager.INSTANCE.getString(R.string.order_select_product));
            return;
        }
        if (shippingRequired && binding.shippingAddressView.addShippingEditText.getText().toString().isEmpty()) {
            refreshUi();
            return;
        }
        // Email presence is judged by the displayed text matching the placeholder that refreshUi
        // writes, not by the hasSetEmailAddress flag.
        if (binding.emailAddressView.emailValueView.getText().equals(AppStringManager.INSTANCE.getString("rewards.contact.selection.empty"))) {
            refreshUi();
            return;
        }

        final double totalPrice = cart.getTotalPrice();
        final double rewardsApplied = cart.getRewardsApplied();

        // The applied rewards must cover the full price: for example, a total of 500 with 300
        // applied only logs an error and returns, with no message to the user.
        if (rewardsApplied < totalPrice) {
            log.error("placeRewardsOrder: applied:{}, total:{}", rewardsApplied, totalPrice);
            return;
        }

        placeOrder(StoreType.REWARDS, 0d);
    }

    private void handleEmailButtonClicked() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        // Reuses the number-entry dialog layout; the input type is switched to plain text further
        // down so that an email can be typed.
        final DialogEnterNumberBinding layout = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_enter_number, null, false);
        dialog.setContentView(layout.getRoot());

        layout.titleLayout.titleTextView.setText(AppStringManager.INSTANCE.getString("rewards.contact.title"));
        layout.customEditField.editText.setHint(AppStringManager.INSTANCE.getString("rewards.contact.enter.email.hint"));
        layout.descriptionLabel.setText(AppStringManager.INSTANCE.getString("rewards.contact.description"));
        // Pre-fills the field with the saved email only when one exists, so an empty dialog means
        // no email is set yet.
        if (hasSetEmailAddress) {
            layout.customEditField.editText.setText(PreferenceUtils.getPreferenceStr("PREF_SAVED_EMAIL"));
        }

        layout.titleLayout.closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        layout.customEditField.editText.setInputType(InputType.TYPE_CLASS_TEXT);
        layout.buttonLayout.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        layout.buttonLayout.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the text without validating it; saving an empty value makes refreshUi
                // treat the email as unset again.
                PreferenceUtils.setPreference("PREF_SAVED_EMAIL", layout.customEditField.editText.getText().toString());
                dialog.dismiss();
                refreshUi();
            }
        });
        UiUtils.keepDialogExpanded(dialog, true);
        UiUtils.showDialog(dialog, layout.getRoot());
    }

    private void handleShippingAddressEntered() {
        // Clears focus and hides the keyboard so the address field stops taking input; refreshUi
        // then re-evaluates the section colors from the saved text.
        binding.shippingAddressView.addShippingEditText.clearFocus();
        PreferenceUtils.setPreference("PREF_SAVED_SHIPPING", binding.shippingAddressView.addShippingEditText.getText().toString());
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.shippingAddressView.addShippingEditText.getWindowToken(), 0);
        binding.shippingAddressView.closeButton.setVisibility(View.INVISIBLE);
        refreshUi();
    }

    // //////////////////////////////////////////////////////////
    // Store connection
    // //////////////////////////////////////////////////////////

    private void loadStoreData() {
        final String storeId = RewardsStoreDataManager.getInstance().getStoreId();
        // Without a store id there is nothing to fetch, and no response event will arrive.
        if (storeId == null) return;

        // The progress dialog is shown only while the store is not known to be open, so periodic
        // refreshes of an open store run without it.
        if (!RewardsStoreDataManager.getInstance().isStoreOpen()) {
            showProgressDialog(R.string.loading_store);
        }
        NetworkManager.getStoreService().getStore(storeId, StoreType.REWARDS);
    }

    private final Runnable refreshStoreRunnable = new Runnable() {
        @Override
        public void run() {
            loadStoreData();
            // Reschedules itself every time, whether or not loadStoreData actually sent a request.
            handler.postDelayed(this, 30000);
        }
    };

    @Subscribe
    public void onStoreFetched(StoresEvent.StoreFetched event) {
        // A null store is treated the same as a closed one, and either one ends checkout.
        if (event.store == null || !event.store.open) {
            log.debug("onStoreFetched: store closed:{}", event.store);
            finish();
        } else {
            refreshUi();
        }
    }

    @Override
    protected String getAnalyticsKey() {
        return "Rewards checkout";
    }

    @Override
    protected String getAnalyticsStoreName() {
        return "Rewards-Store";
    }

    @Override
    protected boolean isCreditCardOrderingSupported() {
        // Matches the empty onPaymentSelected: this store accepts only rewards, not cards.
        return false;
    }
}
