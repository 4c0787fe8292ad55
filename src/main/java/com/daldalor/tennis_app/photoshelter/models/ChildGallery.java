/*
 * Describes one child entry of a collection, which is either a gallery or a nested collection as
 * given by type. Lombok adds setters for every field and a getter for each one.
 */
package com.daldalor.tennis_app.photoshelter.models;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
public class ChildGallery {
    @Getter
    public String mode;

    @Getter
    public String effectiveMode;

    @Getter
    public String collectionId;

    @Getter
    public String name;

    @Getter
    public String galleryId;

    @Getter
    public String accessInherit;

    @Getter
    public ChildType type;

    /**
     * A type of GALLERY means galleryId names the gallery; COLLECTION marks a nested collection.
     */
    public enum ChildType{
        GALLERY, COLLECTION;
    }

}
