/*
 * Shows video highlights as cards with a preview image, title and date, and passes a tapped card's
 * URL to the VideoClickListener. setVideoList replaces the contents of the adapter's own list and
 * refreshes all rows. onBindViewHolder hands each item to setupVideoCell, which parses the date
 * string and formats it through DateUtils.
 */
package com.daldalor.tennis_app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.utilities.DateUtils;
import com.daldalor.fan_engine.utilities.ImageHelper;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.api.models.VideoHighlight;
import com.daldalor.tennis_app.databinding.CellVideosBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TennisVideoFeedAdapter extends RecyclerView.Adapter<TennisVideoFeedAdapter.VideoHighlightViewHolder> {

    private static final Logger log = LoggerFactory.getLogger(TennisVideoFeedAdapter.class);

    /**
     * Adapter-owned list, filled by setVideoList; getVideos returns this list itself, not a copy.
     */
    private List<VideoHighlight> videos;
    private Context context;
    private VideoClickListener videoClickListener;

    public List<VideoHighlight> getVideos() {
        return videos;
    }

    public void setVideoClickListener(VideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    public TennisVideoFeedAdapter(Context context, VideoClickListener videoClickListener) {
        this.context = context;
        videos = new ArrayList<>();
        this.videoClickListener = videoClickListener;
    }

    @NonNull
    @Override
    public VideoHighlightViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       CellVideosBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.cell_videos, parent, false);

        return new VideoHighlightViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHighlightViewHolder holder, int position) {
        setupVideoCell(holder, videos.get(position));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }


    /**
     * videoList must not be null, because ArrayList.addAll throws NullPointerException on null;
     * the entries are copied into the existing list.
     */
    public void setVideoList(List<VideoHighlight> videoList) {
        this.videos.clear();
        this.videos.addAll(videoList);
        notifyDataSetChanged();
    }

    public static class VideoHighlightViewHolder extends RecyclerView.ViewHolder {

        public CellVideosBinding layout;

        VideoHighlightViewHolder(@NonNull CellVideosBinding layout) {
            super(layout.getRoot());
            this.layout = layout;
        }
    }

    private void setupVideoCell(VideoHighlightViewHolder holder, final VideoHighlight video) {
        ImageHelper.loadImage(context, video.previewImage, holder.layout.articleImageView);
        holder.layout.titleTextView.setText(video.title);
        // date is null when parsing failed, and that null is passed to DateUtils.getDateString as
        // is.
        Date date = parseDateString(video.date);
        String dateString = DateUtils.getDateString(date, null);
        holder.layout.dateTextView.setText(dateString);

        // The listener is replaced on every bind so it reports the video this card now shows.
        holder.layout.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoClickListener.onVideoClicked(video.url);
            }
        });
    }

    /**
     * Parses a "yyyy-MM-dd" string in the default time zone, and on ParseException logs the error
     * and returns null. SimpleDateFormat.parse reads from the start and ignores trailing text, so
     * a value with a time after the date still parses to that day.
     */
    private Date parseDateString(String dateString) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;

        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            log.error("Error parsing date string: {}", e.getMessage());
        }

        return date;
    }

    public interface VideoClickListener {
        public void onVideoClicked(String videoUrl);
    }
}
