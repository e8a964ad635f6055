package com.belnezo.util.image;

/**
 * The image library an ImageEngine loads through.
 */
public enum ImageLoaderLibrary {
    GLIDE
}
