/*
 * Lists push notification tags during onboarding and lets the user toggle each one on or off. The
 * chosen tag ids live only in this adapter's list, which starts empty and is handed out live
 * through getSubscribedNotificationIds. Each tap first calls the optional handler, then adds or
 * removes the id and runs the cell animation in the matching direction; each bind puts the
 * animation at its start or end frame to match the list.
 */
package com.daldalor.tennis_app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.api.models.PushNotificationTag;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.databinding.CellTennisNotificationOnboardingBinding;

import java.util.ArrayList;
import java.util.List;

public class OnboardingOtherNotificationsAdapter extends RecyclerView.Adapter<OnboardingOtherNotificationsAdapter.NotificationViewHolder> {

    private NotificationClickHandler clickHandler;

    public void setClickHandler(NotificationClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    private CellTennisNotificationOnboardingBinding layout;
    private List<PushNotificationTag> notifications;
    /**
     * An id is added only when it is not already present, so the list holds no duplicates; remove
     * drops its one entry.
     */
    private List<String> subscribedNotificationIds;
    private int cellHeight;
    private Context context;

    public OnboardingOtherNotificationsAdapter(Context context) {
        this.context = context;
        this.notifications = new ArrayList<>();
        this.subscribedNotificationIds = new ArrayList<>();
    }

    /**
     * Replaces the tags but leaves subscribedNotificationIds untouched, so ids chosen earlier stay
     * selected even if their tag is no longer listed.
     */
    public void setNotifications(List<PushNotificationTag> items) {
        notifications.clear();
        if (items != null) {
            notifications.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return notifications != null ? notifications.size() : 0;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getSubscribedNotificationIds() {
        return subscribedNotificationIds;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        layout = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.cell_tennis_notification_onboarding, viewGroup, false);
        return new NotificationViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(final NotificationViewHolder viewHolder, final int position) {

        // Captured by the click listener below, so the tap acts on this tag.
        PushNotificationTag notification = this.notifications.get(position);

        // Every bind sets the animation to match whether the tag is subscribed.
        viewHolder.layout.notificationMicroInteractionView.setSpeed(1);
        // Speed is reset to 1 and the progress jumps to the end frame for subscribed tags and to
        // the start otherwise, so recycled cells never keep an earlier animation state.
        viewHolder.layout.notificationMicroInteractionView.setProgress(subscribedNotificationIds.contains(notification.id) ? 1 : 0);

        viewHolder.layout.nameTextView.setText(notification.name);

        viewHolder.layout.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (clickHandler != null) {
                    clickHandler.onNotificationClicked(notification);
                }
                // Unsubscribing pauses the animation and reverses its speed, here from 1 to -1
                // since bind and subscribe both set 1, so it plays back towards the start.
                if (subscribedNotificationIds.contains(notification.id)) {
                    subscribedNotificationIds.remove(notification.id);
                    viewHolder.layout.notificationMicroInteractionView.pauseAnimation();
                    viewHolder.layout.notificationMicroInteractionView.reverseAnimationSpeed();
                    viewHolder.layout.notificationMicroInteractionView.playAnimation();
                } else {
                    // Subscribing sets speed 1 and plays forwards to the end frame.
                    subscribedNotificationIds.add(notification.id);
                    viewHolder.layout.notificationMicroInteractionView.setSpeed(1);
                    viewHolder.layout.notificationMicroInteractionView.playAnimation();
                }
                viewHolder.layout.notificationMicroInteractionView.playAnimation();
            }
        });
        cellHeight = viewHolder.layout.mainLayout.getHeight();

    }

    public interface NotificationClickHandler {
        void onNotificationClicked(PushNotificationTag notification);
    }

    static class NotificationViewHolder extends RecyclerView.ViewHolder {
        private CellTennisNotificationOnboardingBinding layout;

        NotificationViewHolder(CellTennisNotificationOnboardingBinding layout) {
            super(layout.getRoot());
            this.layout = layout;
        }

    }
}
