/*
 * Glide-backed image loader for the picker library. List images are center-cropped and preview
 * images load uncropped. Clearing empties Glide's memory cache through the application instance.
 */
package com.leon.test.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lcw.library.imagepicker.utils.ImageLoader;
import com.velnevio.xkkmtc.AppApplication;

/**
 * 图片选择器的 Glide 图片加载器
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).centerCrop().into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        Glide.get(AppApplication.getInstance()).clearMemory();
    }
}
