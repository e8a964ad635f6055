/*
 * Crops a bitmap to a circle for Glide by delegating to TransformationUtils.circleCrop at the
 * requested output size. The class holds no state, so equality, hash code and disk cache key all
 * come from the constant ID alone, and every instance is interchangeable in Glide's caches.
 */
package com.belnezo.util.image.transform;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 圆形裁剪转换器
 */

public class CircleCropTransform extends BitmapTransformation {

    private static final String ID = "com.belnezo.util.b.a.a.b";
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal, which matches the ID-only hash code and cache key.
        return o instanceof CircleCropTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
