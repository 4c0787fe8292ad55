/*
 * Shared base for checkout screens: it obtains a Braintree client token for the cart's store,
 * restores or lets the user pick a payment method through the drop-in UI, places orders and shows
 * a non-cancelable status dialog for the result. Replies arrive as bus events on an anonymous
 * subscriber registered in onCreate and unregistered in onDestroy. Those events fill in the token,
 * nonce and placing-order state that onResume, placeOrder and refreshOrderStatusDialog read.
 * Subclasses supply the analytics store name and react to a chosen payment and to order
 * completion. The static helpers format and parse amounts with a currency symbol that
 * setCurrencySymbol must set first.
 */
package com.daldalor.fan_engine.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.events.OrdersEvent;
import com.daldalor.fan_engine.api.events.TicketingEvent;
import com.daldalor.fan_engine.api.events.UserEvent;
import com.daldalor.fan_engine.api.models.order.CreateOrder;
import com.daldalor.fan_engine.api.models.order.Order;
import com.daldalor.fan_engine.api.models.order.StoreType;
import com.daldalor.fan_engine.databinding.ActivityStoreCheckoutBinding;
import com.daldalor.fan_engine.databinding.DialogOrderStatusBinding;
import com.daldalor.fan_engine.databinding.IncludePaymentMethodBinding;
import com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.models.ShoppingCart;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.AnalyticsHelper;
import com.daldalor.fan_engine.utilities.MainBus;
import com.daldalor.fan_engine.utilities.Utils;
import com.braintreepayments.api.dropin.DropInRequest;
import com.braintreepayments.api.dropin.DropInResult;
import com.braintreepayments.api.dropin.utils.PaymentMethodType;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.google.android.gms.wallet.Cart;
import com.google.android.gms.wallet.LineItem;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Comparator;
import java.util.Currency;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseOrderActivity extends BaseActivity {
    public static final String PREF_SAVED_NAME = "PREF_SAVED_NAME";
    public static final String PREF_SAVED_EMAIL = "PREF_SAVED_EMAIL";
    public static final String PREF_SAVED_PHONE_NUMBER = "PREF_SAVED_PHONE_NUMBER";
    public static final String PREF_SAVED_SHIPPING = "PREF_SAVED_SHIPPING";
    public static final String PREF_DELIVERY_INSTRUCTIONS = "PREF_SAVED_DELIVERY_INSTRUCTIONS";
    public static final String PREF_SAVED_TABLE = "PREF_SAVED_TABLE";

    private static final String EXTRA_BRAINTREE_TOKEN = "EXTRA_BRAINTREE_TOKEN";
    private static final String EXTRA_PAYMENT_NONCE = "EXTRA_PAYMENT_NONCE";
    private static final String EXTRA_STORE_ID = "EXTRA_STORE_ID";

    /**
     * Result code for the login screen; when it returns, onActivityResult refreshes the UI
     * whatever the result code.
     */
    public static final int REQUEST_CODE_LOGIN = 1005;
    /**
     * Delay before a successful status dialog closes itself and onOrderComplete runs.
     */
    private static final int ORDER_COMPLETE_DISMISS_MS = 5000;
    private static final int DROP_IN_REQUEST = 1001;

    private static final Logger log = LoggerFactory.getLogger(BaseOrderActivity.class);

    private DialogOrderStatusBinding statusLayout;
    private ActivityStoreCheckoutBinding layout;
    protected AlertDialog statusDialog;
    protected ShoppingCart cart;
    protected Order order;
    /**
     * Set true just before the create-order call and cleared by the order-created and
     * ticket-placed events; while it is true and no order is known, the status dialog shows
     * PENDING rather than a cancelled transaction.
     */
    protected boolean isPlacingOrder;
    /**
     * When true, refreshPaymentMethod marks a missing payment method as an error.
     */
    protected boolean showInputErrors;
    /**
     * Static and shared by every instance; currencyFormatter and the other formatters read it
     * without a null check, so setCurrencySymbol must run before them.
     */
    public static String currencySymbol;
    public static SortedMap<Currency, Locale> currencyLocaleMap;

    static {
        // Keyed by ISO currency code, so two Currency instances with the same code share one
        // entry.
        currencyLocaleMap = new TreeMap<Currency, Locale>(new Comparator<Currency>() {
            public int compare(Currency c1, Currency c2) {
                return c1.getCurrencyCode().compareTo(c2.getCurrencyCode());
            }
        });

        // A later locale with the same currency replaces the earlier entry, so each currency keeps
        // the last listed locale that uses it.
        for (Locale locale : Locale.getAvailableLocales()) {
            try {
                // Locales with no country, or no currency, make getInstance throw; that exception
                // is printed and the locale is skipped.
                Currency currency = Currency.getInstance(locale);
                currencyLocaleMap.put(currency, locale);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Held so that exactly this subscriber can be unregistered in onDestroy.
     */
    private Object busObject;

    protected String braintreeToken;
    /**
     * Saved across recreation, but paymentType is not, so onResume fetches the last payment method
     * again when the type is missing.
     */
    protected PaymentMethodNonce paymentNonce;
    protected PaymentMethodType paymentType;
    protected String storeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores what onSaveInstanceState wrote, so a recreated screen keeps its token and
        // chosen payment without a new request.
        if (savedInstanceState != null) {
            braintreeToken = savedInstanceState.getString(EXTRA_BRAINTREE_TOKEN);
            paymentNonce = savedInstanceState.getParcelable(EXTRA_PAYMENT_NONCE);
            storeId = savedInstanceState.getString(EXTRA_STORE_ID);
        }

        registerBusHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Screens without card ordering never fetch a token or a saved payment method.
        if (!isCreditCardOrderingSupported()) return;

        //NOTE: we want to refetch the token if the storeId has changed
        if ((braintreeToken == null) || (storeId != getStoreId())) {
            // The token request's reply comes back through onBraintreeTokenFetched, which then
            // loads the last payment method.
            fetchBraintreeToken();
        }
        else if (paymentType == null) {
            // A token is already present but the type was lost, as after recreation, so only the
            // stored method is reloaded.
            fetchLastPaymentMethod();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterBusHandler();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each value is written only when set, so a missing key on restore reads back as null.
        if (braintreeToken != null) outState.putString(EXTRA_BRAINTREE_TOKEN, braintreeToken);
        if (paymentNonce != null) outState.putParcelable(EXTRA_PAYMENT_NONCE, paymentNonce);
        if (storeId != null) outState.putString(EXTRA_STORE_ID, storeId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        if (braintreeToken != null) outState.putString(EXTRA_BRAINTREE_TOKEN, braintreeToken);
        if (paymentNonce != null) outState.putParcelable(EXTRA_PAYMENT_NONCE, paymentNonce);
        if (storeId != null) outState.putString(EXTRA_STORE_ID, storeId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case DROP_IN_REQUEST: {
                // On success, the drop-in result carries both the method type and the nonce; only
                // a non-null nonce counts as a user choice.
                if (resultCode == RESULT_OK) {
                    DropInResult dropInResult = data.getParcelableExtra(
                            "com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT"
                    );

                    if (dropInResult != null) {
                        paymentType = dropInResult.getPaymentMethodType();
                        paymentNonce = dropInResult.getPaymentMethodNonce();
                        if (paymentNonce != null) {
                            log.debug("onActivityResult: GOT: type:{}, desc:{}",
                                    paymentNonce.getTypeLabel(),
                                    paymentNonce.getDescription()
                            );
                            onPaymentSelected(paymentNonce, true);
                        }
                        else {
                            log.debug("onActivityResult: No payment details! {}", dropInResult);
                        }
                    }
                }
                else if (resultCode == RESULT_CANCELED) {
                    log.debug("onActivityResult: CANCELED");
                }
                else {
                    // Any other result code is treated as an error, with the exception read from
                    // the drop-in error extra.
                    final Exception exception = (Exception) data.getSerializableExtra("com.braintreepayments.api.dropin.EXTRA_ERROR");
                    log.debug("onActivityResult: EXCEPTION: {}", exception);
                }
                break;
            }

            case REQUEST_CODE_LOGIN:
                refreshUi();
                break;
        }
    }

    /**
     * Logs analytics only when the event payload is an Order; other payloads are ignored.
     */
    protected void onOrderPlaced(Object responseEvent) {
        if (responseEvent instanceof Order) {
            Order order = (Order) responseEvent;
            AnalyticsHelper.getInstance().logOrderPlaced(order, getAnalyticsStoreName());
        }
    }

    /**
     * Called on the main thread after a successful order's status dialog has shown for
     * ORDER_COMPLETE_DISMISS_MS.
     */
    protected abstract void onOrderComplete();

    /**
     * isUserAction is true when the user picked the method in the drop-in UI and false when a
     * stored method was reloaded.
     */
    protected abstract void onPaymentSelected(final PaymentMethodNonce paymentNonce, final boolean isUserAction);

    /**
     * Subclasses return false to skip all token and payment-method fetching in onResume.
     */
    protected boolean isCreditCardOrderingSupported() {
        return true;
    }

    /**
     * Null until a cart is set, in which case the token request is sent with a null store id.
     */
    protected String getStoreId() {
        return (cart != null) ? cart.getDataManager().getStoreId() : null;
    }

    protected abstract String getAnalyticsStoreName();

    protected void showPaymentDialog(double totalDue, String billingDescription) {
        // Does nothing until a token has arrived; Google Pay and Android Pay are switched off, so
        // the drop-in offers only its other methods.
        if (braintreeToken == null) return;

        DropInRequest dropInRequest = new DropInRequest()
                .clientToken(braintreeToken);

        dropInRequest.disableGooglePayment();
        dropInRequest.disableAndroidPay();

        // The result is handled in onActivityResult under DROP_IN_REQUEST.
        startActivityForResult(dropInRequest.getIntent(this), DROP_IN_REQUEST);
    }

    private String dollarsToString(double amount) {
        // Always uses US grouping and decimal point, for example 1234.5 becomes "1,234.50",
        // whatever the device locale.
        return String.format(Locale.US, "%,.2f", amount);
    }

    /**
     * Builds a single-line wallet cart whose unit and total price are both the formatted total,
     * with quantity fixed at one.
     */
    private Cart getCart(double totalDue, final String billingDescription) {
        final String currency = getCurrency();
        final String total = dollarsToString(totalDue);
        log.debug("getCart: total:{} -> {}, desc:{}, currency:{}",
                totalDue, total, billingDescription, currency
        );

        LineItem lineItem = LineItem.newBuilder()
                .setCurrencyCode(currency)
                .setDescription(billingDescription)
                .setQuantity("1")
                .setUnitPrice(total)
                .setTotalPrice(total)
                .build();

        Cart cart = Cart.newBuilder()
                .setCurrencyCode(currency)
                .setTotalPrice(total)
                .addLineItem(lineItem)
                .build();
        return cart;
    }

    /**
     * Looks up the locale recorded for the currency and returns the symbol as that locale shows
     * it; an unknown code makes Currency.getInstance throw.
     */
    public static String getCurrencySymbol(String currencyCode){
        final Currency currency = Currency.getInstance(currencyCode);
        log.debug(currencyCode + " - currencySymbol: " + currency.getSymbol(currencyLocaleMap.get(currency)));
        return currency.getSymbol(currencyLocaleMap.get(currency));
    }

    public static void setCurrencySymbol(String currencyCode){
        // A null code falls back to "$".
        currencySymbol = currencyCode != null ? getCurrencySymbol(currencyCode) : "$";
    }


    /**
     * The currency code comes from a string resource, not from the store or the cart.
     */
    private String getCurrency() {
        return getString(R.string.currency);
    }

    protected void fetchBraintreeToken() {
        // Requests a token only when none is held or the store has changed; onProfileFetched
        // forces a refetch by clearing the token first.
        if (StringUtils.isEmpty(braintreeToken) || (storeId != getStoreId())) {
            String fanId = UserManager.getInstance().getFanId();
            // storeId is updated before the request, so onResume will not see a store change again
            // while the reply is pending.
            storeId = getStoreId();

            NetworkManager.getOrderService().getBraintreeToken(fanId, storeId);
        }
    }

    protected void fetchLastPaymentMethod() {
        // Needs a non-null braintreeToken; the listener sets paymentType and paymentNonce and
        // tells the subclass only when a nonce was found.
        DropInResult.fetchDropInResult(this, braintreeToken, new DropInResult.DropInResultListener() {
            @Override
            public void onError(final Exception exception) {
                log.warn("onError: {}", exception);
            }

            @Override
            public void onResult(final DropInResult dropInResult) {
                if (dropInResult != null) {
                    paymentType = dropInResult.getPaymentMethodType();
                    paymentNonce = dropInResult.getPaymentMethodNonce();
                    if (paymentNonce != null) {
                        log.debug("fetchLastPaymentMethod: onResult: GOT: type:{}, desc:{}",
                                paymentNonce.getTypeLabel(), paymentNonce.getDescription()
                        );
                        // false marks this as a reloaded method, not a fresh user choice.
                        onPaymentSelected(paymentNonce, false);
                    }
                    else if (paymentType != null) {
                        log.debug("fetchLastPaymentMethod: onResult: GOT: type:{}",
                                paymentType.getCanonicalName()
                        );
                    }
                }
            }
        });
    }

    protected boolean refreshPaymentMethod(final IncludePaymentMethodBinding binding, final double amount) {
        // The type icon is shown only once a method type is known.
        binding.paymentMethodTypeImageView.setVisibility((paymentType != null) ? View.VISIBLE : View.GONE);
        if (paymentType != null) {
            binding.paymentMethodTypeImageView.setImageResource(paymentType.getDrawable());
        }

        // A zero amount counts as paid, so free orders need no payment method.
        boolean hasPayment = (paymentNonce != null) || (amount == 0);

        // The label is disabled and the error text shown only when no payment exists and input
        // errors are being shown.
        binding.paymentMethodLabelTextView.setEnabled(!hasPayment && showInputErrors ? false : true);
        binding.paymentMethodLabelTextView.setText(AppStringManager.INSTANCE.getString("store.payment.method"));
        binding.paymentMethodErrorTextView.setVisibility(!hasPayment && showInputErrors ? View.VISIBLE : View.GONE);
        final String change = AppStringManager.INSTANCE.getString(hasPayment ? "store.payment.change" : "store.payment.select");
        binding.changePaymentTextView.setText(change);

        if (paymentNonce != null) {
            final String desc = paymentNonce.getTypeLabel() + " - " + paymentNonce.getDescription();
            binding.paymentMethodDescTextView.setText(desc);
        }
        else {
            binding.paymentMethodDescTextView.setText(AppStringManager.INSTANCE.getString("store.payment.method.details"));
        }
        // Callers can use the result to decide whether the order may be placed.
        return hasPayment;
    }

    /**
     * Clicking the button opens the login screen, whose result returns under REQUEST_CODE_LOGIN.
     */
    protected void setupLoginButton(final IncludePrimaryColorButtonBinding binding) {
        binding.textView.setText(R.string.sign_in_label);
        binding.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleLoginClicked();
            }
        });
    }

    private void handleLoginClicked() {
        // If no login screen is configured, the click does nothing.
        Intent intent = FanEngine.getLoginIntent(this);
        if (intent != null) {
            startActivityForResult(intent, REQUEST_CODE_LOGIN);
        }
    }

    protected void showOrderStatusDialog(double totalDue) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog stays open until updateOrderStatusDialog dismisses it or
        // the user taps its button after a failure.
        builder.setCancelable(false);
        statusLayout = DataBindingUtil.inflate(
                LayoutInflater.from(this), R.layout.dialog_order_status, null, false
        );
        builder.setView(statusLayout.getRoot());

        // Formatted with the shared currencySymbol, for example "$18.00" for a 18.0 total.
        String totalPrice = currencyFormatter(totalDue);

        statusLayout.statusTotalTitle.setText(AppStringManager.INSTANCE.getString("inseat.submit.total"));
        statusLayout.statusTotalPrice.setText(totalPrice);

        statusDialog = builder.create();
        statusDialog.show();
    }

    protected void updateOrderStatusDialog(String message, String detail, Boolean success) {
        // Returns early when the status dialog has not been shown yet.
        if (statusLayout == null) {
            log.debug("updateOrderStatusDialog: layout is null!");
            return;
        }

        log.debug("updateOrderStatusDialog: {}, {}, success:{}", message, detail, success);

        int imageResId;
        int colorResId;
        // success is tri-state: null means still processing (success icon on gray), true is green,
        // false shows the error icon on red.
        if (success == null) {
            imageResId = R.drawable.order_status_success;
            colorResId = R.drawable.circle_gray_color;
        }
        else if (success) {
            imageResId = R.drawable.order_status_success;
            colorResId = R.drawable.circle_green_color;
        }
        else {
            imageResId = R.drawable.order_status_error;
            colorResId = R.drawable.circle_red_color;
        }
        statusLayout.statusImage.setImageResource(imageResId);
        statusLayout.statusImageBackground.setBackgroundResource(colorResId);
        statusLayout.statusTitle.setText(message);

        // detail must not be null; an empty string hides the detail text.
        statusLayout.statusDetailText.setVisibility((detail.length() > 0) ? View.VISIBLE : View.GONE);
        if (detail.length() > 0) {
            statusLayout.statusDetailText.setText(detail);
        }

        // On failure the dialog stays up and its button dismisses it.
        if ((success != null) && !success) {
            if (statusLayout != null) {
                statusLayout.buttonView.setVisibility(View.VISIBLE);
                statusLayout.buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statusDialog.dismiss();
                    }
                });
            }
        }
        else if (success != null) {
            if (statusDialog != null) {
                // The dialog is held weakly so the delayed task does not keep it in memory;
                // onOrderComplete runs even if it is already gone.
                final WeakReference dialogRef = new WeakReference(statusDialog);
                Utils.runOnMainThread(ORDER_COMPLETE_DISMISS_MS, new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog dialog = (AlertDialog) dialogRef.get();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        onOrderComplete();
                    }
                });
                // Clearing the field makes later refreshes return early, so completion is
                // scheduled at most once per dialog.
                statusDialog = null;
            }
        }
    }

    protected void placeOrder(StoreType orderType, Double tipAmount) {
        double totalPrice = this.cart.getTotalPrice();
        double rewardsApplied = this.cart.getRewardsApplied();
        // A null tip returns before anything is shown or sent.
        if (tipAmount == null) {
            return;
        }
        // Example: price 20.0, rewards 5.0, tip 3.0 gives 18.0; a result above 0 and at most 0.5,
        // such as 10.0 - 10.0 + 0.4, shows the minimum-charge alert and places no order.
        double totalDue = totalPrice - rewardsApplied + tipAmount;
        if (totalDue > 0.0 && totalDue <= 0.5) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setTitle(R.string.minimum_charge_message);
            alertBuilder.setPositiveButton(AppStringManager.INSTANCE.getString("fanengine.alert.ok.text"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = alertBuilder.create();
            dialog.show();
            return;
        }
        // With no payment chosen, a null nonce is passed, as for a zero total.
        String nonce = this.paymentNonce != null ? this.paymentNonce.getNonce() : null;
        final CreateOrder createOrder = this.cart.createOrder(nonce, tipAmount);

        // The dialog is shown before the request so replies can update it; isPlacingOrder makes
        // its first refresh show PENDING.
        showOrderStatusDialog(totalDue);

        isPlacingOrder = true;
        NetworkManager.getOrderService().createOrder(createOrder, orderType);
    }

    protected void refreshOrderStatusDialog() {
        if (statusDialog == null) return;

        // With no order, status is PENDING while placing and CANCELLED_TRANSACTION otherwise.
        Order.OrderStatus status = (order == null) ?
                (isPlacingOrder ? Order.OrderStatus.PENDING : Order.OrderStatus.CANCELLED_TRANSACTION) :
                order.status;

        String statusText;
        String errorText = "";
        Boolean success;

        switch (status) {
            // Any status not listed below is handled as PENDING.
            default:
            case PENDING:
                statusText = AppStringManager.INSTANCE.getString("ticket.place.order.processing");
                success = null;
                break;

            case OPEN:
            case CLOSED:
            case RERUN:
            case OUT:
                statusText = AppStringManager.INSTANCE.getString("inseat.submit.submitted");
                success = true;
                break;

            case CANCELLED_ORDER:
                statusText = AppStringManager.INSTANCE.getString("inseat.orderstatus.runner.order.canceled");
                success = false;
                break;

            case CANCELLED_TRANSACTION:
                statusText = AppStringManager.INSTANCE.getString("inseat.submit.error");
                // The detail text comes from the order's error message id only when an order
                // exists; otherwise it stays empty.
                if (order != null) {
                    errorText = AppStringManager.INSTANCE.getString(order.getErrorMessageId());
                }
                success = false;
                break;
        }

        updateOrderStatusDialog(statusText, errorText, success);
    }

    protected void onTicketOrderPlaced(TicketingEvent.OrderPlaced responseEvent) {
        isPlacingOrder = false;
        onOrderPlaced(responseEvent.order);
    }

    /**
     * Examples: with "€", 1234.5 uses French grouping and a comma decimal; with "CHF", 1234.5
     * becomes "1'234.50 francs"; with "US$", 1234.5 becomes "$1,234.50".
     */
    public static String currencyFormatter(double amount) {
        String format;

        // Branches compare the stored symbol text itself against "EUR" or "€", and "CHF".
        if (currencySymbol.equals("EUR") || currencySymbol.equals("€")){
            format = String.format(Locale.FRANCE, "%,.2f", amount);
        }
        else if (currencySymbol.equals("CHF")){
            // The CHF branch returns here and puts no symbol in front; amounts of 1.0 or less get
            // "franc".
            format = String.format(Locale.US, "%,.2f", amount).replaceAll(",", "'") + " " + (amount > 1.0 ? "francs" : "franc");
            return format;
        }
        else{
            // Removes every 'U' and 'S' character and writes the result back to the shared field,
            // so later calls see the shortened symbol.
            currencySymbol = currencySymbol.replaceAll("[US]", "");
            format = String.format(Locale.US, "%,.2f", amount);
        }
        format = currencySymbol + format;

        return format;
    }

    /**
     * Whole numbers only for CHF: "#0" rounds 12.6 to "13 francs"; other symbols keep two decimals
     * as in currencyFormatter.
     */
    protected String currencyFormatterInInt(double amount){
        String format;
        DecimalFormat decimalFormat = new DecimalFormat("#0");

        if (currencySymbol.equals("CHF")){
            format = decimalFormat.format(amount) + " " + (amount > 1.0 ? "francs" : "franc");
            return format;
        }
        else{
            // Like currencyFormatter, this rewrites the shared currencySymbol field.
            currencySymbol = currencySymbol.replaceAll("[US]", "");
            format = String.format(Locale.US, "%,.2f", amount);
        }

        format = currencySymbol + format;
        return format;
    }

    /**
     * Reverses currencyFormatter for a tip label; for "$1,234.50" with symbol "$", the class
     * "[$,\s]" strips symbol, commas and spaces, leaving 1234.5.
     */
    protected double customTipValueFormatter(String tipValueString){
        double value = 0.0;
        String formattedTipValueString;
        // The symbol is put inside a regex character class, so each of its characters is removed
        // on its own.
        String temp = String.format("[%s,\\s]", currencySymbol);
        if (temp.contains("€")){
            formattedTipValueString = tipValueString.replaceAll(temp, "").replace(",", ".");
        }
        else if (currencySymbol.equals("CHF")){
            // strip the " franc(s)" suffix, the symbol, apostrophe separators and whitespace
            temp = String.format("[%s'\\s]", currencySymbol);
            formattedTipValueString = tipValueString.split(" franc")[0].replaceAll(temp, "");
        }
        else{
            formattedTipValueString = tipValueString.replaceAll(temp, "");
        }
        try {
            // A string that still fails to parse is logged and yields 0.0.
            value = Double.parseDouble(formattedTipValueString);
        } catch (NumberFormatException e) {

            log.error("getSelectedTip: NumberFormatException: {}", tipValueString);
        }
        return value;
    }

    /**
     * The listed types only make their rows visible and leave other rows as the layout set them;
     * any other type hides all four.
     */
    protected void setCheckoutRows(final StoreType orderType){
        RelativeLayout seatLayout = findViewById(R.id.seatLayout);
        LinearLayout phoneNumberLayout = findViewById(R.id.phoneNumberView);
        LinearLayout nameDescriptionLayout = findViewById(R.id.nameDescription);
        LinearLayout nameAndTableLayout = findViewById(R.id.nameAndTableLayout);

        switch (orderType) {
            case EXPRESS:
                nameDescriptionLayout.setVisibility(View.VISIBLE);
                break;
            case IN_SEAT:
                seatLayout.setVisibility(View.VISIBLE);
                phoneNumberLayout.setVisibility(View.VISIBLE);
                break;
            case TABLE_SERVICE:
                nameAndTableLayout.setVisibility(View.VISIBLE);
                phoneNumberLayout.setVisibility(View.VISIBLE);
                break;
            default:
                seatLayout.setVisibility(View.GONE);
                nameDescriptionLayout.setVisibility(View.GONE);
                nameAndTableLayout.setVisibility(View.GONE);
                phoneNumberLayout.setVisibility(View.GONE);
        }
    }

    protected void registerBusHandler() {
        // Anonymous subscriber whose handlers run through the bus and change this activity's
        // fields.
        busObject = new Object() {
            @SuppressWarnings("unused")
            @Subscribe
            public void onProfileFetched(final UserEvent.ProfileFetched event) {
                log.trace("onProfileFetched: {}", event.fan);
                if (event.fan != null) {
                    // A newly fetched profile clears the token so fetchBraintreeToken requests a
                    // new one for that fan.
                    braintreeToken = null;
                    fetchBraintreeToken();
                }
            }

            @SuppressWarnings("unused")
            @Subscribe
            public void onBraintreeTokenFetched(final OrdersEvent.BraintreeTokenCreated event) {
                if (event.authentication != null) {
                    log.trace("onBraintreeTokenFetched");
                    braintreeToken = event.authentication.token;
                    // The stored method is loaded only while resumed; otherwise onResume loads it
                    // later, since the token is now present.
                    if (isResumed) {
                        fetchLastPaymentMethod();
                    }
                }
            }

            @SuppressWarnings("unused")
            @Subscribe
            public void onOrderCreated(final OrdersEvent.OrderCreated event) {
                // Clears the placing flag before handing the order to onOrderPlaced.
                isPlacingOrder = false;
                onOrderPlaced(event.order);
            }

            @SuppressWarnings("unused")
            @Subscribe
            public void onTicketOrderPlaced(final TicketingEvent.OrderPlaced event) {
                // Delegates so subclasses can override the ticket handling.
                BaseOrderActivity.this.onTicketOrderPlaced(event);
            }
        };
        MainBus.getBus().register(busObject);
    }

    private void unregisterBusHandler() {
        // Safe to call twice; the field is cleared after unregistering.
        if (busObject != null) {
            MainBus.getBus().unregister(busObject);
            busObject = null;
        }
    }
}
