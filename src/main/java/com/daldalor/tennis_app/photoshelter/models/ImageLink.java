/*
 * Link data for an image; the image adapter loads the link field.
 */
package com.daldalor.tennis_app.photoshelter.models;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Setter
public class ImageLink {

    @Getter
    public String link;

    @Getter
    public String base;

    @Getter
    public String token;
}
