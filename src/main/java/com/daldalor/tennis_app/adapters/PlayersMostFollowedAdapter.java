/*
 * Shows the most-followed players as cells with a round photo or initials, the last name and a
 * followed overlay. setMostFollowedPlayers keeps the caller's list, refreshes each player's
 * isFollowed from TennisDataManager and rebuilds mostFollowedPlayerIds in the same order, so each
 * id's index equals its player's index. PlayersArrayAdapter relies on that order to find and flip
 * a player's flag before calling notifyDataSetChanged here. Taps go through each holder's listener
 * to clickHandler with the tapped player.
 */
package com.daldalor.tennis_app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.utilities.ImageHelper;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.api.models.TennisPlayer;
import com.daldalor.tennis_app.managers.TennisDataManager;

import java.util.ArrayList;
import java.util.List;

public class PlayersMostFollowedAdapter extends RecyclerView.Adapter<PlayersMostFollowedAdapter.ViewHolder> {

    /**
     * The caller's own list, also handed out by getMostFollowedPlayers; changes made through
     * either path appear here on the next bind.
     */
    private List<TennisPlayer> mostFollowedPlayers;
    /**
     * Public ids in the same order as mostFollowedPlayers, rebuilt by each setMostFollowedPlayers
     * call.
     */
    public List<String> mostFollowedPlayerIds;
    private Context context;
    private PlayerClickHandler clickHandler;

    public List<TennisPlayer> getMostFollowedPlayers() {
        return mostFollowedPlayers;
    }

    public PlayersMostFollowedAdapter(Context context) {
        this.mostFollowedPlayers = new ArrayList<>();
        this.mostFollowedPlayerIds = new ArrayList<>();
        this.context = context;
    }

    public void setClickHandler(PlayerClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    /**
     * Stores the given list itself, not a copy. A null list leaves the ids empty and getItemCount
     * at 0.
     */
    public void setMostFollowedPlayers(List<TennisPlayer> mostFollowedPlayers) {
        this.mostFollowedPlayers = mostFollowedPlayers;


        this.mostFollowedPlayerIds.clear();

        if (this.mostFollowedPlayers != null) {
            for (TennisPlayer player : this.mostFollowedPlayers) {
                // Followed state is read from storage on every set, overwriting whatever the
                // objects carried.
                player.isFollowed = TennisDataManager.getInstance().isPlayerFollowed(player.id);
                this.mostFollowedPlayerIds.add(player.id);
            }

        }

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PlayersMostFollowedAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(context);

        View v = li.inflate(R.layout.cell_tennis_player_most_followed, parent, false);
        return new PlayersMostFollowedAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PlayersMostFollowedAdapter.ViewHolder holder, int position) {
        // Same white-on-grey initials as the players list, with this cell's own size arguments.
        String initials = mostFollowedPlayers.get(position).getInitials();
        int textColor = Color.parseColor("#ffffff");
        int backgroundColor = Color.parseColor("#B5B5B5");
        ImageHelper.loadRoundImageInitials(
                context,
                mostFollowedPlayers.get(position).photo,
                holder.playerProfileImage,
                0,
                true,
                initials,
                true,
                50,
                50,
                7,
                textColor,
                backgroundColor);

        // Only the last name is shown.
        holder.playerName.setText(mostFollowedPlayers.get(position).lastName);

        // The overlay is set or cleared on every bind, with setForeground on API 23 and up and
        // setBackground below, so a reused cell never keeps a stale overlay.
        if (mostFollowedPlayers.get(position).isFollowed) {


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.playerProfileImage.setForeground(ContextCompat.getDrawable(context,
                        R.drawable.followed_players_bg));
            } else {
                holder.playerProfileImage.setBackground(ContextCompat.getDrawable(context,
                        R.drawable.followed_players_bg));
            }



        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.playerProfileImage.setForeground(null);
            } else {
                holder.playerProfileImage.setBackground(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mostFollowedPlayers != null ? mostFollowedPlayers.size() : 0;
    }

    /**
     * The item id is the position itself.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so a holder is only ever reused for the same position.
     */
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView playerProfileImage;
        TextView playerName ;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            playerProfileImage = itemView.findViewById(R.id.playerImageCircle);
            // The listener is set once per holder and reads the current adapter position at tap
            // time; a tap during a pending layout change, when the position is NO_POSITION, is
            // ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int position = ViewHolder.this.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // clickHandler is used without a null check, so setClickHandler must be called
                    // before any tap arrives.
                    clickHandler.onPlayerClicked(mostFollowedPlayers.get(position));
                }
            });

            playerName = itemView.findViewById(R.id.playerName);
        }
    }

    public interface PlayerClickHandler {
        public void onPlayerClicked(TennisPlayer player);


    }
}
