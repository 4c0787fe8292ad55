package com.daldalor.fan_engine.views;

import android.view.View;

import im.ene.toro.ToroAdapter;

/**
 * Base of the list holders that are not video holders. Each subclass binds its item in
 * bind(adapter, item).
 */
public abstract class BaseViewHolder extends ToroAdapter.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
