/*
 * Shared base for the app's fragments. It registers each instance on the app-wide Otto bus while
 * the fragment is resumed. It tracks whether the fragment is the selected one and logs a page view
 * analytics event when it becomes selected. Progress dialogs, snackbars and yes/no alerts are
 * forwarded to the host BaseActivity, and when the host is not a BaseActivity these helpers only
 * log a warning. Subclasses turn analytics on by overriding getAnalyticsKey and can override
 * refreshUi and onSelectedStateChanged.
 */
package com.daldalor.fan_engine.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import daldalor.analyticsengine.analytics.AnalyticEventBuilder;
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager;
import daldalor.analyticsengine.analytics.models.AnalyticEventType;
import daldalor.analyticsengine.analytics.models.AnalyticsEvent;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.api.events.ScrollEvents;
import com.daldalor.fan_engine.api.models.Sponsor;
import com.daldalor.fan_engine.managers.EventManager;
import com.daldalor.fan_engine.utilities.MainBus;
import com.daldalor.fan_engine.utilities.Utils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseFragment extends Fragment {

    private static final Logger log = LoggerFactory.getLogger(BaseFragment.class);

    protected Bus bus;

    /**
     * Starts false and is reset in onDestroy; page views are logged only while it is true.
     */
    protected boolean isSelected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bus = MainBus.getBus();
        // Logs nothing unless setSelected(true) ran before onCreate, since isSelected starts
        // false.
        logPageViewAnalytics();
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register here and unregister in onPause, so @Subscribe handlers in this class and its
        // subclasses get events only between onResume and onPause.
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        log.trace("onActivityResult:{}: requestCode:{}, resultCode:{}, intent:{}",
                getClass().getSimpleName(),
                requestCode,
                resultCode,
                Utils.intentToString(intent));
    }

    protected Sponsor.SponsorType getSponsorByType() {
        return Sponsor.SponsorType.NONE;
    }

    public void setSelected(boolean selected) {
        // Repeated values are ignored, so selecting a fragment that is already selected logs no
        // second page view.
        if (isSelected == selected) {
            return;
        }

        this.isSelected = selected;

        // When the fragment is not visible only the flag is updated, and onSelectedStateChanged is
        // not called for this change.
        if (isVisible()) {
            onSelectedStateChanged(selected);
        }
    }

    protected void onSelectedStateChanged(boolean selected) {

        if (selected) {
            logPageViewAnalytics();
        }
    }

    public int getColor(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    protected ProgressDialog showProgressDialog(int resId) {
        // Fragment.getString needs the fragment to be attached to a context.
        return showProgressDialog(null, getString(resId), true);
    }

    protected ProgressDialog showProgressDialog(String message) {
        return showProgressDialog(null, message, true);
    }

    protected ProgressDialog showProgressDialog(String title, String message) {
        return showProgressDialog(title, message, true);
    }

    protected ProgressDialog showProgressDialog(String title, String message, boolean indeterminate) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).showProgressDialog(title, message, indeterminate);
        }

        log.warn("showProgressDialog: invalid activity:{}, fragment:{}", activity, getClass().getSimpleName());

        // Returns null when the host is not a BaseActivity, so callers must check the dialog for
        // null.
        return null;
    }

    protected boolean dismissProgressDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).dismissProgressDialog();
        }

        log.warn("dismissProgressDialog: invalid activity:{}, fragment:{}", activity, getClass().getSimpleName());

        // Returns false both when the host is not a BaseActivity and when the activity reports
        // that nothing was dismissed.
        return false;
    }

    protected void showSnackbar(int resId, boolean isError) {
        showSnackbar(getString(resId), isError);
    }

    protected void showSnackbar(String message) {
        showSnackbar(message, false);
    }

    protected void showSnackbar(String message, boolean error) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showSnackbar(message, error);
        } else {
            log.warn("showSnackbar: invalid activity:{}, fragment:{}", activity, getClass().getSimpleName());
        }
    }

    protected void showYesNoAlert(String message,  DialogInterface.OnClickListener action) {
        showYesNoAlert(null, message, action);
    }

    protected void showYesNoAlert(int id, String message,  DialogInterface.OnClickListener action) {
        showYesNoAlert(getString(id), message, action);
    }

    protected void showYesNoAlert(String title, String message,  DialogInterface.OnClickListener action) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showYesNoAlert(title, message, action);
        } else {
            log.warn("showYesNoAlert: invalid activity:{}, fragment:{}", activity, getClass().getSimpleName());
        }
    }

    protected boolean sponsorIsVisible() {
        return false;
    }

    // location

    protected boolean isInStadium() {
        // Returns false when there is no current event or no context; otherwise the result is the
        // location-enabled check.
        if (EventManager.getInstance().getCurrentEvent() == null) {
            return false;
        }

        if (getContext() == null) {
            return false;
        }

        return Utils.isLocationEnabled(getContext(), true);
    }

    protected void logPageViewAnalytics() {

        // "None" is the default key and means no tracking, and both conditions must hold. For
        // example, a subclass key "points" with isSelected true queues one PageView event.
        if (!getAnalyticsKey().equals("None")
                && isSelected) {
            AnalyticsEvent eventView = new AnalyticEventBuilder(FanEngine.getContext()).buildPageViewEvent(getAnalyticsKey());
            AnalyticsDataManager.getInstance().addToQueueIfCan(eventView, this, this, AnalyticEventType.PageView.getKey());
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the selection, so this instance logs no page view later unless setSelected(true)
        // is called again.
        isSelected = false;
    }

    protected void refreshUi() { }

    @Subscribe
    public void onTabDoubleTapped(ScrollEvents.TabDoubleTapped event) {
        // Intentionally left blank
    }

    protected String getAnalyticsKey() {
        return "None";
    }
}
