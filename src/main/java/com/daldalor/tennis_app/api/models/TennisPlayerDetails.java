package com.daldalor.tennis_app.api.models;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.ToString;

/**
 * Player bio, as display text.
 */
@ToString
public class TennisPlayerDetails implements Serializable {
    public String age;
    public String height;
    @SerializedName("birth_city")
    public String birthCity;
    public String residence;
    /**
     * Playing hand, e.g. "Right-handed".
     */
    public String plays;
    @SerializedName("pro_year")
    public String proYear;

    /**
     * The playing hand as sent by the server.
     */
    public String getPlayHand(Context context) {
        return plays;
    }
}
