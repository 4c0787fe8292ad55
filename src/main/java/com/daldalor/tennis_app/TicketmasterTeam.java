/*
 * Holds one ticketing team entry: identifiers, a display name, whether it shows when browsing, an
 * optional landing page and how its key is to be interpreted. The three constructors differ only
 * in which of these fields they fill. Any field a constructor skips keeps its Java default, and
 * none of them sets isDefault, so it stays null.
 */
package com.daldalor.tennis_app;

public class TicketmasterTeam {

    public String id;

    public String key;
    public String landingPage = null;

    public String displayName;
    public TMParamType paramType;
    public boolean showInBrowse;
    public String teamName;
    
    public Boolean isDefault;
    
    /**
     * Chosen from the constructor's paramType string: exactly "venue" gives VENUE, and anything
     * else gives ATTRACTION.
     */
    public enum TMParamType {
    	ATTRACTION, 
    	VENUE
    }
    
    /**
     * Leaves paramType and landingPage null and always sets showInBrowse to true.
     */
    public TicketmasterTeam (String id, String key, String displayName,  String teamName) {
        this.id = id;
        this.key = key;
        this.displayName = displayName;
        this.showInBrowse = true;
        this.teamName = teamName;
    }
    
    public TicketmasterTeam (String id, String key, String displayName, String paramType, boolean showInBrowse, String teamName) {
        this.id = id;
        this.key = key;
        this.displayName = displayName;
        this.showInBrowse = showInBrowse;
        // The comparison is case-sensitive, so "Venue" maps to ATTRACTION; a null paramType throws
        // NullPointerException here.
        if (paramType.equals("venue")){
        	this.paramType = TMParamType.VENUE;
        } else {
        	this.paramType = TMParamType.ATTRACTION;
        }
        this.teamName = teamName;
    }

    public TicketmasterTeam (String id, String key, String displayName, String paramType, boolean showInBrowse, String landingPage, String teamName) {
        this.id = id;
        this.key = key;
        this.displayName = displayName;
        this.showInBrowse = showInBrowse;
        this.landingPage = landingPage;
        if (paramType.equals("venue")){
            this.paramType = TMParamType.VENUE;
        } else {
            this.paramType = TMParamType.ATTRACTION;
        }
        this.teamName = teamName;
        
    }    
}
