/*
 * Shows the outcome of a ticket order from the event, hold, quantity, order and error passed in
 * its intent. A present order means success: its number is shown, the paid step is marked done and
 * the ordered step follows the order's status. A null order means failure: the paid step shows as
 * pending, the ordered step as an error, and the server's message is shown. The held step is
 * marked done in both cases, and the done button closes the screen.
 */
package com.daldalor.fan_engine.activities.ticketing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.api.models.ticketing.MyTicketGroup;
import com.daldalor.fan_engine.api.models.ticketing.TicketEvent;
import com.daldalor.fan_engine.api.models.ticketing.TicketGroup;
import com.daldalor.fan_engine.api.models.ticketing.TicketOrderStatus;
import com.daldalor.fan_engine.api.models.ticketing.TicketPurchaseHold;
import com.daldalor.fan_engine.databinding.ActivityTicketingOrderStatusBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.utilities.UiUtils;

/**
 * The outcome of a ticket order: the ordered tickets, or the server's reason it was not placed.
 */
public class TicketingOrderStatusActivity extends BaseActivity {

    /**
     * Keys shared by getIntent and onCreate only.
     */
    private static final String EXTRA_TICKET_EVENT = "EXTRA_TICKET_EVENT";
    private static final String EXTRA_HOLD = "EXTRA_HOLD";
    private static final String EXTRA_QTY = "EXTRA_QTY";
    private static final String EXTRA_ORDER = "EXTRA_ORDER";
    private static final String EXTRA_ERROR = "EXTRA_ERROR";

    private ActivityTicketingOrderStatusBinding binding;

    /**
     * order is null when the order failed; error is then the server's message.
     */
    public static Intent getIntent(Context context, TicketEvent ticketEvent, TicketPurchaseHold hold, int qty,
                                   MyTicketGroup order, String error) {
        // Null order and error values are stored as they are and read back as null.
        Intent intent = new Intent(context, TicketingOrderStatusActivity.class);
        intent.putExtra(EXTRA_TICKET_EVENT, ticketEvent);
        intent.putExtra(EXTRA_HOLD, hold);
        intent.putExtra(EXTRA_QTY, qty);
        intent.putExtra(EXTRA_ORDER, order);
        intent.putExtra(EXTRA_ERROR, error);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_ticketing_order_status);
        setTitle(AppStringManager.INSTANCE.getString("ticket.order.status.title"));

        TicketEvent ticketEvent = (TicketEvent) getIntent().getSerializableExtra(EXTRA_TICKET_EVENT);
        TicketPurchaseHold hold = (TicketPurchaseHold) getIntent().getSerializableExtra(EXTRA_HOLD);
        MyTicketGroup order = (MyTicketGroup) getIntent().getSerializableExtra(EXTRA_ORDER);
        // The order's quantity wins over the requested one: 4 asked for and an order of 2 shows 2.
        int qty = order != null ? order.qty : getIntent().getIntExtra(EXTRA_QTY, 0);
        // The event from the order, when it carries one, replaces the event passed in.
        if (order != null && order.ticketEvent != null) {
            ticketEvent = order.ticketEvent;
        }

        // Section and row always come from the hold, on success as well as failure.
        TicketGroup group = hold.getTicketGroup();
        binding.sectionRowTicketsTextView.setText(AppStringManager.INSTANCE.getString("ticket.order.status.section.row.tickets",
                group.section, group.row, qty));
        binding.eventNameTextView.setText(StringUtils.defaultIfEmpty(ticketEvent.shortName, ticketEvent.name));
        UiUtils.setupTicketingOrdinalDate(binding.dateTextView, ticketEvent.utcTime);

        // The first step is always done, since reaching this screen needs a hold.
        UiUtils.setupOrderStatusIcon(binding.statusIcon1Layout, AppStringManager.INSTANCE.getString("ticket.order.status.held"),
                UiUtils.IconStatus.ICON_STATUS_SUCCESS);
        if (order != null) {
            binding.headerTextView.setText(AppStringManager.INSTANCE.getString("ticket.order.status.success"));
            binding.orderNumberTextView.setText(AppStringManager.INSTANCE.getString("ticket.order.status.number", order.id));
            UiUtils.setupOrderStatusIcon(binding.statusIcon2Layout, AppStringManager.INSTANCE.getString("ticket.order.status.paid"),
                    UiUtils.IconStatus.ICON_STATUS_SUCCESS);
            // Completed shows success and rejected shows an error; any other status, null
            // included, shows pending.
            UiUtils.setupOrderStatusIcon(binding.statusIcon3Layout, AppStringManager.INSTANCE.getString("ticket.order.status.ordered"),
                    order.status == TicketOrderStatus.STATUS_COMPLETED ? UiUtils.IconStatus.ICON_STATUS_SUCCESS :
                            order.status == TicketOrderStatus.STATUS_REJECTED ? UiUtils.IconStatus.ICON_STATUS_ERROR : UiUtils.IconStatus.ICON_STATUS_PENDING);
        } else {
            binding.headerTextView.setText(AppStringManager.INSTANCE.getString("ticket.order.status.failure"));
            // Without an order there is no number to show.
            binding.orderNumberTextView.setVisibility(View.GONE);
            UiUtils.setupOrderStatusIcon(binding.statusIcon2Layout, AppStringManager.INSTANCE.getString("ticket.order.status.paid"),
                    UiUtils.IconStatus.ICON_STATUS_PENDING);
            UiUtils.setupOrderStatusIcon(binding.statusIcon3Layout, AppStringManager.INSTANCE.getString("ticket.order.status.ordered"),
                    UiUtils.IconStatus.ICON_STATUS_ERROR);
            binding.errorTextView.setVisibility(View.VISIBLE);
            // The message may be null, which leaves the view empty.
            binding.errorTextView.setText(getIntent().getStringExtra(EXTRA_ERROR));
        }

        binding.nextButton.textView.setText(AppStringManager.INSTANCE.getString("ticket.order.status.done"));
        binding.nextButton.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the checkout screen has already closed itself, so this returns to the
                // event screen.
                finish();
            }
        });
    }

    @Override
    protected String getAnalyticsKey() {
        return "Ticketing order status";
    }
}
