/*
 * Shows either the current fan's profile header or a sign-in prompt, plus an optional in-stadium
 * beacon item and a row of account buttons, and turns taps on them into screens or dialogs.
 * refreshUi rebuilds every visibility from UserManager's fan, the two show flags and the
 * configured account tabs. It runs at init, on attach, whenever a flag changes, and on each
 * subscribed bus event while attached. Taps go first to an optional ProfileClickListener, which
 * may consume them, and long presses show a toast label placed just below the view.
 */
package com.daldalor.fan_engine.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.NowEnteringActivity;
import com.daldalor.fan_engine.activities.messaging.MessagingMainActivity;
import com.daldalor.fan_engine.activities.ordering.TransactionActivity;
import com.daldalor.fan_engine.adapters.RewardsPagerAdapter;
import com.daldalor.fan_engine.api.events.EventsEvent;
import com.daldalor.fan_engine.api.events.StoresEvent;
import com.daldalor.fan_engine.api.events.UserEvent;
import com.daldalor.fan_engine.api.models.user.Fan;
import com.daldalor.fan_engine.databinding.LayoutProfileViewBinding;
import com.daldalor.fan_engine.fragments.in_stadium.ProfileDialogFragment;
import com.daldalor.fan_engine.fragments.ordering.RewardsDialogFragment;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.EventManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.utilities.MainBus;
import com.daldalor.fan_engine.utilities.TextViewUtils;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.facebook.FacebookSdk;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProfileView extends RelativeLayout implements View.OnAttachStateChangeListener {
    private static final Logger log = LoggerFactory.getLogger(ProfileView.class);

    private LayoutProfileViewBinding layout;

    private Bus bus;

    /**
     * Set to true in init; changed through showProfileHeaderView.
     */
    private boolean showProfileHeader;
    /**
     * Left false at construction, so the beacon item stays hidden until showBeaconView(true).
     */
    private boolean showBeacon;

    /**
     * Optional; when set, it sees every tap before the built-in navigation.
     */
    private ProfileClickListener profileClickListener;

    /**
     * Kept so a new long press cancels the hint still on screen before showing another.
     */
    private Toast toast;

    public ProfileView(Context context) {
        super(context);
        init(context);
    }

    public ProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setProfileClickListener(ProfileClickListener profileClickListener) {
        this.profileClickListener = profileClickListener;
    }

    /**
     * refreshUi runs here so the view is correct before it is ever attached and receives events.
     */
    private void init(Context context) {
        layout = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_profile_view, this, true);
        TextViewUtils.setString(layout.signInTextView, R.string.sign_in_label);

        showProfileHeader = true;

        bus = MainBus.getBus();

        refreshUi();

        // profileHeader and signInHeader both map to PROFILE; startProfileScreen then chooses
        // between login and the profile dialog.
        setClickListener(layout.historyButton, ProfileItem.HISTORY);
        setClickListener(layout.profileHeader, ProfileItem.PROFILE);
        setClickListener(layout.signInHeader, ProfileItem.PROFILE);
        setClickListener(layout.beaconNavItem.rootLinearLayout, ProfileItem.IN_STADIUM);

        addOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // Refreshes on attach because any user or geofence events that fired while detached were
        // not received.
        bus.register(this);

        refreshUi();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        bus.unregister(this);
    }

    public void showProfileHeaderView(boolean show) {
        this.showProfileHeader = show;

        refreshUi();
    }

    public void setTextColor(int color) {
        layout.signInTextView.setTextColor(color);
        layout.nameTextView.setTextColor(color);
        layout.beaconNavItem.beaconTextView.setTextColor(color);
    }

    public void showBeaconView(boolean show) {
        this.showBeacon = show;

        refreshUi();
    }

    private void setClickListener(View view, final ProfileItem item) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                handleItemClicked(item);
            }
        });
        view.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false leaves the long press unconsumed, so Android still delivers the
                // click when the finger lifts: the hint appears and the navigation runs.
                handleLongClick(view, item);
                return false;
            }
        });
    }

    private void handleItemClicked(ProfileItem item) {
        // A listener that returns true takes over the tap completely and skips the built-in
        // screen.
        if (profileClickListener != null && profileClickListener.handleItemClick(item)) {
            return;
        }
        switch (item) {
            case PROFILE:
                startProfileScreen();
                break;
            case MESSAGES:
                startMessagingScreen();
                break;
            case BALANCE:
                startCoinsBalanceScreen();
                break;
            case HISTORY:
                startTransactionHistoryScreen();
                break;
            case IN_STADIUM:
                startInStadiumScreen();
                break;
        }
    }

    private void handleLongClick(View view, ProfileItem item) {
        String key = "";
        switch (item) {
            case PROFILE:
                // The profile hint depends on login state, matching whether a tap would open the
                // profile or the sign-in screen.
                if (UserManager.getInstance().isLoggedIn()) {
                    key = "fanstream.menu.fan.details";
                } else {
                    key = "sign.in.label";
                }
                break;
            case MESSAGES:
                key = "fanstream.menu.messaging";
                break;
            case BALANCE:
                key = "fanstream.menu.rewards";
                break;
            case HISTORY:
                key = "fanstream.menu.transactions";
                break;
            case IN_STADIUM:
                key = "fanstream.instadium.outgeo.title";
                break;
            default:
                log.debug("handleLongClick: unknown item: {}", item);
                return;
        }

        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getContext(), AppStringManager.INSTANCE.getString(key),
                Toast.LENGTH_SHORT);
        // Show the hint just below this view, aligned with the pressed item
        int x = UiUtils.getRelativeLeft(view);
        int y = UiUtils.getRelativeTop(this) + this.getHeight();
        toast.setGravity(Gravity.TOP | Gravity.LEFT, x, y);
        toast.show();
    }

    public void refreshUi() {
        // Logged in here means a fan with a non-null id, a separate test from
        // UserManager.isLoggedIn used by startProfileScreen.
        Fan fan = UserManager.getInstance().getFan();
        boolean isLoggedIn = fan != null && fan.id != null;

        layout.beaconNavItem.rootLinearLayout.setVisibility(showBeacon ? View.VISIBLE : View.GONE);
        if (showBeacon) {
            boolean isInStadium = EventManager.getInstance().isUserInOrNearEvent();
            layout.beaconNavItem.beaconLayout.setInStadium(isInStadium);
        }

        // Example: logged in with the header hidden shows only the buttons; logged out shows only
        // the sign-in header.
        layout.profileHeader.setVisibility(showProfileHeader && isLoggedIn ? View.VISIBLE : View.GONE);
        layout.buttonLayout.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
        layout.signInHeader.setVisibility(!isLoggedIn ? View.VISIBLE : View.GONE);
        TextViewUtils.setString(layout.signInTextView, R.string.sign_in_label);

        if (isLoggedIn && (showProfileHeader)) {
            layout.nameTextView.setText(fan.getFullName());

            UiUtils.setupProfileView(layout.profileView, fan, false);
        }

        // With no account tabs configured, the buttons are hidden last, overriding the login-based
        // visibility set above.
        if(FanEngine.getMyAccountTabsForAccount().length == 0){
            this.showHideButtonLayout(false);
        }
    }

    private void startProfileScreen() {
        // With the Facebook SDK not initialized the tap does nothing and only logs an error.
        if (!FacebookSdk.isInitialized()) {
            log.error("startProfileScreen: facebook SDK not initialized!");

            return;
        }

        if (!UserManager.getInstance().isLoggedIn()) {
            Intent intent = FanEngine.getLoginIntent(getContext());
            // NEW_TASK lets the start succeed from a context that is not an Activity; the
            // logged-in branch below requires a FragmentActivity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } else {
            FragmentManager fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
            ProfileDialogFragment.Companion.newInstance((Fan) null)
                .show(fragmentManager, "fragment_profile_dialog");
        }
    }

    private void startMessagingScreen() {
        Intent intent = new Intent(getContext(), MessagingMainActivity.class);
        showScreen(intent);
    }

    private void startCoinsBalanceScreen() {
        // The cast requires this view to be hosted in a FragmentActivity.
        FragmentManager fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        RewardsDialogFragment.Companion.newInstance(RewardsPagerAdapter.MyAccountTab.BALANCE)
            .show(fragmentManager, "fragment_profile_dialog");
    }

    private void startTransactionHistoryScreen() {
        Intent intent = new Intent(getContext(), TransactionActivity.class);
        showScreen(intent);
    }

    private void showScreen(Intent intent) {
        // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target to the front instead
        // of stacking a copy; NEW_TASK allows starting from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    private void startInStadiumScreen() {
        // Unlike showScreen, this start adds no flags.
        Intent intent = NowEnteringActivity.getIntent(getContext());
        getContext().startActivity(intent);
    }

    /**
     * Each subscriber below only re-runs refreshUi, so login, logout, geofence and store changes
     * redraw the whole view.
     */
    @Subscribe
    public void onProfileFetched(UserEvent.ProfileFetched profileFetchedEvent) {
        refreshUi();
    }

    @Subscribe
    public void onFanLoggedOut(UserEvent.LogoutEvent fanLoggedOutEvent) {
        refreshUi();
    }

    @Subscribe
    public void onGeofenceEnteredEvent(EventsEvent.GeofenceEnteredEvent geofenceEnteredEvent) {
        refreshUi();
    }

    @Subscribe
    public void onGeofenceExitedEvent(EventsEvent.GeofenceExitedEvent geofenceExitedEvent) {
        refreshUi();
    }

    @Subscribe
    public void onStoresFetched(StoresEvent.StoresFetched storesFetchedEvent) {
        refreshUi();
    }

    public enum ProfileItem {
        PROFILE,
        MESSAGES,
        HISTORY,
        BALANCE,
        IN_STADIUM,
    }

    /**
     * Return true to consume the tap and skip the built-in navigation.
     */
    public interface ProfileClickListener {
        boolean handleItemClick(ProfileItem item);
    }

    /**
     * refreshUi sets buttonLayout visibility again, so a value set here lasts only until the next
     * refresh.
     */
    public void showHideButtonLayout(boolean flag){
        layout.buttonLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
    }
}
