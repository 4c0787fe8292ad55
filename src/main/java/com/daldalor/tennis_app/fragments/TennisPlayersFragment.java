/*
 * Shows a searchable list of tennis players with a gender toggle and three sort orders, plus a
 * horizontal strip of most-followed players. onCreateView wires the adapters and listeners.
 * Resume, tab selection, Otto bus events for fetched players or sponsors, and sort or gender
 * clicks all lead to refreshUi. refreshUi copies the manager's lists, filters them by the checked
 * gender button and any search text, sorts them by sortEnum, and hands them to the adapters. The
 * search field's text watcher filters and sorts on its own, without going through refreshUi.
 * Clicking a player in either list opens a details dialog.
 */
package com.daldalor.tennis_app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import daldalor.analyticsengine.analytics.AnalyticEventBuilder;
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager;
import daldalor.analyticsengine.analytics.models.AnalyticEventType;
import daldalor.core.org.apache.commons.NumberUtils;
import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.api.events.AccountEvent;
import com.daldalor.fan_engine.api.events.ScrollEvents;
import com.daldalor.fan_engine.api.models.Sponsor;
import com.daldalor.fan_engine.fragments.BaseFragment;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.daldalor.tennis_app.PushNotificationDialogHelper;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.TennisConstants;
import com.daldalor.tennis_app.adapters.PlayersArrayAdapter;
import com.daldalor.tennis_app.adapters.PlayersMostFollowedAdapter;
import com.daldalor.tennis_app.api.events.TennisEvents;
import com.daldalor.tennis_app.api.models.GenderEnum;
import com.daldalor.tennis_app.api.models.TennisPlayer;
import com.daldalor.tennis_app.databinding.FragmentPlayersBinding;
import com.daldalor.tennis_app.managers.TennisDataManager;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TennisPlayersFragment extends BaseFragment {

    private static final Logger log = LoggerFactory.getLogger(TennisPlayersFragment.class);

    /**
     * Assigned in onCreateView; almost every other method dereferences it, so they must not run
     * before the view is created.
     */
    private FragmentPlayersBinding layout;
    private PlayersArrayAdapter adapter;

    public PlayersMostFollowedAdapter mostFollowedAdapter;

    /**
     * Current sort order, set to SORT_NAME in onCreateView and changed by the header clicks; the
     * comparator in sortPlayerList reads it each time a sort runs.
     */
    public SortEnum sortEnum;

    /**
     * Reports whether the top sponsor banner is currently shown.
     */
    @Override
    protected boolean sponsorIsVisible() {
        return layout.sponsorView.sponsorView.getVisibility() == View.VISIBLE;
    }

    @Override
    protected Sponsor.SponsorType getSponsorByType() {
        return Sponsor.SponsorType.PLAYERS_TOP;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the root view itself, leaving the
        // container to attach it.
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_players, viewGroup, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layout.playersRecyclerView.setLayoutManager(layoutManager);
        adapter = new PlayersArrayAdapter(getContext());
        adapter.fragment = this;
        layout.playersRecyclerView.setAdapter(adapter);

        LinearLayoutManager recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layout.mostFollowedPlayersRecyclerView.setLayoutManager(recyclerViewlayoutManager);
        mostFollowedAdapter = new PlayersMostFollowedAdapter(getContext());
        layout.mostFollowedPlayersRecyclerView.setAdapter(mostFollowedAdapter);

        mostFollowedAdapter.setClickHandler(new PlayersMostFollowedAdapter.PlayerClickHandler(){
            @Override
            public void onPlayerClicked(TennisPlayer player) {
                handlePlayerClicked(player);
            }
        });

        // Each keystroke searches the manager's full player list rather than the adapter's current
        // list, so deleting characters brings players back. reset is false, so searchPlayer also
        // applies the gender filter before sorting.
        layout.searchPlayer.addTextChangedListener(new TextWatcher() {

                                                       @Override
                                                       public void onTextChanged(CharSequence charSequence, int i, int before, int count) {
                                                           List<TennisPlayer> listPlayers = TennisDataManager.getInstance().getPlayers();
                                                           if (listPlayers != null) {
                                                               List<TennisPlayer> matchedPlayers = searchPlayer(listPlayers, charSequence,false);
                                                               sortPlayerList(matchedPlayers);
                                                               adapter.setPlayers(matchedPlayers);
                                                           }


                                                           // Runs even when the manager has no players, so the
                                                           // adapter redraws whatever list it already holds.
                                                           adapter.notifyDataSetChanged();
                                                       }

                                                       @Override
                                                       public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                                       }

                                                       @Override
                                                       public void afterTextChanged(Editable editable) {
                                                       }

                                                   }
        );

        // Any editor action (done, enter) hides the keyboard and drops focus, and returning true
        // consumes the action. Dropping focus fires the focus listener below, which shows the
        // most-followed strip again.
        layout.searchPlayer.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(layout.searchPlayer.getWindowToken(), 0);
                layout.searchPlayer.clearFocus();
                return true;
            }
        });

        // The most-followed strip is hidden while the search field has focus, giving the results
        // list more room while typing.
        layout.searchPlayer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(layout.searchPlayer.getWindowToken(), 0);
                    showMostFollowedPlayers(true);
                }else {
                    showMostFollowedPlayers(false);
                }
            }
        });

        layout.rankSortText.setText(AppStringManager.INSTANCE.getString("tennis.players.list.rank"));
        layout.nameSortText.setText(AppStringManager.INSTANCE.getString("tennis.players.list.name"));
        layout.countrySortText.setText(AppStringManager.INSTANCE.getString("tennis.players.list.follow"));

        // Defaults to name order, and checks the male button if men's data exists, otherwise the
        // female button.
        sortEnum = SortEnum.SORT_NAME;
        selectFilter(TennisConstants.hasMensData());

        adapter.setClickHandler(new PlayersArrayAdapter.PlayerClickHandler() {
            @Override
            public void onPlayerClicked(TennisPlayer player) {
                handlePlayerClicked(player);
            }
        });

        // The gender buttons are only wired when both genders have data. Otherwise the radio group
        // is emptied and hidden, and the search field takes the width of its container.
        if (TennisConstants.hasMensData() && TennisConstants.hasWomensData()) {
            View.OnClickListener genderClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickGenderButton(v);

                    // onClickGenderButton has already updated the checked states, so the event is
                    // labelled with the newly chosen gender.
                    AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(
                            getContext()).buildGenericEvent(AnalyticEventType.Button,
                            layout.maleButton.isChecked() ? GenderEnum.MALE.name() : GenderEnum.FEMALE.name(),
                            getAnalyticsKey(),
                            null,
                            new HashMap<>()
                    ));
                }
            };
            layout.maleButton.setOnClickListener(genderClickListener);
            layout.femaleButton.setOnClickListener(genderClickListener);
        } else {
            layout.radioGroup.removeAllViews();
            layout.radioGroup.setVisibility(View.GONE);
            layout.searchPlayer.setWidth(layout.searchAndSort.getWidth());
        }



        // The rank header is only made visible when rankings are enabled; it gets the shared click
        // listener either way.
        if(TennisConstants.isTennisPlayersRankingEnabled()){
            layout.rankSortView.setVisibility(View.VISIBLE);
        }

        View.OnClickListener filterClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickFilter(v);
            }
        };

        layout.rankSortView.setOnClickListener(filterClickListener);
        layout.nameSortView.setOnClickListener(filterClickListener);
        layout.countrySortView.setOnClickListener(filterClickListener);

        return layout.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sponsors are only set up when this tab is the selected one.
        if (isSelected) {
            UiUtils.setupSponsor(layout.sponsorView, Sponsor.SponsorType.PLAYERS_TOP);
        }
        if (isSelected) {
            UiUtils.setupSponsor(layout.lowerSponsorView, Sponsor.SponsorType.PLAYERS_POPULAR);
        }

        refreshUi();
    }

    @Override
    protected void onSelectedStateChanged(boolean selected) {
        super.onSelectedStateChanged(selected);

        // When the tab becomes selected and system notifications are off for the app, the user is
        // prompted; the UI refreshes whether or not the tab was selected.
        if(selected){
            if (!NotificationManagerCompat.from(getActivity()).areNotificationsEnabled()) {
                new PushNotificationDialogHelper().showNotificationAlert(getContext());
            }
        }
        refreshUi();
    }

    @Override
    protected void refreshUi() {
        // Only the active sort header shows its arrow.
        configureSortImage(layout.rankSortImage, sortEnum == SortEnum.SORT_RANK);
        configureSortImage(layout.nameSortImage, sortEnum == SortEnum.SORT_NAME);
        configureSortImage(layout.countrySortImage, sortEnum == SortEnum.SORT_FOLLOW);

        List<TennisPlayer> players = TennisDataManager.getInstance().getPlayers();
        // The empty-state view depends only on whether the manager has any players, not on the
        // search text or gender filter.
        showEmptyClockView(players == null || players.isEmpty());
        if (players != null) {
            // Copied so the in-place filtering and sorting below never modify the manager's list.
            players = new ArrayList<TennisPlayer>(players);
            if (!searchFieldIsEmpty()) {
                // reset is true, so searchPlayer skips its own gender filter and filterPlayerList
                // applies it here; both branches end up gender-filtered.
                players = searchPlayer(players,layout.searchPlayer.getText().toString(),true);
                filterPlayerList(players);
            } else {
                filterPlayerList(players);
            }
            sortPlayerList(players);
        }

        // Passes null when the manager has no players yet.
        adapter.setPlayers(players);
        layout.mostFollowedPlayersTitle.setText(AppStringManager.INSTANCE.getString("tennis.players.follow.popular.title"));

        // The most-followed strip is filtered by gender but is neither searched nor re-sorted,
        // keeping the manager's order. It is hidden when nothing is left after filtering.
        List<TennisPlayer> mostFollowedPlayers = TennisDataManager.getInstance().getMostFollowedPlayers();
        if (mostFollowedPlayers != null) {
            mostFollowedPlayers = new ArrayList<TennisPlayer>(mostFollowedPlayers);
            filterPlayerList(mostFollowedPlayers);
        }
        mostFollowedAdapter.setMostFollowedPlayers(mostFollowedPlayers);
        mostFollowedAdapter.notifyDataSetChanged();
        displayNoDataView(mostFollowedPlayers);
    }

    private void configureSortImage(ImageView imageView, boolean selected) {
        // INVISIBLE rather than GONE keeps the arrow's space, so the header labels don't shift
        // when the sort changes.
        imageView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        if (selected) {
            imageView.setImageResource(R.drawable.sort_ascending);
        }
    }

    /**
     * Removes, in place, every player whose gender differs from the checked button. This includes
     * players with a null gender. The method relies on selectFilter keeping exactly one button
     * checked, since an unchecked male button means female.
     */
    private void filterPlayerList(List<TennisPlayer> players) {
        final GenderEnum gender = layout.maleButton.isChecked() ? GenderEnum.MALE : GenderEnum.FEMALE;


        // Removing through the iterator avoids the ConcurrentModificationException that
        // list.remove would cause during iteration.
        for (Iterator<TennisPlayer> iterator = players.iterator(); iterator.hasNext(); ) {
            TennisPlayer player = iterator.next();
            if (player.gender != gender)
                iterator.remove();
        }
    }

    private void sortPlayerList(List<TennisPlayer> players) {
        if (players == null)
            return;

        // Each order breaks ties with the others. Name order falls back to rank. Follow order
        // falls back to rank, then name. Rank order falls back to name.
        Collections.sort(players, new Comparator<TennisPlayer>() {
            @Override
            public int compare(TennisPlayer lhs, TennisPlayer rhs) {
                int result = 0;
                switch (sortEnum) {
                    case SORT_NAME:
                        result = compareName(lhs, rhs);
                        if (result == 0)
                            result = compareRank(lhs, rhs);
                        break;
                    case SORT_FOLLOW:
                        result = compareFollowed(lhs, rhs);
                        if (result == 0)
                            result = compareRank(lhs, rhs);
                        if (result == 0)
                            result = compareName(lhs, rhs);
                        break;
                    case SORT_RANK:
                    default:
                        result = compareRank(lhs, rhs);
                        if (result == 0)
                            result = compareName(lhs, rhs);
                }

                return result;
            }

            int compareName(TennisPlayer lhs, TennisPlayer rhs) {
                // Compares by last name, then first name, ignoring case.
                int result = StringUtils.compareIgnoreCase(lhs.lastName, rhs.lastName);
                if (result == 0)
                    result = StringUtils.compareIgnoreCase(lhs.firstName, rhs.firstName);
                return result;
            }

            int compareRank(TennisPlayer lhs, TennisPlayer rhs) {
                // A rank of zero or less counts as unranked and is replaced by 999999, so unranked
                // players sort after ranked ones; ranks 5, 0 and 12 come out as 5, 12, then the
                // unranked player.
                return NumberUtils.compare(lhs.rank > 0 ? lhs.rank : 999999, rhs.rank > 0 ? rhs.rank : 999999);
            }

            // Followed players sort before unfollowed ones; two players with the same follow state
            // compare equal here.
            int compareFollowed(TennisPlayer lhs, TennisPlayer rhs) {
                int result = 0;
                if (lhs.isFollowed && !rhs.isFollowed)
                    result = -1;
                else if (!lhs.isFollowed && rhs.isFollowed)
                    result = 1;
                return result;
            }
        });
    }

    private void handlePlayerClicked(TennisPlayer tennisPlayer) {
        log.debug("handlePlayerClicked: {}", tennisPlayer);

        FragmentManager fragmentManager = getFragmentManager();
        TennisPlayerDetailsFragment playerDetailsFragment = TennisPlayerDetailsFragment.Companion.newInstance(tennisPlayer.id, true);
        // The dialog is shown only while a fragment manager is available.
        if (fragmentManager != null) {
            playerDetailsFragment.show(fragmentManager, "fragment_tennis_player_details");
        }
    }

    private void onClickGenderButton(View view) {
        switch (view.getId()) {
            case R.id.maleButton:
                selectFilter(true);
                break;
            case R.id.femaleButton:
                selectFilter(false);
                break;
        }
        // Clears the adapter before refreshUi rebuilds the list for the newly chosen gender.
        adapter.setPlayers(null);

        refreshUi();
    }

    /**
     * Sets both buttons together so exactly one stays checked, which filterPlayerList depends on.
     */
    private void selectFilter(boolean isMale) {
        layout.maleButton.setChecked(isMale);
        layout.femaleButton.setChecked(!isMale);
    }

    public enum SortEnum {
        SORT_RANK,
        SORT_NAME,
        SORT_FOLLOW;
    }

    /**
     * Clicking the active header again keeps the same order; there is no ascending/descending
     * toggle. The country header maps to SORT_FOLLOW.
     */
    private void onClickFilter(View view) {
        SortEnum previousEnum = sortEnum;
        switch (view.getId()) {
            case R.id.rankSortView:
                sortEnum = SortEnum.SORT_RANK;
                break;
            case R.id.nameSortView:
                sortEnum = SortEnum.SORT_NAME;
                break;
            case R.id.countrySortView:
                sortEnum = SortEnum.SORT_FOLLOW;
                break;
        }

        refreshUi();
    }

    /**
     * Each call replaces the child container's content with a new EmptyStateClockFragment, even
     * when the container is hidden. The commit is skipped once the activity is finishing.
     */
    private void showEmptyClockView(boolean show) {
        layout.emptyContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        EmptyStateClockFragment emptyStateClockFragment = new EmptyStateClockFragment();
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        if (getActivity() != null && !getActivity().isFinishing()) {
            fragmentTransaction.replace(R.id.child_fragment_container, emptyStateClockFragment).commit();
        }

        // The bottom sponsor for the empty state is only set up when the empty view is shown and
        // this tab is selected.
        if(show & isSelected){
            UiUtils.setupSponsor(layout.emptySponsorLayout, Sponsor.SponsorType.PRE_TOURNAMENT_PLAYERS_BOTTOM);
        }
    }

    /**
     * Otto bus callback: newly fetched players trigger a full rebuild of both lists.
     */
    @Subscribe
    public void onPlayersFetched(TennisEvents.PlayersFetched event) {
        refreshUi();
    }

    /**
     * Fetched sponsors also trigger a refresh.
     */
    @Subscribe
    public void onSponsorsFetched(AccountEvent.SponsorsFetched event) {
        refreshUi();
    }

    /**
     * A player matches when the trimmed, lower-cased query appears in the first name, the last
     * name, or either "first last" or "last first". For example, "ann lee" matches first name Ann
     * with last name Lee through the joined form, even though neither name contains it alone. Only
     * the query is trimmed, not the names.
     */
    private List<TennisPlayer> searchPlayer(List<TennisPlayer> players, CharSequence charSequence, boolean reset) {
        //new array list that will hold the filtered data

        //looping through existing elements
        List<TennisPlayer> listPlayers = new ArrayList<>();
        for (int i = 0; i < players.size(); i++) {
            //if the existing elements contains the search input
            if(players.get(i).firstName == null && players.get(i).lastName == null){
                // Players with no names at all can never match and are skipped.
                continue;
            }
            // a missing first or last name is matched as empty text
            String firstName = players.get(i).firstName != null ? players.get(i).firstName : "";
            String lastName = players.get(i).lastName != null ? players.get(i).lastName : "";
            if (firstName.toLowerCase().contains(charSequence.toString().toLowerCase().trim())||
            lastName.toLowerCase().contains(charSequence.toString().toLowerCase().trim())) {
                //adding the element to filtered list
                listPlayers.add(players.get(i));
            } else if((firstName +" "+ lastName).toLowerCase().contains(charSequence.toString().trim().toLowerCase())||
                    (lastName +" "+ firstName).toLowerCase().contains(charSequence.toString().trim().toLowerCase())){
                listPlayers.add(players.get(i));
            }
        }

        // When reset is false the gender filter is applied here; refreshUi passes true and filters
        // afterwards itself.
        if (!reset) {
            filterPlayerList(listPlayers);

        }
        return listPlayers;
    }

    private boolean searchFieldIsEmpty() {
        // A query made only of whitespace counts as empty, so refreshUi skips the search.
        return layout.searchPlayer.getText().toString().trim().length() == 0;
    }

    private void displayNoDataView(List<TennisPlayer> followedPlayers) {
        // Hides the most-followed section when the filtered list is null or empty.
        if (followedPlayers == null || followedPlayers.size() <= 0) {
            layout.mostFollowedPlayers.setVisibility(View.GONE);
        } else {
            layout.mostFollowedPlayers.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    @Override
    public void onTabDoubleTapped(ScrollEvents.TabDoubleTapped event) {
        // Double-tapping the tab scrolls the main list back to the top.
        layout.playersRecyclerView.smoothScrollToPosition(0);
    }

    private void showMostFollowedPlayers(boolean show){
        // Sets the strip's visibility without checking its contents; displayNoDataView applies the
        // emptiness check on each refresh.
        layout.mostFollowedPlayers.setVisibility(show? View.VISIBLE : View.GONE);
    }
    @Override
    protected String getAnalyticsKey() {
        // Used as the screen key in the gender-button analytics events.
        return "Tennis Players";
    }
}
