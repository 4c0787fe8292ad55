/*
 * Shows trivia questions from EntryManager in a RecyclerView and polls the trivia service for the
 * current event every 3 seconds. The polling uses a java.util.Timer that starts on the first
 * onResume and is cancelled in onDestroyView. Fetched questions come back through the
 * TriviaQuestionsFetched bus event, which redraws the list only when the result is non-empty.
 * Submitting an answer requires login: a logged-out tap launches a login activity carrying the
 * hash of the question id, and onActivityResult uses that hash as a RecyclerView item id to find
 * the cell and submit from it.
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
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.adapters.inStadium.TriviaAdapter;
import com.daldalor.fan_engine.api.events.AccountEvent;
import com.daldalor.fan_engine.api.events.ScrollEvents;
import com.daldalor.fan_engine.api.events.TriviaEvent;
import com.daldalor.fan_engine.api.models.Sponsor;
import com.daldalor.fan_engine.api.models.entry.TriviaQuestion;
import com.daldalor.fan_engine.api.models.event.Event;
import com.daldalor.fan_engine.databinding.FragmentTriviaBinding;
import com.daldalor.fan_engine.fragments.BaseFragment;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.EntryManager;
import com.daldalor.fan_engine.managers.EventManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.DividerItemDecoration;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.daldalor.fan_engine.utilities.Utils;
import com.daldalor.fan_engine.views.TriviaChallengeCell;
import com.squareup.otto.Subscribe;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TriviaFragment extends BaseFragment {

    private static final int REQUEST_CODE_LOGIN_START_TRIVIA = 1016;
    /**
     * The extra carries an int: the hash of the question id, not the id itself.
     */
    private static final String EXTRA_ENTRY_ID = "EXTRA_ENTRY_ID";

    private static final Logger log = LoggerFactory.getLogger(TriviaFragment.class);

    private FragmentTriviaBinding binding;
    private TriviaAdapter adapter;
    private Handler refreshHandler;
    /**
     * A null value means no poll is running. onPause leaves the timer alone, so polling continues
     * until onDestroyView.
     */
    private Timer timer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_trivia, container, false);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(llm);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration());

        adapter = new TriviaAdapter(getContext());
        binding.recyclerView.setAdapter(adapter);

        refreshHandler = new Handler();

        adapter.setTriviaClickListener(new TriviaAdapter.TriviaClickListener() {
            @Override
            public void onTriviaClicked(TriviaQuestion trivia, TriviaChallengeCell cell) {
                handleTriviaClicked(trivia, cell);
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshUi();

        // The null guard stops each resume from starting another timer. The first run is immediate
        // and repeats every 3000 ms on the Timer's own background thread, not the UI thread.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    fetchNewQuestions();
                }
            }, Calendar.getInstance().getTime(), 3000);
        }

        if (isSelected) {
            UiUtils.setupSponsor(binding.sponsorView, Sponsor.SponsorType.TRIVIA_TOP);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_LOGIN_START_TRIVIA && resultCode == Activity.RESULT_OK) {
            if (UserManager.getInstance().isLoggedIn()) {
                // Defaults to 0 if the extra is missing. findViewHolderForItemId only matches when
                // the adapter has stable ids equal to this hash and the row is currently laid out;
                // otherwise a warning is logged and no submit happens.
                int entryId = data.getIntExtra(EXTRA_ENTRY_ID, 0);
                RecyclerView.ViewHolder viewHolder = binding.recyclerView.findViewHolderForItemId(entryId);
                if (viewHolder instanceof TriviaAdapter.TriviaQuestionViewHolder) {
                    ((TriviaAdapter.TriviaQuestionViewHolder) viewHolder).triviaCell.handleSubmitClicked();
                } else {
                    log.warn("onActivityResult: trivia cell not found! id:{}, vh:{}", entryId, viewHolder);
                }
            }
        }
    }

    private void handleTriviaClicked(TriviaQuestion question, TriviaChallengeCell cell) {
        // A logged-in user submits straight from the tapped cell, with no round trip through
        // login.
        if (UserManager.getInstance().isLoggedIn()) {
            cell.handleSubmitClicked();
        } else {
            Intent loginIntent = FanEngine.getInstance().getConfig().getFanEngineListener().getLoginIntent(getContext());
            if (loginIntent != null) {
                // we need to return to this content after login
                loginIntent.putExtra(EXTRA_ENTRY_ID, question.getId().hashCode());
                startActivityForResult(loginIntent, REQUEST_CODE_LOGIN_START_TRIVIA);
            }
        }
    }

    @Override
    protected void refreshUi() {
        super.refreshUi();
        // Replaces the adapter's questions with EntryManager's current list before the empty view
        // checks the item count.
        adapter.setTrivia(EntryManager.getInstance().getTriviaQuestions());
        refreshEmptyView();
    }

    private void refreshEmptyView() {
        boolean isEmpty = adapter.getItemCount() == 0;
        boolean isInStadium = isInStadium();

        // The view is shown when there are no questions or the user is outside the stadium. The
        // image and text are only set in those two branches, so an in-stadium, non-empty list
        // leaves the previous settings hidden.
        binding.emptyView.setVisibility(isEmpty || !isInStadium ? View.VISIBLE : View.GONE);
        if (!isInStadium) {
            binding.emptyView.setStatusImage(R.drawable.empty_outside_geofence, 180f);
            binding.emptyView.setStatusText(AppStringManager.INSTANCE.getString("fanstream.instadium.outgeo.title"));
            if (!Utils.isLocationEnabled(getContext(), true)) {
                binding.emptyView.setStatusDetailText(AppStringManager.INSTANCE.getString("fanengine.location.services.needed.short.text"));
            } else {
                binding.emptyView.setStatusDetailText(AppStringManager.INSTANCE.getString("fanstream.instadium.outgeo.detail"));
            }
        } else if (isEmpty) {
            binding.emptyView.setStatusImage(R.drawable.empty_no_trivia_posts_yet, 180f);
            binding.emptyView.setStatusText(AppStringManager.INSTANCE.getString("trivia.list.empty.title"));
            binding.emptyView.setStatusDetailText(AppStringManager.INSTANCE.getString("trivia.list.empty.description"));
        }
    }

    @Override
    protected boolean sponsorIsVisible() {
        return binding.sponsorView.sponsorView.getVisibility() == View.VISIBLE;
    }

    @Override
    protected Sponsor.SponsorType getSponsorByType() {
        return Sponsor.SponsorType.TRIVIA_TOP;
    }

    @Subscribe
    public void onTriviaQuestionsLoaded(TriviaEvent.TriviaQuestionsFetched event) {

        // A null or empty result is ignored, so the list keeps its last questions instead of going
        // blank between polls.
        if (event.triviaQuestions != null && event.triviaQuestions.size() != 0) {
            refreshUi();
        }
    }

    @Subscribe
    public void onSponsorsFetched(AccountEvent.SponsorsFetched event) {
        // A sponsors update triggers a full refresh of the list and the empty view.
        refreshUi();
    }

    @Subscribe
    @Override
    public void onTabDoubleTapped(ScrollEvents.TabDoubleTapped event) {
        // scroll to top
        binding.recyclerView.smoothScrollToPosition(0);
    }

    private void fetchNewQuestions() {
        // This runs on the Timer thread. With no current event, no request is sent for this tick.
        Event globalEvent = EventManager.getInstance().getCurrentEvent();
        if (globalEvent != null) {
            NetworkManager.getTriviaService().getTrivia(globalEvent.id);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled and cleared so that the next onResume on a recreated view starts
        // exactly one new timer.
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    @Override
    protected String getAnalyticsKey() {
        return "Trivia list";
    }
}
