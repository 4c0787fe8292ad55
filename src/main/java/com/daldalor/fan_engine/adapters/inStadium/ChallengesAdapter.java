/*
 * Renders a list of challenge cards, each with a title, a points or expired label, an optional
 * photo, a body text and enter and view buttons. setDataList replaces the list and redraws it. For
 * each card, setupChallenge lets EntryUtils fill the expiry text and uses the returned remaining
 * time to choose the expired state. Taps on the card or its view button open the challenge through
 * ChallengeClickListener, and the enter button accepts it.
 */
package com.daldalor.fan_engine.adapters.inStadium;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.models.entry.Challenge;
import com.daldalor.fan_engine.databinding.CellChallengeBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.utilities.EntryUtils;
import com.daldalor.fan_engine.utilities.ImageHelper;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A recycler view adapter to render a list of challenges.
 */

public class ChallengesAdapter extends RecyclerView.Adapter<ChallengesAdapter.ChallengesViewHolder> {

    private static final Logger log = LoggerFactory.getLogger(ChallengesAdapter.class);

    private Context context;
    private ChallengeClickListener challengeClickListener;
    private List<Challenge> challenges;
    private long lastViewedChallengeMs;
    /**
     * Both colors are resolved once in the constructor and reused as label backgrounds on every
     * bind.
     */
    private int primaryColor;
    private int greyColor;

    public ChallengesAdapter(Context context, ChallengeClickListener challengeClickListener) {
        this.context = context;
        this.challengeClickListener = challengeClickListener;
        challenges = new ArrayList<>();
        setHasStableIds(true);
        primaryColor = context.getResources().getColor(R.color.colorPrimary);
        greyColor = context.getResources().getColor(R.color.gray_6E6E6E);
    }

    /**
     * Replaces all challenges and redraws every row. A null list leaves the adapter empty.
     */
    public void setDataList(List<Challenge> challengesList, long lastViewedChallengeMs) {
        this.lastViewedChallengeMs = lastViewedChallengeMs;
        this.challenges.clear();
        if (challengesList != null) {
            this.challenges.addAll(challengesList);
        }
        notifyDataSetChanged();
    }

    public interface ChallengeClickListener {
        void onViewChallenge(Challenge challenge);
        void onAcceptChallenge(Challenge challenge);
    }

    /**
     * Returns null for any position outside 0 to count - 1, such as RecyclerView.NO_POSITION (-1),
     * instead of throwing.
     */
    public Challenge getItemAt(int adapterPosition) {
        if (adapterPosition >= 0 && adapterPosition < getItemCount()) {
            return this.challenges.get(adapterPosition);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        return this.challenges.size();
    }

    @Override
    public ChallengesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_challenge, parent, false);
        return new ChallengesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChallengesViewHolder holder, int position) {
        final Challenge challenge = this.challenges.get(position);
        setupChallenge(holder.layout, challenge);
    }

    /**
     * Stable ids come from the hash of the challenge id. Out-of-range positions give 0 through
     * getItemAt returning null.
     */
    @Override
    public long getItemId(int position) {
        final Challenge challenge = getItemAt(position);
        return challenge != null ? challenge.id.hashCode() : 0;
    }

    public static class ChallengesViewHolder extends RecyclerView.ViewHolder {
        private CellChallengeBinding layout;

        /**
         * Binds the view already inflated in onCreateViewHolder rather than inflating a new one.
         */
        ChallengesViewHolder(View itemView) {
            super(itemView);
            this.layout = DataBindingUtil.bind(itemView);
        }
    }

    public void clearAllEntries() {
        this.challenges.clear();
    }

    public boolean isEmpty() {
        return getItemCount() < 1;
    }

    /**
     * A negative remaining time counts as expired; 0 still counts as active. Expired cards hide
     * the countdown and the enter button and show a grey expired label instead of the points.
     */
    private void setupChallenge(CellChallengeBinding layout, final Challenge challenge) {
        final long timeRemaining = EntryUtils.setChallengeExpiresTime(this.context,
                challenge, layout.challengeExpiresTextView, false);
        final boolean expired = timeRemaining < 0;

        layout.challengeExpiresTextView.setVisibility(expired ? View.GONE : View.VISIBLE);

        layout.headerTitleTextView.setText(challenge.title);
        // headerEarnTextView - either a points label OR an expired label
        if (expired) {
            layout.headerEarnTextView.setText(AppStringManager.INSTANCE.getString("challenge.list.challenge.expired"));
            layout.headerEarnTextView.setBackgroundColor(this.greyColor);
        }
        else {
            layout.headerEarnTextView.setText(AppStringManager.INSTANCE.getString("challenge.list.points", challenge.participationPoints));
            layout.headerEarnTextView.setBackgroundColor(this.primaryColor);
        }
        // An empty or null photo URL hides the image view entirely instead of showing the
        // icon_profile placeholder.
        final boolean hasProfilePhoto = StringUtils.isNotEmpty(challenge.photoUrl);
        layout.challengeImageView.setVisibility(hasProfilePhoto ? View.VISIBLE : View.GONE);
        if (hasProfilePhoto) {
            ImageHelper.loadRoundImage(this.context, challenge.photoUrl, layout.challengeImageView, R.drawable.icon_profile);
        }

        layout.challengeBodyTextView.setText(challenge.challenge);
        // The enter button shows only for active challenges the current fan has not entered yet.
        layout.enterChallengeButton.setVisibility(expired || challenge.currentFanEntered ? View.GONE : View.VISIBLE);

        // Listeners are replaced on every bind and capture this challenge, so a recycled cell
        // reports the challenge it currently shows.
        layout.viewAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                challengeClickListener.onViewChallenge(challenge);
            }
        });
        layout.challengeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                challengeClickListener.onViewChallenge(challenge);
            }
        });
        layout.enterChallengeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                challengeClickListener.onAcceptChallenge(challenge);
            }
        });
    }
}
