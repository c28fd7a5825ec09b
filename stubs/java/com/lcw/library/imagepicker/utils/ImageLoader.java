/*
 * Small replacement for the ImagePicker library (com.lcw.library.imagepicker): the image loader
 * the app hands to the picker to draw thumbnails.
 */
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    /** Thumbnail in the picker's grid. */
    void loadImage(ImageView imageView, String imagePath);

    /** Full-size preview. */
    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}
