package com.daldalor.fan_engine.adapters;

import android.content.Context;

import im.ene.toro.ToroAdapter;

/**
 * Base of the lists whose rows may play videos (fan stream, challenge entries, entry detail).
 * Subclasses create the holders and give each row's item through getItem.
 */
public abstract class BaseVideoAdapter extends ToroAdapter<ToroAdapter.ViewHolder> {

    protected Context context;

    public BaseVideoAdapter(Context context) {
        this.context = context;
    }
}
