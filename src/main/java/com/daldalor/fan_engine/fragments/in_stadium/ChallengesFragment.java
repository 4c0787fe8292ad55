/*
 * Shows the in-stadium challenge list from EntryManager in a RecyclerView, with an empty view that
 * shows either an outside-geofence message or a no-challenges message. refreshUi runs on resume,
 * on deselection and on each ChallengesFetched bus event; it fills the adapter only while
 * isInStadium() is true and clears it otherwise. A Handler keeps re-posting a runnable that
 * redraws the rows so expiry countdowns stay current, and onPause removes it. Accepting a
 * challenge while logged out first goes through a login activity, and onActivityResult then
 * continues to the posting screen.
 */
package com.daldalor.fan_engine.fragments.in_stadium;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.in_stadium.ChallengeDetailActivity;
import com.daldalor.fan_engine.activities.posting.FanChallengePostActivity;
import com.daldalor.fan_engine.adapters.inStadium.ChallengesAdapter;
import com.daldalor.fan_engine.api.events.ChallengesEvent;
import com.daldalor.fan_engine.api.events.ScrollEvents;
import com.daldalor.fan_engine.api.models.Sponsor;
import com.daldalor.fan_engine.api.models.entry.Challenge;
import com.daldalor.fan_engine.databinding.FragmentChallengesBinding;
import com.daldalor.fan_engine.fragments.BaseFragment;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.EntryManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.utilities.DividerItemDecoration;
import com.daldalor.fan_engine.utilities.EntryUtils;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.daldalor.fan_engine.utilities.Utils;
import com.squareup.otto.Subscribe;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChallengesFragment extends BaseFragment {

    /**
     * onActivityResult matches this code to tell a login started from an accept tap apart from
     * other results.
     */
    private static final int REQUEST_CODE_LOGIN_ACCEPT = 1010;

    private static final Logger log = LoggerFactory.getLogger(ChallengesFragment.class);

    private FragmentChallengesBinding binding;
    private ChallengesAdapter adapter;
    private Handler handler;
    /**
     * The id is put on the login Intent, but onActivityResult reads it from the result Intent, so
     * it is only available there if the returned data carries it.
     */
    private static final String EXTRA_CHALLENGE_ID = "EXTRA_CHALLENGE_ID";

    /**
     * Redraws every row so the expiry times are recomputed, then calls updateRefreshTimer to
     * schedule itself again. The loop continues until the first challenge has expired or onPause
     * removes the callback.
     */
    private final Runnable refreshExpiresRunnable = new Runnable() {
        @Override
        public void run() {
            adapter.notifyDataSetChanged();
            updateRefreshTimer();
        }
    };

    @Override
    protected boolean sponsorIsVisible() {
        // Reads the nested sponsor view from the binding, so it is only valid after onCreateView
        // has run.
        return binding.sponsorView.sponsorView.getVisibility() == View.VISIBLE;
    }

    @Override
    protected Sponsor.SponsorType getSponsorByType() {
        return Sponsor.SponsorType.CHALLENGES_TOP;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_challenges, container, false);

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(llm);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration());

        adapter = new ChallengesAdapter(getContext(), new ChallengesAdapter.ChallengeClickListener() {
            @Override
            public void onViewChallenge(Challenge challenge) {
                handleViewChallenge(challenge);
            }

            @Override
            public void onAcceptChallenge(Challenge challenge) {
                handleAcceptChallenge(challenge);
            }
        });

        binding.recyclerView.setAdapter(adapter);

        // A no-argument Handler binds to the calling thread's Looper, which here is the UI thread,
        // so the refresh runnable may touch the adapter directly. onResume and onPause use this
        // field, so onCreateView must run before them.
        handler = new Handler();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is refreshed before the timer is set so that updateRefreshTimer reads item 0 of
        // the current data.
        refreshUi();

        updateRefreshTimer();

        if (isSelected) {
            UiUtils.setupSponsor(binding.sponsorView, Sponsor.SponsorType.CHALLENGES_TOP);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the redraw loop while the fragment is not visible; onResume starts it again.
        handler.removeCallbacks(refreshExpiresRunnable);
    }

    @Override
    protected void onSelectedStateChanged(boolean isSelected) {
        super.onSelectedStateChanged(isSelected);

        if (isSelected) {
            // Selecting the tab marks the challenges as viewed. Deselecting refreshes the list,
            // which passes the adapter EntryManager's current last-viewed time.
            EntryManager.getInstance().markChallengesAsViewed();
        } else {
            refreshUi();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The flow continues only when the login screen reports success and the user is actually
        // logged in afterwards.
        if (requestCode == REQUEST_CODE_LOGIN_ACCEPT && resultCode == Activity.RESULT_OK) {
            if (UserManager.getInstance().isLoggedIn()) {
                String challengeId = data.getStringExtra(EXTRA_CHALLENGE_ID);
                startActivity(FanChallengePostActivity.getIntent(getContext(), challengeId));
            }
        }
    }

    @Override
    protected void refreshUi() {
        super.refreshUi();

        List<Challenge> challenges;
        long lastChallengeViewedMs;

        // Outside the stadium the adapter is cleared, so no stale challenges remain behind the
        // empty view.
        if (isInStadium()) {
            challenges = EntryManager.getInstance().getChallenges();
            lastChallengeViewedMs = EntryManager.getInstance().getLastViewedChallengeMs();
            adapter.setDataList(challenges, lastChallengeViewedMs);
        } else {
            adapter.clearAllEntries();
        }

        refreshEmptyView();
    }

    protected void refreshEmptyView() {
        // refreshUi calls this method last, so the emptiness check sees the adapter's updated
        // data.
        final boolean empty = adapter.isEmpty();

        // The default image and loading text are set on every call, and the out-of-stadium branch
        // overrides the image. The view is shown when the list is empty or the user is outside the
        // stadium.
        binding.emptyView.setStatusImage(R.drawable.empty_state_challenges, 189f);
        binding.emptyView.setLoadingText(R.string.loading_challenge_responses);
        binding.emptyView.setVisibility(empty || !isInStadium() ? View.VISIBLE : View.GONE);

        if (!isInStadium()) {
            binding.emptyView.setStatusText(AppStringManager.INSTANCE.getString("fanstream.instadium.outgeo.title"));
            binding.emptyView.setStatusImage(R.drawable.empty_outside_geofence, 180f);

            // The detail text asks the user to enable location services when location is off, and
            // otherwise explains that they are outside the stadium.
            if (!Utils.isLocationEnabled(getContext(), true)) {
                binding.emptyView.setStatusDetailText(AppStringManager.INSTANCE.getString("fanstream.event.picker.enable.location.services"));
            } else {
                binding.emptyView.setStatusDetailText(AppStringManager.INSTANCE.getString("fanstream.instadium.outgeo.detail"));
            }
        } else if (empty) {
            binding.emptyView.setStatusText(AppStringManager.INSTANCE.getString("challenge.list.empty.title"));
            binding.emptyView.setStatusDetailText(AppStringManager.INSTANCE.getString("challenge.list.empty.detail"));
        }
    }

    private void updateRefreshTimer() {
        handler.removeCallbacks(refreshExpiresRunnable);

        // update expiration times every second when first challenge is about to expire
        final Challenge challenge = adapter.getItemAt(0);
        // Only the first row decides the polling rate, and an empty adapter stops the loop. For
        // example, with 90,000 ms left it ticks every second. With 300,000 ms left it waits 60 s
        // and then re-checks, switching to 1 s once the time left is at most 120,000 ms. At zero
        // or below, nothing is posted.
        if (challenge != null) {
            final long millisLeft = EntryUtils.getChallangeExpiresMs(challenge);
            if (millisLeft > 0 && millisLeft <= 120000) {
                handler.postDelayed(refreshExpiresRunnable, 1000);
            } else if (millisLeft > 0) {
                handler.postDelayed(refreshExpiresRunnable, 60000);
            }
        }
    }

    private void handleAcceptChallenge(Challenge challenge) {
        log.debug("handleAcceptChallenge: {}", challenge);
        // A logged-out user is sent to the host's login Intent if one exists; if getLoginIntent
        // returns null, the tap does nothing.
        if (!UserManager.getInstance().isLoggedIn()) {
            Intent loginIntent = FanEngine.getLoginIntent(getContext());
            if (loginIntent != null) {
                loginIntent.putExtra(EXTRA_CHALLENGE_ID, challenge.id);
                startActivityForResult(loginIntent, REQUEST_CODE_LOGIN_ACCEPT);
            }
        } else {
            startActivity(FanChallengePostActivity.getIntent(getContext(), challenge.id));
        }
    }

    private void handleViewChallenge(Challenge challenge) {
        log.debug("handleViewChallenge: {}", challenge);
        // Opens the detail screen by challenge id only; no result is expected.
        startActivity(ChallengeDetailActivity.getIntent(getContext(), challenge.id));
    }

    /**
     * Delivered through the Otto bus whenever challenges are fetched, so the list redraws with
     * EntryManager's new data.
     */
    @Subscribe
    public void onChallengesLoaded(ChallengesEvent.ChallengesFetched event) {
        refreshUi();
    }

    @Subscribe
    @Override
    public void onTabDoubleTapped(ScrollEvents.TabDoubleTapped event) {
        // scroll to top
        binding.recyclerView.smoothScrollToPosition(0);
    }

    @Override
    protected String getAnalyticsKey() {
        return "Challenge list";
    }
}
