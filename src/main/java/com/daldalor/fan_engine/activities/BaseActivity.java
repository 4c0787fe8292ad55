/*
 * Shared base for the app's activities. It wires an optional toolbar when the layout is set, plays
 * screen-type transitions, and offers progress, toast, snackbar and dialog helpers; it also
 * watches network and location, badges the alert inbox and pulses the rewards icon. Setup is split
 * between onCreate (handler, bus, entry animation) and setContentView(int) (status bar, toolbar
 * views), so the toolbar fields are filled only when the layout goes through that overload.
 * onResume registers the activity and a lazily built subscriber object on the event bus, shows any
 * pending progress dialog, logs a page view and replays the balance and pending alerts; onPause
 * undoes the registrations, drops queued handler work and clears pending alerts. Static fields
 * hold the latest activity and its badge and reward views so the static balance animation can
 * reach them.
 */
package com.daldalor.fan_engine.activities;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import daldalor.analyticsengine.analytics.AnalyticEventBuilder;
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager;
import daldalor.analyticsengine.analytics.models.AnalyticEventType;
import daldalor.analyticsengine.analytics.models.AnalyticsEvent;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.events.AlertEvent;
import com.daldalor.fan_engine.api.events.CoinsEvent;
import com.daldalor.fan_engine.api.events.SystemEvent;
import com.daldalor.fan_engine.api.events.UserEvent;
import com.daldalor.fan_engine.api.models.alert.Alert;
import com.daldalor.fan_engine.api.models.alert.Priority;
import com.daldalor.fan_engine.api.models.user.Fan;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.DataManager;
import com.daldalor.fan_engine.managers.EventManager;
import com.daldalor.fan_engine.managers.UserLocationManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.utilities.MainBus;
import com.daldalor.fan_engine.utilities.PreferenceUtils;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.daldalor.fan_engine.utilities.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseActivity extends AppCompatActivity {

    protected ActionBar actionBar;
    protected Handler handler;
    protected boolean isResumed;
    /**
     * False from onSaveInstanceState until onResumeFragments or onPostResume sets it back; while
     * false, toolbar back navigation is refused and dismissProgressDialog does nothing.
     */
    protected boolean canPerformFragmentTransactions;
    /**
     * Taken from MainBus in onCreate; the activity itself is registered on it in onResume and
     * unregistered in onPause.
     */
    public Bus bus;
    /**
     * Anonymous subscriber built once by registerBusNotifications and reused on every resume;
     * registered and unregistered alongside the activity.
     */
    public Object busObject;


    /**
     * Picks the status bar handling, the navigation icon and the enter/exit animations; subclasses
     * choose one by overriding getScreenType.
     */
    public enum ScreenType {
        SCREEN_TYPE_NORMAL,
        SCREEN_TYPE_FULL,
        SCREEN_TYPE_SLIDE_UP_X,
        SCREEN_TYPE_NO_TRANSITION
    }

    /**
     * Passed to startActivityForResult when a settings screen is opened from a snackbar or
     * permission flow; onActivityResult here only logs them.
     */
    public static final int REQUEST_CODE_LOCATION_SETTINGS = 1001;
    public static final int REQUEST_CODE_CONNECTION_SETTINGS = 1002;
    public static final int REQUEST_CODE_APP_INFO_SETTINGS = 1003;

    /**
     * Results of the previous checkNetworkAndLocation call. They start true so that a first check
     * with everything working shows no "reconnected" snackbar.
     */
    private boolean isConnected = true;
    private boolean isLocationServicesEnabled = true;
    private boolean isLocationPermission = true;

    protected Toolbar toolbar;
    protected ImageView toolbarImageView;
    /**
     * Snackbar currently on screen; each new snackbar shown by this class replaces the reference.
     */
    private Snackbar snackbar;
    /**
     * Static so the static animateBalanceChange and notifyNewAlert can reach the latest toolbar's
     * views; setContentView overwrites them and onDestroy clears them only if they still belong to
     * the destroyed activity.
     */
    protected static ImageView alertInboxBadge;
    private static ImageView actionReward;
    protected TextView toolbarTextView;
    protected ProgressDialog progressDialog;
    /**
     * Current delay of the offline retry timer, in ms. Zero means no retry cycle is running.
     */
    private int connectionCheckMs;
    /**
     * Latest activity to run onCreate or onResume, used as the target of the static balance
     * helper; onDestroy clears it only when it still points at the activity being destroyed, so
     * destroying an older screen leaves a newer one in place.
     */
    private static Context baseContext;
    public static String buildVariant = "";

    private static final Logger log = LoggerFactory.getLogger(BaseActivity.class);

    @Override
    protected void onCreate(Bundle bundle) {
        // The total analytics session is started before super.onCreate and again in every
        // onResume.
        AnalyticsDataManager.getInstance().startTotalSession();
        super.onCreate(bundle);

        handler = new Handler();

        bus = MainBus.getBus();
        baseContext = this;
        //Set the page entry Transition
        setTransition(true);

        canPerformFragmentTransactions = true;
    }

    // ---------------------------------------------------------------------------------------------
    // region Activity Life Cycle
    // ---------------------------------------------------------------------------------------------

    @Override
    public void setContentView(int layoutResID) {
        // The layout must be inflated first so that the findViewById lookups below can find the
        // toolbar and its child views.
        super.setContentView(layoutResID);

        AnalyticsDataManager.getInstance().startSessionService(getApplicationContext());

        // Full-screen types keep their own status bar; every other type gets the dark primary
        // color.
        if (getScreenType() != ScreenType.SCREEN_TYPE_FULL) {
            //noinspection ResourceType
            setStatusBarColor(R.color.colorPrimaryDark);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A layout without R.id.toolbar leaves the toolbar fields null, and the title, arrow and
        // image helpers then do nothing.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Going back after state has been saved would run fragment transactions too
                    // late, so the click is only logged until the flag is restored.
                    if (canPerformFragmentTransactions) {
                        onBackPressed();
                    } else {
                        log.warn("onClick: unable to go back!");
                    }
                }
            });

            toolbarTextView = (TextView) toolbar.findViewById(R.id.toolbarTextView);
            toolbarImageView = (ImageView)toolbar.findViewById(R.id.homeImageView);
            actionReward = (ImageView)toolbar.findViewById(R.id.action_reward);
            alertInboxBadge = (ImageView)toolbar.findViewById(R.id.alertInboxBadge);
        }

        // setSupportActionBar above makes the toolbar the action bar. The built-in title is hidden
        // because setTitle writes into toolbarTextView instead.
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        switch (getScreenType()) {
            case SCREEN_TYPE_NORMAL:
                break;

            // SLIDE_UP_X screens need a toolbar in their layout, since the toolbar is dereferenced
            // here without a null check; the close icon matches the slide-down exit animation.
            case SCREEN_TYPE_SLIDE_UP_X:
                //noinspection ResourceType
                toolbar.setNavigationIcon(R.drawable.icon_close);
                break;

            case SCREEN_TYPE_FULL:
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        AnalyticsDataManager.getInstance().startTotalSession();
        super.onResume();
        isResumed = true;
        // Zero means no retry cycle is running, so the first connection error after resuming
        // starts a fresh 5 s backoff.
        connectionCheckMs = 0;
        // Resetting this makes the static balance and alert helpers act on the screen now in
        // front.
        baseContext = this;

        bus.register(this);
        // Registers busObject in addition to the activity itself; both are removed in onPause, so
        // registrations never outlive the resumed state.
        registerBusNotifications();

        // A dialog created by showProgressDialog while paused is kept in the field and shown here.
        if (progressDialog != null && !progressDialog.isShowing()) {
            log.debug("onResume: showing progress dialog..");
            progressDialog.show();
        }

        // update user location.
        EventManager.getInstance().checkLocation(null);

        logPageViewAnalytics();

        //update balance
        animateBalanceChange(UserManager.getInstance().getFormattedRewardsBalance());
        //update alerts
        if(!DataManager.getInstance().newAlerts.isEmpty()) {
            final List<Alert> newValue = DataManager.getInstance().newAlerts;
            notifyNewAlert(newValue, true );
            updateOnAlertsFetched(newValue, true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        isResumed = false;

        bus.unregister(this);
        // Otto subscriptions only work while registered, so no bus events reach this screen
        // between onPause and the next onResume.
        bus.unregister(busObject);

        dismissSnackbar();

        stopConnectionCheckTimer();
        // Removes everything queued on this handler, including the retry runnable and any subclass
        // posts, so nothing runs while paused.
        handler.removeCallbacksAndMessages(null);
        // Clears the pending alerts that onResume replays, so they are not replayed on the next
        // resume.
        DataManager.getInstance().clearNewAlerts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (baseContext == this) {
            baseContext = null;
        }
        // Identity checks against this activity's own views keep a newer activity's views in the
        // static fields when an older one is destroyed.
        if (alertInboxBadge != null && alertInboxBadge == findViewById(R.id.alertInboxBadge)) {
            alertInboxBadge = null;
        }
        if (actionReward != null && actionReward == findViewById(R.id.action_reward)) {
            actionReward = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Fragment state can be changed again once fragments have resumed, so back navigation and
        // dialog dismissal are unblocked.
        canPerformFragmentTransactions = true;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        canPerformFragmentTransactions = true;
    }
    @Override
    public void onBackPressed() {
        // The transition is set after super so the reverse animation overrides the default one for
        // the finishing activity.
        super.onBackPressed();

        //Unset the page entry Transition
        setTransition(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        log.trace("onActivityResult:{}: requestCode:{}, resultCode:{}, intent:{}",
                getClass().getSimpleName(), requestCode, resultCode, Utils.intentToString(data));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // After this point Android rejects fragment commits with IllegalStateException, so
        // dependent actions are blocked until resume.
        canPerformFragmentTransactions = false;
    }

    // endregion -----------------------------------------------------------------------------------

    // ---------------------------------------------------------------------------------------------
    // region Permissions
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Empty permission and result arrays come back when the request was interrupted rather
        // than answered.
        if (permissions.length == 0 && grantResults.length == 0) {
            // this condition mean that request popup was canceled.
            log.info("onRequestPermissionsResult: permission request was canceled! requestCode:{}", requestCode);
            // 5001: location permission request
            if (requestCode == 5001) {
                // ask permission return.
                UserLocationManager.getInstance().setLocationPermissionAsked(false);
            }
        } else {
            // else was a permission change!
            final boolean permissionChanged = UiUtils.handleRequestPermissionsResult(this, requestCode, permissions, grantResults);
            onPermissionResult(requestCode, permissionChanged);
        }
    }

    /**
     * Overridable hook for permission results. For the location request, a granted change
     * reconnects location services; a denial that arrives within 500 ms of the request sends the
     * user to the app details settings instead.
     */
    protected void onPermissionResult(int requestCode, boolean permissionChanged) {
        // 5001: location permission request
        if (requestCode == 5001) {
            if (permissionChanged) {
                // user just changed permission change location popup.
                UserLocationManager.getInstance().connectLocationServices(this);
            } else {
                long permissionAskedMs = UiUtils.getPermissionAskedMs();
                long responseMs = System.currentTimeMillis();
                log.info("onPermissionResult: DENIED REQUEST_PERMISSION_LOCATION: respMs{}", responseMs - permissionAskedMs);
                // Example: asked at time T, denial arrives at T+200 ms, so the settings screen
                // opens; at T+3000 ms nothing happens.
                if (System.currentTimeMillis() - permissionAskedMs <= 500L) {
                    // popup go away to fast after user click change.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // NEW_TASK is set because the settings screen lives in another app.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    // Starting the settings screen can fail (for instance with
                    // ActivityNotFoundException); the failure is logged and the screen stays as it
                    // is.
                    try {
                        startActivityForResult(intent, REQUEST_CODE_APP_INFO_SETTINGS);
                    } catch (Exception ex) {
                        log.error("onPermissionResult: ", ex);
                    }
                }
            }
        }
    }

    // endregion -----------------------------------------------------------------------------------
    // ---------------------------------------------------------------------------------------------
    // region Analytics
    // ---------------------------------------------------------------------------------------------

    protected void logPageViewAnalytics() {
        // baseContext is set to this in onResume just before this call, so the event is built from
        // the activity being shown.
        if (baseContext != null && !getAnalyticsKey().equals("None")) {
            AnalyticsEvent event = new AnalyticEventBuilder(baseContext)
                    .buildPageViewEvent(getAnalyticsKey());
            AnalyticsDataManager.getInstance().addToQueueIfCan(event,
                    this, this, AnalyticEventType.PageView.getKey());
        }
    }
    // endregion -----------------------------------------------------------------------------------
    // ---------------------------------------------------------------------------------------------
    // region Title Handling
    // ---------------------------------------------------------------------------------------------

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (toolbarTextView != null) {
            toolbarTextView.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        if (toolbarTextView != null) {
            toolbarTextView.setText(titleId);
        }
    }

    /**
     * Forward applies the entry animation at creation, backward the exit animation on back.
     * Example: SLIDE_UP_X forward slides the new screen up while the old one stays; backward keeps
     * the old one and slides this one down. NO_TRANSITION passes 0, 0, which means no animation.
     */
    private void setTransition(boolean forward) {
        int enterAnim = 0;
        int exitAnim = 0;

        ScreenType screenType = getScreenType();
        if (forward) {
            switch (screenType) {
                case SCREEN_TYPE_SLIDE_UP_X:
                    enterAnim = R.anim.slide_up;
                    exitAnim = R.anim.stay;
                    break;

                case SCREEN_TYPE_NO_TRANSITION:
                    break;

                default:
                    enterAnim = R.anim.slide_in_right;
                    exitAnim = R.anim.slide_out_left;
                    break;
            }

        } else {
            switch (screenType) {
                case SCREEN_TYPE_SLIDE_UP_X:
                    enterAnim = R.anim.stay;
                    exitAnim = R.anim.slide_down;
                    break;

                case SCREEN_TYPE_NO_TRANSITION:
                    break;

                default:
                    enterAnim = R.anim.slide_in_left;
                    exitAnim = R.anim.slide_out_right;
                    break;
            }
        }

        overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Empty hook for subclasses.
     */
    protected void refreshUi() {
        // do nothing here
    }

    protected void setTitleClickHandler(View.OnClickListener clickHandler) {
        if (toolbarTextView != null) {
            toolbarTextView.setOnClickListener(clickHandler);
        }
    }

    public interface OptionsDialogListener {
        void onOptionSelected(String id, int pos);
    }

    protected void showToolbarDropdownArrow(boolean showArrow) {
        if (toolbarTextView != null) {
            // Passing 0 as the right drawable removes the arrow, and the 5 dp padding is dropped
            // with it.
            int arrowResourceId = showArrow? R.drawable.dropdown_arrow: 0;
            toolbarTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrowResourceId, 0);
            toolbarTextView.setCompoundDrawablePadding(showArrow ? Utils.dpToPx(this, 5.0F) : 0);
        }
    }

    protected void showHomeScreenImage(boolean showImage, int imageResourceId) {
        if(toolbarImageView != null) {
            if (showImage) {
                toolbarImageView.setImageResource(imageResourceId);
                toolbarImageView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the image's space, so the title does not shift.
                toolbarImageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public Handler getHandler() {
        return handler;
    }

    // endregion -----------------------------------------------------------------------------------
    // ---------------------------------------------------------------------------------------------
    // region UI
    // ---------------------------------------------------------------------------------------------

    protected ScreenType getScreenType() {
        return ScreenType.SCREEN_TYPE_NORMAL;
    }

    protected Activity getActivity() {
        return this;
    }

    // analytics key for page views; "None" skips logging
    protected String getAnalyticsKey() {return "None";}

    public ProgressDialog showProgressDialog(int resourceId) {
        return showProgressDialog(null, AppStringManager.INSTANCE.getString(resourceId), true);
    }

    public ProgressDialog showProgressDialog(String message) {
        return showProgressDialog(null, message, true);
    }

    public ProgressDialog showProgressDialog(String title, String message) {
        return showProgressDialog(title, message, true);
    }

    public ProgressDialog showProgressDialog(String title, String message, boolean cancelable) {
        // Replaces any earlier dialog, so only the latest one is tracked; the earlier one stays
        // open if dismissal is blocked by saved state.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        // Touches outside never cancel the dialog; the cancelable argument only controls the back
        // key.
        progressDialog.setCanceledOnTouchOutside(false);
        if (isResumed) {
            progressDialog.show();
        } else {
            // kept so that onResume can show it later
            log.warn("showProgressDialog: not running: {}, msg:{}",
                    this.getClass().getSimpleName(), message);
            // Callers get null while paused, but progressDialog still holds the new dialog for
            // onResume to show.
            return null;
        }
        return progressDialog;
    }

    /**
     * Returns false and keeps the dialog when none exists or when state has been saved; a true
     * result means the field was cleared.
     */
    public boolean dismissProgressDialog() {
        if (progressDialog != null && canPerformFragmentTransactions) {
            progressDialog.dismiss();
            progressDialog = null;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Takes a color resource id, not a color value. The translucent flag is cleared because a
     * translucent status bar would not show the color.
     */
    public void setStatusBarColor(@ColorRes int color) {
        // set status bar color (Android 5+ only)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //noinspection deprecation
            window.setStatusBarColor(ContextCompat.getColor(this, color));
        }
    }
    // endregion -----------------------------------------------------------------------------------
    // ---------------------------------------------------------------------------------------------
    // region Prompts: toast, snackbar, dialogs with choice
    // ---------------------------------------------------------------------------------------------

    public void showToast(@StringRes int resId) {
        showToast(AppStringManager.INSTANCE.getString(resId));
    }

    public void showToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        // Long duration and centered on screen, unlike the default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showSnackbar(@StringRes int resId, boolean isError) {
        showSnackbar(AppStringManager.INSTANCE.getString(resId), isError);
    }

    public void showSnackbar(@StringRes int resId) {
        showSnackbar(AppStringManager.INSTANCE.getString(resId), false);
    }

    public void showSnackbar(String message) {
        showSnackbar(message, false);
    }

    public void showSnackbar(String message, boolean isError) {
        // Dismissing first keeps one snackbar of this class on screen at a time.
        dismissSnackbar();
        snackbar = UiUtils.showSnackbar(this, message, isError);
    }

    private void dismissSnackbar() {
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    public void showYesNoAlert(String message, DialogInterface.OnClickListener onClickListener) {
        showYesNoAlert(null, message, onClickListener);
    }

    public void showYesNoAlert(@StringRes int titleRes, String message,
                               DialogInterface.OnClickListener onClickListener) {
        showYesNoAlert(AppStringManager.INSTANCE.getString(titleRes), message, onClickListener);
    }

    public void showYesNoAlert(String title, String message,
                               DialogInterface.OnClickListener onClickListener) {
        // The same listener gets both buttons; its which argument (DialogInterface.BUTTON_POSITIVE
        // or BUTTON_NEGATIVE) tells yes from no.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(AppStringManager.INSTANCE.getString(R.string.yes), onClickListener)
                .setNegativeButton(AppStringManager.INSTANCE.getString(R.string.no), onClickListener);
        // A null title leaves the dialog without a title bar.
        if (title != null) alertDialogBuilder.setTitle(title);
        alertDialogBuilder.show();
    }

    protected void showAlertDialog(String message) {
        showAlertDialog(null, message);
    }

    protected void showAlertDialog(@StringRes int messageRes) {
        showAlertDialog(null, AppStringManager.INSTANCE.getString(messageRes));
    }

    protected void showAlertDialog(String title, String message) {
        // Default listener only dismisses the dialog.
        showAlertDialog(title, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    protected void showAlertDialog(String title, String message, final DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (title != null) builder.setTitle(title);
        builder.setMessage(message);
        // Single-button dialog: the OK string sits on the negative button slot and uses the
        // caller's listener.
        builder.setNegativeButton(AppStringManager.INSTANCE.getString("login.canceled.alert.ok"), listener);

        AlertDialog alertDialog = builder.create();
        // The dialog is shown even when the activity is not resumed; only a warning is logged.
        if (!isResumed) {
            log.warn("showAlertDialog: activity not ready! {}", message);
        }
        alertDialog.show();
    }

    /**
     * One of these is called per button click. Dismissing the dialog another way, such as with
     * back, calls neither.
     */
    public interface InputClickListener {
        void onSubmit(String value);

        void onCancel();
    }

    /**
     * Shows a single-line text prompt. The OK button passes the raw text, possibly empty, to
     * onSubmit; Cancel calls onCancel. Both buttons hide the keyboard first. isNumeric only
     * switches the keyboard to digits and does not check the value.
     */
    protected void showInputDialog(String title, String message, boolean isNumeric, final InputClickListener listener) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        if (title != null) alert.setTitle(title);
        if (message != null) alert.setMessage(message);

        // Set an EditText view to get user input
        final EditText input = new EditText(this);
        input.setSingleLine();
        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels, not dp; the FrameLayout wrapper gives the EditText a parent that
        // applies them inside the dialog.
        linearLayout.setMargins(50, 5, 50, 5);
        input.setLayoutParams(linearLayout);
        if (isNumeric) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        final FrameLayout flEditText = new FrameLayout(this);
        flEditText.addView(input);
        alert.setView(flEditText);

        alert.setPositiveButton(AppStringManager.INSTANCE.getString("login.canceled.alert.ok"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                        dialog.dismiss();
                        listener.onSubmit(input.getText().toString());
                    }
                });

        alert.setNegativeButton(AppStringManager.INSTANCE.getString("notification.alert.cancel"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                        dialog.dismiss();
                        listener.onCancel();
                    }
                });

        AlertDialog dialog = alert.create();
        dialog.show();

        // The keyboard is forced open after show(), since the dialog window exists only from then
        // on.
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    // endregion -----------------------------------------------------------------------------------
    // ---------------------------------------------------------------------------------------------
    // region Network and Location
    // ---------------------------------------------------------------------------------------------

    private final static int RETRY_TIME_MS = 5000;
    /**
     * Upper limit for the growing retry delay in checkConnectionRunnable.
     */
    private final static int MAX_RETRY_TIME_MS = 60000;

    // for overriding
    protected boolean canShowPopups() {
        return true;
    }

    /**
     * Empty hook, called after notifyNewAlert with the same list; check is true on replay in
     * onResume and otherwise carries the event's new-alert flag.
     */
    protected void updateOnAlertsFetched(final List<Alert> val, final Boolean check) {

    }

    /**
     * Sets the inbox badge and, when check is true, pops the newest alert. The first list element
     * is treated as the newest, so a non-null list must not be empty. The badge shows if the inbox
     * was never opened or was opened before that alert was created, and hides otherwise or for a
     * null list.
     */
    public void notifyNewAlert(final List<Alert> val, final boolean check) {

        Date lastViewMoment = null;

        String viewDate = PreferenceUtils.getPreferenceStr("AlertInboxOpenedTime");

        if (viewDate != null) {
            // A stored time that fails to parse gives null, which hides the badge in the branches
            // below.
            lastViewMoment = BaseActivity.serverDateFormat(viewDate);
        }

        // Look up the badge if needed
        if (alertInboxBadge == null) {
            toolbar = (Toolbar) this.findViewById(R.id.toolbar);
            if (toolbar != null) {
                alertInboxBadge = (ImageView) toolbar.findViewById(R.id.alertInboxBadge);
            }
        }
        if (alertInboxBadge != null) {
            if (!check) {
                if (val != null) {
                    if (viewDate == null) {
                        alertInboxBadge.setVisibility(View.VISIBLE);
                        // Show badge because user not open inbox activity
                    } else if (lastViewMoment != null && lastViewMoment.compareTo(val.get(0).getCreatedAt()) < 0) {
                        alertInboxBadge.setVisibility(View.VISIBLE);
                        //User open inbox activity at first and then message comes from server.
                    } else {
                        // User seen message already
                        alertInboxBadge.setVisibility(View.GONE);
                    }
                } else {
                    alertInboxBadge.setVisibility(View.GONE);
                }
            } else {
                if (val != null) {
                    if (viewDate == null) {
                        alertInboxBadge.setVisibility(View.VISIBLE);
                        // Show badge because user not open inbox activity
                    } else if (lastViewMoment != null && lastViewMoment.compareTo(val.get(0).getCreatedAt()) < 0) {
                        alertInboxBadge.setVisibility(View.VISIBLE);
                        //User open inbox activity at first and then message comes from server.
                    } else {
                        // User seen message already
                        alertInboxBadge.setVisibility(View.GONE);
                    }
                } else {
                    alertInboxBadge.setVisibility(View.GONE);
                }
            }
        }
        // Popups fire only for an alert created after the stored newestAlertTime. HIGH alerts get
        // a top toast with a bold title and the body. EMERGENCY alerts go to createAlertDialog
        // unless their id matches shownAlertInDialog. With no stored time yet, nothing pops up.
        if (check) {
            // Check for store badge into local storage and not duplicate alert for user.
            String shownAlert = PreferenceUtils.getPreferenceStr("shownAlertInDialog");
            String newAlert = PreferenceUtils.getPreferenceStr("newestAlertTime");
            // Decast from String to Date.
            Date alertCreateDate = null;
            if (val != null && newAlert != null) {
                alertCreateDate = BaseActivity.serverDateFormat(newAlert);
                // For only new alert.
                if (alertCreateDate != null && alertCreateDate.compareTo(val.get(0).getCreatedAt()) < 0) {
                    if (val.get(0).getPriority() == Priority.HIGH) {
                        Toast toast = Toast.makeText(baseContext,Html.fromHtml(
                                        "<big><b>"+val.get(0).getTitle()+"</b></big><br>"+val.get(0).getBody()), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();
                    } else if(shownAlert == null && val.get(0).getPriority() == Priority.EMERGENCY) {
                        createAlertDialog(val.get(0));

                    } else if(shownAlert != null && val.get(0).getPriority() == Priority.EMERGENCY &&
                            !val.get(0).getId().equals(shownAlert)) {
                        createAlertDialog(val.get(0));
                    }
                }
            }
        }
        // Stores the newest alert's time as Date.toString text, which serverDateFormat parses back
        // on the next call.
        if (val != null)
            PreferenceUtils.setPreference("newestAlertTime",val.get(0).getCreatedAt().toString());

    }
    /**
     * Parses the Date.toString text format back into a Date, returning null when the text does not
     * match. Locale.US keeps English day and month names readable on any device locale, and a new
     * formatter is made per call because SimpleDateFormat is not thread-safe.
     */
    public static Date serverDateFormat(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy", Locale.US );
        Date createAlertDate = null;
        try {
            createAlertDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return  createAlertDate;
    }
    public static void animateBalanceChange(String sBalance){

        // Static, so it reaches the screen through baseContext; the cast holds because only
        // BaseActivity instances are stored there.
        TextView t = baseContext == null ? null : (TextView)((AppCompatActivity) baseContext).findViewById(R.id.bucksTextView);

        if(t != null)
            t.setText(sBalance);

        // Each axis grows to 1.5x in 300 ms and reverses once, so one pulse lasts about 600 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(actionReward, "scaleX", 1.5f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(actionReward, "scaleY", 1.5f);
        scaleX.setRepeatMode(ValueAnimator.REVERSE);
        scaleX.setRepeatCount(1);
        scaleX.setDuration(300);
        scaleY.setRepeatMode(ValueAnimator.REVERSE);
        scaleY.setRepeatCount(1);
        scaleY.setDuration(300);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.playTogether(scaleX, scaleY);

        scaleDown.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The filled icon is shown for the length of the pulse.
                if(actionReward != null)
                    actionReward.setImageDrawable(ContextCompat.getDrawable(FanEngine.getContext(), R.drawable.tab_rewards_filled_white));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Handler h = new Handler();
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        // The reference may have been cleared by onDestroy during the animation,
                        // so it is fetched again from the current activity.
                        if (actionReward == null && baseContext != null)
                            actionReward = (ImageView) ((AppCompatActivity) baseContext).findViewById(R.id.action_reward);

                        if(actionReward != null)
                            actionReward.setImageDrawable(ContextCompat.getDrawable(FanEngine.getContext(), R.drawable.tab_rewards));
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        scaleDown.start();
    }
    /**
     * Empty hook; notifyNewAlert calls it for new EMERGENCY alerts.
     */
    protected void createAlertDialog(final Alert data) {

    }

    /**
     * Empty hook; handleNetworkChangedEvent calls it when the connection comes back after the last
     * check found it down.
     */
    protected void reloadData() {

    }

    protected void checkWelcomeScreen() {
        Fan fan = UserManager.getInstance().getFan();
        // Opens the welcome screen for an email-login fan without a name, unless the subclass
        // blocks popups; it runs on each profile-fetched event.
        if (canShowPopups() && fan != null && !fan.isNameSet() && UserManager.getInstance().isEmailLogin()) {
            log.debug("onResume: fan.name not set - showing welcome screen: {}", fan);
            startActivity(WelcomeActivity.getIntent(this));
        }
    }

    protected void showAccountConfirmationScreen(String emailAddress) {
        startActivity(VerifyAccountActivity.getIntent(this, emailAddress));
    }

    private void registerBusNotifications() {
        // The object is built once per activity instance and re-registered on every resume; Otto
        // finds its @Subscribe methods by reflection.
        if (busObject == null) {

            busObject = new Object() {

                @Subscribe
                public void onNetworkChangedEvent(SystemEvent.NetworkChangedEvent event) {
                    handleNetworkChangedEvent(event);
                }

                @Subscribe
                public void onLocationProviderChangedEvent(SystemEvent.LocationProviderChangedEvent event) {
                    log.debug("onLocationProviderChangedEvent: {}", event);
                    checkNetworkAndLocation("onLocationProviderChangedEvent");
                }

                @Subscribe
                public void onProfileFetched(UserEvent.ProfileFetched val) {
                    if (val != null) {
                        log.debug("onProfileFetched: {}", val.fan);
                    }
                    checkWelcomeScreen();
                }

                @Subscribe
                public void onBalanceFetched(CoinsEvent.BalanceFetched val) {
                    if (val != null) {
                        log.debug("onBalanceFetched(): ", "BaseActivity :" + val.balance);
                    }
                    animateBalanceChange(UserManager.getInstance().getFormattedRewardsBalance());
                }

                @Subscribe
                public void onAlertsFetched(AlertEvent.AlertsFetched val) {
                    if (val != null) {
                        Log.d("onAlertsFetched: ", "BaseActivity - size: " + val.getAlertList().size() + " - " + val.getAlertList());
                    }
                    // Lists that are neither new nor non-empty skip notifyNewAlert, which reads
                    // the first element.
                    if(val.isNewAlert()) {
                        notifyNewAlert(val.getAlertList(), true);
                    } else if (!val.getAlertList().isEmpty()) {
                        notifyNewAlert(val.getAlertList(), false);
                    }
                    updateOnAlertsFetched(val.getAlertList(), val.isNewAlert());
                }
            };

        }
        bus.register(busObject);
    }

    private void handleNetworkChangedEvent(SystemEvent.NetworkChangedEvent event) {
        // Reload happens only on an offline-to-online change, judged against the state saved by
        // the previous check.
        if (!isConnected && event.isConnected) {
            reloadData();
        }
        checkNetworkAndLocation("handleNetworkChangedEvent");
    }

    /**
     * Checks location services, then permission, then connectivity, and shows a snackbar for the
     * first failure only. When all pass after an earlier failure, it reports the recovery,
     * preferring the location message. Example: last check offline, now all fine: the
     * internet-reconnected snackbar shows.
     */
    protected void checkNetworkAndLocation(String from) {
        if (!canShowPopups()) {
            return;
        }

        boolean connected = Utils.isConnectedToInternet(this);
        boolean locationServices = Utils.isLocationEnabled(this, false);
        boolean locationPermission = Utils.isPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION);


        if (!connected || !locationServices || !locationPermission) {
            log.warn("checkNetworkAndLocation: {}, isConnected:{}, isLocationServicesEnabled:{}, isLocationPermission:{}",
                    from, connected, locationServices, locationPermission);
        }
        if (!locationServices) {
            showLocationServicesError(from);
        } else if (!locationPermission) {
            showLocationPermissionError(from);
        } else if (!connected) {
            // The connectivity result is replaced by showConnectionError's second check, which is
            // what gets stored below.
            connected = showConnectionError(from);
        } else {
            // !!was connection error now fixed.
            if (!isLocationServicesEnabled || !isLocationPermission) {
                snackbar = UiUtils.showSnackbar(this, R.string.toast_gps_reconnected, false);
            } else if (!isConnected) {
                snackbar = UiUtils.showSnackbar(this, R.string.toast_internet_reconnected, false);
            } else {
                // nothing was fixed.
            }
        }
        // save local status.
        isConnected = connected;
        isLocationServicesEnabled = locationServices;
        isLocationPermission = locationPermission;
    }


    /**
     * Fatal-type snackbar whose action opens the system location settings; the result comes back
     * with REQUEST_CODE_LOCATION_SETTINGS.
     */
    private void showLocationServicesError(final String from) {

        snackbar = UiUtils.showSnackbar(BaseActivity.this,
                AppStringManager.INSTANCE.getString(R.string.no_location_permission), R.string.toast_action_settings,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        log.info("showLocationPermissionError:onClick: {}, isConnected:{}, isLocationServicesEnabled:{}, isLocationPermission:{}",
                                from, isConnected, isLocationServicesEnabled, isLocationPermission);
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_LOCATION_SETTINGS);
                    }
                }, UiUtils.SnackbarType.TYPE_FATAL);
    }


    /**
     * The action asks for the location permission, and the answer arrives in
     * onRequestPermissionsResult.
     */
    private void showLocationPermissionError(final String from) {

        snackbar = UiUtils.showSnackbar(BaseActivity.this,
                AppStringManager.INSTANCE.getString(R.string.no_location_permission), R.string.toast_action_settings,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        log.info("showLocationPermissionError:onClick: {}, isConnected:{}, isLocationServicesEnabled:{}, isLocationPermission:{}",
                                from, isConnected, isLocationServicesEnabled, isLocationPermission);
                        // 5001: location permission request
                        UiUtils.requestPermission(BaseActivity.this.getActivity(), 5001);
                    }
                }, UiUtils.SnackbarType.TYPE_FATAL);
    }


    /**
     * Re-checks connectivity and shows the error snackbar with a settings action only if still
     * offline. A retry cycle starts in either case when none is running. Returns the re-check
     * result.
     */
    private boolean showConnectionError(final String from) {

        boolean connected = Utils.isConnectedToInternet(this, true);
        if (!connected) {
            snackbar = UiUtils.showSnackbar(BaseActivity.this,
                    AppStringManager.INSTANCE.getString(R.string.toast_no_internet), R.string.toast_action_settings,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            log.info("showConnectionError:onClick: {}, isConnected:{}, isLocationServicesEnabled:{}, isLocationPermission:{}",
                                    from, isConnected, isLocationServicesEnabled, isLocationPermission);
                            startActivityForResult(new Intent(Settings.ACTION_SETTINGS), REQUEST_CODE_CONNECTION_SETTINGS);
                        }
                    }, UiUtils.SnackbarType.TYPE_ERROR);
        } else {
            log.debug("showConnectionError: isConnecting.. will re-try..");
        }

        // A retry cycle starts only when connectionCheckMs is 0, which onResume and a successful
        // retry set. This keeps repeated errors from resetting the backoff.
        if (connectionCheckMs == 0) {
            startConnectionCheckTimer();
        }

        return connected;
    }

    /**
     * Resolves a color resource to its color value through ContextCompat on every API level.
     */
    public int getColor2(@ColorRes int color) {
        //noinspection deprecation
        return ContextCompat.getColor(this, color);
    }

    // endregion -----------------------------------------------------------------------------------
    // region Connection Retry
    // ---------------------------------------------------------------------------------------------

    private final Runnable checkConnectionRunnable = new Runnable() {

        @Override
        public void run() {
            if (!Utils.isConnectedToInternet(getActivity())) {
                log.trace("checkConnectionRunnable: still offline");
                connectionCheckMs += RETRY_TIME_MS;
                if (connectionCheckMs >= MAX_RETRY_TIME_MS) {
                    connectionCheckMs = MAX_RETRY_TIME_MS;
                }
                handler.postDelayed(this, connectionCheckMs);
            } else {
                log.trace("checkConnectionRunnable: back online!");
                connectionCheckMs = 0;
                bus.post(new SystemEvent.NetworkChangedEvent(true));
            }
        }
    };

    private void stopConnectionCheckTimer() {
        // Only this runnable is removed; other posts on the shared handler stay queued.
        handler.removeCallbacks(checkConnectionRunnable);
    }

    private void startConnectionCheckTimer() {
        // Removing any pending run first keeps a single retry chain alive.
        stopConnectionCheckTimer();
        connectionCheckMs = RETRY_TIME_MS;
        handler.postDelayed(checkConnectionRunnable, connectionCheckMs);
    }

    // endregion -----------------------------------------------------------------------------------
    // region Collapsing Toolbar
    // ---------------------------------------------------------------------------------------------

    protected void addAppBarListener(AppBarLayout appBarLayout) {

        if (toolbar == null || toolbarTextView == null) {
            log.error("addAppBarListener: toolbar:{}, titleView:{}", toolbar, toolbarTextView);

        } else {
            // make toolbar transparent until it collapses.
            toolbar.setBackgroundColor(
                    getColor2(android.R.color.transparent));

            appBarLayout.addOnOffsetChangedListener(
                    new AppBarLayout.OnOffsetChangedListener() {

                        @Override
                        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                            // Example: with a scroll range of 300 px, an offset of -300 counts as
                            // collapsed and -150 does not; an offset of 0 never does.
                            boolean collapse = (verticalOffset != 0 &&
                                    Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange());

                            boolean titleVisible = (toolbarTextView.getVisibility() == View.VISIBLE);

                            // Title visibility is the stored state, so views change only when the
                            // collapsed state flips; the first callback at offset 0 hides a title
                            // that starts visible.
                            if (collapse != titleVisible) {
                                toolbarTextView.setVisibility(collapse ? View.VISIBLE : View.GONE);
                                toolbar.setBackgroundColor(
                                        getColor2(collapse ? R.color.colorPrimary : android.R.color.transparent));

                                // On full-screen types the status bar also turns transparent while
                                // expanded, so the header image shows behind it.
                                if (getScreenType() == ScreenType.SCREEN_TYPE_FULL) {
                                    setStatusBarColor(collapse ? R.color.colorPrimaryDark :
                                            android.R.color.transparent);
                                }
                            }
                        }
                    });
        }
    }

    // endregion -----------------------------------------------------------------------------------
}
