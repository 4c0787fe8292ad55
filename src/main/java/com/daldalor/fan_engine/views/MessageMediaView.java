/*
 * Renders an entry's image or video inside a FanStreamCell. setEntry picks the thumbnail URL from
 * the inherited messageViewType, so that type must be set first. It hides the whole view when the
 * entry has neither image nor video, otherwise it sizes the image, loads the thumbnail and
 * overlay, and gives the video view a proxied URL. Mute state lives in isMuted: a tap on the video
 * toggles it, and syncMute pushes it back to the player. MessageVideoViewHolder calls
 * showVideoView and syncMute from its playback callbacks to swap the preview, spinner and player.
 * In DETAIL without video, tapping the image opens a zoomable dialog.
 */
package com.daldalor.fan_engine.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.models.entry.Entry;
import com.daldalor.fan_engine.databinding.DialogZoomableImageBinding;
import com.daldalor.fan_engine.databinding.LayoutMessageMediaBinding;
import com.daldalor.fan_engine.enums.AppPageElementAspectRatio;
import com.daldalor.fan_engine.utilities.ImageHelper;
import com.daldalor.fan_engine.utilities.VideoProxy;
import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;

import im.ene.toro.exoplayer2.ExoVideoView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageMediaView extends FanStreamCell {
    private static final Logger log = LoggerFactory.getLogger(MessageMediaView.class);

    private LayoutMessageMediaBinding layout;
    /**
     * Reset by each setEntry that has a video (unmuted only in DETAIL), then flipped by taps on
     * the video view.
     */
    private boolean isMuted;

    public MessageMediaView(Context context) {
        super(context);
        init(null);
    }

    public MessageMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MessageMediaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        layout = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_message_media, this, true);
    }

    @Override
    public void setEntry(Entry entry) {
        // The superclass receives the entry first, including null, before this view hides itself.
        super.setEntry(entry);

        if (entry == null) {
            setVisibility(View.GONE);
            return;
        }

        // DETAIL shows the full-screen rendition; every other type uses the cropped one, which
        // also serves as the video thumbnail.
        String thumbImageUrl = messageViewType == MessageViewType.DETAIL ? entry.getCLFullScreenURL() : entry.getCLCroppedURL();
        String videoUrl = entry.videoUrl;
        String overlayImageUrl = entry.getOverlayUrl();
        Boolean hasVideo = StringUtils.isNotEmpty(videoUrl);
        Boolean hasImage = StringUtils.isNotEmpty(thumbImageUrl);

        // With neither media URL the whole view is GONE and no listeners or loads are set up.
        if (!hasVideo && !hasImage){
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);

        // Video and content image are mutually exclusive; with a video, the thumbnail goes to
        // videoPreviewImageView instead.
        layout.videoView.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
        layout.contentImageView.setVisibility(hasVideo ? View.GONE : View.VISIBLE);
        if (messageViewType != MessageViewType.DETAIL) {
            DisplayMetrics displayMetrics = FanEngine.getContext().getResources().getDisplayMetrics();
            float fourToThreeAspect = AppPageElementAspectRatio.getNumericalValue(AppPageElementAspectRatio.FOUR_OF_THREE.getAspect());

            float videoAspectRatio = fourToThreeAspect;

            // Entries whose width/height is at most 1.3, meaning squarer or taller than 4:3, use
            // height/width as the ratio. For example, 1080x1080 gives 1.0, so a 1080px-wide screen
            // gets a 1080px-tall image. A 1920x1080 entry (ratio 1.78) keeps the 4:3 default.
            if (entry.width > 0 && entry.height > 0 && ((float) entry.width / (float) entry.height <= 1.3f)) {
                videoAspectRatio = (float)entry.height / (float)entry.width;
            }
            if (!hasVideo) {
                if (entry.entryType != Entry.EntryType.PREMIUM_ANNOUNCEMENT) {
                    // The width is the full screen width from display metrics, not the parent's
                    // width; premium announcements are drawn as a square of that width.
                    layout.contentImageView.setLayoutParams(new RelativeLayout.LayoutParams(displayMetrics.widthPixels, (int) (displayMetrics.widthPixels * videoAspectRatio)));
                } else {
                    layout.contentImageView.setLayoutParams(new RelativeLayout.LayoutParams(displayMetrics.widthPixels, (int) (displayMetrics.widthPixels)));
                }
            }
        } else {
            // In DETAIL, getImageVideoHeight(false) returns WRAP_CONTENT, so the image fills the
            // width and its height follows the image.
            layout.contentImageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getImageVideoHeight(false)));
        }
        setImageScaleType();

        ImageView imageView = hasVideo ? layout.videoPreviewImageView : layout.contentImageView;
        ImageHelper.loadImage(getContext(), thumbImageUrl, imageView);
        boolean hasOverlay = StringUtils.isNotEmpty(overlayImageUrl);
        layout.overlayImageView.setVisibility(hasOverlay ? View.VISIBLE : View.GONE);
        if (hasOverlay) {
            ((RelativeLayout.LayoutParams) layout.overlayImageView.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM,
                    hasVideo ? layout.videoView.getId() : layout.contentImageView.getId());
            ImageHelper.loadImage(getContext(), overlayImageUrl, layout.overlayImageView);
        }

        if (hasVideo) {
            // Starts with the preview shown and the spinner hidden; playback callbacks switch
            // these later.
            showVideoView(false, false);
            // The player receives the URL returned by VideoProxy, not the entry's own URL.
            final String proxyUrl = VideoProxy.getProxy().getProxyUrl(videoUrl);
            layout.videoView.setMedia(Uri.parse(proxyUrl));

            // Videos start muted everywhere except in the detail view
            isMuted = messageViewType != MessageViewType.DETAIL;
            setMuted(isMuted);
            setSoundIcon();
            // Each tap flips the mute state, applies it to the player and briefly shows the
            // matching icon.
            layout.videoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    isMuted = !isMuted;
                    setMuted(isMuted);
                    setSoundIcon();
                }
            });
        }

        // The full-screen dialog is offered only for images in the detail view.
        if (messageViewType == MessageViewType.DETAIL && !hasVideo) {
            layout.contentImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFullScreenImage(thumbImageUrl);
                }
            });
        }
    }

    /**
     * Shows only the icon for the current state and fades it out, so it acts as a short
     * confirmation.
     */
    private void setSoundIcon() {
        if (isMuted) {
            layout.soundOn.setVisibility(View.GONE);
            layout.soundOff.setVisibility(View.VISIBLE);
            fadeOutAndHideImage(layout.soundOff);
        } else {
            layout.soundOn.setVisibility(View.VISIBLE);
            layout.soundOff.setVisibility(View.GONE);
            fadeOutAndHideImage(layout.soundOn);
        }
    }

    private void fadeOutAndHideImage(final ImageView img) {
        // Alpha goes from 1 to 0 over 4 seconds with an accelerating curve. The listener sets GONE
        // at the end because an AlphaAnimation's effect ends when the animation finishes.
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(4000);

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                img.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {}
        });

        img.startAnimation(fadeOut);
    }

    /**
     * Returns pixel heights from dimension resources, or WRAP_CONTENT for an image in DETAIL.
     */
    private int getImageVideoHeight(boolean hasVideo) {
        if (hasVideo) {
            return getContext().getResources().getDimensionPixelSize(R.dimen.video_post_height);
        }
        else if (messageViewType == MessageViewType.DETAIL) {
            return RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        else {
            return getContext().getResources().getDimensionPixelSize(R.dimen.fan_stream_image_height);
        }
    }

    private void setImageScaleType() {
        if (messageViewType == MessageViewType.DETAIL) {
            layout.contentImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        else {
            layout.contentImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    /**
     * Re-applies the stored state, so the player's volume matches the icon once playback has
     * started.
     */
    public void syncMute() {
        setMuted(isMuted);
    }

    public void setMuted(boolean muted) {
        // Logs and returns instead of throwing when the binding has no video view.
        if (layout.videoView == null) {
            log.debug("setMuted: videoView is null! {}", muted);
            return;
        }
        // Volume is either silent (0) or full (1).
        layout.videoView.setVolume(muted ? 0 : 1);
    }

    /**
     * showVideo hides the preview image to reveal the player underneath. loading toggles the
     * spinner independently: the holder passes (false, true) while preparing and (true, false)
     * once playing.
     */
    public void showVideoView(boolean showVideo, boolean loading) {
        layout.loadingSpinner.setVisibility(loading ? View.VISIBLE : View.GONE);
        layout.videoPreviewImageView.setVisibility(showVideo ? View.GONE : View.VISIBLE);
    }

    public ExoVideoView getVideoView() {
        return layout.videoView;
    }

    /**
     * The dialog closes on its close button, on a tap outside the photo, or on a touch outside the
     * dialog; the transparent window background leaves only the inflated layout visible.
     */
    private void showFullScreenImage(String url) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        alert.setCancelable(true);

        // Inflated without a parent because the dialog hosts the root view.
        DialogZoomableImageBinding  dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_zoomable_image, null, false);
        alert.setView(dialogBinding.getRoot());

        ImageHelper.loadImage(getContext(), url, dialogBinding.imageView);

        // The dialog is created before the listeners so they can capture this final reference to
        // dismiss it.
        final AlertDialog dialog = alert.create();

        dialogBinding.closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialogBinding.imageView.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
            @Override
            public void onOutsidePhotoTap(ImageView imageView) {
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        if(window!= null){
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
