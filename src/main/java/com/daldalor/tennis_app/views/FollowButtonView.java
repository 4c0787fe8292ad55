/*
 * Renders a follow toggle for one player and keeps it in step with the followed list held by
 * TennisDataManager. The caller must pass a non-null player id to setup before the button reacts
 * to taps. Each tap flips the player's membership in local storage and shows a centred toast. It
 * then either sends the whole followed list to TennisService or, when notifications are disabled,
 * shows the push-notification dialog, and finally redraws. The view stays registered on the shared
 * Otto bus only while it is attached to a window.
 */
package com.daldalor.tennis_app.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.utilities.MainBus;
import com.daldalor.tennis_app.PushNotificationDialogHelper;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.databinding.LayoutFollowButtonBinding;
import com.daldalor.tennis_app.managers.TennisDataManager;
import com.daldalor.tennis_app.services.TennisService;
import com.squareup.otto.Bus;

public class FollowButtonView extends RelativeLayout implements View.OnAttachStateChangeListener {

    private LayoutFollowButtonBinding layout;
    private String playerId, playerName, matchId;
    private TeamCellView.ViewType viewType;
    private Bus bus;

    public FollowButtonView(Context context) {
        super(context);
        init(context);
    }

    public FollowButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FollowButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Passing attachToParent as true makes the inflated layout a child of this RelativeLayout.
        layout = DataBindingUtil.inflate(inflater, R.layout.layout_follow_button, this, true);

        bus = MainBus.getBus();

        // Listening to its own attach state ties bus registration to the window lifecycle, so each
        // register is paired with an unregister.
        addOnAttachStateChangeListener(this);

        // MULTIPLY tints the follow icon with the primary colour.
        layout.followImage.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        bus.register(this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        bus.unregister(this);
    }

    public void setup(String playerId, String playerName) {
        // A null id returns before the click listener is set, so the button does nothing on tap
        // and keeps whatever it last showed.
        if(playerId == null) return;

        this.playerId = playerId;
        this.playerName = playerName;

        layout.followView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                followPlayer();
            }
        });

        updateFollowButton();
    }

    private void updateFollowButton() {
        // Every visual detail comes from this one flag: when followed, the label reads following
        // in primary colour and the icon shows; otherwise the label reads follow in white and the
        // icon is gone.
        boolean isFollowed = TennisDataManager.getInstance().isPlayerFollowed(playerId);

        layout.followView.setBackgroundResource(
                isFollowed ? R.drawable.selector_following_button : R.drawable.selector_follow_button
        );

        layout.followText.setText(
                AppStringManager.INSTANCE.getString(
                        isFollowed ? "tennis.players.following" : "tennis.players.follow"
                )
        );
        layout.followText.setTextColor(
                ContextCompat.getColor(getContext(),
                        isFollowed ? R.color.colorPrimary : android.R.color.white
                )
        );

        layout.followImage.setVisibility(isFollowed ? View.VISIBLE : View.GONE);
    }

    private void followPlayer() {
        if(!TennisDataManager.getInstance().isPlayerFollowed(playerId)) {
            // The followed toast appears only when storage reports that the add succeeded, while
            // removal below always shows its toast.
            if(TennisDataManager.getInstance().addFollowedPlayerToLocalStorage(playerId)) {
                showToast(AppStringManager.INSTANCE.getString(
                        "tennis.players.follow.followed",
                        playerName
                    )
                );
            }
        } else {
            TennisDataManager.getInstance().removeFollowedPlayerFromLocalStorage(playerId);
            showToast(AppStringManager.INSTANCE.getString(
                    "tennis.players.follow.unfollowed",
                    playerName
                )
            );
        }

        // This runs after either branch, even when the add failed, and it sends the full stored
        // list rather than only this player.
        if (NotificationManagerCompat.from(getContext()).areNotificationsEnabled()) {
            TennisService.getInstance().followPlayers(
                    TennisDataManager.getInstance().getFollowedPlayersFromLocalStorage());
        } else {
            new PushNotificationDialogHelper().showNotificationAlert(getContext());
        }

        // The redraw reads storage again, so the button shows the state after the add or remove.
        updateFollowButton();
    }

    private void showToast(String text) {
        Toast toast = Toast.makeText(getContext(), text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
