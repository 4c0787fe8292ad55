package com.daldalor.tennis_app.api.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.ToString;

/**
 * Career and year-to-date figures, as display text.
 */
@ToString
public class TennisPlayerStats implements Serializable {
    /**
     * Year-to-date wins and losses, e.g. "32-8".
     */
    @SerializedName("ytd_winlosses")
    public String ytdWinlosses;
    @SerializedName("ytd_titles")
    public String ytdTitles;
    @SerializedName("career_titles")
    public String careerTitles;
    @SerializedName("career_prize_money")
    public String careerPrizeMoney;
}
