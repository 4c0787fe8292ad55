/*
 * Feeds a RecyclerView from an array of TicketmasterTeam items and passes taps to one
 * MyEventClickListener. setEventList replaces the data and redraws. getItemViewType picks one
 * layout for the whole list from its size, onCreateViewHolder inflates and binds that layout, and
 * onBindViewHolder hands off to the matching setup method, which ties the tap to the item at that
 * position. Both cell kinds report through the same onEventClicked callback.
 */
package com.daldalor.tennis_app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.TicketmasterTeam;
import com.daldalor.tennis_app.databinding.CellTicketmasterEventBinding;
import com.daldalor.tennis_app.databinding.CellTicketmasterLoginBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TicketmasterMyEventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final Logger log = LoggerFactory.getLogger(TicketmasterMyEventsAdapter.class);

    private TicketmasterTeam[] events;
    private Context context;
    private static final int TYPE_EVENT = 0;
    private static final int TYPE_LOGIN = 1;
    private MyEventClickListener clickListener;

    public interface MyEventClickListener{
        void onEventClicked(TicketmasterTeam event);
    }

    public void setClickListener(MyEventClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public TicketmasterMyEventsAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null array is ignored and the previous list stays, yet notifyDataSetChanged still runs, so
     * the rows are redrawn from the old data.
     */
    public void setEventList(TicketmasterTeam[] events) {
        if (events != null)
            this.events = events;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Before the first non-null setEventList the count is 0, so the RecyclerView asks for no
        // view types or bindings while events is null.
        return events == null ? 0 : events.length;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the list size, not the position. Three items give three event rows,
        // while exactly one item is shown as a login cell.
        if (events.length > 1)
            return TYPE_EVENT;
        else
            return TYPE_LOGIN;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case TYPE_EVENT:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cell_ticketmaster_event, parent, false);
                viewHolder = new EventViewHolder(view);
                break;

            case TYPE_LOGIN:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cell_ticketmaster_login, parent, false);
                viewHolder = new LoginViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // holder.getItemViewType() is the type the holder was created with in onCreateViewHolder,
        // so each cast matches the holder class built for that type.
        switch (holder.getItemViewType()) {
            case TYPE_EVENT:
                setupEventCell((EventViewHolder) holder, position);
                break;
            case TYPE_LOGIN:
                setupLoginCell((LoginViewHolder) holder, position);
                break;
        }
    }

    private void setupEventCell(EventViewHolder holder, int position) {
        final TicketmasterTeam event = events[position];
        holder.layout.eventNameTextView.setText(event.displayName);
        // The listener field is read at tap time, not at bind time, so a listener set after
        // binding is still used; with none set the tap does nothing.
        holder.layout.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onEventClicked(event);
                }
            }
        });
    }

    private void setupLoginCell(LoginViewHolder holder, int position) {
        // The login button hands this item to onEventClicked too, so the listener must tell the
        // two cell kinds apart itself.
        final TicketmasterTeam event = events[position];

        holder.layout.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onEventClicked(event);
                }
            }
        });
    }

    public static class EventViewHolder extends RecyclerView.ViewHolder {
        public CellTicketmasterEventBinding layout;

        public EventViewHolder(View v) {
            super(v);

            layout = DataBindingUtil.bind(v);
        }
    }

    public static class LoginViewHolder extends RecyclerView.ViewHolder {
        public CellTicketmasterLoginBinding layout;

        public LoginViewHolder(View v) {
            super(v);

            layout = DataBindingUtil.bind(v);
        }
    }

}
