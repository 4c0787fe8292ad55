/*
 * Holds one image of a gallery, its link data, and a selection flag kept only on the client.
 */
package com.daldalor.tennis_app.photoshelter.models;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
public class GalleryImage {

    @Getter
    public String imageId;

    @Getter
    public String galleryId;

    @Getter
    public String fileName;

    /**
     * Starts false and is changed by the image adapter's checkboxes, which makes it the record of
     * which images are selected.
     */
    @Getter
    public boolean imageSelected = false;

    /**
     * Read from the JSON key "ImageLink".
     */
    @SerializedName("ImageLink")
    @Getter
    public ImageLink imageLink;
}
