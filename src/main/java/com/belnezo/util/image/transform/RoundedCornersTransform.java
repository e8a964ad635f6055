/*
 * Center-crops a bitmap to the requested size and then paints it into a rounded rectangle, as a
 * Glide transformation. transform runs centerCrop first, so roundCorners gets a bitmap that is
 * already at the output size. The corner radius is the only state. It feeds equals, hashCode and
 * the disk cache key, so transforms with different radii are cached apart.
 */
package com.belnezo.util.image.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 圆角矩形裁剪转换器
 */
public class RoundedCornersTransform extends BitmapTransformation {

    /**
     * This ID feeds the hash code and the disk cache key, together with the radius, so it must stay
     * unique among transforms.
     */
    private static final String ID = "com.belnezo.util.b.a.a.c";
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    private float radius = 0f;

    /**
     * Defaults to a radius of 4 in the output bitmap's pixel coordinates.
     */
    public RoundedCornersTransform() {
        this(4);
    }

    /**
     * 圆角矩形裁剪转换器
     * @param radius 圆角半径
     */
    public RoundedCornersTransform(int radius) {
        this.radius = radius;
    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Takes a pooled ARGB_8888 bitmap of the source size when one is available and allocates
        // one otherwise. The format keeps an alpha channel for the corners outside the rounded
        // rectangle.
        Bitmap output = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (output == null) {
            output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        // CLAMP tiling with a rectangle equal to the source bounds maps each drawn pixel to the
        // matching source pixel. Only the area inside the rounded rectangle is painted.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return output;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // floatToIntBits turns the radius into an int for hashing; for example, radius 4f adds its
        // bit pattern times 31 to the ID's hash.
        return ID.hashCode() + Float.floatToIntBits(radius) * 31;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius goes in as four float bytes after the ID, so radii 4 and 8 give different
        // disk cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }
}
