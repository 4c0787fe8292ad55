package com.daldalor.fan_engine.api.models.user;

import lombok.ToString;

@ToString
public class Superfan {
    public String id;
    public String displayName;
    public String firstName;
    public String lastName;
    public int total;
    public int rank;
    public String profilePhoto;

    public Fan toFan() {
        Fan fan = new Fan();
        fan.id = id;
        // Joined with one space when both are present, like the name field Fan reads initials and
        // first or last names from.
        fan.name = firstName == null ? (lastName == null ? "" : lastName)
                : lastName == null ? firstName : firstName + " " + lastName;
        fan.profilePhoto = profilePhoto;
        fan.profilePhotoThumbnail = profilePhoto;
        return fan;
    }
}
