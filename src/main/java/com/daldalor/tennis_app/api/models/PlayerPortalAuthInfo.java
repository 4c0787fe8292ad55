package com.daldalor.tennis_app.api.models;

import com.google.gson.annotations.SerializedName;

import lombok.ToString;

/**
 * The player-portal session returned by the sign-in. status is the player's portal status
 * ("M" or "T"), sent back as the source of the config request.
 */
@ToString
public class PlayerPortalAuthInfo {
    public String token;
    @SerializedName("portal_user_id")
    public String portalUserId;
    public String name;
    public String status;
}
