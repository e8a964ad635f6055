package com.belnezo.util.image;

/**
 * The engine ImageLoader loads through, built for one ImageLoaderLibrary.
 */
public class ImageLoaderConfig {

    private final ImageEngine engine;

    private ImageLoaderConfig(ImageLoaderConfigBuilder builder) {
        this.engine = builder.engine;
    }

    public ImageEngine getEngine() {
        return engine;
    }

    public static class ImageLoaderConfigBuilder {
        private final ImageEngine engine;

        /**
         * @param library the library the engine loads through (GLIDE for GlideEngine)
         */
        public ImageLoaderConfigBuilder(ImageLoaderLibrary library, ImageEngine engine) {
            this.engine = engine;
        }

        public ImageLoaderConfig build() {
            return new ImageLoaderConfig(this);
        }
    }
}
