/*
 * A player on the practice court schedule, holding just a first and a last name.
 */
package com.daldalor.tennis_app.api.models;

import com.google.gson.annotations.SerializedName;

import lombok.ToString;

@ToString
public class TennisPracticePlayer {
    @SerializedName("first_name")
    public String firstName;
    @SerializedName("last_name")
    public String lastName;

    /**
     * "First Last", leaving out a missing part.
     */
    public String getFullName() {
        // With no first name, the last name stands alone, and a null one gives "".
        if (firstName == null || firstName.isEmpty()) return lastName == null ? "" : lastName;
        if (lastName == null || lastName.isEmpty()) return firstName;
        return firstName + " " + lastName;
    }
}
