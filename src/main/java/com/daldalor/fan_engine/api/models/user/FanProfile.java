package com.daldalor.fan_engine.api.models.user;

import lombok.AllArgsConstructor;
import lombok.ToString;

/**
 * Body of a profile edit. Null fields are left out of the JSON, so only the given fields change;
 * an empty profilePhoto removes the photo.
 */
@ToString
@AllArgsConstructor
public class FanProfile {
    public String firstName;
    public String lastName;
    public String email;
    public String phoneNumber;
    public String profilePhoto;
}
