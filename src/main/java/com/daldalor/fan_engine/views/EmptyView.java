/*
 * Shows one of two panels, chosen by setLoading: an empty-state panel (background image, status
 * image, top, status and detail text) or a loading panel with its own text. Every constructor
 * inflates the data-binding layout and starts in the empty state. Setters that take a String hide
 * their view when given null and do not clear it. Setters that take a resource id hide their view
 * for an id of zero, or for an id not above zero in the case of top and status text. isLoading
 * reads the loading panel's visibility back rather than keeping a separate flag.
 */
package com.daldalor.fan_engine.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.databinding.LayoutEmptyViewBinding;
import com.daldalor.fan_engine.utilities.Utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EmptyView extends LinearLayout {
    @SuppressWarnings("unused")
    private static final Logger log = LoggerFactory.getLogger(EmptyView.class);

    /**
     * Created in init, which every constructor calls, so all setters can dereference it once
     * construction finishes.
     */
    private LayoutEmptyViewBinding layout;

    /**
     * Lets callers reach child views directly; visibility changes made through it also change what
     * isLoading reports.
     */
    public LayoutEmptyViewBinding getLayout() {
        return layout;
    }

    public EmptyView(Context context) {
        super(context);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflates the layout straight into this view (attachToRoot true), then shows the empty panel
     * and hides the loading panel.
     */
    private void init(Context context) {
        layout = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_empty_view, this, true);
        setLoading(false);
    }

    /**
     * A failure setting the resource, including running out of memory, is only printed. The image
     * view stays visible and the status text is still switched to white.
     */
    public void setEmptyBackgroundImage(int resId) {
        layout.backgroundImageView.setVisibility(View.VISIBLE);
        try {
            layout.backgroundImageView.setImageResource(resId);
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
        layout.emptyStatusText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
    }

    public void  setStatusImage(int resId) {
        // An id of 0 means no image: the view is hidden and nothing is loaded.
        layout.emptyStatusImage.setVisibility(resId != 0 ? View.VISIBLE : View.GONE);
        if (resId != 0) {
            try {
                layout.emptyStatusImage.setImageResource(resId);
            } catch (OutOfMemoryError | Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void  setStatusImage(int resId, float heightDp) {
        layout.emptyStatusImage.setVisibility(resId != 0 ? View.VISIBLE : View.GONE);
        if (resId != 0) {
            // The dp height is converted to pixels and written into the existing layout params;
            // requestLayout below makes the new height take effect.
            layout.emptyStatusImage.getLayoutParams().height = Utils.dpToPx(getContext(),heightDp);
            try {
                layout.emptyStatusImage.setImageResource(resId);
            } catch (OutOfMemoryError | Exception e) {
                e.printStackTrace();
            }
            layout.emptyStatusImage.requestLayout();
        }
    }

    public void setTopText(int topTextStringId) {
        // Ids of zero or below become null, which hides the top text; an empty String would still
        // leave it visible.
        setTopText(topTextStringId > 0 ? getContext().getString(topTextStringId) : null);
    }

    public void setTopText(String topText) {
        layout.emptyStatusTopText.setVisibility(topText != null ? View.VISIBLE : View.GONE);
        if (topText != null) {
            layout.emptyStatusTopText.setText(topText);
        }
    }

    public void setStatusText(int statusTextStringId) {
        setStatusText(statusTextStringId > 0 ? getContext().getString(statusTextStringId) : null);
    }

    public void setStatusText(String statusText) {
        layout.emptyStatusText.setVisibility(statusText != null ? View.VISIBLE : View.GONE);
        if (statusText != null) {
            layout.emptyStatusText.setText(statusText);
        }
    }

    /**
     * The colour is applied only when text is given; null hides the view and keeps its previous
     * colour.
     */
    public void setStatusText(String statusText, int textColor) {
        layout.emptyStatusText.setVisibility(statusText != null ? View.VISIBLE : View.GONE);
        if (statusText != null) {
            layout.emptyStatusText.setText(statusText);
            layout.emptyStatusText.setTextColor(textColor);
        }
    }

    public String getStatusText() {
        return layout.emptyStatusText.getText().toString();
    }

    public void setStatusDetailText(int statusDetailTextStringId) {
        // Any non-zero id shows the view and is passed to setText, unlike the top and status text,
        // which require a positive id.
        layout.emptyStatusDetailText.setVisibility(statusDetailTextStringId != 0 ? View.VISIBLE : View.GONE);
        if (statusDetailTextStringId != 0) {
            layout.emptyStatusDetailText.setText(statusDetailTextStringId);
        }
    }

    public void setStatusDetailText(String statusDetailText) {
        layout.emptyStatusDetailText.setVisibility(statusDetailText != null ? View.VISIBLE : View.GONE);
        if (statusDetailText != null) {
            layout.emptyStatusDetailText.setText(statusDetailText);
        }
    }

    public String getStatusDetailText() {
        return layout.emptyStatusDetailText.getText().toString();
    }

    /**
     * None of the loading-text setters change visibility; only setLoading shows or hides the
     * loading panel.
     */
    public void setLoadingText(int loadingTextStringId) {
        layout.loadingText.setText(loadingTextStringId);
    }

    public void setLoadingText(String loadingText, int textColor) {
        layout.loadingText.setText(loadingText);
        layout.loadingText.setTextColor(textColor);
    }

    public void setLoadingText(String loadingText) {
        layout.loadingText.setText(loadingText);
    }

    public void setLoading(boolean loading) {
        // The two panels are always opposite, so exactly one of them is visible after this call.
        layout.emptyLayout.setVisibility(loading ? View.GONE : View.VISIBLE);
        layout.loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public boolean isLoading() {
        return layout.loadingLayout.getVisibility() == View.VISIBLE;
    }
}
