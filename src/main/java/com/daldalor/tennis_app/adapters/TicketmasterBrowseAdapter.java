/*
 * Lists ticket events as cards with the event name, the venue, and a month, day and time taken
 * from each event's date string, and reports a tapped card's event to EventClickListener.
 * setEventList passes the new list to Utils.setList and refreshes only when that returns true.
 * Every position reports the single type TYPE_TICKET_GROUP, so onCreateViewHolder always inflates
 * the browse cell and onBindViewHolder always goes to setupEvent.
 */
package com.daldalor.tennis_app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.utilities.DateUtils;
import com.daldalor.fan_engine.utilities.Utils;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.api.models.TicketmasterTicketEvent;
import com.daldalor.tennis_app.databinding.CellTicketmasterBrowseBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TicketmasterBrowseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final Logger log = LoggerFactory.getLogger(TicketmasterBrowseAdapter.class);

    /**
     * The only view type that getItemViewType returns.
     */
    private static final int TYPE_TICKET_GROUP = 0;
    private ArrayList<TicketmasterTicketEvent> eventList;
    private Context context;
    private EventClickListener clickListener;

    public TicketmasterBrowseAdapter(Context context) {
        this.eventList = new ArrayList<>();
        this.context = context;
    }

    public void setClickListener(EventClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setEventList(List<TicketmasterTicketEvent> eventList) {

        // Utils.setList works on the adapter's own list; a false result skips the refresh.
        if (!Utils.setList(this.eventList, eventList)) return;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return eventList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TICKET_GROUP:
                View normalView = LayoutInflater.from(context).inflate(R.layout.cell_ticketmaster_browse, parent, false);
                return new BrowseViewHolder(normalView);
            // Not reached while getItemViewType returns only TYPE_TICKET_GROUP.
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TicketmasterTicketEvent event = eventList.get(position);
        if (holder.getItemViewType() == TYPE_TICKET_GROUP) {
                setupEvent((BrowseViewHolder)holder, event, position);

        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_TICKET_GROUP;
    }

    public static class BrowseViewHolder extends RecyclerView.ViewHolder {

        public CellTicketmasterBrowseBinding layout;

        public BrowseViewHolder(@NonNull View itemView) {
            super(itemView);
            // DataBindingUtil.bind attaches a binding to the cell view that was already inflated.
            layout = DataBindingUtil.bind(itemView);
        }
    }

    private void setupEvent(BrowseViewHolder holder, final TicketmasterTicketEvent event, final int position) {

        String eventName = StringUtils.defaultIfEmpty(event.name, event.name);

        holder.layout.eventNameTextView.setText(eventName);
        holder.layout.locationTextView.setText(event.venue);

        // HH is the 24-hour field. For example, "20:30:00" shows as "8:30 PM". A new
        // SimpleDateFormat is built on each bind.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        Date date;

        try {
            // The date and time must be joined by a dash, not a space; a string in any other
            // layout throws ParseException.
            date = dateFormat.parse(event.dateString);

            // Month, day and time are each formatted from the same Date through DateUtils, with
            // the patterns MMM, dd and h:mm a.
            String monthString = DateUtils.getDateString(date, "MMM");
            holder.layout.monthTextView.setText(monthString);

            String dayString = DateUtils.getDateString(date, "dd");
            holder.layout.dayTextView.setText(dayString);

            String timeString = DateUtils.getDateString(date, "h:mm a");
            holder.layout.timeTextView.setText(timeString);

        } catch (ParseException e) {
            // On a parse failure the month, day and time views are cleared.
            holder.layout.monthTextView.setText("");
            holder.layout.dayTextView.setText("");
            holder.layout.timeTextView.setText("");
            log.error("Error parsing date string: {}", e.getMessage());
        }


        // The listener is reset on each bind and checks clickListener when tapped, so
        // setClickListener may be called after rows are bound.
        holder.layout.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onEventClicked(event);
                }
            }
        });
    }

    /**
     * Receives the event of the tapped card.
     */
    public interface EventClickListener {
        public void onEventClicked(TicketmasterTicketEvent ticketEvent);
    }
}
