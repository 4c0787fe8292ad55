/*
 * Wraps a MessageView as a Toro view holder so a RecyclerView adapter can bind Entry items to it.
 * Binding only passes the item to setEntry, and the attach and detach callbacks are empty because
 * MessageView handles its own bus registration.
 */
package com.daldalor.fan_engine.views;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.api.models.entry.Entry;

import im.ene.toro.ToroAdapter;

public class MessageViewHolder extends ToroAdapter.ViewHolder {
    private MessageView messageView;

    public MessageViewHolder(MessageView messageView) {
        super(messageView);
        this.messageView = messageView;
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, Object item) {
        // Items must be Entry instances; any other type fails this cast.
        Entry entry = (Entry) item;

        messageView.setEntry(entry);
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onDetachedFromWindow() {
    }
}
