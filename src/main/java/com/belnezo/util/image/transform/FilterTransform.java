package com.belnezo.util.image.transform;

import android.graphics.Bitmap;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.belnezo.util.image.BitmapFilter;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 对Bitmap进行滤镜处理的转换器
 */

public class FilterTransform extends BitmapTransformation {

    /**
     * This ID feeds the hash code and the disk cache key, together with the radius. It must differ
     * from every other transform's ID, and changing it orphans results already cached.
     */
    private static final String ID = "com.belnezo.util.b.a.a.a";
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    // 滤镜系数
    private int radius = 15;

    /**
     * 对Bitmap进行滤镜处理
     *
     * @param radius 滤镜系数
     */
    public FilterTransform(@IntRange(from = 0) int radius) {
        this.radius = radius;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FilterTransform && ((FilterTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 31;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The result keeps the source bitmap's size; outWidth and outHeight are not applied here.
        return BitmapFilter.apply(toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
