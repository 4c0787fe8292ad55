package com.daldalor.tennis_app.photoshelter;

import com.daldalor.tennis_app.photoshelter.models.ChildGallery;
import com.daldalor.tennis_app.photoshelter.models.Collection;
import com.daldalor.tennis_app.photoshelter.models.GalleryImage;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * What PhotoShelterService fetched last: the collection, its children, the images of a gallery
 * and the image shown. The screens look children and images up by list position.
 */
@Getter
@Setter
public class PhotoShelterDataManager {
    private static final PhotoShelterDataManager instance = new PhotoShelterDataManager();

    private Collection collection;
    private List<ChildGallery> galleryList = new ArrayList<>();
    private List<GalleryImage> galleryImages = new ArrayList<>();
    private GalleryImage image;

    public static PhotoShelterDataManager getInstance() {
        return instance;
    }

    private PhotoShelterDataManager() {
    }
}
