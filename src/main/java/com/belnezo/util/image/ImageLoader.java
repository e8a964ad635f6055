/*
 * Keeps one shared loader whose load passes each request to the engine of the config given to
 * init. init must run before load, because config is null until then and load would throw a
 * NullPointerException.
 */
package com.belnezo.util.image;

import android.app.Application;
import android.widget.ImageView;

/**
 * Loads images through the engine of the config given to init (BaseApplication.initImageLoader).
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoaderConfig config;

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void init(Application application, ImageLoaderConfig config) {
        this.config = config;
    }

    /**
     * Static, so building a request needs no init; only load does.
     */
    public static ImageRequest.Builder createRequest(ImageView imageView, String url) {
        return new ImageRequest.Builder(imageView, url);
    }

    public void load(ImageRequest request) {
        config.getEngine().load(request);
    }
}
