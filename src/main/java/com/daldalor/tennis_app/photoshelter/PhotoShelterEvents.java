/*
 * Events posted when requests for collections, gallery lists, gallery images or a single image
 * finish or fail. Each subclass carries one payload and sets it in its constructor. The payload
 * fields have no access modifier, so only code in this package can read them.
 */
package com.daldalor.tennis_app.photoshelter;

import com.daldalor.fan_engine.api.events.BaseEvent;
import com.daldalor.tennis_app.photoshelter.models.ChildGallery;
import com.daldalor.tennis_app.photoshelter.models.Collection;
import com.daldalor.tennis_app.photoshelter.models.GalleryImage;

import java.util.List;

/**
 * Common parent, so a subscriber can accept every one of these events through one type and tell
 * them apart by subclass.
 */
public class PhotoShelterEvents extends BaseEvent {

    public static class CollectionFetched extends PhotoShelterEvents {
        Collection collection;

        public CollectionFetched(Collection collection) {
            this.collection = collection;
        }
    }

    public static class CollectionGalleriesFetched extends PhotoShelterEvents {
        List<ChildGallery> galleries;

        public CollectionGalleriesFetched(List<ChildGallery> galleries) {
            this.galleries = galleries;
        }
    }

    public static class GalleryImagesFetched extends PhotoShelterEvents {
        List<GalleryImage> images;

        public GalleryImagesFetched(List<GalleryImage> images) {
            this.images = images;
        }
    }

    public static class ImageFetched extends PhotoShelterEvents {
        GalleryImage galleryImage;

        public ImageFetched(GalleryImage image) {
            this.galleryImage = image;
        }
    }

    /**
     * The error text is stored exactly as passed; a null message stays null.
     */
    public static class ErrorOccured extends PhotoShelterEvents {
        String errorMessage;

        public ErrorOccured(String message) {
            this.errorMessage = message;
        }
    }
}
