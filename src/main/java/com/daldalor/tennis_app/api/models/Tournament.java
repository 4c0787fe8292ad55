package com.daldalor.tennis_app.api.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.ToString;

/**
 * One draw of the tournament (a bracket of TournamentDetails), or the tournament of a faceoff.
 */
@ToString
public class Tournament implements Serializable {
    public String name;
    @SerializedName("gaming_config")
    public GamingConfig gamingConfig;
}
