/*
 * Shows a list of tennis players as rows with ranking, abbreviated name, photo or initials,
 * sponsor logo, flag and a follow toggle, plus letter headers when sorted by name. setPlayers
 * copies the list and recomputes each player's followed state from TennisDataManager, and
 * onBindViewHolder reads that state to draw each row. A tap on the follow control flips the state
 * in followedPlayerIds, on the player object and in local storage. It then copies the new flag
 * into the fragment's most-followed adapter so the two lists agree. The public fragment field is
 * read on every bind and every follow tap, so it must be set before rows are bound.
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

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.utilities.ImageHelper;
import com.daldalor.tennis_app.PushNotificationDialogHelper;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.api.models.TennisPlayer;
import com.daldalor.tennis_app.databinding.CellTennisFollowPlayerOnboardingBinding;
import com.daldalor.tennis_app.fragments.TennisPlayersFragment;
import com.daldalor.tennis_app.managers.TennisDataManager;
import com.daldalor.tennis_app.utils.TennisUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayersArrayAdapter extends RecyclerView.Adapter<PlayersArrayAdapter.PlayerViewHolder> {

    /**
     * The adapter's own copy of the players; setPlayers clears and refills it rather than keeping
     * the caller's list.
     */
    private List<TennisPlayer> players;
    /**
     * Ids of the followed players among those shown. A follow tap checks this list, not
     * player.isFollowed, to decide whether it follows or unfollows.
     */
    private List<String> followedPlayerIds;
    private Context context;
    /**
     * Gives access to sortEnum for the letter headers and to mostFollowedAdapter for keeping the
     * second list in step; it must be non-null before any row is bound or tapped.
     */
    public TennisPlayersFragment fragment;
    private PlayerClickHandler clickHandler;
    /**
     * Binding from the most recent onCreateViewHolder call; binding work goes through each
     * holder's own binding instead.
     */
    private CellTennisFollowPlayerOnboardingBinding layout;
    /**
     * Height of the main layout of the row bound last, read at the end of each bind.
     */
    private int cellHeight;


    public void setClickHandler(PlayerClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }


    public PlayersArrayAdapter(Context context) {
        this.context = context;
        this.players = new ArrayList<>();
        this.followedPlayerIds = new ArrayList<>();

    }

    /**
     * A null list empties the adapter. Followed state comes from TennisDataManager, not from the
     * incoming objects, and is written onto each player; addAll copies references, so the caller's
     * objects are changed too.
     */
    public void setPlayers(List<TennisPlayer> players) {
        this.players.clear();
        if (players != null) {
            this.players.addAll(players);
        }

        this.followedPlayerIds.clear();
        for (TennisPlayer player : this.players) {
           player.isFollowed = TennisDataManager.getInstance().isPlayerFollowed(player.id);
            if (player.isFollowed) {
                followedPlayerIds.add(player.id);
            }


        }

        // Full refresh, because both the rows and their followed state may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return players != null ? players.size() : 0;
    }

    @NonNull
    @Override
    public PlayersArrayAdapter.PlayerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        this.layout = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.cell_tennis_follow_player_onboarding, viewGroup, false);

        return new PlayersArrayAdapter.PlayerViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull PlayersArrayAdapter.PlayerViewHolder viewHolder, int i) {


        final TennisPlayer player = players.get(i);

        // A player with no first name is left unbound. The row is hidden so a recycled holder
        // shows nothing and takes no taps for the player it showed before.
        if (player.firstName == null) {
            viewHolder.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        viewHolder.itemView.setVisibility(View.VISIBLE);

        String rankingText;

        // A non-blank prefix wins, then a positive rank, then "-". For example, a blank prefix
        // with rank 12 shows "12", and rank 0 shows "-".
        if (StringUtils.isNotBlank(player.prefix)) {
            rankingText = player.prefix;
        } else if (player.rank > 0) {
            rankingText = String.valueOf(player.rank);
        } else {
            rankingText = "-";
        }

        // Set ranking
        viewHolder.layout.rankingTextView.setText(rankingText);

        // Resets the follow animation to its start, because a recycled holder may still show a
        // followed player's end frame; the followed branch near the end of this method sets it to
        // 1.
        viewHolder.layout.followPlayerMicroTransactionView.setProgress(0);
        // Abbreviate name
        viewHolder.layout.nameTextView.setText(player.getAbbreviatedName());

        String initials = player.getInitials();
        int textColor = Color.parseColor("#ffffff");
        int backgroundColor = Color.parseColor("#B5B5B5");
        // The photo and initials go to ImageHelper with white text on a grey background; the sizes
        // and flags are passed as they stand.
        ImageHelper.loadRoundImageInitials(
                context,
                player.photo,
                viewHolder.layout.profileImageView,
                0,
                false,
                initials,
                true,
                40,
                40,
                6,
                textColor,
                backgroundColor);

        // Set sponsor
        if (player.sponsorUrl != null) {
            // The sponsor view becomes GONE when there is no sponsor URL, so a recycled row drops
            // the previous player's logo and its space.
            viewHolder.layout.playerSponsorImageView.setVisibility(View.VISIBLE);
            ImageHelper.loadImage(context, player.sponsorUrl, viewHolder.layout.playerSponsorImageView);
        } else {
            viewHolder.layout.playerSponsorImageView.setVisibility(View.GONE);
        }


        // Set flag
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The flag is shown only on API 23 and up; below that the view is hidden.
            String flag = TennisUtils.getFlag(player.country);
            viewHolder.layout.flagTextView.setText(flag);
            viewHolder.layout.flagTextView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.layout.flagTextView.setVisibility(View.GONE);
        }




        // Listeners are reassigned on every bind, so a recycled row reports the player it now
        // shows, held in the final local player.
        viewHolder.layout.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickHandler != null) {
                    clickHandler.onPlayerClicked(player);
                }


            }
        });

        // Set up follow information

        viewHolder.layout.followPlayerMicroTransactionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The notification prompt is shown when notifications are off, but the follow or
                // unfollow still goes ahead.
                boolean areNotificationsEnabled = NotificationManagerCompat.from(view.getContext()).areNotificationsEnabled();

                if (!areNotificationsEnabled) {
                    PushNotificationDialogHelper dialogHelper = new PushNotificationDialogHelper();
                    dialogHelper.showNotificationAlert(view.getContext());
                }

                if (followedPlayerIds.contains(player.id)) {
                    followedPlayerIds.remove(player.id);


                    player.isFollowed = false;
                    // Unfollow plays the same animation backwards by making its speed negative. The
                    // follow branch later sets the speed back to 1.
                    TennisDataManager.getInstance().removeFollowedPlayerFromLocalStorage(player.id);
                    viewHolder.layout.followPlayerMicroTransactionView.pauseAnimation();
                    viewHolder.layout.followPlayerMicroTransactionView.setSpeed(-Math.abs(viewHolder.layout.followPlayerMicroTransactionView.getSpeed()));
                    viewHolder.layout.followPlayerMicroTransactionView.playAnimation();


                  // Copies the unfollow into the most-followed adapter. Its mostFollowedPlayerIds
                  // has the same order as its player list, so an index found in one addresses the
                  // other. If this player is not in that list, indexOf gives -1, get(-1) throws
                  // IndexOutOfBoundsException, and the catch skips the update.
                  if (fragment.mostFollowedAdapter != null && fragment.mostFollowedAdapter.getMostFollowedPlayers() != null) {


                      try {
                          boolean contains = fragment.mostFollowedAdapter.mostFollowedPlayerIds.contains(player.id);

                          int index = fragment.mostFollowedAdapter.mostFollowedPlayerIds.indexOf(player.id);
                          fragment.mostFollowedAdapter.getMostFollowedPlayers().get(index).isFollowed = false;

                          fragment.mostFollowedAdapter.notifyDataSetChanged();
                      } catch (IndexOutOfBoundsException ex) {
                          ex.printStackTrace();

                      }
                    }

                    // Removes the followed overlay: the foreground on API 23 and up, where any
                    // View has setForeground, and the background below that.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        viewHolder.layout.profileImageView.setForeground(null);
                    } else {
                        viewHolder.layout.profileImageView.setBackground(null);
                    }



                    // The unfollow toast is always shown; the follow branch shows its toast only
                    // when storage reports the add.
                    String toastText = AppStringManager.INSTANCE.getString("tennis.players.follow.unfollowed", player.getFullName());
                    showToast(toastText);



                } else {
                    followedPlayerIds.add(player.id);
                    player.isFollowed = true;
                    viewHolder.layout.followPlayerMicroTransactionView.setSpeed(1f);
                    viewHolder.layout.followPlayerMicroTransactionView.playAnimation();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        viewHolder.layout.profileImageView.setForeground(ContextCompat.getDrawable(context,
                                R.drawable.followed_players_bg));
                    } else {
                        viewHolder.layout.profileImageView.setBackground(ContextCompat.getDrawable(context,
                                R.drawable.followed_players_bg));
                    }


                    // The result of addFollowedPlayerToLocalStorage only decides the toast; the
                    // in-memory follow and the overlay set above stay in place when it returns
                    // false.
                    if (TennisDataManager.getInstance().addFollowedPlayerToLocalStorage(player.id)) {


                        String toastText = AppStringManager.INSTANCE.getString("tennis.players.follow.followed", player.getFullName());
                        showToast(toastText);

                    }

                    // Same sync as in the unfollow branch, this time setting the most-followed
                    // copy to followed.
                    if (fragment.mostFollowedAdapter != null && fragment.mostFollowedAdapter.getMostFollowedPlayers() != null) {


                        try {
                           boolean contains = fragment.mostFollowedAdapter.mostFollowedPlayerIds.contains(player.id);

                            int index = fragment.mostFollowedAdapter.mostFollowedPlayerIds.indexOf(player.id);
                            fragment.mostFollowedAdapter.getMostFollowedPlayers().get(index).isFollowed = true;

                            fragment.mostFollowedAdapter.notifyDataSetChanged();
                        } catch (IndexOutOfBoundsException ex) {
                            ex.printStackTrace();

                        }
                    }



                }
            }
        });


        //setup header
        if (fragment.sortEnum == TennisPlayersFragment.SortEnum.SORT_NAME) {

            // Letter headers appear only in name sort. A header shows on the first row and
            // wherever the last-name initial differs from the row above, ignoring case; "allen"
            // after "Adams" shares the "A" header. A null or empty last name gets "-".
            if (i > 0) {
                // Both last names must be non-empty before substring(0, 1) is taken, so an empty
                // name on either row falls through to the branch that shows a header.
                if (StringUtils.isNotEmpty(players.get(i - 1).lastName) && StringUtils.isNotEmpty(player.lastName) && players.get(i - 1).lastName.substring(0, 1).toUpperCase().equals(player.lastName.substring(0, 1).toUpperCase())) {
                    viewHolder.layout.headerTextView.setVisibility(View.GONE);
                } else {
                    viewHolder.layout.headerTextView.setVisibility(View.VISIBLE);
                    String letter = StringUtils.isNotEmpty(player.lastName) ? player.lastName.substring(0, 1).toUpperCase() : "-";
                    viewHolder.layout.headerTextView.setText(letter);
                }
            } else {
                viewHolder.layout.headerTextView.setVisibility(View.VISIBLE);
                String letter = StringUtils.isNotEmpty(player.lastName) ? player.lastName.substring(0, 1).toUpperCase() : "-";
                viewHolder.layout.headerTextView.setText(letter);
            }
        } else {
            viewHolder.layout.headerTextView.setVisibility(View.GONE);
        }

        // Followed rows jump to the animation's last frame (progress 1) and get the overlay. Other
        // rows have it cleared, because a recycled view would otherwise keep the previous player's
        // overlay.
        if (player.isFollowed) {

            viewHolder.layout.followPlayerMicroTransactionView.setProgress(1);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                viewHolder.layout.profileImageView.setForeground(ContextCompat.getDrawable(context,
                        R.drawable.followed_players_bg));
            } else {
                viewHolder.layout.profileImageView.setBackground(ContextCompat.getDrawable(context,
                        R.drawable.followed_players_bg));
            }
        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                viewHolder.layout.profileImageView.setForeground(null);
            } else {
                viewHolder.layout.profileImageView.setBackground(null);
            }

        }

        // getHeight is 0 until the view has been laid out, so a first bind can record 0.
        cellHeight = viewHolder.layout.mainLayout.getHeight();

    }

    /**
     * Long toast centered on the screen, built with the adapter's context.
     */
    private void showToast(String text) {

        Toast toast = Toast.makeText(context,text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }



    /**
     * Holds the row's data binding, which onBindViewHolder uses for all view access.
     */
    static class PlayerViewHolder extends RecyclerView.ViewHolder {
        private CellTennisFollowPlayerOnboardingBinding layout;

        PlayerViewHolder(@NonNull CellTennisFollowPlayerOnboardingBinding layout) {
            super(layout.getRoot());
            this.layout = layout;


        }
    }

    /**
     * Receives taps on a row's main area; while it is unset, those taps do nothing.
     */
    public interface PlayerClickHandler {
        public void onPlayerClicked(TennisPlayer player);


    }
}
