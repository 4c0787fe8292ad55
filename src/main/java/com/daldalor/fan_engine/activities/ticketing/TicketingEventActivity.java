/*
 * Lists the ticket groups on sale for one event and starts the buy flow. onResume asks the server
 * for the event's groups, and onTicketGroupsFetched, a bus subscriber filtered by event id, fills
 * the adapter. A tapped group opens a quantity picker; holdTickets sends a hold request and keeps
 * it in holdRequest, and onTicketsHeld handles only the reply carrying that same request object,
 * opening checkout or showing an error and fetching the groups again.
 */
package com.daldalor.fan_engine.activities.ticketing;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.adapters.ticketing.TicketingEventAdapter;
import com.daldalor.fan_engine.api.events.TicketingEvent;
import com.daldalor.fan_engine.api.models.ticketing.TicketEvent;
import com.daldalor.fan_engine.api.models.ticketing.TicketGroup;
import com.daldalor.fan_engine.api.models.ticketing.TicketPurchaseHoldRequest;
import com.daldalor.fan_engine.databinding.ActivityTicketingEventBinding;
import com.daldalor.fan_engine.databinding.DialogTicketingQuantityBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.squareup.otto.Subscribe;

/**
 * The ticket groups on sale for one event. Tapping a group asks how many tickets, holds them and
 * opens the checkout; a hold the server refuses shows its error here.
 */
public class TicketingEventActivity extends BaseActivity {

    private static final String EXTRA_TICKET_EVENT = "EXTRA_TICKET_EVENT";

    private ActivityTicketingEventBinding binding;
    private TicketingEventAdapter adapter;
    private TicketEvent ticketEvent;
    /** The hold this screen asked for; other holds on the bus are not its own. */
    private TicketPurchaseHoldRequest holdRequest;

    public static Intent getIntent(Context context, TicketEvent ticketEvent) {
        Intent intent = new Intent(context, TicketingEventActivity.class);
        intent.putExtra(EXTRA_TICKET_EVENT, ticketEvent);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_ticketing_event);
        setTitle(AppStringManager.INSTANCE.getString("ticket.purchase.title"));

        // The cast relies on getIntent having stored a TicketEvent under this key.
        ticketEvent = (TicketEvent) getIntent().getSerializableExtra(EXTRA_TICKET_EVENT);
        UiUtils.setupTicketingHeader(binding.eventDetailsLayout,
                StringUtils.defaultIfEmpty(ticketEvent.shortName, ticketEvent.name), ticketEvent.utcTime, ticketEvent.venueName);

        adapter = new TicketingEventAdapter(this);
        // Taps on a group row are routed to the quantity dialog.
        adapter.setClickListener(new TicketingEventAdapter.GroupClickListener() {
            @Override
            public void onGroupClicked(TicketGroup group) {
                showQuantityDialog(group);
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Seats left change with every hold, so the groups are fetched again on each return.
        NetworkManager.getTicketingService().getEventDetails(ticketEvent.id);
    }

    @Subscribe
    public void onTicketGroupsFetched(TicketingEvent.TicketGroupsFetched event) {
        // Replies for other events on the bus are skipped; StringUtils.equals also counts two
        // nulls as equal.
        if (!StringUtils.equals(event.eventUuid, ticketEvent.id)) {
            return;
        }
        if (event.isError()) {
            showSnackbar(event.getErrorMessage(), true);
            return;
        }
        // On success the adapter's list is replaced wholesale by the fetched groups.
        adapter.setGroupList(event.ticketGroups);
    }

    private void showQuantityDialog(final TicketGroup group) {
        final DialogTicketingQuantityBinding dialogBinding = DataBindingUtil.inflate(
                LayoutInflater.from(this), R.layout.dialog_ticketing_quantity, null, false);
        dialogBinding.quantityPicker.setMinValue(1);
        // The range runs from 1 to availableQty, but never below 1: 4 available gives 1 to 4,
        // while 0 available still offers 1 and leaves the answer to the server.
        dialogBinding.quantityPicker.setMaxValue(Math.max(1, group.availableQty));

        new AlertDialog.Builder(this)
                .setTitle(AppStringManager.INSTANCE.getString("ticket.purchase.quantity.title"))
                .setView(dialogBinding.getRoot())
                .setPositiveButton(AppStringManager.INSTANCE.getString("ticket.purchase.quantity.hold"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The picker value is read when the hold button is pressed, not when the
                        // dialog opens.
                        holdTickets(group, dialogBinding.quantityPicker.getValue());
                    }
                })
                .setNegativeButton(AppStringManager.INSTANCE.getString(R.string.cancel), null)
                .show();
    }

    private void holdTickets(TicketGroup group, int qty) {
        showProgressDialog(R.string.loading);
        // Stored before sending so onTicketsHeld can match the reply; a second hold replaces it,
        // so only the latest request's reply is acted on.
        holdRequest = new TicketPurchaseHoldRequest(group.id, qty);
        NetworkManager.getTicketingService().holdTickets(holdRequest);
    }

    @Subscribe
    public void onTicketsHeld(TicketingEvent.HoldTicket event) {
        // An identity comparison: only the very object this screen sent matches, not an equal
        // request from elsewhere.
        if (event.request != holdRequest) {
            return;
        }
        // Cleared at once so a repeated delivery of the same reply is ignored.
        holdRequest = null;
        dismissProgressDialog();
        // A reply with no hold counts as a failure even when it carries no error.
        if (event.isError() || event.hold == null) {
            showSnackbar(StringUtils.defaultIfEmpty(event.getErrorMessage(), AppStringManager.INSTANCE.getString("ticket.purchase.hold.error")), true);
            // Fetches the groups again so the list shows what the server now has.
            NetworkManager.getTicketingService().getEventDetails(ticketEvent.id);
            return;
        }
        // The quantity comes from the echoed request, that is, the value picked in the dialog.
        startActivity(TicketingCheckoutActivity.getIntent(this, ticketEvent, event.hold, event.request.getQty()));
    }

    @Override
    protected String getAnalyticsKey() {
        return "Ticketing event";
    }
}
