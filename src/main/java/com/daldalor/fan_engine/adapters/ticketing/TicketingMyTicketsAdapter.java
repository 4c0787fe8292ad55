/*
 * Shows the user's ticket groups as cards in a RecyclerView, one card per MyTicketGroup, using a
 * single view type. setTicketList hands the new data and the adapter's own list to Utils.setList,
 * and redraws only when that call returns true. onCreateViewHolder inflates a card and wires its
 * tap, share and debug-only long-press handlers. Those handlers read the group that setupEvent
 * last stored on the holder, so a recycled holder always reports the group it currently shows. The
 * ticketType given at construction chooses regular or upgrade string keys for counts and labels,
 * and a MyTicketClickListener set later receives card and share taps.
 */
package com.daldalor.fan_engine.adapters.ticketing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.models.ticketing.MyTicketGroup;
import com.daldalor.fan_engine.api.models.ticketing.Ticket;
import com.daldalor.fan_engine.api.models.ticketing.TicketOrderStatus;
import com.daldalor.fan_engine.api.models.ticketing.TicketType;
import com.daldalor.fan_engine.databinding.CellTicketingMyTicketBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.daldalor.fan_engine.utilities.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TicketingMyTicketsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final Logger log = LoggerFactory.getLogger(TicketingMyTicketsAdapter.class);

    /**
     * The only view type: getItemViewType returns it for every position, so each holder built here
     * is a BrowseViewHolder.
     */
    private static final int TYPE_TICKET = 0;

    // resources
    private Context context;


    // info from server
    private ArrayList<MyTicketGroup> ticketList = new ArrayList<>();
    /**
     * REGULAR or UPGRADE selects the string keys used by setupEvent and the debug dialog title; a
     * value matched by neither case leaves the quantity text untouched and the dialog title empty.
     */
    private TicketType ticketType;


    /**
     * Both callbacks receive the group bound to the tapped holder at the moment of the tap, not at
     * holder creation.
     */
    public interface MyTicketClickListener {
        void onTicketClicked(MyTicketGroup ticket);

        void onShareClicked(MyTicketGroup ticket);
    }

    /**
     * May stay null, in which case every handler skips the call and taps do nothing; because
     * handlers read this field when tapped, setting it after views exist still takes effect.
     */
    private MyTicketClickListener clickListener;


    public void setClickListener(MyTicketClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public TicketingMyTicketsAdapter(Context context, TicketType ticketType) {
        super();
        this.context = context;
        this.ticketType = ticketType;
    }


    /**
     * When Utils.setList returns false the method returns early, and the adapter keeps showing its
     * current rows without any notify call.
     */
    public void setTicketList(List<MyTicketGroup> ticketArr) {
        if (!Utils.setList(this.ticketList, ticketArr)) {
            return;
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return this.ticketList.size();
    }


    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_TICKET: {
                // create a new view
                CellTicketingMyTicketBinding layout = DataBindingUtil.inflate(
                        LayoutInflater.from(this.context), R.layout.cell_ticketing_my_ticket, parent, false);
                // Final so the anonymous listeners can capture it; they read vh.ticketGroup on
                // each tap, which setupEvent replaces on every bind.
                final BrowseViewHolder vh = new BrowseViewHolder(layout);

                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onTicketClicked(vh.ticketGroup);
                        }
                    }
                };

                // The card and the detail text share one listener, so tapping either reports the
                // same group through onTicketClicked.
                layout.cardView.setOnClickListener(listener);


                layout.detailTextView.setOnClickListener(listener);
                // The long-press JSON dialog is attached only in debug mode, and its title follows
                // ticketType.
                if (Utils.isDebugMode()) {
                    layout.detailTextView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            String title = "";
                            switch (ticketType) {
                                case REGULAR:
                                    title = "Ticket Details";
                                    break;
                                case UPGRADE:
                                    title = "Upgrade Details";
                                    break;
                            }
                            UiUtils.showDialogJson(context, title, vh.ticketGroup);
                            return true;
                        }
                    });
                }

                layout.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onShareClicked(vh.ticketGroup);
                        }
                    }
                });
                viewHolder = vh;
                break;
            }
            default:
                // Not reached through this adapter, because getItemViewType only ever returns
                // TYPE_TICKET.
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyTicketGroup ticketGroup = this.ticketList.get(position);
        switch (holder.getItemViewType()) {
            case TYPE_TICKET: {
                // The cast holds because onCreateViewHolder builds a BrowseViewHolder for
                // TYPE_TICKET.
                setupEvent((BrowseViewHolder) holder, ticketGroup, position);
                break;
            }
        }
    }

    private void setupEvent(BrowseViewHolder holder, MyTicketGroup ticketGroup, int position) {
        // Stored on the holder so the listeners created in onCreateViewHolder report this group
        // when tapped.
        holder.ticketGroup = ticketGroup;

        // A group with no event shows an empty name rather than failing.
        String eventName = ticketGroup.ticketEvent != null ? ticketGroup.ticketEvent.name : "";
        holder.layout.eventNameTextView.setText(eventName);

        // status
        boolean completed = ticketGroup.status == TicketOrderStatus.STATUS_COMPLETED;

        // The banner shows for any status other than COMPLETED; only PROCESSING and REJECTED set
        // its text and background, so any other status keeps the text and background the view
        // already had.
        holder.layout.orderStatusTextView.setVisibility(completed ? View.GONE : View.VISIBLE);
        if (ticketGroup.status == TicketOrderStatus.STATUS_PROCESSING) {
            holder.layout.orderStatusTextView.setText(AppStringManager.INSTANCE.getString("ticket.list.mytickets.processing.banner"));
            holder.layout.orderStatusTextView.setBackgroundResource(R.drawable.rounded_light_gray_shape);
        } else if (ticketGroup.status == TicketOrderStatus.STATUS_REJECTED) {
            holder.layout.orderStatusTextView.setText(AppStringManager.INSTANCE.getString("ticket.list.mytickets.unfullfilled.banner"));
            holder.layout.orderStatusTextView.setBackgroundResource(R.drawable.rounded_red_shape);
        }

        // Number of tickets qty
        int ticketQty = completed ? ticketGroup.getAvailableTickets().length : ticketGroup.qty;

        // Completed orders count the tickets getAvailableTickets returns, and other orders use the
        // ordered qty. Exactly 1 picks the singular key and any other value, including 0, picks
        // the plural one. For example, qty 3 gives the plural count key formatted with 3.
        String ticketKey = ticketQty == 1 ? "ticket.list.mytickets.ticket.count.singular" : "ticket.list.mytickets.ticket.count.plural";
        String upgradeKey = ticketQty == 1 ? "ticket.upgrade.list.mytickets.ticket.count.singular" : "ticket.upgrade.list.mytickets.ticket.count.plural";

        switch (ticketType) {
            case REGULAR: {
                holder.layout.ticketQuantityTextView.setText(AppStringManager.INSTANCE.getString(ticketKey, ticketQty));
                break;
            }
            case UPGRADE: {
                holder.layout.ticketQuantityTextView.setText(AppStringManager.INSTANCE.getString(upgradeKey, ticketQty));
                break;
            }
        }

        // With no event, a null date goes to UiUtils.setupTicketingOrdinalDate and a null location
        // goes to setText.
        Date date = ticketGroup.ticketEvent != null ? ticketGroup.ticketEvent.utcTime : null;
        UiUtils.setupTicketingOrdinalDate(holder.layout.dateTextView, date);
        String location = ticketGroup.ticketEvent != null ? ticketGroup.ticketEvent.venueName : null;
        holder.layout.locationTextView.setText(location);

        // Reset on each bind because holders are reused: the button starts enabled only for
        // completed orders, with the label captured when the holder was created. The branches
        // below can only disable it or replace the label.
        holder.layout.shareButton.setEnabled(completed);
        holder.layout.shareButtonTextView.setText(holder.defaultShareText);
        // Original owners see the share button and, once tickets are shared, the available/shared
        // row; everyone else sees who sent the tickets and no share button.
        if (ticketGroup.isOriginalOwner()) {
            holder.layout.ticketAvailableSharedRow.setVisibility(View.GONE);
            holder.layout.shareButton.setVisibility(View.VISIBLE);
            Ticket[] sharedTickets = ticketGroup.getSharedTickets();
            // For example, ticketQty 4 with 1 shared ticket gives availableTickets 3, which
            // selects the plural available key and the singular shared keys.
            int availableTickets = ticketQty - sharedTickets.length;

            String availableKey = availableTickets == 1 ? "ticket.list.mytickets.available.singular.count" : "ticket.list.mytickets.available.plural.count";
            String sharedKey = sharedTickets.length == 1 ? "ticket.list.mytickets.shared.singular.count" : "ticket.list.mytickets.shared.plural.count";
            String upgradeShareKey = sharedTickets.length == 1 ? "ticket.upgrade.list.mytickets.shared.singular.count" : "ticket.upgrade.list.mytickets.shared.plural.count";

            // The available/shared row stays hidden until the order is completed and at least one
            // ticket has been shared.
            if (completed && sharedTickets.length > 0) {
                holder.layout.ticketAvailableSharedRow.setVisibility(View.VISIBLE);
                // When every ticket is shared the share button is disabled. Upgrades blank the
                // available text, and regular tickets still show both counts.
                if (ticketGroup.allTicketsShared()) {
                    switch (ticketType) {
                        case REGULAR: {
                            holder.layout.ticketAvailableByTextView.setText(AppStringManager.INSTANCE.getString(availableKey, availableTickets));
                            holder.layout.ticketSharedByTextView.setText(AppStringManager.INSTANCE.getString(sharedKey, sharedTickets.length));
                            break;
                        }
                        case UPGRADE: {
                            holder.layout.ticketAvailableByTextView.setText("");
                            holder.layout.ticketSharedByTextView.setText(AppStringManager.INSTANCE.getString(upgradeShareKey, sharedTickets.length));
                            break;
                        }
                    }
                    holder.layout.shareButton.setEnabled(false);
                } else {
                    // When only some tickets are shared, both counts show and the button label
                    // changes to the share-remaining text for the current ticket type.
                    switch (ticketType) {
                        case REGULAR: {
                            holder.layout.ticketAvailableByTextView.setText(AppStringManager.INSTANCE.getString(availableKey, availableTickets));
                            holder.layout.ticketSharedByTextView.setText(AppStringManager.INSTANCE.getString(sharedKey, sharedTickets.length));
                            holder.layout.shareButtonTextView.setText(AppStringManager.INSTANCE.getString("ticket.list.mytickets.share.remaining.tickets"));
                            break;
                        }
                        case UPGRADE: {
                            holder.layout.ticketAvailableByTextView.setText(AppStringManager.INSTANCE.getString(availableKey, availableTickets));
                            holder.layout.ticketSharedByTextView.setText(AppStringManager.INSTANCE.getString(upgradeShareKey, sharedTickets.length));
                            holder.layout.shareButtonTextView.setText(AppStringManager.INSTANCE.getString("ticket.upgrade.list.mytickets.share.remaining.tickets"));
                            break;
                        }
                    }
                }
            }
            // A completed order with no available tickets cannot be shared, even if none have been
            // shared yet.
            if (completed && ticketQty == 0) {
                holder.layout.shareButton.setEnabled(false);
            }
        } else {
            // The sender's name comes from ticketOwnerName, formatted into the sent_from_x
            // resource string.
            holder.layout.ticketSharedByTextView.setText(context.getString(R.string.sent_from_x, ticketGroup.ticketOwnerName()));
            holder.layout.shareButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_TICKET;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class BrowseViewHolder extends RecyclerView.ViewHolder {
        public MyTicketGroup ticketGroup;
        public CellTicketingMyTicketBinding layout;
        /**
         * The label inflated from the layout, captured once so setupEvent can restore it after a
         * bind replaced it with a share-remaining string.
         */
        private final CharSequence defaultShareText;

        public BrowseViewHolder(CellTicketingMyTicketBinding layout) {
            super(layout.getRoot());
            this.layout = layout;
            this.defaultShareText = layout.shareButtonTextView.getText();
        }
    }

}
