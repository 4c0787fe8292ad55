/*
 * Account configuration data with public mutable fields and no constructor. The screens field maps
 * string keys to Boolean flags, and Lombok generates the toString.
 */
package com.daldalor.fan_engine.api.models;

import com.daldalor.fan_engine.api.models.event.Location;

import java.util.List;
import java.util.Map;

import lombok.ToString;

@ToString
public class Account {
    public List<Location> venues;
    public String sessionPath;
    public Map<String, Boolean> screens;
    public String smlHostUrl;
    public String mixpanelToken;
    public InStadiumAppearance inStadiumAppearance;

}
