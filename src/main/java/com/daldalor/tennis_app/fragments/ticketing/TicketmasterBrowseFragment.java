/*
 * Shows a list of upcoming Ticketmaster events for one configured team at a time and opens the
 * chosen event's purchase page in a WebView. onCreateView builds the list and picks the first
 * configured team. It also decides whether the team dropdown appears. onResume and a dropdown
 * choice both call reloadData, which only asks TicketmasterService to fetch. The list is redrawn
 * later, when the TicketmasterEventFetched bus event calls refreshUi, which reads the events from
 * TennisDataManager and filters them. currentTeam and selectedTournamentType are shared by all of
 * these methods and always change together.
 */
package com.daldalor.tennis_app.fragments.ticketing;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.daldalor.fan_engine.activities.WebViewActivity;
import com.daldalor.fan_engine.api.events.ScrollEvents;
import com.daldalor.fan_engine.fragments.BaseFragment;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.utilities.DividerItemDecoration;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.TicketmasterConfig;
import com.daldalor.tennis_app.TicketmasterTeam;
import com.daldalor.tennis_app.adapters.TicketmasterBrowseAdapter;
import com.daldalor.tennis_app.api.events.TennisEvents;
import com.daldalor.tennis_app.api.models.TicketmasterTicketEvent;
import com.daldalor.tennis_app.databinding.FragmentTicketmasterBrowseBinding;
import com.daldalor.tennis_app.managers.TennisDataManager;
import com.daldalor.tennis_app.services.TicketmasterService;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The ticketing fragment allow a user to buy tickets for upcoming games
 */
public class TicketmasterBrowseFragment extends BaseFragment {

    private static final Logger log = LoggerFactory.getLogger(TicketmasterBrowseFragment.class);

    private FragmentTicketmasterBrowseBinding layout;
    private TicketmasterBrowseAdapter adapter;

    private TicketmasterConfig config;

    /**
     * Display name of currentTeam; the dropdown matches it case-insensitively against team names
     * to find the selected row.
     */
    private String selectedTournamentType;
    /**
     * Team whose events are loaded; stays null when no teams are configured, and reloadData then
     * does nothing.
     */
    private TicketmasterTeam currentTeam;
    private TicketmasterTeam[] teams;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Setup the fragment layout
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_ticketmaster_browse, container, false);
        layout.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TicketmasterBrowseAdapter(getContext());
        layout.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        adapter.setClickListener(new TicketmasterBrowseAdapter.EventClickListener() {
            @Override
            public void onEventClicked(TicketmasterTicketEvent ticketEvent) {
                handleEventClicked(ticketEvent);
            }
        });
        layout.recyclerView.setAdapter(adapter);
        layout.emptyView.setStatusImage(R.drawable.empty_state_schedule, 157f);
        layout.emptyView.setStatusText(AppStringManager.INSTANCE.getString("ticket.list.events.empty.title"));
        layout.emptyView.setStatusDetailText(AppStringManager.INSTANCE.getString("ticket.list.events.empty.detail"));
        layout.upcomingEventsText.setText(AppStringManager.INSTANCE.getString("ticketmaster.events.upcoming"));

        // Handle team context
        config = new TicketmasterConfig(getActivity());
        teams = config.getTeams();
        // With no teams, currentTeam and selectedTournamentType remain null and the list is never
        // loaded.
        if (teams.length > 0) {
            currentTeam = teams[0];
            selectedTournamentType = currentTeam.displayName;
        }

        // The dropdown needs at least two teams and every team flagged showInBrowse; for example,
        // with three teams where one has showInBrowse false, the loop turns the flag false and the
        // dropdown is hidden.
        boolean showTeamSelectorLayout = teams.length > 1;
        //if any of the teams are not set to be shown in browse the dropdown wont show on the screen
        for (TicketmasterTeam team : teams) {
            showTeamSelectorLayout = showTeamSelectorLayout && team.showInBrowse;
        }

        // The click listener is attached only in this branch, so a dropdown click always runs with
        // more than one team and selectedTournamentType already set.
        if (showTeamSelectorLayout) {
            layout.tournamentSelector.dropdownTextView.setText(selectedTournamentType);
            layout.tournamentSelector.dropdownLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleTournamentSelectorClicked();
                }
            });
        } else {
            layout.tournamentSelector.dropdownLayout.setVisibility(View.GONE);
        }

        return layout.getRoot();
    }


    private void handleEventClicked(TicketmasterTicketEvent ticketEvent) {
        // Events without a purchase URL are ignored instead of opening an empty WebView.
        if (ticketEvent == null || ticketEvent.purchaseUrl == null) return;

        Intent intent;
        if (config.shareId() != null) {

            // The share id is appended as an extra query parameter, so a purchase URL ending in
            // "?id=1" becomes "?id=1&sharedid=<shareId>".
            String sharedUrl = ticketEvent.purchaseUrl + "&sharedid=" + config.shareId();

            intent = WebViewActivity.getIntent(getContext(), AppStringManager.INSTANCE.getString("ticket.mytickets.detail.title"), sharedUrl);
        } else {
            intent = WebViewActivity.getIntent(getContext(), AppStringManager.INSTANCE.getString("ticket.mytickets.detail.title"), ticketEvent.purchaseUrl);
        }
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetches again on each resume, so the list is refreshed whenever the fragment comes back
        // to the foreground.
        reloadData();
    }

    private void reloadData() {
        if (this.currentTeam == null) return;

        // Attraction teams load from a URL stored in the string table under
        // "ticketmaster.<teamName>.event.url"; every other team is looked up by its id as a venue.
        // Neither call returns data here; the results arrive through the fetch bus event.
        if (this.currentTeam.paramType == TicketmasterTeam.TMParamType.ATTRACTION) {
            TicketmasterService.getInstance().getEventsList(getContext().getApplicationContext(), AppStringManager.INSTANCE.getString("ticketmaster." + this.currentTeam.teamName + ".event.url"));
        } else {
            String venueIds = this.currentTeam.id;
            TicketmasterService.getInstance().getEventDetailsByVenue(venueIds);
        }
    }

    @Override
    protected void refreshUi() {
        super.refreshUi();

        List<TicketmasterTicketEvent> rawEventlist = TennisDataManager.getInstance().getTicketmasterTickets();
        List<TicketmasterTicketEvent> eventList = new ArrayList<>();
        if (rawEventlist != null) {
            for (TicketmasterTicketEvent ev : rawEventlist) {
                // Events whose name contains "package" in any letter case are dropped, so "Season
                // PACKAGE" is hidden while "Final" stays.
                if (!ev.name.toLowerCase().contains("package")) {
                    eventList.add(ev);
                }
            }
        } else {
            eventList = rawEventlist;
        }

        adapter.setEventList(eventList);
        // True when the adapter has at least one row; the empty-state view is then hidden, and it
        // is shown only when the list is empty.
        boolean isItemDiscoEmpty = !(adapter.getItemCount() == 0);
        layout.emptyView.setVisibility(isItemDiscoEmpty ? View.GONE : View.VISIBLE);

    }

    /**
     * Handles the interaction with the tournament dropdown.
     */
    public void handleTournamentSelectorClicked() {

        List<String> displayStringList = new ArrayList<>();
        int selectedTournamentPosition = 0;
        String displayString;
        // The dialog rows follow the order of teams, so the position the dialog returns can index
        // teams directly. If no name matches, the highlighted row stays at 0.
        for (int i = 0; i < teams.length; i++) {
            displayString = teams[i].displayName;
            if (selectedTournamentType.equalsIgnoreCase(displayString)) {
                selectedTournamentPosition = i;
            }
            displayStringList.add(displayString);
        }
        String[] nameArray = displayStringList.toArray(new String[displayStringList.size()]);
        UiUtils.showFilterDialog(getContext(), AppStringManager.INSTANCE.getString("ticketmaster.events.teamselection.title"), nameArray, selectedTournamentPosition, new UiUtils.FilterSelectionListener() {
            @Override
            public void onChoiceSelected(String selectedString, int selectedPosition) {
                // Picking the team that is already selected closes the dialog without reloading.
                if (selectedTournamentType.equalsIgnoreCase(selectedString)) return;
                currentTeam = teams[selectedPosition];
                selectedTournamentType = currentTeam.displayName;
                layout.tournamentSelector.dropdownTextView.setText(selectedString);
                // The new team's events replace the list when the fetch event triggers refreshUi.
                reloadData();
            }
        });

    }

    @Override
    protected String getAnalyticsKey() {
        return "Ticketing event list";
    }

    /***
     * Event bus hook fired once the Ticketmaster events have been fetched,
     * so that the UI can be refreshed.
     *
     * @param tennisEvent the fetch notification
     */
    @Subscribe
    public void onTicketmasterEventsFetched(TennisEvents.TicketmasterEventFetched tennisEvent) {
        // Runs on the event-bus subscription and redraws from the latest data held by
        // TennisDataManager.
        refreshUi();
    }

    @Subscribe
    @Override
    public void onTabDoubleTapped(ScrollEvents.TabDoubleTapped event) {
        // A double tap on the tab scrolls the event list back to the top.
        layout.recyclerView.smoothScrollToPosition(0);
    }
}
