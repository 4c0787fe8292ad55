package com.daldalor.fan_engine.activities.marketing.models;

import java.util.ArrayList;
import java.util.List;

import lombok.ToString;

/**
 * Body of a marketing opt-in: who signed up, how they may be contacted, and the contexts (e.g.
 * tournament sites) they are interested in.
 */
@ToString
public class MarketingUser {
    public String firstName;
    public String lastName;
    public String emailAddress;
    public String phoneNumber;
    public boolean emailOptIn;
    public boolean phoneOptIn;
    public List<String> contexts = new ArrayList<>();
}
