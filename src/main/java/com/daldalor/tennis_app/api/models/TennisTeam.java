package com.daldalor.tennis_app.api.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.ToString;

/**
 * One side of a match: player1 alone in singles, player1 and player2 in doubles.
 */
@ToString
public class TennisTeam implements Serializable {
    public TennisPlayer player1;
    public TennisPlayer player2;
    /**
     * 0 or below means unseeded.
     */
    public int seed;
    public int rank;
    @SerializedName("is_bye")
    public boolean isBye;
    @SerializedName("is_winner")
    public boolean isWinner;
    @SerializedName("is_serving")
    public boolean isServing;
    /**
     * Games per set, first set first.
     */
    public List<TennisSet> sets;
    /**
     * Points in the current game, e.g. "15", "40", "AD".
     */
    public String points;
}
