/* Stand-in for the Android Image Cropper's CropImageView (not served): only its guidelines option. */
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        ON
    }
}
