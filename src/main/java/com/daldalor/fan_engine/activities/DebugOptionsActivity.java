/*
 * Builds a list of tappable debug rows and routes each tap, by a small integer id, to a dialog
 * that changes a stored setting. refreshUi rebuilds the list from AccountManager and the stored
 * custom URL on every resume and after every change, so the rows show the values as they stand
 * after each edit. Server and account changes go through AccountManager, then a restart notice,
 * then another refreshUi. Subclasses extend the list by calling addLink with their own ids inside
 * an overridden refreshUi and handling those ids in handleLinkClicked.
 */
package com.daldalor.fan_engine.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.models.Link;
import com.daldalor.fan_engine.databinding.ActivityDebugOptionsBinding;
import com.daldalor.fan_engine.managers.AccountManager;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.utilities.PreferenceUtils;
import com.daldalor.fan_engine.views.LinkLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Debug options, opened from About once a user mode is set: the server the app talks to (with a
 * custom URL), the account id and test push notifications. Apps add their own links by overriding
 * refreshUi and handleLinkClicked.
 */
public class DebugOptionsActivity extends BaseActivity {

    private static final Logger log = LoggerFactory.getLogger(DebugOptionsActivity.class);

    /**
     * Preference holding the custom server's URL, read by RetrofitFactory when the server is CUSTOM.
     */
    private static final String PREF_CUSTOM_SERVER_URL = "CUSTOM:";

    // Small ids, so they never match the string resource ids subclasses use for their links.
    private static final int LINK_SERVER = 1;
    private static final int LINK_CUSTOM_SERVER = 2;
    private static final int LINK_ACCOUNT = 3;
    private static final int LINK_TEST_PUSH = 4;

    /**
     * Set in onCreate and used by refreshUi and addLink, which is why refreshUi is first called
     * from onResume, after onCreate has run.
     */
    private ActivityDebugOptionsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_debug_options);
        setTitle(AppStringManager.INSTANCE.getString("about.debugoptions.button.label"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on each resume picks up values that changed while the screen was hidden.
        refreshUi();
    }

    @Override
    protected void refreshUi() {
        super.refreshUi();
        // Clearing first lets refreshUi run any number of times without duplicating rows, so a
        // subclass must add its own rows after calling super.refreshUi.
        binding.mainLayout.removeAllViews();

        AccountManager accountManager = AccountManager.getInstance();
        addLink(LINK_SERVER, "Server: " + accountManager.getServer());
        // The custom URL row appears only while CUSTOM is the active server; choosing CUSTOM ends
        // in changeServer, whose refreshUi brings the row in.
        if (accountManager.getServer() == AccountManager.Server.CUSTOM) {
            addLink(LINK_CUSTOM_SERVER, "Custom server URL: " + PreferenceUtils.getPreferenceStr(PREF_CUSTOM_SERVER_URL));
        }
        addLink(LINK_ACCOUNT, "Account: " + accountManager.getAccountId());
        addLink(LINK_TEST_PUSH, "Send test push notifications");
    }

    /**
     * Rows appear in the order addLink is called. The id is final so the anonymous listener can
     * capture it and hand it back to handleLinkClicked on tap.
     */
    protected void addLink(final int linkId, String title) {
        LinkLayout linkLayout = new LinkLayout(this);
        linkLayout.setLink(new Link(title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleLinkClicked(linkId);
            }
        });
        binding.mainLayout.addView(linkLayout);
    }

    /**
     * Ids 1 to 4 are handled here and any other id does nothing, so an override that still wants
     * the built-in rows must pass those ids on to super.
     */
    protected void handleLinkClicked(int linkId) {
        switch (linkId) {
            case LINK_SERVER:
                showServerPicker();
                break;
            case LINK_CUSTOM_SERVER:
                showCustomServerInput();
                break;
            case LINK_ACCOUNT:
                showAccountInput();
                break;
            case LINK_TEST_PUSH:
                sendTestPushNotifications();
                break;
        }
    }

    /**
     * Apps send their own test notifications here.
     */
    protected void sendTestPushNotifications() {
        // By default nothing is sent; the call is only logged.
        log.debug("sendTestPushNotifications");
    }

    private void showServerPicker() {
        // Dialog items follow the enum's declaration order, so the tapped index which maps
        // straight back to servers[which].
        final AccountManager.Server[] servers = AccountManager.Server.values();
        String[] names = new String[servers.length];
        for (int i = 0; i < servers.length; i++) {
            names[i] = servers[i].toString();
        }
        new AlertDialog.Builder(this)
                .setTitle("Server")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // CUSTOM first asks for its URL; the server is switched once one is given.
                        if (servers[which] == AccountManager.Server.CUSTOM) {
                            showCustomServerInput();
                        } else {
                            changeServer(servers[which]);
                        }
                    }
                })
                .show();
    }

    private void showCustomServerInput() {
        // The dialog is pre-filled with the stored URL. Cancelling does nothing, so both the
        // server and the URL stay as they were.
        showInputDialog("Custom server URL", PreferenceUtils.getPreferenceStr(PREF_CUSTOM_SERVER_URL), false, new InputClickListener() {
            @Override
            public void onSubmit(String value) {
                String url = value.trim();
                // Blank or whitespace-only input returns without saving; if the dialog came from
                // the server picker, CUSTOM is then not selected.
                if (StringUtils.isEmpty(url)) {
                    return;
                }
                // Retrofit needs a base URL that ends in '/'.
                if (!url.endsWith("/")) {
                    // For example "…/api" is stored as "…/api/", while a value that already ends
                    // in "/" is stored unchanged.
                    url += "/";
                }
                // The URL is saved before changeServer, so the preference already holds it when
                // CUSTOM becomes the server.
                PreferenceUtils.setPreference(PREF_CUSTOM_SERVER_URL, url);
                changeServer(AccountManager.Server.CUSTOM);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void changeServer(AccountManager.Server server) {
        log.debug("changeServer: {}", server);
        // The server is stored by its enum name, so setServer receives a string such as "CUSTOM".
        AccountManager.getInstance().setServer(server.name());
        showRestartRequired();
        // Refreshing after the notice makes the Server row, and the custom URL row, show the new
        // choice.
        refreshUi();
    }

    private void showAccountInput() {
        // The dialog is pre-filled with the current account id.
        showInputDialog("Account id (empty for the app's own)", AccountManager.getInstance().getAccountId(), false, new InputClickListener() {
            @Override
            public void onSubmit(String value) {
                // Input is trimmed and an empty result is stored as null: "  " becomes null, " 42
                // " becomes "42".
                AccountManager.getInstance().setAccountId(StringUtils.isEmpty(value.trim()) ? null : value.trim());
                showRestartRequired();
                refreshUi();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * The Retrofit client keeps the server it was built with, so a change applies after a restart.
     */
    private void showRestartRequired() {
        showAlertDialog("Restart Required", "The change takes effect when the app is restarted");
    }
}
