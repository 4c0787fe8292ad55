/*
 * Shows the submissions to one challenge as either a list or a grid, sorted by likes or by date,
 * with a live countdown to the challenge's expiry. onCreateView wires both adapters, reads the
 * sort order and challenge id from the arguments and restores the display type. onResume starts
 * the countdown and calls refreshUi, which picks the submissions, sorts them and hands them to
 * whichever adapter is visible. New posts and likes need a login; when logged out they launch the
 * login screen and resume in onActivityResult. The host activity has to be a
 * ChallengeDetailActivity, because updateMenuIcons casts getActivity() to it.
 */
package com.daldalor.fan_engine.fragments.in_stadium;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import daldalor.core.GsonFactory;
import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.in_stadium.ChallengeDetailActivity;
import com.daldalor.fan_engine.activities.in_stadium.EntryDetailActivity;
import com.daldalor.fan_engine.activities.posting.FanChallengePostActivity;
import com.daldalor.fan_engine.adapters.inStadium.ChallengeDetailListAdapter;
import com.daldalor.fan_engine.adapters.inStadium.ChallengeGridAdapter;
import com.daldalor.fan_engine.api.events.ChallengesEvent;
import com.daldalor.fan_engine.api.models.entry.Challenge;
import com.daldalor.fan_engine.api.models.entry.Entry;
import com.daldalor.fan_engine.api.models.entry.EntrySubmissionDetails;
import com.daldalor.fan_engine.databinding.FragmentChallengeDetailBinding;
import com.daldalor.fan_engine.fragments.BaseFragment;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.EntryManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.utilities.DividerItemDecoration;
import com.daldalor.fan_engine.utilities.EntryUtils;
import com.daldalor.fan_engine.utilities.FanStreamAnimator;
import com.daldalor.fan_engine.utilities.Utils;
import com.daldalor.fan_engine.utilities.VideoUtils;
import com.daldalor.fan_engine.views.MessageView;
import com.squareup.otto.Subscribe;

import im.ene.toro.Toro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChallengeDetailFragment extends BaseFragment {

    /**
     * Selects which of the two views refreshUi shows; onSaveInstanceState keeps it under
     * EXTRA_DISPLAY_ORDER so it survives recreation.
     */
    enum ChallengeDisplayType {
        VIEW_TYPE_GRID,
        VIEW_TYPE_LIST
    }

    /**
     * SORT_POPULAR orders by likes descending and breaks ties newest first; SORT_RECENT orders
     * newest first only.
     */
    public enum ChallengeSortOrder {
        SORT_POPULAR,
        SORT_RECENT
    }

    /**
     * Both adapters share one instance, so a tap in either view opens the same entry detail pager.
     */
    public interface ItemClickListener {
        void onItemClick(Entry entry);
    }

    private final static Logger log = LoggerFactory.getLogger(ChallengeDetailFragment.class);

    /**
     * The request codes let onActivityResult tell which pending action to resume when login or the
     * detail screen returns.
     */
    private static final int REQUEST_CODE_LOGIN_NEW_POST = 1010;
    private static final int REQUEST_CODE_LOGIN_LIKE = 1011;
    private static final String EXTRA_CHALLENGE_ID = "EXTRA_CHALLENGE_ID";
    private static final String EXTRA_SORT_ORDER = "EXTRA_SORT_ORDER";
    private static final String EXTRA_DISPLAY_ORDER = "EXTRA_DISPLAY_ORDER";
    /**
     * Key for the entry, serialized to JSON, carried through the login intent so the like can be
     * replayed afterwards.
     */
    private static final String EXTRA_ENTRY = "EXTRA_ENTRY";
    private static final int REQUEST_CODE_ENTRY_DETAIL = 1017;

    private ChallengeSortOrder sortOrder;
    /**
     * Starts as list view unless a saved state says otherwise.
     */
    private ChallengeDisplayType displayType = ChallengeDisplayType.VIEW_TYPE_LIST;
    /**
     * Cached submissions; refreshUi reloads them only while this is null or empty, and a
     * challenge-details event replaces them when it carries a list.
     */
    private List<Entry> submissions;
    private Challenge challenge;

    private FragmentChallengeDetailBinding layout;
    private MenuItem menuViewItem;
    private MenuItem menuNewPostItem;

    private ChallengeDetailListAdapter listAdapter;
    private ChallengeGridAdapter gridAdapter;

    /**
     * Schedules the expiry countdown; it is created in onCreateView, so startRefreshTimers must
     * not run before the view exists.
     */
    private Handler handler;

    /**
     * Stores the sort order by enum name, which onCreateView parses back. No display type is
     * passed, so a new instance opens in list view.
     */
    public static ChallengeDetailFragment getFragment(ChallengeSortOrder sortOrder, String challengeId) {
        final ChallengeDetailFragment fragment = new ChallengeDetailFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_SORT_ORDER, sortOrder.name());
        args.putString(EXTRA_CHALLENGE_ID, challengeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_challenge_detail,
                container, false);

        listAdapter = new ChallengeDetailListAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        layout.recyclerView.setHasFixedSize(true);
        layout.recyclerView.setLayoutManager(linearLayoutManager);
        layout.recyclerView.addItemDecoration(new DividerItemDecoration());
        layout.recyclerView.setAdapter(listAdapter);
        layout.recyclerView.setItemAnimator(new FanStreamAnimator());

        gridAdapter = new ChallengeGridAdapter(getContext());
        layout.gridView.setAdapter(gridAdapter);
        // Nested scrolling is only set on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            layout.gridView.setNestedScrollingEnabled(true);
        }

        layout.emptyView.setStatusText(AppStringManager.INSTANCE.getString("challenge.detaillist.empty.title"));
        layout.emptyView.setStatusDetailText(AppStringManager.INSTANCE.getString("challenge.detaillist.empty.detail"));
        layout.emptyView.setStatusImage(R.drawable.empty_state_challenges, 189.0F);
        layout.emptyView.setLoadingText(R.string.loading_challenge_responses);

        final ItemClickListener itemClickListener = new ItemClickListener() {
            @Override
            public void onItemClick(Entry entry) {
                viewChallengeResponseDetail(entry);
            }
        };
        listAdapter.setItemClickListener(itemClickListener);
        gridAdapter.setItemClickListener(itemClickListener);
        listAdapter.setMessageClickListener(new MessageView.MessageClickListener() {
            @Override
            public void onProfileClick(Entry entry) {
                handleProfileClicked(entry);
            }

            @Override
            public void onComment(Entry entry) {
            }

            @Override
            public void onLike(Entry entry) {
                handleLikeButtonClicked(entry);
            }

            @Override
            public void onShare(Entry entry) {
            }
        });

        // When no arguments are set, challenge stays null and onResume skips both the timer and
        // the refresh.
        Bundle args = getArguments();
        if (args != null) {
            try {
                // An unrecognised sort name falls back to SORT_POPULAR instead of failing.
                sortOrder = ChallengeSortOrder.valueOf(args.getString(EXTRA_SORT_ORDER));
            } catch (IllegalArgumentException ex) {
                log.error("onCreateView: bad sorting: {}", ex);
                sortOrder = ChallengeSortOrder.SORT_POPULAR;
            }

            String challengeId = args.getString(EXTRA_CHALLENGE_ID);
            challenge = EntryManager.getInstance().getChallenge(challengeId);
        }

        // A saved display type overrides the list default; it is absent on first creation.
        if (savedInstanceState != null) {
            String displayOrder = savedInstanceState.getString(EXTRA_DISPLAY_ORDER);
            if (!StringUtils.isEmpty(displayOrder)) {
                displayType = ChallengeDisplayType.valueOf(displayOrder);
            }
        }

        handler = new Handler();

        // Needed so onCreateOptionsMenu runs and adds the view toggle.
        setHasOptionsMenu(true);

        return layout.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_DISPLAY_ORDER, displayType.name());
    }

    /**
     * Collects ids from the adapter now on screen, leaving out CHALLENGE and REPOST entries, so
     * the detail screen can page through the visible submissions in their sorted order. It opens
     * for a result so that an update there triggers a refresh here.
     */
    private void viewChallengeResponseDetail(Entry entry) {
        log.debug("viewChallengeResponseDetail: {}", entry);
        List<Entry> entries = getAdapterSubmissions();
        ArrayList<String> entryIds = new ArrayList<>();

        for (Entry ent : entries) {
            if (ent.entryType != Entry.EntryType.CHALLENGE &&
                    ent.entryType != Entry.EntryType.REPOST) {
                entryIds.add(ent.id);
            }
        }
        Intent intent = EntryDetailActivity.getIntent(getContext(), entryIds, entry.id, Entry.EntryType.CHALLENGE_SUBMISSION);
        startActivityForResult(intent, REQUEST_CODE_ENTRY_DETAIL);
    }

    /**
     * refreshUi gives the hidden adapter null, so reading the adapter that matches displayType
     * returns exactly what is shown.
     */
    private List<Entry> getAdapterSubmissions() {
        List<Entry> entries;
        if (displayType == ChallengeDisplayType.VIEW_TYPE_GRID) {
            entries = gridAdapter.getSubmissions();
        } else {
            entries = listAdapter.getSubmissions();
        }
        return entries;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Video autoplay registration for the list; onPause undoes it.
        Toro.register(layout.recyclerView);
        if (challenge == null) {
            log.debug("onResume: no challenge!");
        } else {
            // Starting the timer cancels any earlier pending tick first, so resuming never leaves
            // two countdowns running.
            startRefreshTimers(true);
            refreshUi();
        }
    }

    @Override
    public void onPause() {
        Toro.unregister(layout.recyclerView);
        super.onPause();
        // Cancels the countdown so it does not keep updating the text while the fragment is
        // paused.
        startRefreshTimers(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, when layout is still null.
        if (layout != null) {
            VideoUtils.handleUserVisibleHint(isVisibleToUser, layout.recyclerView);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_challenge_detail, menu);
        menuViewItem = menu.findItem(R.id.action_view_toggle);
        // Each tap flips between list and grid; setViewType updates the icon and redraws.
        menuViewItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (displayType == ChallengeDisplayType.VIEW_TYPE_LIST) {
                    setViewType(ChallengeDisplayType.VIEW_TYPE_GRID);
                } else {
                    setViewType(ChallengeDisplayType.VIEW_TYPE_LIST);
                }
                return true;
            }
        });
        updateMenuIcons();
    }

    /**
     * When logged out, login opens for a result and onActivityResult calls this method again after
     * a successful login. A null login intent makes the tap do nothing.
     */
    private void handleNewPostClicked() {
        if (!UserManager.getInstance().isLoggedIn()) {
            Intent intent = FanEngine.getLoginIntent(getContext());
            if (intent != null) {
                startActivityForResult(intent, REQUEST_CODE_LOGIN_NEW_POST);
            }
        } else {
            startActivity(FanChallengePostActivity.getIntent(getContext(), challenge.id));
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        updateMenuIcons();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_LOGIN_NEW_POST:
                // The result is also checked against the login state, so a cancelled or failed
                // login does not start the post.
                if (resultCode == Activity.RESULT_OK &&
                        UserManager.getInstance().isLoggedIn()) {
                    handleNewPostClicked();
                }
                break;
            case REQUEST_CODE_LOGIN_LIKE:
                if (resultCode == Activity.RESULT_OK &&
                        UserManager.getInstance().isLoggedIn()) {
                    // Rebuilds the entry from the JSON that handleLikeButtonClicked put into the
                    // login intent, then completes the like.
                    Entry entry = Utils.getObjectFromBundle(data.getExtras(), EXTRA_ENTRY, Entry.class);
                    EntryUtils.likeEntry(entry);
                }
                break;

            case REQUEST_CODE_ENTRY_DETAIL:
                // result code set by the entry detail screen when an entry was updated
                if (resultCode == 5) {
                    refreshUi();
                }
        }
    }

    /**
     * The toggle icon shows the view the user would switch to: in grid view it shows the list
     * icon.
     */
    private void updateMenuIcons() {
        boolean isGridView = displayType == ChallengeDisplayType.VIEW_TYPE_GRID;
        if (menuViewItem != null) {
            int icon = isGridView ? R.drawable.ic_listview_on : R.drawable.ic_gridview_on;
            menuViewItem.setIcon(icon);
            menuViewItem.setTitle(AppStringManager.INSTANCE.getString("fanposts.grid.title"));
        }

        // A negative remaining time means the challenge has expired.
        long timeRemaining = EntryUtils.getChallangeExpiresMs(challenge);
        boolean isExpired = timeRemaining < 0;
        boolean enteredChallenge = false;
        if (challenge != null && challenge.currentFanEntered) {
            enteredChallenge = true;
        }

        // The add-post button shows only while the challenge is open and the current fan has not
        // entered it yet.
        if (!isExpired && !enteredChallenge) {
            ((ChallengeDetailActivity)getActivity()).getAddPostFab().show();
        } else {
            ((ChallengeDetailActivity)getActivity()).getAddPostFab().hide();
        }
    }

    /**
     * Reschedules itself from the remaining time: it stops at zero or below, ticks every second
     * within the last two minutes (120000 ms) and every minute otherwise. For example, 90 s left
     * gives 1 s ticks, and 10 minutes left gives 60 s ticks.
     */
    private final Runnable refreshExpiresRunnable = new Runnable() {
        @Override
        public void run() {
            long refresh = refreshExpiresTime();
            if (refresh <= 0) {
                return;
            }
            if (refresh <= DateUtils.MINUTE_IN_MILLIS*2) {
                handler.postDelayed(this, 1000);
            } else {
                handler.postDelayed(this, 60*1000);
            }
        }
    };

    /**
     * Removing pending callbacks first keeps a single tick chain, even when this is called from
     * both onResume and the details event.
     */
    private void startRefreshTimers(boolean runTimer) {
        handler.removeCallbacks(refreshExpiresRunnable);
        if (runTimer) {
            handler.postDelayed(refreshExpiresRunnable, 0);
        }
    }

    private void setViewType(ChallengeDisplayType type) {
        this.displayType = type;
        updateMenuIcons();
        refreshUi();
    }

    /**
     * Loads submissions only when none are cached. The challenge's own list is preferred;
     * otherwise entries are filtered from the fan stream. It then sorts, shows one view, fills
     * that adapter, clears the other and toggles the empty state.
     */
    @Override
    protected void refreshUi() {
        super.refreshUi();

        boolean isGridView = displayType == ChallengeDisplayType.VIEW_TYPE_GRID;

        if (submissions == null || submissions.size() == 0) {
            if (challenge.submissions != null && challenge.submissions.size() > 0) {
                submissions = challenge.submissions;
            } else {
                submissions = getSubmissionsFromFanStream();
            }
        }

        // Sorts in place, so when submissions is challenge.submissions the challenge's own list is
        // reordered too. In popular mode 5 likes against 3 returns -1, putting the 5-like entry
        // first. Equal likes, and every pair in recent mode, fall back to dates.
        Collections.sort(submissions, new Comparator<Entry>() {
            @Override
            public int compare(Entry entry, Entry entry2) {
                if (sortOrder == ChallengeSortOrder.SORT_POPULAR) {
                    if (entry.submissionDetails.likesCount < entry2.submissionDetails.likesCount) {
                        return 1;
                    } else if (entry.submissionDetails.likesCount > entry2.submissionDetails.likesCount) {
                        return -1;
                    }
                    // else same... fall through
                }
                // The arguments are swapped (entry2 first), which makes newer dates sort first.
                return compareByDate(entry2.createdAt, entry.createdAt);
            }

            // Null dates: lhs is entry2's date, so a null there returns 1 and places the dated
            // entry after it. Undated entries therefore sort ahead of dated ones.
            private int compareByDate(Date lhs, Date rhs) {
                // NOTE: newest items are at the beginning of the array
                if (lhs != null && rhs != null) {
                    return lhs.compareTo(rhs);
                } else if (lhs == null && rhs == null) {
                    return 0;
                } else if (lhs == null) {
                    return 1;
                } else return -1;
            }
        });

        layout.gridView.setVisibility(isGridView ? View.VISIBLE : View.GONE);
        layout.recyclerView.setVisibility(isGridView ? View.GONE : View.VISIBLE);

        if (isGridView) {
            gridAdapter.setSubmissions(submissions);
            listAdapter.setSubmissions(null);
        } else {
            listAdapter.setSubmissions(submissions);
            gridAdapter.setSubmissions(null);
        }
        // The empty view is driven by the displayed adapter, so it appears only when that adapter
        // holds no submissions.
        layout.emptyView.setVisibility(getAdapterSubmissions().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps only CHALLENGE_SUBMISSION entries whose submission details name this challenge's id.
     * Entries without details are skipped, not matched.
     */
    private List<Entry> getSubmissionsFromFanStream() {
        List<Entry> entries = EntryManager.getInstance().getEntries();
        List<Entry> clean = new ArrayList<>();
        for (Entry entry : entries) {
            if (entry.entryType == Entry.EntryType.CHALLENGE_SUBMISSION &&
                    entry.submissionDetails != null) {
                EntrySubmissionDetails details = entry.submissionDetails;
                if (StringUtils.equals(challenge.id, details.challengeId)) {
                    clean.add(entry);
                }
            }
        }
        return clean;
    }

    /**
     * Writes the remaining time into the text view and returns the milliseconds left, which the
     * countdown runnable uses to choose its next delay.
     */
    private long refreshExpiresTime() {
        return EntryUtils.setChallengeExpiresTime(getContext(), challenge, layout.timeRemainingText, true);
    }

    /**
     * When logged out, the entry goes into the login intent as JSON and the like is applied in
     * onActivityResult after a successful login.
     */
    public void handleLikeButtonClicked(Entry entry) {
        if (!UserManager.getInstance().isLoggedIn()) {
            Intent intent = FanEngine.getLoginIntent(getContext());
            if (intent != null) {
                intent.putExtra(EXTRA_ENTRY, GsonFactory.toJson(entry));
                startActivityForResult(intent, REQUEST_CODE_LOGIN_LIKE);
            }
        } else {
            EntryUtils.likeEntry(entry);
        }
    }

    private void handleProfileClicked(Entry entry) {
        // The profile dialog is shown only when a fragment manager is available; otherwise the tap
        // is ignored.
        final FragmentManager fm = getFragmentManager();
        final ProfileDialogFragment dialogFragment = ProfileDialogFragment.Companion.newInstance(entry);
        if (fm != null) {
            dialogFragment.show(fm, "fragment_profile_dialog");
        }
    }

    /**
     * Event-bus handler. Events without a challenge are ignored. Submissions are replaced only
     * when the event carries a list; otherwise the cached list stays. The timer restarts because
     * the expiry time may have changed.
     */
    @Subscribe
    public void onChallengeDetailsFetched(ChallengesEvent.ChallengeDetailsFetched event) {
        if (event.challenge != null) {
            this.challenge = event.challenge;
            if (this.challenge.submissions != null) {
                this.submissions = this.challenge.submissions;
            }
            refreshUi();
            startRefreshTimers(true);
        }
    }
}
