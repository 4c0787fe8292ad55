package com.daldalor.fan_engine.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.models.Link;
import com.daldalor.fan_engine.databinding.LayoutLinkBinding;

/**
 * One tappable row of a link list: the link's text with an arrow.
 */
public class LinkLayout extends FrameLayout {

    private LayoutLinkBinding layout;

    public LinkLayout(Context context) {
        super(context);
        init();
    }

    public LinkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LinkLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        layout = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_link, this, true);
    }

    /**
     * A tap opens the link's URL in the browser. A link without a URL is shown but does nothing.
     */
    public void setLink(final Link link) {
        View.OnClickListener listener = null;
        if (StringUtils.isNotEmpty(link.url)) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.url)));
                }
            };
        }
        setLink(link, listener);
    }

    /**
     * The text is the link's text, or its text resource when it has no text.
     */
    public void setLink(Link link, View.OnClickListener listener) {
        if (link.text != null) {
            layout.linkTextView.setText(link.text);
        } else if (link.textId != 0) {
            layout.linkTextView.setText(link.textId);
        }
        setOnClickListener(listener);
        setClickable(listener != null);
    }
}
