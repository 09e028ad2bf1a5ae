/*
 * Shared entry point that hands an ImageLoadRequest to Glide, which loads the request's url into
 * its target ImageView and shows its placeholder resource until the image arrives.
 */
package com.dorritro.framework.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorritro.framework.imageloader.glide.ImageLoadRequest;

/**
 * Loads images with Glide.
 */
public class ImageLoaderManager {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking or null check.
     */
    private static final ImageLoaderManager instance = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return instance;
    }

    public void load(Context context, ImageLoadRequest request) {
        Glide.with(context)
                .load(request.url)
                .apply(RequestOptions.placeholderOf(request.placeholder))
                .into(request.target);
    }
}
