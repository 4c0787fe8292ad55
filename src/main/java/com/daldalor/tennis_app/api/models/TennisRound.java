package com.daldalor.tennis_app.api.models;

import java.io.Serializable;

import lombok.ToString;

/**
 * Rounds sort by order, so rounds with the same order count as the same round key.
 */
@ToString
public class TennisRound implements Serializable, Comparable<TennisRound> {
    public int order;
    public String name;

    @Override
    public int compareTo(TennisRound other) {
        return Integer.compare(order, other.order);
    }
}
