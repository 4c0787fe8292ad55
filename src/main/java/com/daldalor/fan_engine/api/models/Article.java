/*
 * News article model whose equals and hashCode use only originalUrl and guid, so two instances
 * with the same pair compare equal even when their other fields differ. Gson annotations map the
 * JSON keys id and type onto guid and the ArticleType enum.
 */
package com.daldalor.fan_engine.api.models;

import daldalor.core.org.apache.commons.StringUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Model class for news articles
 */
@ToString
@EqualsAndHashCode(of = {"originalUrl", "guid"})
public class Article {

    public enum ArticleType {
        @SerializedName("news") NEWS,
        @SerializedName("videos") VIDEO,
        @SerializedName("photos") PHOTO,
        @SerializedName("podcasts") PODCAST,
    }

    public String title;
    public String body;
    public Date publicationDate;
    public String originalUrl;

    public String imageUrl;
    public String imageLandscapeUrl;

    public String summary;

    @SerializedName("id")
    public String guid;
    public String markdown;
    public List<String> daldalorLinks;

    @SerializedName("type")
    public ArticleType type;

    // Prefers the image for the requested orientation and falls back to the other one. For
    // example, landscape mode with an empty imageLandscapeUrl returns imageUrl, which may itself
    // be null or empty.
    public String getImageUrl(boolean isLandscapeMode) {
        if(isLandscapeMode) {
            if(StringUtils.isNotEmpty(imageLandscapeUrl)) return imageLandscapeUrl;
            else return imageUrl;
        } else {
            if(StringUtils.isNotEmpty(imageUrl)) return imageUrl;
            else return imageLandscapeUrl;
        }
    }

    // Excluded from equals and hashCode; as an int field, it stays 0 unless assigned.
    public int localPlaceholderImageId;
}
