/*
 * Sets up the process-wide Universal Image Loader with its default configuration on first use. It
 * also hands out one shared set of display options that cache images both in memory and on disk.
 */
package com.seldalia.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Universal Image Loader 初始化
 */
public class ImageLoaderUtils {

    /**
     * Built lazily by getInstanceOptions and then reused by every caller.
     */
    private static DisplayImageOptions options;

    /**
     * Initialises the shared ImageLoader on the first call, so ImageLoader.getInstance() can be
     * used directly afterwards.
     */
    public static ImageLoader getInstance(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // init runs only while the loader is not yet set up, so repeated calls keep the first
        // configuration.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        }
        return imageLoader;
    }

    public static DisplayImageOptions getInstanceOptions() {
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        return options;
    }
}
