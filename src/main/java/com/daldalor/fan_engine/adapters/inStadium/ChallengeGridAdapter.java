/*
 * Shows challenge submissions in a grid, keeping only entries with a non-empty photo URL, with one
 * ImageGridCell per entry. setSubmissions filters the incoming list and redraws. getView reuses a
 * passed-in cell when there is one and rebinds its image, video URL, overlay and winner flag. Taps
 * go to an optional item click listener.
 */
package com.daldalor.fan_engine.adapters.inStadium;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.api.models.entry.Entry;
import com.daldalor.fan_engine.fragments.in_stadium.ChallengeDetailFragment;
import com.daldalor.fan_engine.views.ImageGridCell;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChallengeGridAdapter extends BaseAdapter {

    private static final Logger log = LoggerFactory.getLogger(ChallengeGridAdapter.class);

    private static final int TYPE_CHALLENGE = 0;

    private List<Entry> submissions;
    private ChallengeDetailFragment.ItemClickListener itemClickListener;
    private Context context;

    public ChallengeGridAdapter(Context context) {
        super();
        this.context = context;
        this.submissions = new ArrayList<>();
    }

    public List<Entry> getSubmissions() {
        return this.submissions;
    }

    public void setItemClickListener(ChallengeDetailFragment.ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The equality check compares the stored, already filtered list with the raw input. Input that
     * contains entries without a photo therefore never matches and always reloads. Example: of 3
     * entries, one with an empty photoUrl, 2 are kept.
     */
    public void setSubmissions(List<Entry> submissions) {
        if (this.submissions.equals(submissions)) {
            // do nothing
            log.debug("setSubmissions: no change");
            return;
        }

        this.submissions.clear();
        if (submissions != null) {
            for (final Entry entry: submissions) {
                if (StringUtils.isNotEmpty(entry.photoUrl)) {
                    this.submissions.add(entry);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.submissions.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * One cell type only, matching the single ImageGridCell used in getView.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * A recycled view is cast back to ImageGridCell. Its click listener is replaced on every call
     * and captures this position's entry, so a reused cell never reports its previous entry. Taps
     * are ignored while no listener is set.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ImageGridCell imageView;
        if (view == null) {
            imageView = new ImageGridCell(this.context);
        }
        else {
            imageView = (ImageGridCell)view;
        }
        final Entry entry = this.submissions.get(position);
        imageView.setImage(entry.getCLGridCroppedURL(), entry.videoUrl, entry.getOverlayUrl(), entry.submissionDetails.winner);
        imageView.setImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(entry);
                }
            }
        });
        return imageView;
    }
}
