/*
 * Shows the signed-in fan's ticket groups of one TicketType, which arrives by name in the fragment
 * arguments. Each resume checks login first: a guest gets the empty view with a must-log-in note
 * and no request is made. Otherwise TicketingService is asked for tickets of that type, with the
 * loading panel shown only while no rows are held. The reply reaches onMyTicketsFetched as an Otto
 * @Subscribe event and fills the adapter. A row opens the ticket details, and its share action
 * opens the share screen.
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
import com.daldalor.fan_engine.activities.ticketing.TicketingMyTicketDetailsActivity;
import com.daldalor.fan_engine.activities.ticketing.TicketingShareActivity;
import com.daldalor.fan_engine.adapters.ticketing.TicketingMyTicketsAdapter;
import com.daldalor.fan_engine.api.events.TicketingEvent;
import com.daldalor.fan_engine.api.models.ticketing.MyTicketGroup;
import com.daldalor.fan_engine.api.models.ticketing.TicketType;
import com.daldalor.fan_engine.databinding.FragmentTicketingMyTicketsBinding;
import com.daldalor.fan_engine.fragments.BaseFragment;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.squareup.otto.Subscribe;

/**
 * The signed-in fan's tickets (or upgrades) of the given type.
 */
public class TicketingMyTicketsFragment extends BaseFragment {

    private static final String EXTRA_TICKET_TYPE = "EXTRA_TICKET_TYPE";

    private FragmentTicketingMyTicketsBinding binding;
    private TicketingMyTicketsAdapter adapter;
    private TicketType ticketType;

    /**
     * The type is stored as its enum name and read back in onCreateView; name() needs a non-null
     * ticketType.
     */
    public static TicketingMyTicketsFragment newInstance(TicketType ticketType) {
        TicketingMyTicketsFragment fragment = new TicketingMyTicketsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TICKET_TYPE, ticketType.name());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ticketing_my_tickets, container, false);

        // Missing arguments or a missing key fall back to REGULAR, while a name that is no
        // TicketType constant makes valueOf throw IllegalArgumentException.
        String type = getArguments() != null ? getArguments().getString(EXTRA_TICKET_TYPE) : null;
        ticketType = type != null ? TicketType.valueOf(type) : TicketType.REGULAR;

        adapter = new TicketingMyTicketsAdapter(getContext(), ticketType);
        adapter.setClickListener(new TicketingMyTicketsAdapter.MyTicketClickListener() {
            @Override
            public void onTicketClicked(MyTicketGroup ticket) {
                // The details screen gets the fragment's type along with the group.
                startActivity(TicketingMyTicketDetailsActivity.getIntent(getContext(), ticket, ticketType));
            }

            @Override
            public void onShareClicked(MyTicketGroup ticket) {
                startActivity(TicketingShareActivity.getIntent(getContext(), ticket));
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);

        // Only the title is set here; onResume sets the detail text, which depends on login.
        binding.emptyView.setStatusText(AppStringManager.INSTANCE.getString("ticket.list.mytickets.empty.title"));

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, so a fan who signs in elsewhere and comes back gets the fetch.
        if (!UserManager.getInstance().isLoggedIn()) {
            binding.emptyView.setStatusDetailText(AppStringManager.INSTANCE.getString(R.string.must_be_logged_in));
            // The spinner is turned off because a guest gets no request whose reply would turn it
            // off.
            binding.emptyView.setLoading(false);
            showEmpty(true);
            return;
        }
        // Clears the login note that an earlier guest resume may have left.
        binding.emptyView.setStatusDetailText("");
        // Rows already loaded stay visible during the refresh; only an empty list shows the
        // loading panel.
        if (adapter.getItemCount() == 0) {
            showEmpty(true);
            binding.emptyView.setLoading(true);
        }
        NetworkManager.getTicketingService().getMyTickets(ticketType);
    }

    @Subscribe
    public void onMyTicketsFetched(TicketingEvent.MyTicketsFetched event) {
        // A null list keeps the rows already shown, and the empty view then follows those rows.
        if (event.myTickets != null) {
            adapter.setTicketList(event.myTickets);
        }
        binding.emptyView.setLoading(false);
        showEmpty(adapter.getItemCount() == 0);
    }

    private void showEmpty(boolean isEmpty) {
        binding.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    protected String getAnalyticsKey() {
        return "Ticketing my tickets";
    }
}
