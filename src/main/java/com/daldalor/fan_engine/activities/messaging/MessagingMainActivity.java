package com.daldalor.fan_engine.activities.messaging;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.fragments.messaging.MessagingConversationsFragment;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.messaging.MessagingHelper;
import com.daldalor.fan_engine.messaging.MessagingNotificationHelper;

/**
 * The fan's conversations (MessagingConversationsFragment). Opened from the profile card's
 * messages item and FanEngine.SCREEN_MESSAGING.
 */
public class MessagingMainActivity extends BaseActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, MessagingMainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_messaging_conversations);

        setTitle(AppStringManager.INSTANCE.getString("fanstream.menu.messaging"));

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, new MessagingConversationsFragment())
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MessagingHelper.getInstance().connect();

        // The list shows what is new, so the unread markers are cleared.
        MessagingNotificationHelper.getInstance().clearAlert(MessagingNotificationHelper.Alert.ALERT_MENU);
        MessagingNotificationHelper.getInstance().clearAlert(MessagingNotificationHelper.Alert.ALERT_DRAWER_ICON);
    }
}
