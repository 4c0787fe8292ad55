/*
 * Shows the team's recent posts in a grid from EntryManager. It requests fresh posts for the
 * current team on resume and whenever a TeamFetched event arrives, and the later
 * RecentPostsFetched event redraws the grid. The empty view is configured once, in onCreateView,
 * with outside-geofence wording and is shown whenever the grid has no items. Tapping a post opens
 * EntryDetailActivity with the ids of the loaded posts, and a result code of 5 from that screen
 * triggers a redraw.
 */
package com.daldalor.fan_engine.fragments.in_stadium;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.in_stadium.EntryDetailActivity;
import com.daldalor.fan_engine.adapters.FanPostsAdapter;
import com.daldalor.fan_engine.api.events.TeamsEvent;
import com.daldalor.fan_engine.api.models.Sponsor;
import com.daldalor.fan_engine.api.models.entry.Entry;
import com.daldalor.fan_engine.api.models.entry.RecentPost;
import com.daldalor.fan_engine.api.models.team.Team;
import com.daldalor.fan_engine.databinding.FragmentPopularPostsBinding;
import com.daldalor.fan_engine.fragments.BaseFragment;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.DataManager;
import com.daldalor.fan_engine.managers.EntryManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.daldalor.fan_engine.utilities.Utils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class PopularPostsFragment extends BaseFragment {

    /**
     * onActivityResult matches this code to refresh the grid after the entry detail screen
     * returns.
     */
    private static final int REQUEST_CODE_ENTRY_DETAIL = 1017;

    private FragmentPopularPostsBinding binding;
    private FanPostsAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_popular_posts, container, false);

        adapter = new FanPostsAdapter(getContext());
        adapter.setRecentPostClickListener(new FanPostsAdapter.RecentPostClickListener() {
            @Override
            public void onItemClick(RecentPost post) {
                handleRecentPostClicked(post);
            }
        });

        binding.recentPostsGridView.setAdapter(adapter);

        // The empty-view text and the location check are evaluated only when the view is created,
        // so they reflect the location state at that moment rather than when the view is later
        // shown.
        binding.emptyView.setStatusImage(R.drawable.empty_outside_geofence, 180f);
        binding.emptyView.setStatusText(AppStringManager.INSTANCE.getString("fanstream.instadium.outgeo.title"));

        if (!Utils.isLocationEnabled(getContext(), true)) {
            binding.emptyView.setStatusDetailText(AppStringManager.INSTANCE.getString("fanengine.location.services.needed.short.text"));
        } else {
            binding.emptyView.setStatusDetailText(AppStringManager.INSTANCE.getString("fanstream.instadium.outgeo.detail"));
        }

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cached posts are drawn first, then a fetch is requested; its result comes back through
        // onRecentPostsFetched.
        refreshUi();
        reloadData();

        if (isSelected) {
            UiUtils.setupSponsor(binding.sponsorView, Sponsor.SponsorType.FANSTREAM_TOP);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 5 from the detail screen triggers a redraw; any other code is ignored.
        if (requestCode == REQUEST_CODE_ENTRY_DETAIL && resultCode == 5) {
            refreshUi();
        }
    }

    protected void reloadData() {
        Team team = DataManager.getInstance().getTeam();
        // Without a current team, no request is sent and the grid keeps whatever EntryManager
        // already holds.
        if (team != null) {
            NetworkManager.getTeamService().getRecentPosts(team.id);
        }
    }

    @Override
    protected void refreshUi() {
        ArrayList<RecentPost> recentPosts = EntryManager.getInstance().getRecentPosts();
        adapter.setDataList(recentPosts);

        // Exactly one of the grid and the empty view is visible, depending on whether the adapter
        // holds any items.
        boolean isEmpty = adapter.getCount() == 0;

        binding.recentPostsGridView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        binding.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    private void handleRecentPostClicked(RecentPost recentPost) {
        // Builds the id list from the adapter's current data and passes it to the detail screen
        // along with the tapped post's id. The tapped id is passed even if its post was filtered
        // out of the list.
        List<RecentPost> recentPostList = adapter.getDataList();
        ArrayList<String> entryIdList = new ArrayList<>();

        // include all recent post entries whose id is numeric and not 0
        for (RecentPost post : recentPostList) {
            // An id equal to 0 is skipped, and an id that throws NumberFormatException is printed
            // and skipped, so the rest of the list is still collected.
            try {
                if (Integer.valueOf(post.id) != 0) {
                    entryIdList.add(String.valueOf(post.id));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        startActivityForResult(
                EntryDetailActivity.getIntent(getContext(), entryIdList, String.valueOf(recentPost.id), Entry.EntryType.POST),
                REQUEST_CODE_ENTRY_DETAIL);
    }

    /**
     * A team change can alter which posts apply, so the cached data is redrawn and a new fetch is
     * requested for the new team.
     */
    @Subscribe
    public void onTeamFetched(TeamsEvent.TeamFetched event) {
        refreshUi();
        reloadData();
    }

    @Subscribe
    public void onRecentPostsFetched(TeamsEvent.RecentPostsFetched event) {
        refreshUi();
    }

    @Override
    protected String getAnalyticsKey() {
        return "Fan stream";
    }
}
