/*
 * Shows a fan's points, for one game or for a season, as rows of label and value that end with a
 * bold total row. The type and an optional fan id come from the arguments set by newInstance.
 * onResume fills in the current user's fan id when none was given and asks the user service for
 * points. The matching bus event later stores the result and calls refreshUi to rebuild the rows.
 * Until points arrive, or when no subtotals come back, the empty view is shown instead.
 */
package com.daldalor.fan_engine.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.api.events.UserEvent;
import com.daldalor.fan_engine.api.models.event.Event;
import com.daldalor.fan_engine.api.models.team.Season;
import com.daldalor.fan_engine.api.models.user.PointCategory;
import com.daldalor.fan_engine.api.models.user.Points;
import com.daldalor.fan_engine.databinding.FragmentProfilePointsBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.DataManager;
import com.daldalor.fan_engine.managers.EventManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.squareup.otto.Subscribe;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProfilePointsFragment extends BaseFragment
{
    final static private Logger log = LoggerFactory.getLogger(ProfilePointsFragment.class);

    /**
     * Order matters: the type travels in the arguments as its ordinal and is read back by index.
     */
    public enum PointsTypeEnum
    {
        GAME,
        SEASON
    }

    private static final String EXTRA_POINTS_TYPE = "EXTRA_POINTS_TYPE";
    public static final String EXTRA_FAN_ID = "EXTRA_FAN_ID";

    private FragmentProfilePointsBinding binding;

    private String fanId;
    private PointsTypeEnum type;
    private boolean isDataLoaded;

    private Points points;

    public static ProfilePointsFragment newInstance(PointsTypeEnum type, String fanId)
    {
        ProfilePointsFragment fragment = new ProfilePointsFragment();

        Bundle bundle = new Bundle();
        // Stores the ordinal, so SEASON becomes 1; reordering the constants would change what
        // saved arguments decode to.
        bundle.putInt(EXTRA_POINTS_TYPE, type.ordinal());

        if (fanId != null) {
            bundle.putString(EXTRA_FAN_ID, fanId);
        }

        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile_points, container, false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            int position = bundle.getInt(EXTRA_POINTS_TYPE);
            // If the key is missing, getInt returns 0 and the type falls back to GAME. If there
            // are no arguments, type stays null and fetchPoints requests nothing.
            type = PointsTypeEnum.values()[position];

            fanId = bundle.getString(EXTRA_FAN_ID);
        }

        String emptyTitle = AppStringManager.INSTANCE.getString("profile.points.empty.title");
        String emptyDetail = AppStringManager.INSTANCE.getString("profile.points.empty.detail");

        binding.emptyView.setStatusText(emptyTitle);
        binding.emptyView.setStatusDetailText(emptyDetail);
        binding.emptyView.setVisibility(View.VISIBLE);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (fanId == null) {
            // A fan id from the arguments wins; otherwise the signed-in user's id is used, and if
            // that is also null nothing is fetched.
            fanId = UserManager.getInstance().getFanId();
        }

        if (fanId != null) {
            fetchPoints();
        }

        // Redraws at once from the points already held, which may come from an earlier fetch,
        // before the new response arrives.
        refreshUi();
    }

    private void fetchPoints() {
        Event event = EventManager.getInstance().getCurrentEvent();

        if (fanId == null) {
            log.warn("fetchPoints: fan is null");
            return;
        }

        // A game fetch needs a current event, and a season fetch needs a season with an id. In any
        // other case no request is made and the loading state stays as it was.
        if (type == PointsTypeEnum.GAME && event != null) {
            binding.emptyView.setLoading(true);
            NetworkManager.getUserService().getFanEventPoints(fanId, event.id);

        } else if (type == PointsTypeEnum.SEASON) {
            Season season = DataManager.getInstance().getSeason();
            if (season != null && season.id != null) {
                binding.emptyView.setLoading(true);
                NetworkManager.getUserService().getFanSeasonPoints(fanId, season.id);
            }
        }
    }

    @Override
    protected void refreshUi() {
        // Old rows are cleared first, so each call rebuilds the whole list from points.
        binding.mainLayout.removeAllViews();

        boolean emptyStateIsVisible = points == null || points.subtotals == null || points.subtotals.size() == 0;
        binding.emptyView.setVisibility(emptyStateIsVisible ? View.VISIBLE : View.GONE);

        if (emptyStateIsVisible) {
            return;
        }

        boolean isFanMe = isFanMe();

        List<String> removedParisCategories = Arrays.asList(
                "winners_bonus",
                "fan_challenge",
                "vote_received_up",
                "check_in"
        );

        for (PointCategory category: points.subtotals) {
            String label = category.displayName;

            switch (category.category) {
                case "vote_received_up":
                    // On another fan's profile this category's display name is replaced by a
                    // localized string; on the user's own profile it is kept.
                    if (!isFanMe) {
                        label = AppStringManager.INSTANCE.getString("profile.points.details.vote_received_up");
                    }
                    break;
            }

            // In the paris build variant the four listed categories are dropped; for example,
            // check_in gets no row. The total row below is still added.
            if (BaseActivity.buildVariant.equals("paris")
                    && in(removedParisCategories, category.category)) {
                continue;
            }

            addCategory(label, category.points, false);
        }

        addCategory(getString(R.string.totals), points.total, true);
    }

    private void addCategory(String type, String points, boolean colorize) {
        // Each row is inflated from layout_points_item and appended to mainLayout in call order.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_points_item, null);

        TextView typeView = view.findViewById(R.id.pointsItemLabel);
        TextView pointsView = view.findViewById(R.id.pointsItemValue);

        typeView.setText(type);
        pointsView.setText(points);

        // Styles the totals row with the primary color and bold text, puts the label in caps and
        // hides the divider.
        if (colorize) {
            int color = getColor(R.color.colorPrimary);
            typeView.setTextColor(color);
            pointsView.setTextColor(color);
            typeView.setAllCaps(true);

            typeView.setTypeface(typeView.getTypeface(), Typeface.BOLD);
            pointsView.setTypeface(typeView.getTypeface(), Typeface.BOLD);

            View divider = view.findViewById(R.id.pointsItemDivider);
            divider.setVisibility(View.GONE);
        }

        binding.mainLayout.addView(view);
    }

    private boolean isFanMe() {
        return UserManager.getInstance().isFanMe(fanId);
    }

    @Subscribe
    public void onFanEventPointsFetched(UserEvent.FanEventPointsFetched event) {
        // Events for the other type are ignored, so a season fragment's points are not replaced by
        // game points, and the reverse holds in the season handler.
        if (type != PointsTypeEnum.GAME) {
            return;
        }

        binding.emptyView.setLoading(false);

        isDataLoaded = true;
        points = event.points;

        refreshUi();
    }

    @Subscribe
    public void onFanSeasonPointsFetched(UserEvent.FanSeasonPointsFetched event) {
        if (type != PointsTypeEnum.SEASON) {
            return;
        }

        binding.emptyView.setLoading(false);

        isDataLoaded = true;
        points = event.points;

        refreshUi();
    }

    private boolean in(List<?> list, Object item) {
        // Returns false for a null or empty list or a null item; otherwise it matches with equals
        // through indexOf.
        return list != null
                && list.size() > 0
                && item != null
                && list.indexOf(item) != -1;
    }
}
