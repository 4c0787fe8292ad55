/*
 * Collects a recipient name and a ticket count, sends them to the ticketing service as a
 * ShareTicketRequest, and waits for the answer on the Otto bus. The share button is enabled only
 * while the name is not blank. A text watcher and a check after prefilling keep it in step. A
 * progress dialog covers the time from share until onTicketsShared. An error keeps the screen open
 * with a snackbar, while success returns RESULT_OK to the caller and closes the screen.
 */
package com.daldalor.fan_engine.activities.ticketing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import daldalor.core.org.apache.commons.NumberUtils;
import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.api.events.TicketingEvent;
import com.daldalor.fan_engine.api.models.ticketing.MyTicketGroup;
import com.daldalor.fan_engine.api.models.ticketing.ShareTicketRequest;
import com.daldalor.fan_engine.databinding.ActivityTicketingShareManualBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.squareup.otto.Subscribe;

/**
 * Shares a number of a ticket group's free tickets with a recipient named here (or picked from the
 * contacts). Sharing needs a name; the server checks the number.
 */
public class TicketingShareManualActivity extends BaseActivity {

    private static final String EXTRA_TICKET_GROUP = "EXTRA_TICKET_GROUP";
    private static final String EXTRA_RECIPIENT_NAME = "EXTRA_RECIPIENT_NAME";

    private ActivityTicketingShareManualBinding binding;
    private MyTicketGroup ticketGroup;

    public static Intent getIntent(Context context, MyTicketGroup ticketGroup, String recipientName) {
        return new Intent(context, TicketingShareManualActivity.class)
                .putExtra(EXTRA_TICKET_GROUP, ticketGroup)
                .putExtra(EXTRA_RECIPIENT_NAME, recipientName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_ticketing_share_manual);
        setTitle(AppStringManager.INSTANCE.getString("ticket.share.title"));
        ticketGroup = (MyTicketGroup) getIntent().getSerializableExtra(EXTRA_TICKET_GROUP);

        binding.recipientNameEditText.setHint(AppStringManager.INSTANCE.getString("ticket.share.recipient.name"));
        // The hint tells the user how many free tickets the group has left to share.
        binding.qtyEditText.setHint(AppStringManager.INSTANCE.getString("ticket.share.qty", ticketGroup.getFreeTicketCount()));
        binding.shareButton.textView.setText(AppStringManager.INSTANCE.getString("ticket.share.send"));
        binding.shareButton.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        binding.recipientNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.shareButton.buttonView.setEnabled(StringUtils.isNotBlank(s));
            }
        });
        // The prefill runs after the watcher is attached, so the watcher also sees the name that
        // was passed in.
        binding.recipientNameEditText.setText(getIntent().getStringExtra(EXTRA_RECIPIENT_NAME));
        // Sets the button's starting state from whatever name is now in the field, including an
        // empty one.
        binding.shareButton.buttonView.setEnabled(StringUtils.isNotBlank(binding.recipientNameEditText.getText()));
    }

    private void share() {
        showProgressDialog(R.string.loading);
        // NumberUtils.toInt returns 0 for empty or non-numeric text, so "" or "3a" becomes 0. The
        // count is not checked here and is left to the server.
        int qty = NumberUtils.toInt(binding.qtyEditText.getText().toString());
        // The name is trimmed before sending, so leading and trailing spaces are dropped. The
        // outcome arrives later as a ShareTicketEvent.
        NetworkManager.getTicketingService().shareTickets(new ShareTicketRequest(ticketGroup.id, qty,
                binding.recipientNameEditText.getText().toString().trim()));
    }

    /**
     * The Otto bus delivers the outcome of the share call here, and the progress dialog shown in
     * share is dismissed in both branches.
     */
    @Subscribe
    public void onTicketsShared(TicketingEvent.ShareTicketEvent event) {
        dismissProgressDialog();
        if (event.isError()) {
            // Shows the server's message when there is one. A null or empty message falls back to
            // the app's generic share error string.
            showSnackbar(StringUtils.defaultIfEmpty(event.getErrorMessage(), AppStringManager.INSTANCE.getString("ticket.share.error")), true);
            return;
        }
        // RESULT_OK is what lets TicketingShareActivity close as well.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected String getAnalyticsKey() {
        return "Share tickets manually";
    }
}
