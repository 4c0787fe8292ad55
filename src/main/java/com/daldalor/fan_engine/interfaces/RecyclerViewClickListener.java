package com.daldalor.fan_engine.interfaces;

/**
 * A tap on a list row, by adapter position.
 */
public interface RecyclerViewClickListener {

    void onItemClicked(int position);
}
