/*
 * Feeds a Toro video list with challenge submission entries. Entries with a video URL get a video
 * holder; the others get a plain message holder. setSubmissions replaces the shown list and
 * redraws it. Every cell is a MessageView that carries the message click listener. A tap logs an
 * analytics event and passes the cell's entry to the item click listener. The message listener is
 * read when holders are created, so it must be set before cells are built. The item listener is
 * read at tap time.
 */
package com.daldalor.fan_engine.adapters.inStadium;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.daldalor.fan_engine.adapters.BaseVideoAdapter;
import com.daldalor.fan_engine.api.models.entry.Entry;
import com.daldalor.fan_engine.fragments.in_stadium.ChallengeDetailFragment;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.AnalyticsHelper;
import com.daldalor.fan_engine.views.FanStreamCell;
import com.daldalor.fan_engine.views.MessageVideoViewHolder;
import com.daldalor.fan_engine.views.MessageView;
import com.daldalor.fan_engine.views.MessageViewHolder;

import im.ene.toro.ToroAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChallengeDetailListAdapter extends BaseVideoAdapter {

    private static final Logger log = LoggerFactory.getLogger(ChallengeDetailListAdapter.class);

    private static final int TYPE_CHALLENGE = 0;
    private static final int TYPE_CHALLENGE_VIDEO = 1;

    private List<Entry> submissions;
    private ChallengeDetailFragment.ItemClickListener itemClickListener;
    private MessageView.MessageClickListener messageClickListener;

    public ChallengeDetailListAdapter(Context context) {
        super(context);
        this.submissions = new ArrayList<>();
    }

    public List<Entry> getSubmissions() {
        return this.submissions;
    }

    public void setItemClickListener(ChallengeDetailFragment.ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setMessageClickListener(MessageView.MessageClickListener listener) {
        this.messageClickListener = listener;
    }

    /**
     * The check uses List.equals, so a list with equal entries in the same order skips the reload.
     * Otherwise the caller's list goes through removeFlaggedEntries before its entries are copied
     * in, and whatever that call leaves is what is shown.
     */
    public void setSubmissions(List<Entry> submissions) {
        if (this.submissions.equals(submissions)) {
            // do nothing
            return;
        }

        this.submissions.clear();
        NetworkManager.getEntryService().removeFlaggedEntries(submissions);
        if (submissions != null) {
            this.submissions.addAll(submissions);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.submissions.size();
    }

    /**
     * Ids are plain positions, so they follow the row and not the entry when the list changes.
     */
    @Override
    public long getItemId(int position) {
        final Entry entry = this.submissions.get(position);
        return position;
    }

    @Override
    protected Object getItem(int position) {
        return this.submissions.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Show video view for entries with a video URL, normal view otherwise.
        return submissions.get(position).videoUrl != null ? TYPE_CHALLENGE_VIDEO : TYPE_CHALLENGE;
    }

    /**
     * Every holder wraps a new MessageView set to the CHALLENGES type with the current message
     * click listener. Only the holder class differs by view type.
     */
    @Override
    public ToroAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final MessageView message = new MessageView(this.context);
        message.setMessageClickListener(this.messageClickListener);
        message.setMessageViewType(FanStreamCell.MessageViewType.CHALLENGES);

        final ToroAdapter.ViewHolder viewHolder;
        if (viewType == TYPE_CHALLENGE) {
            viewHolder = new MessageViewHolder(message);
        }
        else {
            viewHolder = new MessageVideoViewHolder(message);
        }

        // The handler casts the clicked view to MessageView and reads its entry at tap time, so a
        // recycled cell reports the entry it currently shows. The analytics event records whether
        // that cell is sponsored.
        viewHolder.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MessageView messageView = (MessageView)v;

                final Map<String, Object> analyticsParams = new HashMap<>();
                analyticsParams.put("Screen name", "Challenge list");
                analyticsParams.put("Sponsored", messageView.isSponsored());
                AnalyticsHelper.getInstance().logEvent("Challenge submission selected", analyticsParams);

                final Entry entry = messageView.getEntry();
                itemClickListener.onItemClick(entry);
            }
        });

        return viewHolder;
    }
}
