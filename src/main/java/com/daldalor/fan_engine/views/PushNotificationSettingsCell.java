package com.daldalor.fan_engine.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.models.PushNotificationTag;
import com.daldalor.fan_engine.databinding.CellPushNotificationSettingBinding;

/**
 * One push-notification topic: its name and an on/off switch. The screen that lists the cells
 * listens to the switch and keeps isSubscribed.
 */
public class PushNotificationSettingsCell extends FrameLayout {

    public PushNotificationTag tag;
    /**
     * The subscription state to show while notifications are allowed; toggleSwitchOff leaves it
     * as it is.
     */
    public boolean isSubscribed;

    private CellPushNotificationSettingBinding layout;

    public PushNotificationSettingsCell(Context context) {
        super(context);
        init();
    }

    public PushNotificationSettingsCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PushNotificationSettingsCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        layout = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.cell_push_notification_setting, this, true);
    }

    public void setTag(PushNotificationTag tag) {
        this.tag = tag;
        layout.nameTextView.setText(tag.name);
    }

    public SwitchCompat getSwitch() {
        return layout.notificationSwitch;
    }

    /**
     * Sets the switch, which calls its listener when the state changes.
     */
    public void toggleSwitch(boolean isOn) {
        layout.notificationSwitch.setChecked(isOn);
    }

    public void toggleSwitchOff() {
        layout.notificationSwitch.setChecked(false);
    }
}
