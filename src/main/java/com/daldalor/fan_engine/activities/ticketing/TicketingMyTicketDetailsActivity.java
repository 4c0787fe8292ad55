/*
 * Shows one of the fan's ticket groups and its pending shares. onCreate parses the ticket type
 * from its name and passes the group from the intent to show, which redraws every view and
 * rebuilds one row per pending share with take-back and remind buttons. Those buttons send
 * requests whose bus replies close the progress dialog and show an alert. A successful take-back
 * fetches the fan's tickets of this type again, and onMyTicketsFetched redraws with the copy whose
 * id matches the group on screen.
 */
package com.daldalor.fan_engine.activities.ticketing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.api.events.TicketingEvent;
import com.daldalor.fan_engine.api.models.ticketing.MyTicketGroup;
import com.daldalor.fan_engine.api.models.ticketing.ResendTicketShareRequest;
import com.daldalor.fan_engine.api.models.ticketing.ShareTicketDecisionRequest;
import com.daldalor.fan_engine.api.models.ticketing.TicketShare;
import com.daldalor.fan_engine.api.models.ticketing.TicketType;
import com.daldalor.fan_engine.databinding.ActivityTicketingMyTicketDetailsBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.squareup.otto.Subscribe;

/**
 * One of the fan's ticket groups: its event, seats and count, and its pending shares, each of
 * which the fan can take back or remind its recipient of.
 */
public class TicketingMyTicketDetailsActivity extends BaseActivity {

    /**
     * The group goes in as a serializable extra and the type as its enum name.
     */
    private static final String EXTRA_TICKET_GROUP = "EXTRA_TICKET_GROUP";
    private static final String EXTRA_TICKET_TYPE = "EXTRA_TICKET_TYPE";

    private ActivityTicketingMyTicketDetailsBinding binding;
    private MyTicketGroup ticketGroup;
    private TicketType ticketType;

    /**
     * The type travels as its name and is parsed back with valueOf in onCreate, so a null
     * ticketType throws here.
     */
    public static Intent getIntent(Context context, MyTicketGroup ticketGroup, TicketType ticketType) {
        return new Intent(context, TicketingMyTicketDetailsActivity.class)
                .putExtra(EXTRA_TICKET_GROUP, ticketGroup)
                .putExtra(EXTRA_TICKET_TYPE, ticketType.name());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_ticketing_my_ticket_details);
        setTitle(AppStringManager.INSTANCE.getString("ticket.mytickets.detail.title"));
        // valueOf throws when the extra is missing or is not the name of a TicketType constant.
        ticketType = TicketType.valueOf(getIntent().getStringExtra(EXTRA_TICKET_TYPE));
        show((MyTicketGroup) getIntent().getSerializableExtra(EXTRA_TICKET_GROUP));
    }

    private void show(MyTicketGroup group) {
        // Kept so onMyTicketsFetched can find the fresh copy of this group by id.
        ticketGroup = group;
        // A group with no event shows a blank name.
        binding.eventNameTextView.setText(group.ticketEvent != null ? group.ticketEvent.name : "");
        binding.sectionTextView.setText(AppStringManager.INSTANCE.getString("ticket.purchase.group.section", StringUtils.defaultString(group.section)));
        binding.rowTextView.setText(AppStringManager.INSTANCE.getString("ticket.mytickets.detail.row", StringUtils.defaultString(group.row)));
        // The count is the number of available tickets, not a stored quantity: 3 available picks
        // the plural key and shows 3.
        int qty = group.getAvailableTickets().length;
        // Four keys: upgrade tickets get their own wording, and only a count of exactly 1 is
        // singular.
        String countKey = ticketType == TicketType.UPGRADE ?
                (qty == 1 ? "ticket.upgrade.list.mytickets.ticket.count.singular" : "ticket.upgrade.list.mytickets.ticket.count.plural") :
                (qty == 1 ? "ticket.list.mytickets.ticket.count.singular" : "ticket.list.mytickets.ticket.count.plural");
        binding.ticketQuantityTextView.setText(AppStringManager.INSTANCE.getString(countKey, qty));

        // Cleared first because show runs again after a refetch; without this the share rows would
        // be added twice.
        binding.sharesLayout.removeAllViews();
        // With no shares the section stays empty.
        if (group.shares == null) {
            return;
        }
        for (final TicketShare share : group.shares) {
            // Only a status of exactly "pending" gets a row; with the constant first, a null
            // status is just skipped.
            if (!"pending".equals(share.getStatus())) {
                continue;
            }
            View row = getLayoutInflater().inflate(R.layout.cell_ticketing_my_ticket_share, binding.sharesLayout, false);
            ((TextView) row.findViewById(R.id.shareTextView)).setText(AppStringManager.INSTANCE.getString("ticket.mytickets.detail.share",
                    StringUtils.defaultString(share.getRecipientName()), share.getQty()));
            TextView takeBackButton = row.findViewById(R.id.takeBackButton);
            takeBackButton.setText(AppStringManager.INSTANCE.getString("ticket.mytickets.detail.takeback"));
            // Each button captures its own share, so it acts on that share's id.
            takeBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressDialog(R.string.loading);
                    // The reply arrives in onTicketsTakenBack.
                    NetworkManager.getTicketingService().takeBackTickets(new ShareTicketDecisionRequest(share.getId()));
                }
            });
            TextView remindButton = row.findViewById(R.id.remindButton);
            remindButton.setText(AppStringManager.INSTANCE.getString("ticket.mytickets.detail.remind"));
            remindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressDialog(R.string.loading);
                    // The reply arrives in onReminderSent.
                    NetworkManager.getTicketingService().sendReminder(new ResendTicketShareRequest(share.getId()));
                }
            });
            binding.sharesLayout.addView(row);
        }
    }

    @Subscribe
    public void onTicketsTakenBack(TicketingEvent.TakeBackTicket event) {
        dismissProgressDialog();
        if (event.isError()) {
            showAlertDialog(StringUtils.defaultIfEmpty(event.getErrorMessage(), AppStringManager.INSTANCE.getString("ticket.mytickets.takeback.error")));
            return;
        }
        showAlertDialog(AppStringManager.INSTANCE.getString("ticket.mytickets.takeback.done"));
        // Fetches all of the fan's tickets of this type; the answer arrives in onMyTicketsFetched.
        NetworkManager.getTicketingService().getMyTickets(ticketType);
    }

    @Subscribe
    public void onReminderSent(TicketingEvent.ResendTicketShare event) {
        dismissProgressDialog();
        // Success shows the done text; failure shows the server's message or, when that is empty,
        // the fallback text.
        showAlertDialog(event.isSuccess ? AppStringManager.INSTANCE.getString("ticket.mytickets.remind.done") :
                StringUtils.defaultIfEmpty(event.getErrorMessage(), AppStringManager.INSTANCE.getString("ticket.mytickets.remind.error")));
    }

    @Subscribe
    public void onMyTicketsFetched(TicketingEvent.MyTicketsFetched event) {
        // A null list leaves the screen as it is.
        if (event.myTickets == null) {
            return;
        }
        for (MyTicketGroup group : event.myTickets) {
            // Only the group with the same id is redrawn; if it is no longer in the list, nothing
            // changes.
            if (StringUtils.equals(group.id, ticketGroup.id)) {
                show(group);
            }
        }
    }

    @Override
    protected String getAnalyticsKey() {
        return "My ticket details";
    }
}
