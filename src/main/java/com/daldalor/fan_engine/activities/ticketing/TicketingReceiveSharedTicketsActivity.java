/*
 * Handles a shared-tickets link for the fan receiving the tickets. onCreate reads the share id and
 * ticket type, wires accept and decline, and either shows the unavailable state at once when no id
 * was given or hides the share panel and asks the server for the share's detail.
 * onShareDetailFetched fills in the owner, count and event, or falls back to the unavailable
 * state. Accept and decline send a ShareTicketDecisionRequest; success leaves through goTo with an
 * intent from the static receiveTicketsListener, while an error keeps the fan here with a
 * snackbar.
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
import com.daldalor.fan_engine.api.events.TicketingEvent;
import com.daldalor.fan_engine.api.models.ticketing.ShareTicketDecisionRequest;
import com.daldalor.fan_engine.api.models.ticketing.TicketEvent;
import com.daldalor.fan_engine.api.models.ticketing.TicketShareDetail;
import com.daldalor.fan_engine.api.models.ticketing.TicketType;
import com.daldalor.fan_engine.databinding.ActivityTicketingReceiveSharedTicketsBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.squareup.otto.Subscribe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Opened from a shared-tickets link: shows who shares how many tickets for which event, and lets
 * the fan accept or decline them. Where the fan goes next is up to the app's receiveTicketsListener.
 */
public class TicketingReceiveSharedTicketsActivity extends BaseActivity {

    private static final Logger log = LoggerFactory.getLogger(TicketingReceiveSharedTicketsActivity.class);

    /**
     * Callers that build the intent themselves rather than through getIntent must use this exact
     * key.
     */
    private static final String EXTRA_SHARE_ID = "share_id";
    private static final String EXTRA_TICKET_TYPE = "EXTRA_TICKET_TYPE";

    /**
     * The app's screens to go to after a decision. Set by the app at start.
     */
    public static ReceiveTicketsListener receiveTicketsListener;

    /**
     * Each method returns the intent for the next screen; a null return makes goTo only close this
     * one.
     */
    public interface ReceiveTicketsListener {
        Intent getTicketBrowseIntent(Context context);

        Intent getMyTicketsIntent(Context context);

        Intent getHomeScreenIntent(Context context);
    }

    private ActivityTicketingReceiveSharedTicketsBinding binding;
    /**
     * Also used to filter the detail replies in onShareDetailFetched.
     */
    private String shareId;
    private TicketType ticketType;

    /**
     * The type travels as its enum name; onCreate reads a missing name as REGULAR.
     */
    public static Intent getIntent(Context context, String shareId, TicketType ticketType) {
        Intent intent = new Intent(context, TicketingReceiveSharedTicketsActivity.class);
        intent.putExtra(EXTRA_SHARE_ID, shareId);
        intent.putExtra(EXTRA_TICKET_TYPE, ticketType.name());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_ticketing_receive_shared_tickets);
        setTitle(AppStringManager.INSTANCE.getString("ticket.receive.title"));

        shareId = getIntent().getStringExtra(EXTRA_SHARE_ID);
        String type = getIntent().getStringExtra(EXTRA_TICKET_TYPE);
        // A missing type means REGULAR, while a name that is not a TicketType constant makes
        // valueOf throw.
        ticketType = type != null ? TicketType.valueOf(type) : TicketType.REGULAR;

        binding.eventDetailsLabel.setText(AppStringManager.INSTANCE.getString("ticket.receive.event.details"));
        binding.acceptButton.textView.setText(AppStringManager.INSTANCE.getString("ticket.receive.accept"));
        // Wired before the share is known; showUnavailable later replaces this listener with the
        // browse action.
        binding.acceptButton.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decide(true);
            }
        });
        binding.declineButton.textView.setText(AppStringManager.INSTANCE.getString("ticket.receive.decline"));
        binding.declineButton.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decide(false);
            }
        });

        // A null or empty id goes straight to the unavailable state, and no request is sent.
        if (StringUtils.isEmpty(shareId)) {
            showUnavailable();
            return;
        }
        // The share panel stays hidden until onShareDetailFetched shows it.
        binding.ticketShareLayout.setVisibility(View.GONE);
        showProgressDialog(R.string.loading);
        NetworkManager.getTicketingService().getShareDetail(shareId);
    }

    @Subscribe
    public void onShareDetailFetched(TicketingEvent.TicketShareDetailEvent event) {
        // Replies for other share ids are skipped, and the progress dialog stays up until this
        // share's reply arrives.
        if (!StringUtils.equals(event.shareId, shareId)) {
            return;
        }
        dismissProgressDialog();
        TicketShareDetail detail = event.shareDetail;
        log.debug("onShareDetailFetched: {}", detail);
        // A null detail shows the unavailable state in place of the share.
        if (detail == null) {
            showUnavailable();
            return;
        }

        // Clears the empty state before the panel is shown.
        binding.emptyView.setVisibility(View.GONE);
        binding.emptyStateSpace.setVisibility(View.GONE);
        binding.ticketShareLayout.setVisibility(View.VISIBLE);

        binding.headerTitleTextView.setText(AppStringManager.INSTANCE.getString("ticket.receive.header.title",
                StringUtils.defaultString(detail.getOwnerName())));
        // The same four keys as on the ticket details screen, chosen by type and by whether the
        // count is exactly 1.
        String countKey = ticketType == TicketType.UPGRADE ?
                (detail.getQty() == 1 ? "ticket.upgrade.list.mytickets.ticket.count.singular" : "ticket.upgrade.list.mytickets.ticket.count.plural") :
                (detail.getQty() == 1 ? "ticket.list.mytickets.ticket.count.singular" : "ticket.list.mytickets.ticket.count.plural");
        binding.headerDetailTextView.setText(AppStringManager.INSTANCE.getString(countKey, detail.getQty()));

        TicketEvent ticketEvent = detail.getTicketEvent();
        // The event header is filled only when the detail carries an event; otherwise it is left
        // as it was.
        if (ticketEvent != null) {
            UiUtils.setupTicketingHeader(binding.eventDetailsLayout,
                    StringUtils.defaultIfEmpty(ticketEvent.shortName, ticketEvent.name), ticketEvent.utcTime, ticketEvent.venueName);
        }
    }

    /**
     * The share was not found, is used up or the link carried none: the fan can only go on to
     * browse tickets.
     */
    private void showUnavailable() {
        // Hides decline and turns accept into a browse button, so the fan is left with one way
        // forward.
        binding.ticketShareLayout.setVisibility(View.GONE);
        binding.emptyStateSpace.setVisibility(View.VISIBLE);
        binding.emptyView.setVisibility(View.VISIBLE);
        binding.emptyView.setStatusText(AppStringManager.INSTANCE.getString("ticket.receive.unavailable.title"));
        binding.emptyView.setStatusDetailText(AppStringManager.INSTANCE.getString("ticket.receive.unavailable.detail"));
        binding.declineButton.getRoot().setVisibility(View.GONE);
        binding.acceptButton.textView.setText(AppStringManager.INSTANCE.getString("ticket.list.browse.title"));
        binding.acceptButton.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener is set, goTo only closes the screen.
                goTo(receiveTicketsListener != null ? receiveTicketsListener.getTicketBrowseIntent(getActivity()) : null);
            }
        });
    }

    /**
     * Accept and decline send the same request built from the share id; only the service call
     * chosen differs.
     */
    private void decide(boolean accept) {
        showProgressDialog(R.string.loading);
        ShareTicketDecisionRequest request = new ShareTicketDecisionRequest(shareId);
        if (accept) {
            NetworkManager.getTicketingService().acceptTickets(request);
        } else {
            NetworkManager.getTicketingService().refuseTickets(request);
        }
    }

    @Subscribe
    public void onTicketsAccepted(TicketingEvent.AcceptTicket event) {
        dismissProgressDialog();
        if (event.isError()) {
            showSnackbar(StringUtils.defaultIfEmpty(event.getErrorMessage(), AppStringManager.INSTANCE.getString("ticket.receive.error")), true);
            return;
        }
        // Accepting leads to the fan's tickets, refusing to the home screen.
        goTo(receiveTicketsListener != null ? receiveTicketsListener.getMyTicketsIntent(this) : null);
    }

    @Subscribe
    public void onTicketsRefused(TicketingEvent.RefuseTicket event) {
        dismissProgressDialog();
        if (event.isError()) {
            showSnackbar(StringUtils.defaultIfEmpty(event.getErrorMessage(), AppStringManager.INSTANCE.getString("ticket.receive.error")), true);
            return;
        }
        // As with accept, a missing listener or null intent only closes this screen.
        goTo(receiveTicketsListener != null ? receiveTicketsListener.getHomeScreenIntent(this) : null);
    }

    /**
     * This screen may be the only one of the task (opened from a link), so the next one is started
     * before it closes.
     */
    private void goTo(Intent intent) {
        // With a null intent nothing is started, so closing may leave the task with no screen at
        // all.
        if (intent != null) {
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected String getAnalyticsKey() {
        return "Receive shared tickets";
    }
}
