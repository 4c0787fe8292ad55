package com.daldalor.tennis_app.activities.PlayerPortal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.AppPageCacheManager;
import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.utilities.EditTextWatcher;
import com.daldalor.fan_engine.utilities.Utils;
import com.daldalor.fan_engine.utilities.WebViewHelper;
import com.daldalor.tennis_app.PlayerPortalMessagingHelper;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.TennisConstants;
import com.daldalor.tennis_app.activities.PlayerPortalMessagingChatActivity;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;
import com.daldalor.tennis_app.activities.photoshelter.PhotoShelterCollectionActivity;
import com.daldalor.tennis_app.api.events.TennisEvents;
import com.daldalor.tennis_app.api.models.PlayerPortalConfig;
import com.daldalor.tennis_app.databinding.ActivityPlayerPortalHomeBinding;
import com.daldalor.tennis_app.services.TennisService;
import com.squareup.otto.Subscribe;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UnknownFormatConversionException;

/**
 * Player portal home. It shows either the login form or the home menu, depending on whether the
 * cached auth info has a token. Chat configuration is polled every 8 seconds from onResume, and
 * unread badges are updated from messaging events.
 */
public class PlayerPortalActivity extends BaseActivity {
    private boolean isLoggedIn = false;
    private boolean isAttemptingLogin = false;
    private ActivityPlayerPortalHomeBinding layout;
    private Timer configPollingTimer;

    public static Intent getIntent(final Context context) {
        Intent intent = new Intent(context, PlayerPortalActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = DataBindingUtil.setContentView(this, R.layout.activity_player_portal_home);
        setTitle(AppStringManager.INSTANCE.getString("playerPortal.home.title"));

        // Login state rests only on the cached token. A null or empty token shows the login form.
        isLoggedIn = !StringUtils.isEmpty(TennisService.getInstance().getCachedPlayerPortalAuthInfo().token);
        setupListeners();
    }



    @Override
    protected void refreshUi() {
        // The login and home containers are always opposite, so exactly one is visible.
        layout.loginContainer.setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);
        layout.homeContainer.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
        if (isLoggedIn) {
            // This runs on every refreshUi while logged in, so each resume, config fetch and
            // successful login calls connectToSocket again.
            PlayerPortalMessagingHelper.getInstance().connectToSocket();
            // Only UnknownFormatConversionException from string formatting is caught. If it is
            // thrown, the rest of this block is skipped for this refresh.
            try {
                // The photo button is shown only on Rogers builds. Other builds leave it as the
                // layout defines it.
                if (TennisConstants.isBuildRogers()) {
                    layout.btnPhotoShelter.setVisibility(View.VISIBLE);
                    layout.btnPhotoShelter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getApplicationContext(), PhotoShelterCollectionActivity.class));
                        }
                    });
                }
                // A badge shows the unread icon when the helper reports unread messages for that
                // category.
                layout.viewChatIconConcierge.setImageResource(PlayerPortalMessagingHelper.getInstance().hasUnreadMessages(PlayerPortalMessagingHelper.ChatCategory.GENERAL) ? R.drawable.message_icon_grey_unread : R.drawable.message_icon_grey);
                layout.viewChatConcierge.setVisibility(View.VISIBLE);
                layout.viewChatIconPractice.setImageResource(PlayerPortalMessagingHelper.getInstance().hasUnreadMessages(PlayerPortalMessagingHelper.ChatCategory.PRACTICE) ? R.drawable.message_icon_grey_unread : R.drawable.message_icon_grey);
                layout.viewChatIconPractice.setVisibility(View.VISIBLE);
                layout.viewChatIconTransportation.setImageResource(PlayerPortalMessagingHelper.getInstance().hasUnreadMessages(PlayerPortalMessagingHelper.ChatCategory.TRANSPORTATION) ? R.drawable.message_icon_grey_unread : R.drawable.message_icon_grey);

                // The label switches to its closed text when chatIsOpen is false. This includes
                // the time before any config has been fetched.
                layout.buttonPractice.textView.setText(chatIsOpen(PlayerPortalMessagingHelper.ChatCategory.PRACTICE)?
                        AppStringManager.INSTANCE.getString("playerPortal.home.button.practiceCourt") :
                        AppStringManager.INSTANCE.getString("playerPortal.home.button.practiceCourtClosed"));

                layout.buttonTransportation.textView.setText(chatIsOpen(PlayerPortalMessagingHelper.ChatCategory.TRANSPORTATION)?
                        AppStringManager.INSTANCE.getString("playerPortal.home.button.transportation") :
                        AppStringManager.INSTANCE.getString("playerPortal.home.button.transportationClosed"));

                layout.buttonConcierge.textView.setText(chatIsOpen(PlayerPortalMessagingHelper.ChatCategory.GENERAL)?
                        AppStringManager.INSTANCE.getString("playerPortal.home.button.concierge"):
                        AppStringManager.INSTANCE.getString("playerPortal.home.button.conciergeClosed"));

                layout.buttonContacts.textView.setText(AppStringManager.INSTANCE.getString("playerPortal.home.button.contacts"));

                String name = TennisService.getInstance().getCachedPlayerPortalAuthInfo().name;
                // The header string is formatted with the cached player name.
                layout.homeHeaderTextView.setText(AppStringManager.INSTANCE.getString("playerPortal.home.header", name));
                layout.homeHeaderDetailTextView.setText(AppStringManager.INSTANCE.getString("playerPortal.home.description"));
            } catch (UnknownFormatConversionException e) {
                e.printStackTrace();
            }
        } else {
            layout.signInButton.textView.setText(AppStringManager.INSTANCE.getString("playerPortal.login.button.submit"));
            layout.loginCodeField.textInputLayout.setHint(AppStringManager.INSTANCE.getString("playerPortal.login.textInput.code"));
            layout.loginHeaderTextView.setText(AppStringManager.INSTANCE.getString("playerPortal.login.header"));
            layout.loginHeaderDetailTextView.setText(AppStringManager.INSTANCE.getString("playerPortal.login.description"));
            // Sign-in is enabled only when no login is in flight and the code field holds at least
            // one character.
            layout.signInButton.buttonView.setEnabled(isAttemptingLogin || layout.loginCodeField.editText.getText().toString().length() <= 0 ? false : true);
        }
    }

    protected void setupListeners() {
        layout.signInButton.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting this before refreshUi disables the button while the request is pending,
                // so repeated taps do not send the code twice. The result arrives in
                // authStatusChanged.
                isAttemptingLogin = true;
                refreshUi();

                String code = layout.loginCodeField.editText.getText().toString();
                TennisService.getInstance().signPlayerPortalUserIn(code);
            }
        });

        layout.buttonPractice.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = PlayerPortalPracticeActivity.getIntent(getApplicationContext());
                startActivity(intent);
            }
        });

        layout.viewChatConcierge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = PlayerPortalMessagingChatActivity.getIntent(getApplicationContext(), PlayerPortalMessagingHelper.ChatCategory.GENERAL);
                startActivity(intent);
            }
        });

        layout.viewChatPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = PlayerPortalMessagingChatActivity.getIntent(getApplicationContext(), PlayerPortalMessagingHelper.ChatCategory.PRACTICE);
                startActivity(intent);
            }
        });


        layout.buttonTransportation.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = PlayerPortalTransportationActivity.getIntent(getApplicationContext());
                startActivity(intent);
            }
        });

        layout.viewChatTransportation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = PlayerPortalMessagingChatActivity.getIntent(getApplicationContext(), PlayerPortalMessagingHelper.ChatCategory.TRANSPORTATION);
                startActivity(intent);
            }
        });


        layout.buttonConcierge.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = PlayerPortalMessagingChatActivity.getIntent(getApplicationContext(), PlayerPortalMessagingHelper.ChatCategory.GENERAL);
                startActivity(intent);
            }
        });

        layout.buttonContacts.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An app page named playerPortalContacts takes priority. Without one, only Rogers
                // builds open the web link, and the tap does nothing elsewhere.
                if (AppPageCacheManager.getInstance().hasAppPage("playerPortalContacts")) {
                    Intent intent = TennisTabBarActivity.Companion.getIntent(getApplicationContext(), "daldalor://apppage/playerPortalContacts");
                    if (intent != null) {
                        startActivity(intent);
                    }
                } else {
                    if (TennisConstants.isBuildRogers()) {
                        WebViewHelper.openLink(getActivity(), "https://portal.example/mplayer/");
                    }
                }

            }
        });

        // The UI refreshes on every edit so the sign-in button's enabled state follows the field
        // contents.
        layout.loginCodeField.editText.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                refreshUi();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUi();
        setupConfigPollingTimer();
        // An immediate fetch on resume, so labels do not wait 8 seconds for the first timer run.
        // An empty status is sent when there is no cached auth info.
        TennisService.getInstance().fetchPlayerPortalConfig(TennisService.getInstance().getCachedPlayerPortalAuthInfo() != null ? TennisService.getInstance().getCachedPlayerPortalAuthInfo().status : "");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the Timer currently held in configPollingTimer.
        configPollingTimer.cancel();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * This is a one-shot task after 8000 ms. Each run fetches the config and then creates a new
     * Timer, which gives polling every 8 seconds. The task runs on the Timer's background thread,
     * not the main thread.
     */
    protected void setupConfigPollingTimer() {
        if (configPollingTimer != null) configPollingTimer.cancel();
        configPollingTimer = new Timer();
        configPollingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                TennisService.getInstance().fetchPlayerPortalConfig(TennisService.getInstance().getCachedPlayerPortalAuthInfo() != null ? TennisService.getInstance().getCachedPlayerPortalAuthInfo().status : "");
                setupConfigPollingTimer();
            }
        }, 8 * 1000);
    }

    ///////////////////////////////////////////////////////////
    // Event Handlers
    ///////////////////////////////////////////////////////////

    @Subscribe
    public void authStatusChanged(TennisEvents.PlayerPortalSignedIn event) {
        // Cleared on both outcomes so the sign-in button can be enabled again.
        isAttemptingLogin = false;
        // Login counts as successful only when both token and portalUserId are non-null.
        if (event != null && event.authInfo != null && event.authInfo.token != null && event.authInfo.portalUserId != null) {
            //success
            isLoggedIn = true;
            refreshUi();
        } else {
            //failure
            isLoggedIn = false;
            showToast(AppStringManager.INSTANCE.getString("playerPortal.login.textInput.error"));
            // The UI refreshes 2000 ms after the error toast. Until then the form keeps its
            // disabled state.
            Utils.runOnMainThread(2000L, new Runnable() {
                @Override
                public void run() {
                    refreshUi();
                }
            });
        }
    }

    @Subscribe
    public void messageListsUpdated(PlayerPortalMessagingHelper.PlayerPortalMessageListReceived event){
        // Only the badge for the event's category is updated. Other categories are ignored.
        if(event.category == PlayerPortalMessagingHelper.ChatCategory.GENERAL){
            layout.viewChatIconConcierge.setImageResource(PlayerPortalMessagingHelper.getInstance().hasUnreadMessages(PlayerPortalMessagingHelper.ChatCategory.GENERAL) ? R.drawable.message_icon_grey_unread : R.drawable.message_icon_grey);
        } else if(event.category == PlayerPortalMessagingHelper.ChatCategory.PRACTICE){
            layout.viewChatIconPractice.setImageResource(PlayerPortalMessagingHelper.getInstance().hasUnreadMessages(PlayerPortalMessagingHelper.ChatCategory.PRACTICE) ? R.drawable.message_icon_grey_unread : R.drawable.message_icon_grey);
        } else if(event.category == PlayerPortalMessagingHelper.ChatCategory.TRANSPORTATION){
            layout.viewChatIconTransportation.setImageResource(PlayerPortalMessagingHelper.getInstance().hasUnreadMessages(PlayerPortalMessagingHelper.ChatCategory.TRANSPORTATION) ? R.drawable.message_icon_grey_unread : R.drawable.message_icon_grey);
        }
    }

    @Subscribe
    public void playerPortalConfigFetched(TennisEvents.PlayerPortalConfigFetched event){
        // A new config can open or close chats, so the labels are rebuilt.
        refreshUi();
    }


    @Subscribe
    public void newMessageRecieved(PlayerPortalMessagingHelper.PlayerPortalMessageReceived event) {
        //find out what category the message is for and whether it has been unread
        //set the badge resource icons
        if(event.category == PlayerPortalMessagingHelper.ChatCategory.GENERAL){
            layout.viewChatIconConcierge.setImageResource(PlayerPortalMessagingHelper.getInstance().hasUnreadMessages(PlayerPortalMessagingHelper.ChatCategory.GENERAL) ? R.drawable.message_icon_grey_unread : R.drawable.message_icon_grey);
        } else if(event.category == PlayerPortalMessagingHelper.ChatCategory.PRACTICE){
            layout.viewChatIconPractice.setImageResource(PlayerPortalMessagingHelper.getInstance().hasUnreadMessages(PlayerPortalMessagingHelper.ChatCategory.PRACTICE) ? R.drawable.message_icon_grey_unread : R.drawable.message_icon_grey);
        }  else if(event.category == PlayerPortalMessagingHelper.ChatCategory.TRANSPORTATION){
            layout.viewChatIconTransportation.setImageResource(PlayerPortalMessagingHelper.getInstance().hasUnreadMessages(PlayerPortalMessagingHelper.ChatCategory.TRANSPORTATION) ? R.drawable.message_icon_grey_unread : R.drawable.message_icon_grey);
        }
    }

    /**
     * A null config counts as closed for every category.
     */
    private boolean chatIsOpen(PlayerPortalMessagingHelper.ChatCategory category) {
        PlayerPortalConfig config = TennisService.getInstance().getPlayerPortalConfig();
        if (config == null) {
            return false;
        }
        return config.getChatStatus(category);
    }

}
