/*
 * Lists every configured Ticketmaster team so the user can open the tickets for one of them.
 * Tapping a team opens its landing page in a WebView when one is configured. Otherwise it hands
 * the team name and key to the Presence SDK through the shared TicketmasterFragment instance. The
 * team list is loaded once in onCreateView, and the header text is chosen again on every resume
 * from the adapter's row count.
 */
package com.daldalor.tennis_app.fragments.ticketing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.activities.WebViewActivity;
import com.daldalor.fan_engine.api.events.ScrollEvents;
import com.daldalor.fan_engine.fragments.BaseFragment;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.TicketmasterConfig;
import com.daldalor.tennis_app.TicketmasterTeam;
import com.daldalor.tennis_app.adapters.TicketmasterMyEventsAdapter;
import com.daldalor.tennis_app.databinding.FragmentTicketmasterMyTicketsBinding;
import com.squareup.otto.Subscribe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The ticketing fragment listing the teams whose tickets the user can view
 */
public class TicketmasterMyTicketsFragment extends BaseFragment {


    private static final Logger log = LoggerFactory.getLogger(TicketmasterMyTicketsFragment.class);

    private FragmentTicketmasterMyTicketsBinding layout;
    private TicketmasterMyEventsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Setup the fragment layout
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_ticketmaster_my_tickets, container, false);
        layout.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TicketmasterMyEventsAdapter(getContext());
        TicketmasterConfig config = new TicketmasterConfig(getActivity());
        TicketmasterTeam[] teams = config.getTeams();
        adapter.setEventList(teams);
        adapter.setClickListener(new TicketmasterMyEventsAdapter.MyEventClickListener() {
            @Override
            public void onEventClicked(TicketmasterTeam team) {
                handleEventItemClicked(team);
            }
        });
        layout.recyclerView.setAdapter(adapter);

        return layout.getRoot();
    }


    private void handleEventItemClicked(TicketmasterTeam team) {
        // A landing page counts as set only when it is non-null, non-empty and different from the
        // app's R.string.empty resource; any other value falls through to the Presence SDK.
        if (team.landingPage != null && !team.landingPage.isEmpty() && !team.landingPage.equals(getString(R.string.empty))) {
            startActivity(WebViewActivity.getIntent(getContext(), AppStringManager.INSTANCE.getString("ticket.mytickets.detail.title"), team.landingPage));
        } else {
            //launch presence sdk instead
            configurePresenceSDK(team.displayName, team.key);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls refreshUi directly because the header depends only on the team list loaded in
        // onCreateView, not on a fetch.
        refreshUi();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void refreshUi() {
        super.refreshUi();

        String teamSelectorText =
                AppStringManager.INSTANCE.getString("ticketmaster.mytickets.teamselection.title", FanEngine.getFanEngineStrings().getTeamNameFull());
        // With zero or one team the generic sign-in title is shown; with two or more, the
        // team-selection title is formatted with the full team name.
        layout.headerTextView.setText(adapter.getItemCount() <= 1 ? AppStringManager.INSTANCE.getString("ticketmaster.mytickets.signin.title") : teamSelectorText);
    }

    private void configurePresenceSDK(String team, String key) {
        // A team without a display name or key closes the hosting activity instead of launching
        // the SDK.
        if (team == null || key == null) {
            getActivity().finish();
            return;
        }
        try {
            // Goes through TicketmasterFragment's companion accessor; any exception from it or
            // from the launch is printed and swallowed, so the tap simply does nothing.
            TicketmasterFragment.Companion.getTicketmasterFragmentInstance().launchPresenceSDK(team, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    @Override
    public void onTabDoubleTapped(ScrollEvents.TabDoubleTapped event) {
        // A double tap on the tab scrolls the team list back to the top.
        layout.recyclerView.smoothScrollToPosition(0);
    }
}
