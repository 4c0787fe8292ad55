/*
 * Lists the ticketed events from the ticket feeds in one flat list and fetches them again on each
 * resume, using the current event's id, or null when there is none. While the list is still empty,
 * onResume shows the loading panel and asks TicketingService for the feeds. The reply reaches
 * onFeedsFetched as an Otto @Subscribe event, which fills the adapter and switches between the
 * empty view and the list. Tapping an event opens TicketingEventActivity for it.
 */
package com.daldalor.fan_engine.fragments.ticketing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.ticketing.TicketingEventActivity;
import com.daldalor.fan_engine.adapters.ticketing.TicketingBrowseAdapter;
import com.daldalor.fan_engine.api.events.TicketingEvent;
import com.daldalor.fan_engine.api.models.event.Event;
import com.daldalor.fan_engine.api.models.ticketing.TicketEvent;
import com.daldalor.fan_engine.api.models.ticketing.TicketFeed;
import com.daldalor.fan_engine.api.models.ticketing.TicketType;
import com.daldalor.fan_engine.databinding.FragmentTicketingBrowseBinding;
import com.daldalor.fan_engine.fragments.BaseFragment;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.EventManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The ticketed events on offer, from the ticket feeds of the current event (all feeds when the fan
 * is at no event).
 */
public class TicketingBrowseFragment extends BaseFragment {

    private static final String EXTRA_TICKET_TYPE = "EXTRA_TICKET_TYPE";

    private FragmentTicketingBrowseBinding binding;
    private TicketingBrowseAdapter adapter;

    /**
     * The type goes into the arguments as its enum name; name() throws on a null ticketType, so
     * callers must pass one.
     */
    public static TicketingBrowseFragment newInstance(TicketType ticketType) {
        TicketingBrowseFragment fragment = new TicketingBrowseFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TICKET_TYPE, ticketType.name());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ticketing_browse, container, false);

        adapter = new TicketingBrowseAdapter(getContext());
        adapter.setClickListener(new TicketingBrowseAdapter.EventClickListener() {
            @Override
            public void onEventClicked(TicketEvent event) {
                startActivity(TicketingEventActivity.getIntent(getContext(), event));
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);

        // Both texts come from AppStringManager by key and show only when a fetch returns no
        // events.
        binding.emptyView.setStatusText(AppStringManager.INSTANCE.getString("ticket.list.events.empty.title"));
        binding.emptyView.setStatusDetailText(AppStringManager.INSTANCE.getString("ticket.list.events.empty.detail"));

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The loading panel shows until the first feeds arrive.
        if (adapter.getItemCount() == 0) {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.emptyView.setLoading(true);
        }
        // Sent on every resume, so coming back from an event screen refreshes the list; the
        // current event is read at that moment.
        Event event = EventManager.getInstance().getCurrentEvent();
        NetworkManager.getTicketingService().getFeeds(event != null ? event.id : null);
    }

    @Subscribe
    public void onFeedsFetched(TicketingEvent.FeedsFetched event) {
        // Flattens the feeds in their order. A null feed list, or a feed without events, adds
        // nothing; for example, feeds with 2, null and 3 events give 5 rows.
        List<TicketEvent> events = new ArrayList<>();
        if (event.feeds != null) {
            for (TicketFeed feed : event.feeds) {
                if (feed.getEvents() != null) {
                    events.addAll(feed.getEvents());
                }
            }
        }
        // Replaces the adapter's list even when it is empty, so a reply with no feeds clears the
        // rows shown before.
        adapter.setEventList(events);

        // Loading stops before visibility is decided, so an empty reply shows the empty texts
        // instead of a spinner.
        binding.emptyView.setLoading(false);
        boolean isEmpty = adapter.getItemCount() == 0;
        binding.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    protected String getAnalyticsKey() {
        return "Ticketing browse";
    }
}
