/*
 * Shows a loading indicator by inflating a fixed layout into a FrameLayout. Every constructor
 * funnels into the same inflation, so the view behaves the same whether it is built in code or
 * from XML.
 */
package com.zentebex.evo.android.playersdk.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zentebex.evo.android.playersdk.player.R;

/**
 * `DefaultLoadingIndicatorView` is a basic loading indicator overlay.
 */
public class DefaultLoadingIndicatorView extends FrameLayout {

    // region Constructors
    public DefaultLoadingIndicatorView(Context context) {
        super(context);
        initialize(context);
    }

    public DefaultLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public DefaultLoadingIndicatorView(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }
    // endregion

    private void initialize(Context context) {
        // Inflates into this view as parent, so the layout's views become its children.
        inflate(context, R.layout.loading_indicator_layout, this);
    }
}
