/*
 * Backs a grid of RecentPost items with its own list, so getCount and getItem are overridden to
 * read that list rather than the ArrayAdapter storage. getView reuses an ImageGridCell when one is
 * passed in, loads the post's photo or video into it, and sets a click listener that reports the
 * post bound in that call.
 */
package com.daldalor.fan_engine.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldalor.fan_engine.api.models.entry.RecentPost;
import com.daldalor.fan_engine.views.ImageGridCell;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of recent team posts, one square image cell each. Keeps its own list instead of the
 * ArrayAdapter storage.
 */
public class FanPostsAdapter extends ArrayAdapter<RecentPost> {

    public interface RecentPostClickListener {
        void onItemClick(RecentPost post);
    }

    private ArrayList<RecentPost> dataList;
    private RecentPostClickListener recentPostClickListener;

    public FanPostsAdapter(Context context) {
        super(context, 0);
        dataList = new ArrayList<>();
    }

    public void setRecentPostClickListener(RecentPostClickListener recentPostClickListener) {
        this.recentPostClickListener = recentPostClickListener;
    }

    /**
     * A null list empties the grid.
     */
    public void setDataList(List<RecentPost> posts) {
        dataList.clear();
        if (posts != null) {
            dataList.addAll(posts);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy. Changing it directly does not call
     * notifyDataSetChanged.
     */
    public List<RecentPost> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Nullable
    @Override
    public RecentPost getItem(int position) {
        return dataList.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A recycled view is cast, so every view in this grid must be an ImageGridCell.
        ImageGridCell cell = convertView == null ? new ImageGridCell(getContext()) : (ImageGridCell) convertView;
        final RecentPost post = dataList.get(position);
        // Recent posts have no overlay and no winner badge.
        cell.setImage(post.photoUrl, post.videoUrl, null, false);
        // The listener is replaced on every bind, so a recycled cell reports the post it shows
        // now.
        cell.setImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a listener is set.
                if (recentPostClickListener != null) {
                    recentPostClickListener.onItemClick(post);
                }
            }
        });
        return cell;
    }
}
