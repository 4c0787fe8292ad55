/*
 * Lists ticketed events as data-bound cards showing the event name, the venue, and a month, day
 * and time taken from the event's UTC time. setEventList hands the new list to Utils.setList and
 * asks for a redraw only when that call returns true. Each bind then fills one card through
 * setupEvent. Tapping a card passes its TicketEvent to the listener from setClickListener, if one
 * has been set.
 */
package com.daldalor.fan_engine.adapters.ticketing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.models.ticketing.TicketEvent;
import com.daldalor.fan_engine.databinding.CellTicketingBrowseBinding;
import com.daldalor.fan_engine.utilities.DateUtils;
import com.daldalor.fan_engine.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class TicketingBrowseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TICKET_GROUP = 0;
    private Context context;
    private EventClickListener clickListener;
    /**
     * Created together with the adapter and only changed through Utils.setList, so getItemCount
     * can read its size without a null check.
     */
    private ArrayList<TicketEvent> eventList = new ArrayList<>();

    public TicketingBrowseAdapter(final Context context) {
        this.context = context;
    }

    public void setClickListener(final EventClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface EventClickListener {
        void onEventClicked(TicketEvent event);
    }

    public void setEventList(final List<TicketEvent> objectList) {
        // notifyDataSetChanged runs only when Utils.setList returns true; when it returns false,
        // no redraw is requested.
        if (!Utils.setList(eventList, objectList)) return;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return eventList.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // Every row uses this one view type, so the switch in onCreateViewHolder always reaches
        // its TYPE_TICKET_GROUP case and never returns null.
        return TYPE_TICKET_GROUP;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        BrowseViewHolder vh = null;
        View view;
        switch (viewType) {
            case TYPE_TICKET_GROUP:
                view = LayoutInflater.from(context).inflate(R.layout.cell_ticketing_browse, parent, false);
                vh = new BrowseViewHolder(view);
                break;
        }
        return vh;
    }

    /**
     * Replace the contents of a view (invoked by the layout manager)
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final TicketEvent event = eventList.get(position);
        switch (holder.getItemViewType()) {
            case TYPE_TICKET_GROUP:
                setupEvent((BrowseViewHolder) holder, event, position);
                break;
        }
    }

    private void setupEvent(final BrowseViewHolder holder, final TicketEvent event, final int position) {
        // defaultIfEmpty keeps the short name unless it is null or empty, in which case the full
        // name is shown.
        final String eventName = StringUtils.defaultIfEmpty(event.shortName, event.name);
        holder.layout.eventNameTextView.setText(eventName);

        holder.layout.locationTextView.setText(event.venueName);

        // Month, day and time are three separate renderings of the same utcTime, each with its own
        // pattern.
        final String month = DateUtils.getDateString(event.utcTime, "MMM");
        holder.layout.monthTextView.setText(month);

        final String day = DateUtils.getDateString(event.utcTime, "dd");
        holder.layout.dayTextView.setText(day);

        final String time = DateUtils.getDateString(event.utcTime, "h:mm a");
        holder.layout.timeTextView.setText(time);

        holder.layout.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A tap that arrives before setClickListener has been called is ignored instead of
                // failing.
                if (clickListener != null) {
                    clickListener.onEventClicked(event);
                }
            }
        });
    }

    public static class BrowseViewHolder extends RecyclerView.ViewHolder {
        public CellTicketingBrowseBinding layout;

        public BrowseViewHolder(final View itemView) {
            super(itemView);
            // The binding is taken from the view that has already been inflated, so the fields of
            // layout refer to that view's children.
            layout = DataBindingUtil.bind(itemView);
        }
    }
}
