/*
 * Supplies ticketing settings chosen by build flavor: a share identifier and the array of teams to
 * offer. Three flavors take their teams from fields of the TennisDataManager singleton. Every
 * other flavor builds its teams from a typed array resource, read through the Activity given to
 * the constructor, so that Activity must still be usable when getTeams runs.
 */
package com.daldalor.tennis_app;

import android.app.Activity;
import android.content.res.TypedArray;

import com.daldalor.tennis_app.managers.TennisDataManager;

import java.util.ArrayList;
import java.util.List;

public class TicketmasterConfig {
    Activity activity;
    public TicketmasterConfig(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns null for any flavor other than the four checked, so callers get no share identifier
     * for those builds.
     */
    public String shareId() {
        String shareId = null;
        if (TennisConstants.isBuildRogers()) {
            shareId="rogers-android";
        }else if (TennisConstants.isBuildWestern()) {
            shareId="westernsouthern-android";
        }else if (TennisConstants.isBuildNY()) {
            shareId="ny-android";
        }else if (TennisConstants.isBuildVolvo()) {
            shareId="volvo-android";
        }
        return shareId;
    }

    public TicketmasterTeam[] getTeams() {
        List<TicketmasterTeam> teams = new ArrayList<TicketmasterTeam>();

        // Each of these branches returns before the TypedArray is obtained, so there is nothing to
        // recycle on those paths.
        if (TennisConstants.isBuildRogers()) {

            teams.add(TennisDataManager.getInstance().montreal);
            teams.add(TennisDataManager.getInstance().toronto);

            TicketmasterTeam[] array = new TicketmasterTeam[teams.size()];
            return teams.toArray(array);
        } else if (TennisConstants.isBuildVolvo()) {
            teams.add(TennisDataManager.getInstance().team0);
            teams.add(TennisDataManager.getInstance().team1);

            TicketmasterTeam[] array = new TicketmasterTeam[teams.size()];
            return teams.toArray(array);
        }
        else if (TennisConstants.isBuildMiami()) {
            teams.add(TennisDataManager.getInstance().miami);

            TicketmasterTeam[] array = new TicketmasterTeam[teams.size()];
            return teams.toArray(array);
        }


        // Each team takes six consecutive entries in the resource array
        TypedArray ids = activity.getResources().obtainTypedArray(R.array.ticketmaster_teams);
        // Walks the array in steps of six; for example, twelve entries produce one team from
        // indices 0–5 and another from 6–11.
        for (int i = 0; i < ids.length(); i+=6) {

            // The id, key, display name and landing page slots hold references to string
            // resources, while slots i+3 and i+4 are read as raw boolean and string values.
            String id = activity.getString(ids.getResourceId(i, -1));
            if (i+1 < ids.length()) {
                String key = activity.getString(ids.getResourceId(i+1, -1));
                String displayName = activity.getString(ids.getResourceId(i+2, -1));
                boolean showInBrowse = ids.getBoolean(i+3, false);
                String paramType = ids.getString(i+4);
                String landingPage = activity.getString(ids.getResourceId(i+5, -1));

                // An empty landing page selects the six-argument constructor, which leaves
                // landingPage null rather than empty; every team built here gets the team name
                // "team1".
                if (!landingPage.isEmpty()) {
                    teams.add(new TicketmasterTeam(id, key, displayName, paramType, showInBrowse, landingPage, "team1"));
                } else {
                    teams.add(new TicketmasterTeam(id, key, displayName, paramType, showInBrowse, "team1"));
                }
            } else{
                break;
            }

        }
        // Releases the TypedArray back to the resources system; it must not be read after this
        // call.
        ids.recycle();

        TicketmasterTeam[] array = new TicketmasterTeam[teams.size()];
        return teams.toArray(array);
    }
}
