/*
 * Pairs an ImageView with the url to show in it. The Builder takes both at construction, and build
 * copies them into a request that cannot change, which ImageEngine.load reads through the two
 * getters.
 */
package com.belnezo.util.image;

import android.widget.ImageView;

/**
 * An image url to show in an ImageView. Made by ImageLoader.createRequest(view, url).build().
 */
public class ImageRequest {

    private final ImageView imageView;
    private final String url;

    private ImageRequest(Builder builder) {
        this.imageView = builder.imageView;
        this.url = builder.url;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public String getUrl() {
        return url;
    }

    public static class Builder {
        private final ImageView imageView;
        private final String url;

        public Builder(ImageView imageView, String url) {
            this.imageView = imageView;
            this.url = url;
        }

        /**
         * Neither value is checked here, so a null view or url reaches the engine as given.
         */
        public ImageRequest build() {
            return new ImageRequest(this);
        }
    }
}
