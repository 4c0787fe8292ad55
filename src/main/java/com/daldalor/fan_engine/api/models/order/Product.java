package com.daldalor.fan_engine.api.models.order;

import com.daldalor.fan_engine.utilities.CloudinaryMediaService;
import com.cloudinary.Transformation;
import com.cloudinary.android.MediaManager;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode
public class Product {
    public String id;
    public String name;
    public String description;
    public String imageUrl;
    /**
     * Unavailable products are left out of carts, totals and orders.
     */
    public boolean available;
    /**
     * Null when the store does not count stock; 0 or less shows the product as unavailable.
     */
    public Integer qtyAvailable;
    public boolean alcohol;
    /**
     * "required" when the product is shipped, so checkout asks for an address.
     */
    public String addressRequirement;
    private double price;

    /**
     * In the store's currency, or in rewards for rewards stores.
     */
    public double getPrice() {
        return price;
    }

    /**
     * A square 300 px crop of the product image; null when there is no image.
     */
    public String getCLCroppedURL() {
        if (imageUrl == null) {
            return null;
        }
        String publicId = CloudinaryMediaService.getInstance().getPublicIdFromUrl(imageUrl, false);
        if (publicId == null) {
            // Not uploaded to Cloudinary so return as is
            return imageUrl;
        }
        return MediaManager.get().url()
                .transformation(new Transformation()
                        .width(300)
                        .height(300)
                        .crop("lfill")
                        .quality("auto"))
                .generate(publicId);
    }
}
