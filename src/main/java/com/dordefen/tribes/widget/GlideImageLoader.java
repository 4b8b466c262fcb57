/*
 * The banner library calls this for each page it shows. The path and view go straight to Glide,
 * which loads asynchronously and ties the request to context.
 */
package com.dordefen.tribes.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the banner's pictures with Glide; path is whatever was handed to Banner.setImages, here
 * an image URL.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
