package com.daldalor.tennis_app.api.models;

import com.google.gson.annotations.SerializedName;

import lombok.ToString;

/**
 * One highlight video of the video feed.
 */
@ToString
public class VideoHighlight {
    public String title;
    /**
     * Publication date, starting with "yyyy-MM-dd".
     */
    public String date;
    public String url;
    @SerializedName("preview_image")
    public String previewImage;
}
