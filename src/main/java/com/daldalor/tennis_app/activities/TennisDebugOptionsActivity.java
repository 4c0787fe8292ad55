/*
 * Extends the shared debug options screen with tennis links, and adds more test notifications to
 * the ones the base class sends. refreshUi adds the links and handleLinkClicked branches on the
 * same string resource ids, so an id added in one must be matched in the other. Superusers get a
 * tournament details dump and a link to the followed players screen. On the Rogers build they also
 * get a player portal sign-out that ends the process.
 */
package com.daldalor.tennis_app.activities;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import daldalor.core.GsonFactory;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.activities.DebugOptionsActivity;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.utilities.PushMessageService;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.TennisConstants;
import com.daldalor.tennis_app.api.models.TennisPlayer;
import com.daldalor.tennis_app.managers.TennisDataManager;
import com.daldalor.tennis_app.services.TennisService;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TennisDebugOptionsActivity extends DebugOptionsActivity
{
    private static final Logger log = LoggerFactory.getLogger(TennisDebugOptionsActivity.class);

    @Override protected void refreshUi()
    {
        super.refreshUi();

        // The links exist only in superuser mode; handleLinkClicked does not check the mode itself
        // and relies on the links being absent for other users.
        if (FanEngine.getInstance().getUserModeEnum() == FanEngine.UserModeEnum.MODE_SUPERUSER)
        {
            // The string resource id serves both as the label source and as the link id that
            // handleLinkClicked compares against.
            addLink(R.string.debug_tournament, AppStringManager.INSTANCE.getString(R.string.debug_tournament));
            addLink(R.string.tennis_players_following, AppStringManager.INSTANCE.getString(R.string.following_title));
            if (TennisConstants.isBuildRogers()) {
                addLink(R.string.player_portal_debug_clear_sign_in_option, AppStringManager.INSTANCE.getString(R.string.player_portal_debug_clear_sign_in_option));
            }
        }
    }

    @Override protected void handleLinkClicked(int linkId)
    {
        // The base class handles its own link ids first; the branches below match only the ids
        // added in refreshUi.
        super.handleLinkClicked(linkId);

        if (linkId == R.string.debug_tournament)
        {
            showTournamentInfo();
        }
        else if (linkId == R.string.tennis_players_following)
        {
            showPlayerFollowing();
        }
        else if (linkId == R.string.player_portal_debug_clear_sign_in_option)
        {
            // Sign-out runs before the dialog is built, so the portal session is already cleared
            // even if the app is left without pressing OK.
            TennisService.getInstance().signOutOfPlayerPortal();
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle("Restart Required");
            dialogBuilder.setMessage("Signing out of the player portal requires a restart");
            // Not cancelable, so the only way out of the dialog is the OK button that ends the
            // process.
            dialogBuilder.setCancelable(false);

            dialogBuilder.setPositiveButton(R.string.ok,
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // Closes every activity in this task and then kills the process, so no
                            // in-memory state from the signed-in session carries over; the app
                            // returns only when it is launched again.
                            finishAffinity();
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(1);
                        }
                    });
            // create dialog box
            AlertDialog alert11 = dialogBuilder.create();
            // show alert
            alert11.show();
        }
    }

    private void showPlayerFollowing()
    {
        Intent intent = new Intent(this, TennisPlayerFollowingActivity.class);
        startActivity(intent);
    }

    private void showTournamentInfo()
    {
        // Shows the tournament details returned by TennisDataManager in a JSON dialog titled with
        // the same localized debug string.
        UiUtils.showDialogJson(this, AppStringManager.INSTANCE.getString(R.string.debug_tournament), TennisDataManager.getInstance().getTournamentDetails());
    }

    @Override
    protected void sendTestPushNotifications()
    {
        super.sendTestPushNotifications();

        // One map is reused for every notification; each put overwrites the previous title, body
        // and url, so each show call sees only the values set just before it.
        Map<String, String> data = new Hashtable<>();

        data.put("title", "Test News Notification");
        data.put("body", "Click here to view news");
        data.put("url", "daldalor://news");
        PushMessageService.showServerPushNotification(this, data);

        data.put("title", "Test Web Link Notification");
        data.put("body", "Click here to http://www.google.com");
        data.put("url", "http://www.google.com");
        PushMessageService.showServerPushNotification(this, data);

        data.put("title", "Test DRAWS Notification");
        data.put("body", "Click here to views DRAWS tab");
        data.put("url", "daldalor://tournament/draws");
        PushMessageService.showServerPushNotification(this, data);

        data.put("title", "Test SCORES Notification");
        data.put("body", "Click here to views LIVE_COMPLETED tab");
        data.put("url", "daldalor://tournament/matches");
        PushMessageService.showServerPushNotification(this, data);

        data.put("title", "Test LIVE_COMPLETED Notification");
        data.put("body", "Click here to views LIVE_COMPLETED tab");
        data.put("url", "daldalor://tournament/matches?");
        PushMessageService.showServerPushNotification(this, data);

        // With a null player list only the five fixed notifications are sent.
        List<TennisPlayer> players = TennisDataManager.getInstance().getPlayers();
        if (players != null)
        {
            int index = 0;
            for (TennisPlayer player : players)
            {
                String name = player.getFullName();
                data.put("title", "Player " + name + " match started");
                data.put("body", "Click here view player: " + name);
                data.put("url", "daldalor://player/");
                // Each player notification carries the whole player serialized as JSON under the
                // "player" key; the key is not present for the five fixed notifications sent
                // earlier.
                data.put("player", GsonFactory.toJson(player));
                PushMessageService.showServerPushNotification(this, data);

                // don't send notifications for all the players, just a few
                if (index++ >= 2)
                    break;
            }
        }
    }
}
