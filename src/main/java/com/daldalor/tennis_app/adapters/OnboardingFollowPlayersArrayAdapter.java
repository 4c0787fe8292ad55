/*
 * Shows the players a user can follow during onboarding and keeps the follow choice in step across
 * the adapter, the player objects and TennisDataManager's local storage. setPlayers drops players
 * without a first name or gender, reads each one's follow state from TennisDataManager and fills
 * followedPlayerIds with those already followed. Binding draws rank, name, initials avatar, flag
 * and an alphabet letter header, then marks followed players with an overlay and a finished
 * animation. A tap toggles the player in the set, on the object and in storage, plays the
 * animation forwards or backwards, and shows a toast on the first follow and on the first
 * unfollow.
 */
package com.daldalor.tennis_app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.utilities.ImageHelper;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.api.models.TennisPlayer;
import com.daldalor.tennis_app.databinding.CellTennisFollowPlayerOnboardingBinding;
import com.daldalor.tennis_app.managers.TennisDataManager;
import com.daldalor.tennis_app.utils.TennisUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OnboardingFollowPlayersArrayAdapter extends RecyclerView.Adapter<OnboardingFollowPlayersArrayAdapter.PlayerViewHolder> {

    /**
     * Optional; when set, it is called on every tap, before the follow state changes.
     */
    private PlayerClickHandler clickHandler;

    private CellTennisFollowPlayerOnboardingBinding layout;
    private List<TennisPlayer> players;
    /**
     * Holds the ids of followed players in the current list; it decides which way a tap toggles.
     */
    private Set<String> followedPlayerIds;
    private int cellHeight;
    private Context context;
    /**
     * Each flag stays true until its first toast is shown, so each toast appears at most once for
     * the life of this adapter instance.
     */
    private boolean firstFollow = true, firstUnfollow = true;

    public interface PlayerClickHandler {
        void onPlayerClicked(TennisPlayer player);
    }

    public void setClickHandler(PlayerClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public OnboardingFollowPlayersArrayAdapter(Context context) {
        this.context = context;
        this.players = new ArrayList<>();
        this.followedPlayerIds = new HashSet<>();
    }

    /**
     * Rebuilds the list and the followed set from scratch; a null list leaves both empty. Follow
     * state is read again from TennisDataManager, so taps already written to local storage are
     * kept across calls.
     */
    public void setPlayers(List<TennisPlayer> items) {
        players.clear();
        this.followedPlayerIds.clear();
        if (items != null) {
            for (TennisPlayer player : items) {
                // A player with an empty first name, a null gender or an empty gender name is
                // skipped; for example, firstName "" drops the player.
                if (!StringUtils.isEmpty(player.firstName) && player.gender != null && !StringUtils.isEmpty(player.gender.name())) {
                    // Writes isFollowed onto the caller's own player object; later taps change the
                    // same object.
                    player.isFollowed = TennisDataManager.getInstance().isPlayerFollowed(player.id);
                    if (player.isFollowed) this.followedPlayerIds.add(player.id);
                    players.add(player);
                }

            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live set, so the caller also sees changes made by later taps.
     */
    public Set<String> getFollowedPlayerIds() {
        return followedPlayerIds;
    }

    @Override
    public int getItemCount() {
        return players != null ? players.size() : 0;
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        layout = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.cell_tennis_follow_player_onboarding, viewGroup, false);
        return new PlayerViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(final PlayerViewHolder viewHolder, final int position) {
        final TennisPlayer player = this.players.get(position);

        // Example: prefix "T" shows "T"; a blank prefix with rank 12 shows "12"; a blank prefix
        // with rank 0 or below shows "-".
        String rankText = StringUtils.isNotBlank(player.prefix) ? player.prefix : player.rank > 0 ? String.valueOf(player.rank) : "-";
        viewHolder.layout.rankingTextView.setText(rankText);
        // Holders are recycled, so the animation is reset here and set to its end further down
        // only for followed players.
        viewHolder.layout.followPlayerMicroTransactionView.setProgress(0);

        viewHolder.layout.nameTextView.setText(player.getFullName());

        String playerInitials = player.getInitials();
        int textColorLight = Color.parseColor("#ffffff");
        int textColorDark = Color.parseColor("#B5B5B5");

        ImageHelper.loadRoundImageInitials(context, player.photo, viewHolder.layout.profileImageView, 0, true, playerInitials, true, 50, 50, 7, textColorLight, textColorDark);

        // The flag emoji is shown only on API 23 and above; on older versions the flag view is
        // hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String emoji = TennisUtils.getFlag(player.country);
            viewHolder.layout.flagTextView.setText(emoji);
            viewHolder.layout.flagTextView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.layout.flagTextView.setVisibility(View.GONE);
        }

        // A new listener is set on each bind and captures this player and holder.
        viewHolder.layout.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (clickHandler != null) {
                    clickHandler.onPlayerClicked(player);
                }
                // The set, not player.isFollowed, decides whether this tap unfollows or follows.
                if (followedPlayerIds.contains(player.id)) {
                    followedPlayerIds.remove(player.id);
                    player.isFollowed = false;
                    viewHolder.layout.followPlayerMicroTransactionView.pauseAnimation();
                    // Pausing first and then playing at speed -1 runs the animation backwards from
                    // its current frame.
                    viewHolder.layout.followPlayerMicroTransactionView.setSpeed(-1);
                    viewHolder.layout.followPlayerMicroTransactionView.playAnimation();
                    TennisDataManager.getInstance().removeFollowedPlayerFromLocalStorage(player.id);
                    // API 23 and above draw the followed overlay as a foreground; older versions
                    // use the background.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        viewHolder.layout.profileImageView.setForeground(null);
                    } else {
                        viewHolder.layout.profileImageView.setBackground(null);
                    }

                    if (firstUnfollow) {
                        showToast(AppStringManager.INSTANCE.getString("tennis.players.follow.unfollowed", player.getFullName()));
                        firstUnfollow = false;
                    }

                } else {
                    followedPlayerIds.add(player.id);
                    player.isFollowed = true;
                    viewHolder.layout.followPlayerMicroTransactionView.setSpeed(1);
                    viewHolder.layout.followPlayerMicroTransactionView.playAnimation();
                    TennisDataManager.getInstance().addFollowedPlayerToLocalStorage(player.id);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        viewHolder.layout.profileImageView.setForeground(context.getResources().getDrawable(R.drawable.followed_players_bg, context.getTheme()));
                    } else {
                        viewHolder.layout.profileImageView.setBackground(context.getResources().getDrawable(R.drawable.followed_players_bg, context.getTheme()));
                    }
                    if (firstFollow) {
                        showToast(AppStringManager.INSTANCE.getString("tennis.players.follow.followed", player.getFullName()));
                        firstFollow = false;
                    }

                }

            }
        });

        // Show the letter header only where the last name initial changes
        if (position > 0 && !StringUtils.isEmpty(players.get(position - 1).lastName) && !StringUtils.isEmpty(player.lastName) &&
                (players.get(position - 1).lastName.substring(0, 1).equals(player.lastName.substring(0, 1)))) {
            // Example: previous "Agassi" and current "Anderson" share "A", so the header is
            // hidden; the first row, an empty last name or a change of letter shows it.
            viewHolder.layout.headerTextView.setVisibility(View.GONE);
        } else {
            viewHolder.layout.headerTextView.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(player.lastName)) {
                // Only the first character is shown, upper-cased, e.g. "de Minaur" gives "D".
                viewHolder.layout.headerTextView.setText(player.lastName.substring(0, 1).toUpperCase());
            }
        }

        // player.isFollowed is kept equal to set membership by both setPlayers and the click
        // listener, so recycled rows redraw the right state.
        if (player.isFollowed) {
            // Progress 1 jumps straight to the final frame without playing the animation.
            viewHolder.layout.followPlayerMicroTransactionView.setProgress(1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                viewHolder.layout.profileImageView.setForeground(context.getResources().getDrawable(R.drawable.followed_players_bg, context.getTheme()));
            } else {
                viewHolder.layout.profileImageView.setBackground(context.getResources().getDrawable(R.drawable.followed_players_bg, context.getTheme()));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                viewHolder.layout.profileImageView.setForeground(null);
            } else {
                viewHolder.layout.profileImageView.setBackground(null);
            }
        }

        cellHeight = viewHolder.layout.mainLayout.getHeight();
    }

    /**
     * Keeps the inflated binding so binding code can reach each view of the cell.
     */
    static class PlayerViewHolder extends RecyclerView.ViewHolder {
        private CellTennisFollowPlayerOnboardingBinding layout;

        PlayerViewHolder(CellTennisFollowPlayerOnboardingBinding layout) {
            super(layout.getRoot());
            this.layout = layout;
        }

    }

    /**
     * Records in TennisDataManager that a follow toast was shown, then shows a long toast centred
     * on the screen.
     */
    private void showToast(final String message) {
        TennisDataManager.getInstance().setShownFollowToast(true);
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
