/*
 * Shows, as a list, the tournament players that TennisDataManager reports as followed, with an
 * empty view when there are none. refreshUi rebuilds that list on each resume and again when a
 * PlayersFetched event arrives, so the adapter gets a new filtered list each time. onCreate must
 * run first, because refreshUi uses the binding and adapter it creates.
 */
package com.daldalor.tennis_app.activities;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.adapters.OnboardingFollowPlayersArrayAdapter;
import com.daldalor.tennis_app.api.events.TennisEvents;
import com.daldalor.tennis_app.api.models.TennisPlayer;
import com.daldalor.tennis_app.databinding.ActivityTennisFollowingPlayerBinding;
import com.daldalor.tennis_app.managers.TennisDataManager;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug screen: the tournament's players that TennisDataManager lists as followed.
 */
public class TennisPlayerFollowingActivity extends BaseActivity {

    private ActivityTennisFollowingPlayerBinding layout;
    private OnboardingFollowPlayersArrayAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = DataBindingUtil.setContentView(this, R.layout.activity_tennis_following_player);
        setTitle(AppStringManager.INSTANCE.getString(R.string.following_title));

        adapter = new OnboardingFollowPlayersArrayAdapter(FanEngine.getContext());
        layout.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        layout.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUi();
    }

    @Override
    protected void refreshUi() {
        List<TennisPlayer> followed = new ArrayList<>();
        List<TennisPlayer> players = TennisDataManager.getInstance().getPlayers();
        // Before the players are fetched the list may be null; the filtered list then stays empty
        // and the empty view shows.
        if (players != null) {
            for (TennisPlayer player : players) {
                // Follow state comes from the manager by id, not from the player's isFollowed
                // field.
                if (TennisDataManager.getInstance().isPlayerFollowed(player.id)) followed.add(player);
            }
        }
        adapter.setPlayers(followed);
        // Visibility follows the same list handed to the adapter, so the empty view and the rows
        // never disagree.
        layout.emptyView.setVisibility(followed.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The event's payload is not used: the players are read again from the manager.
     */
    @Subscribe
    public void onPlayersFetched(TennisEvents.PlayersFetched event) {
        refreshUi();
    }
}
