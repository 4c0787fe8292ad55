package com.daldalor.tennis_app.api.models;

import java.io.Serializable;

import lombok.ToString;

/**
 * One stat of a match, as text for each side.
 */
@ToString
public class TennisPoints implements Serializable {
    public String team1;
    public String team2;
}
