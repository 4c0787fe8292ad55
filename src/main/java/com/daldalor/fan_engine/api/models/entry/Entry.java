package com.daldalor.fan_engine.api.models.entry;

import daldalor.core.org.apache.commons.FilenameUtils;
import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.api.models.user.Fan;
import com.daldalor.fan_engine.utilities.CloudinaryMediaService;
import com.daldalor.fan_engine.utilities.EntryUtils;
import com.cloudinary.Transformation;
import com.cloudinary.Url;
import com.cloudinary.android.MediaManager;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * One item of the fan stream: a post, a repost, an announcement, a challenge or a challenge
 * submission. Entries of the LOCAL_ types are built on the device and never come from the server.
 */
@ToString
@EqualsAndHashCode
public class Entry {

    public enum EntryType {
        @SerializedName("post") POST,
        @SerializedName("repost") REPOST,
        @SerializedName("announcement") ANNOUNCEMENT,
        @SerializedName("premium_announcement") PREMIUM_ANNOUNCEMENT,
        @SerializedName("sponsored_post") SPONSORED_POST,
        @SerializedName("challenge") CHALLENGE,
        @SerializedName("challenge_submission") CHALLENGE_SUBMISSION,
        LOCAL_RECENT_POST,
        LOCAL_MESSAGING_MESSAGE,
    }

    public String id;
    public EntryType entryType;
    public Date createdAt;
    public Date updatedAt;
    public Fan fan;
    public String content;
    public String photoUrl;
    public String videoUrl;
    /**
     * Pixel size of the media, 0 when unknown.
     */
    public int width;
    public int height;
    /**
     * Link opened by a premium announcement.
     */
    public String url;
    /**
     * Set on a CHALLENGE entry, which also carries the challenge title and its best submissions.
     */
    public String challengeId;
    public String title;
    public List<Entry> bestOfSubmissions;
    /**
     * Set on a CHALLENGE_SUBMISSION entry.
     */
    public EntrySubmissionDetails submissionDetails;
    /**
     * The reposted entry of a REPOST.
     */
    public Entry repostDetails;
    public boolean flagged;
    /**
     * A sponsor image laid over the media; an entry with one counts as sponsored.
     */
    @Getter
    private String overlayUrl;
    @Getter
    public int likeCount;
    @Getter
    public int commentCount;
    /**
     * Whether the current fan likes this entry.
     */
    private boolean liked;

    /**
     * Set only on the entries TriviaAdapter builds around trivia questions.
     */
    public TriviaQuestion localTriviaQuestion;

    public boolean hasLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getSanitizedContent() {
        return content != null ? EntryUtils.sanitizeUserText(content) : null;
    }

    /**
     * 4:3 image for the stream cells.
     */
    public String getCLCroppedURL() {
        return getCLImageURL(new Transformation().width(640).height(480).crop("lfill"));
    }

    /**
     * Whole image, at most 1080 px wide, for the detail and full-screen views.
     */
    public String getCLFullScreenURL() {
        return getCLImageURL(new Transformation().width(1080).crop("limit"));
    }

    /**
     * Square image for grid cells.
     */
    public String getCLGridCroppedURL() {
        return getCLImageURL(new Transformation().width(320).height(320).crop("lfill"));
    }

    /**
     * The photo, or for an entry with only a video the video's poster frame, through the given
     * transformation. A photo that is not on Cloudinary is returned as it is; a video that is not
     * gives null.
     */
    private String getCLImageURL(Transformation transformation) {
        boolean isVideo = StringUtils.isEmpty(photoUrl);
        String mediaUrl = isVideo ? videoUrl : photoUrl;
        if (StringUtils.isEmpty(mediaUrl)) {
            return null;
        }
        String publicId = CloudinaryMediaService.getInstance().getPublicIdFromUrl(mediaUrl, false);
        if (publicId == null) {
            return isVideo ? null : mediaUrl;
        }
        Url url = MediaManager.get().url().transformation(transformation.quality("auto"));
        if (isVideo) {
            return url.resourceType("video").format("jpg").generate(FilenameUtils.removeExtension(publicId));
        }
        return url.generate(publicId);
    }
}
