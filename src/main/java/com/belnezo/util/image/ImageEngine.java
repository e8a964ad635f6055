package com.belnezo.util.image;

/**
 * Loads one request through an image library (see ImageLoaderLibrary).
 */
public interface ImageEngine {
    void load(ImageRequest request);
}
