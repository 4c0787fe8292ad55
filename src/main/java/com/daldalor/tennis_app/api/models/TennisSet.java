package com.daldalor.tennis_app.api.models;

import java.io.Serializable;

import lombok.ToString;

@ToString
public class TennisSet implements Serializable {
    public int games;
    /**
     * Tiebreak points, shown only for 6-6, 7-6 and 6-7 sets.
     */
    public int tiebreak;
}
