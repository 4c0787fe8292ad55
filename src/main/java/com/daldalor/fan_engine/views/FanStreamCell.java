package com.daldalor.fan_engine.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.daldalor.fan_engine.api.models.entry.Entry;
import com.daldalor.fan_engine.api.models.user.Fan;

/**
 * Base of the fan-stream cells. It holds the bound entry and the context the cell is shown in;
 * subclasses draw them.
 */
public class FanStreamCell extends FrameLayout {

    /**
     * Where the cell is shown. Subclasses pick images, footers and analytics by it.
     */
    public enum MessageViewType {
        FAN_STREAM,
        CHALLENGES,
        DETAIL,
        REPOST
    }

    protected Entry entry;
    protected MessageViewType messageViewType;

    public FanStreamCell(Context context) {
        super(context);
    }

    public FanStreamCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FanStreamCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Entry getEntry() {
        return entry;
    }

    public void setEntry(Entry entry) {
        this.entry = entry;
    }

    public void setMessageViewType(MessageViewType messageViewType) {
        this.messageViewType = messageViewType;
    }

    /**
     * The author of the bound entry; null when there is no entry or it has no fan.
     */
    public Fan getFan() {
        return entry != null ? entry.fan : null;
    }
}
