/*
 * Shows the charge for a ticket hold and places the order once payment is settled. onCreate reads
 * the event, hold and quantity from the launching intent, fills the header, seat, quantity, fee
 * and total, and wires the pay button. pay either opens the payment drop-in, when money is owed
 * and no nonce is held yet, or sends a TicketOrder built from the hold id and the nonce after
 * setting isPlacingOrder. The result comes back through onTicketOrderPlaced, which opens the
 * status screen. refreshUi is the shared redraw point, called at create, before the drop-in opens
 * and after a payment method is chosen.
 */
package com.daldalor.fan_engine.activities.ticketing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import daldalor.core.org.apache.commons.StringUtils;

import com.braintreepayments.api.models.PaymentMethodNonce;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.BaseOrderActivity;
import com.daldalor.fan_engine.api.events.TicketingEvent;
import com.daldalor.fan_engine.api.models.ticketing.TicketEvent;
import com.daldalor.fan_engine.api.models.ticketing.TicketGroup;
import com.daldalor.fan_engine.api.models.ticketing.TicketOrder;
import com.daldalor.fan_engine.api.models.ticketing.TicketPurchaseHold;
import com.daldalor.fan_engine.databinding.ActivityTicketingCheckoutBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.UiUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Shows a ticket hold and its charge. Paying goes through the drop-in of BaseOrderActivity; once a
 * payment method is chosen the order is placed and its status shown.
 */
public class TicketingCheckoutActivity extends BaseOrderActivity {

    private static final Logger log = LoggerFactory.getLogger(TicketingCheckoutActivity.class);

    /**
     * These keys are written by getIntent and read back in onCreate, so the two must stay in step.
     */
    private static final String EXTRA_TICKET_EVENT = "EXTRA_TICKET_EVENT";
    private static final String EXTRA_HOLD = "EXTRA_HOLD";
    private static final String EXTRA_QTY = "EXTRA_QTY";

    private ActivityTicketingCheckoutBinding binding;
    private TicketEvent ticketEvent;
    private TicketPurchaseHold hold;
    private int qty;

    /**
     * Puts the event and hold in as serializable extras, along with the seat count that onCreate
     * reads back.
     */
    public static Intent getIntent(Context context, TicketEvent ticketEvent, TicketPurchaseHold hold, int qty) {
        Intent intent = new Intent(context, TicketingCheckoutActivity.class);
        intent.putExtra(EXTRA_TICKET_EVENT, ticketEvent);
        intent.putExtra(EXTRA_HOLD, hold);
        intent.putExtra(EXTRA_QTY, qty);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_ticketing_checkout);
        setTitle(AppStringManager.INSTANCE.getString("ticket.checkout.title"));

        // The casts rely on getIntent having stored exactly these types; a missing quantity extra
        // reads as 0.
        ticketEvent = (TicketEvent) getIntent().getSerializableExtra(EXTRA_TICKET_EVENT);
        hold = (TicketPurchaseHold) getIntent().getSerializableExtra(EXTRA_HOLD);
        qty = getIntent().getIntExtra(EXTRA_QTY, 0);

        // The short name is used when it has text; a null or empty short name falls back to the
        // full name.
        UiUtils.setupTicketingHeader(binding.eventDetailsLayout,
                StringUtils.defaultIfEmpty(ticketEvent.shortName, ticketEvent.name), ticketEvent.utcTime, ticketEvent.venueName);
        TicketGroup group = hold.getTicketGroup();
        binding.sectionRowTextView.setText(AppStringManager.INSTANCE.getString("ticket.checkout.section.row", group.section, group.row));
        // Only a count of exactly 1 takes the singular key; 0 and 2 or more take the plural one.
        binding.quantityTextView.setText(AppStringManager.INSTANCE.getString(qty == 1 ?
                "ticket.list.mytickets.ticket.count.singular" : "ticket.list.mytickets.ticket.count.plural", qty));
        // Amounts are always formatted in US currency whatever the device locale, so a fee string
        // of "2.5" shows as $2.50.
        NumberFormat currency = NumberFormat.getCurrencyInstance(Locale.US);
        // The fee arrives as text: null or empty counts as 0, and any other text is parsed, so
        // text that is not a number throws NumberFormatException here.
        double fee = StringUtils.isEmpty(hold.getTransactionFee()) ? 0 : Double.parseDouble(hold.getTransactionFee());
        binding.transactionFeeTextView.setText(AppStringManager.INSTANCE.getString("ticket.checkout.fee", currency.format(fee)));
        // The total shown is the hold's charge amount as it stands, not the fee added to anything.
        binding.chargeAmountTextView.setText(AppStringManager.INSTANCE.getString("ticket.checkout.total", currency.format(getChargeAmount())));

        binding.paymentMethodLayout.paymentMethodErrorTextView.setText(AppStringManager.INSTANCE.getString("ticket.checkout.payment.required"));
        binding.payButton.textView.setText(AppStringManager.INSTANCE.getString("ticket.checkout.pay"));
        binding.payButton.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        // First redraw, so the payment section starts out matching the charge amount.
        refreshUi();
    }

    /**
     * A null charge counts as 0, which pay reads as nothing to pay, so the order is then sent
     * without a nonce.
     */
    private double getChargeAmount() {
        return hold.getChargeAmount() != null ? hold.getChargeAmount() : 0;
    }

    @Override
    protected void refreshUi() {
        super.refreshUi();
        // binding is null until onCreate has set the content view, so a call before that point
        // does only the superclass part.
        if (binding != null) {
            refreshPaymentMethod(binding.paymentMethodLayout, getChargeAmount());
        }
    }

    private void pay() {
        // Without a payment method the drop-in is opened; its answer is shown by refreshUi.
        if (getChargeAmount() > 0 && paymentNonce == null) {
            // With no nonce and a charge above 0, for example 40.00, the input error is switched
            // on and the drop-in opens; choosing a method only redraws, so the fan presses pay
            // again to send the order.
            showInputErrors = true;
            refreshUi();
            showPaymentDialog(getChargeAmount(), getAnalyticsStoreName());
            return;
        }
        showProgressDialog(AppStringManager.INSTANCE.getString("ticket.place.order.processing"));
        // Set before the request goes out, so onTicketOrderPlaced recognizes the reply as this
        // screen's own.
        isPlacingOrder = true;
        NetworkManager.getTicketingService().orderTickets(
                new TicketOrder(hold.getId(), paymentNonce != null ? paymentNonce.getNonce() : null));
    }

    @Override
    protected void onPaymentSelected(PaymentMethodNonce paymentNonce, boolean isUserAction) {
        // The parameter is only logged here; pay reads the inherited paymentNonce field, not this
        // argument.
        log.debug("onPaymentSelected: {}, user:{}", paymentNonce.getTypeLabel(), isUserAction);
        refreshUi();
    }

    @Override
    protected void onTicketOrderPlaced(TicketingEvent.OrderPlaced responseEvent) {
        // Only the order this screen placed.
        if (!isPlacingOrder) {
            return;
        }
        // The superclass handling runs only after the guard, so orders placed elsewhere skip it on
        // this screen.
        super.onTicketOrderPlaced(responseEvent);
        dismissProgressDialog();
        // The status screen receives the order, which is null on failure, and the server's error
        // message when there is one.
        startActivity(TicketingOrderStatusActivity.getIntent(this, ticketEvent, hold, qty, responseEvent.order,
                responseEvent.ticketOrderError != null ? responseEvent.ticketOrderError.getErrorMessage() : null));
        // On failure this screen stays below the status screen, so going back returns to the same
        // hold to try again.
        if (responseEvent.isSuccess) {
            finish();
        }
    }

    /**
     * Left empty: the outcome is handled in onTicketOrderPlaced instead.
     */
    @Override
    protected void onOrderComplete() {
    }

    @Override
    protected String getAnalyticsStoreName() {
        // Also passed to the payment dialog in pay.
        return "Ticketing";
    }

    @Override
    protected String getAnalyticsKey() {
        return "Ticketing checkout";
    }
}
