/*
 * Square grid cell that shows a main image, plus an optional overlay, a video icon and a winner
 * badge. onMeasure forces its height to equal its width. setImage refreshes every part on each
 * call, and setImageClickListener forwards taps on the main image.
 */
package com.daldalor.fan_engine.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.databinding.CellImageGridBinding;
import com.daldalor.fan_engine.utilities.ImageHelper;

public class ImageGridCell extends RelativeLayout {

    private CellImageGridBinding layout;

    public ImageGridCell(Context context) {
        super(context);
        init(context);
    }

    public ImageGridCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageGridCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Passing the width spec as both specs makes the measured height equal the width, so a
     * 300px-wide column gives a 300x300 cell.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //Set width and height the same so we have a square image
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    private void init(Context context) {
        layout = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.cell_image_grid, this, true);

        // AbsListView params let the cell sit directly in a list or grid adapter view; the
        // WRAP_CONTENT height is overridden by onMeasure anyway.
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Raw pixels, not dp.
        setPadding(2, 2, 2, 2);
    }

    public void setImage(String imageUrl, String videoUrl, String overlayUrl, boolean isWinner) {
        ImageHelper.loadImage(getContext(), imageUrl, layout.gridImageView);
        // An empty overlay URL hides the overlay view, so an overlay from an earlier setImage call
        // on this cell does not stay visible.
        boolean hasOverlay = StringUtils.isNotEmpty(overlayUrl);
        layout.overlayImageView.setVisibility(hasOverlay ? View.VISIBLE : View.GONE);
        if (hasOverlay) {
            ImageHelper.loadImage(getContext(), overlayUrl, layout.overlayImageView);
        }
        // Only the icon reflects the video URL; the video itself is not loaded here.
        layout.gridVideoIconView.setVisibility(StringUtils.isNotEmpty(videoUrl) ? View.VISIBLE : View.GONE);
        layout.gridWinnerView.setVisibility(isWinner ? View.VISIBLE : View.GONE);
    }

    public void setImageClickListener(OnClickListener listener) {
        layout.gridImageView.setOnClickListener(listener);
    }
}
