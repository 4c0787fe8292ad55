package com.daldalor.tennis_app.api.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.ToString;

/**
 * A player of the tournament. A player with an empty id is a placeholder (TBD) in the draw.
 */
@ToString
public class TennisPlayer implements Serializable {
    public String id;
    @SerializedName("first_name")
    public String firstName;
    @SerializedName("last_name")
    public String lastName;
    /**
     * Shown instead of the seed or rank when set, e.g. "WC" or "Q".
     */
    public String prefix;
    public String photo;
    /**
     * Country code, turned into a flag by TennisUtils.getFlag.
     */
    public String country;
    public GenderEnum gender;
    /**
     * 0 or below means unranked.
     */
    public int rank;
    @SerializedName("sponsor_url")
    public String sponsorUrl;
    public TennisPlayerDetails details;
    public TennisPlayerStats stats;
    /**
     * Set by the app from the locally stored follows.
     */
    public boolean isFollowed;

    /**
     * "First Last", leaving out a missing part.
     */
    public String getFullName() {
        if (isEmpty(firstName)) return isEmpty(lastName) ? "" : lastName;
        if (isEmpty(lastName)) return firstName;
        return firstName + " " + lastName;
    }

    /**
     * Upper-case first letters of first and last name, e.g. "RF".
     */
    public String getInitials() {
        String initials = "";
        if (!isEmpty(firstName)) initials += firstName.charAt(0);
        if (!isEmpty(lastName)) initials += lastName.charAt(0);
        return initials.toUpperCase();
    }

    /**
     * "F. Last", or whichever name part exists.
     */
    public String getAbbreviatedName() {
        if (isEmpty(firstName)) return isEmpty(lastName) ? "" : lastName;
        if (isEmpty(lastName)) return firstName;
        return firstName.charAt(0) + ". " + lastName;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
