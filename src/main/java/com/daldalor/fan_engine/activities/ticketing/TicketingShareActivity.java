/*
 * Runs the start of sharing for one ticket group. Both buttons lead to
 * TicketingShareManualActivity, and the contact button first goes through the system contact
 * picker so that the picked display name can be prefilled. Both child screens are started for a
 * result and are told apart by REQUEST_CONTACT and REQUEST_SHARE. A cancelled result from either
 * one is ignored and leaves this screen open. Only an OK result from the manual screen finishes
 * this activity, so backing out of the manual screen returns here to try again.
 */
package com.daldalor.fan_engine.activities.ticketing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.api.models.ticketing.MyTicketGroup;
import com.daldalor.fan_engine.databinding.ActivityTicketingShareBinding;
import com.daldalor.fan_engine.managers.AppStringManager;

/**
 * Shares some of a ticket group's free tickets: with a contact picked from the phone's contacts or
 * typed in by hand, both on the manual share screen. Closes once the tickets are shared.
 */
public class TicketingShareActivity extends BaseActivity {

    /**
     * Key of the Serializable ticket group in the launching intent. getIntent writes it and
     * onCreate reads it, so the two must use the same key.
     */
    private static final String EXTRA_TICKET_GROUP = "EXTRA_TICKET_GROUP";
    /**
     * Request codes given to startActivityForResult and matched in onActivityResult. The two
     * values must stay distinct, or a contact pick would be taken as a finished share.
     */
    private static final int REQUEST_CONTACT = 1;
    private static final int REQUEST_SHARE = 2;

    private MyTicketGroup ticketGroup;

    public static Intent getIntent(Context context, MyTicketGroup ticketGroup) {
        return new Intent(context, TicketingShareActivity.class).putExtra(EXTRA_TICKET_GROUP, ticketGroup);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityTicketingShareBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_ticketing_share);
        setTitle(AppStringManager.INSTANCE.getString("ticket.share.title"));
        // The activity must be started through getIntent, because the group is used just below
        // with no null check.
        ticketGroup = (MyTicketGroup) getIntent().getSerializableExtra(EXTRA_TICKET_GROUP);

        binding.purchasedTicketsTextView.setText(AppStringManager.INSTANCE.getString("ticket.share.free.count", ticketGroup.getFreeTicketCount()));
        binding.selectContactButton.textView.setText(AppStringManager.INSTANCE.getString("ticket.share.select.contact"));
        binding.selectContactButton.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_CONTACT);
            }
        });
        binding.addContactButton.textView.setText(AppStringManager.INSTANCE.getString("ticket.share.add.contact"));
        binding.addContactButton.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null recipient opens the manual screen with nothing prefilled, so the user
                // types the name there.
                share(null);
            }
        });
    }

    private void share(String recipientName) {
        startActivityForResult(TicketingShareManualActivity.getIntent(this, ticketGroup, recipientName), REQUEST_SHARE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling either the picker or the manual screen returns with another code and changes
        // nothing here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_SHARE) {
            // The manual screen sets RESULT_OK only after the server accepted the share, so this
            // screen closes along with it.
            finish();
        } else if (requestCode == REQUEST_CONTACT && data != null && data.getData() != null) {
            // The picker grants reading the picked contact, so no contacts permission is needed.
            try (Cursor cursor = getContentResolver().query(data.getData(),
                    new String[]{ContactsContract.Contacts.DISPLAY_NAME}, null, null, null)) {
                // A picked contact that returns no row gives no name, and nothing opens. Otherwise
                // column 0 is DISPLAY_NAME, the only column asked for.
                if (cursor != null && cursor.moveToFirst()) {
                    share(cursor.getString(0));
                }
            }
        }
    }

    @Override
    protected String getAnalyticsKey() {
        return "Share tickets";
    }
}
