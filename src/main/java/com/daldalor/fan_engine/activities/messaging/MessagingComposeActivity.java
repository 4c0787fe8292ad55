/*
 * Lets the fan pick a friend to message. Each resume asks the user service for the fan's friends;
 * the answer arrives as a FriendsFetched event, which fills UserAdapter and ends the loading
 * state. Tapping a row turns that Fan into a MessagingUser, asks MessagingHelper for the
 * conversation with that user and opens MessagingChatActivity with it. The picker then finishes
 * itself.
 */
package com.daldalor.fan_engine.activities.messaging;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.api.events.EventsEvent;
import com.daldalor.fan_engine.api.models.user.Fan;
import com.daldalor.fan_engine.databinding.ActivityMessagingNewMessageBinding;
import com.daldalor.fan_engine.databinding.CellMessagingSelectUserBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.messaging.MessagingHelper;
import com.daldalor.fan_engine.messaging.models.MessagingConversation;
import com.daldalor.fan_engine.messaging.models.MessagingUser;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * New message: pick one of the fan's friends, then chat with them (the known conversation, or a
 * new one that starts with the first message).
 */
public class MessagingComposeActivity extends BaseActivity {
    private static final Logger log = LoggerFactory.getLogger(MessagingComposeActivity.class);

    private ActivityMessagingNewMessageBinding layout;
    private UserAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = DataBindingUtil.setContentView(this, R.layout.activity_messaging_new_message);

        setTitle(AppStringManager.INSTANCE.getString("messaging.new.message.title"));

        adapter = new UserAdapter(this);
        layout.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        layout.recyclerView.setAdapter(adapter);

        layout.emptyView.setStatusImage(R.drawable.empty_state_messaging, 169);
        layout.emptyView.setStatusText(AppStringManager.INSTANCE.getString("messaging.new.message.empty.title"));
        // The empty view shows a loading state until the first FriendsFetched event arrives.
        layout.emptyView.setLoading(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched again on each resume; results come only through onFriendsFetched.
        NetworkManager.getUserService().getFriends(UserManager.getInstance().getFanId());
    }

    private void openChat(Fan fan) {
        log.debug("openChat: {}", fan);
        // Only id, name and photo are copied from the Fan. The chat screen later matches the
        // server's new conversation by this id.
        MessagingUser user = new MessagingUser();
        user.id = fan.id;
        user.userName = fan.getFullName();
        user.userUrl = fan.profilePhoto;

        MessagingConversation conversation = MessagingHelper.getInstance().getConversationWith(user);
        startActivity(MessagingChatActivity.getIntent(this, conversation));
        // Finishing the picker means Back from the chat skips it.
        finish();
    }

    @Subscribe
    public void onFriendsFetched(EventsEvent.FriendsFetched event) {
        // Any FriendsFetched event fills the list, whichever request produced it.
        layout.emptyView.setLoading(false);
        adapter.setFans(event.friends);
        // A null list from a failed request leaves the adapter empty, so the empty view shows.
        layout.emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected String getAnalyticsKey() {
        return "New message";
    }

    private class UserAdapter extends RecyclerView.Adapter<UserViewHolder> {

        private final Context context;
        private final List<Fan> fans = new ArrayList<>();

        UserAdapter(Context context) {
            this.context = context;
        }

        /**
         * A null list (failed request) empties it.
         */
        void setFans(List<Fan> fans) {
            // Items are copied into the adapter's own list, so the event's list is not kept.
            this.fans.clear();
            if (fans != null) {
                this.fans.addAll(fans);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return fans.size();
        }

        @Override
        public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CellMessagingSelectUserBinding cell = DataBindingUtil.inflate(LayoutInflater.from(context),
                    R.layout.cell_messaging_select_user, parent, false);
            return new UserViewHolder(cell);
        }

        @Override
        public void onBindViewHolder(UserViewHolder holder, int position) {
            final Fan fan = fans.get(position);
            UiUtils.setupProfileView(holder.cell.profileView, fan);
            holder.cell.nameText.setText(fan.getFullName());
            // The last row has no divider; with 3 fans, rows 0 and 1 show one.
            holder.cell.divider.setVisibility(position < getItemCount() - 1 ? View.VISIBLE : View.GONE);
            // The listener is set again on every bind, so a recycled row opens the fan it now
            // shows.
            holder.cell.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChat(fan);
                }
            });
        }
    }

    /**
     * Holds the cell's binding so onBindViewHolder reaches its views directly.
     */
    private static class UserViewHolder extends RecyclerView.ViewHolder {

        private final CellMessagingSelectUserBinding cell;

        UserViewHolder(CellMessagingSelectUserBinding cell) {
            super(cell.getRoot());
            this.cell = cell;
        }
    }
}
