/* Stand-in for MarkyMark-Android's ImageLoader (MarkyMark-Android is not served): loads a markdown image's URL into its view. */
package com.m2mobi.markymarkandroid;

import android.widget.ImageView;

public interface ImageLoader {

    void loadImage(ImageView imageView, String url);
}
