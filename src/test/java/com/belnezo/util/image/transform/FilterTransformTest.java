/*
 * Checks two Glide transformations under Robolectric. FilterTransform must blur the pixels beside
 * a hard edge, keep the source bitmap's size and leave the source untouched. FilterTransform and
 * RoundedCornersTransform must compare equal, and write the same disk cache key, exactly when they
 * are built with the same argument. A key is read by feeding a transformation into a SHA-256
 * digest.
 */
package com.belnezo.util.image.transform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.MessageDigest;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilterTransformTest {

    @Test
    public void blursASharpEdgeAndKeepsTheSourceSize() {
        // Left half black, right half white: a hard vertical edge between x = 9 and x = 10.
        Bitmap source = Bitmap.createBitmap(20, 8, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 8; y++) {
                source.setPixel(x, y, x < 10 ? Color.BLACK : Color.WHITE);
            }
        }

        // The requested 10 by 4 differs from the source, and the asserts below show that the
        // output still has the source's 20 by 8.
        Bitmap out = new FilterTransform(2).transform(new BitmapPoolAdapter(), source, 10, 4);

        assertEquals(20, out.getWidth());
        assertEquals(8, out.getHeight());
        // Pixels far from the edge keep their colour; next to it they are mixed grey, black side
        // darker than white side.
        assertEquals(Color.BLACK, out.getPixel(2, 4));
        assertEquals(Color.WHITE, out.getPixel(17, 4));
        int left = Color.red(out.getPixel(9, 4));
        int right = Color.red(out.getPixel(10, 4));
        assertTrue(left > 0 && left < right && right < 255);
        // 255 * 2 / 5 is 102 in integer arithmetic, the mean over the five pixels x 7 to 11 that a
        // radius 2 window around x 9 covers, two of which (x 10 and 11) are white.
        assertEquals(255 * 2 / 5, left);
        // Both source colours are fully opaque, so the mixed edge pixel must keep full alpha too.
        assertEquals(Color.alpha(Color.BLACK), Color.alpha(out.getPixel(9, 4)));
        // The source bitmap is left as it was.
        assertEquals(Color.BLACK, source.getPixel(9, 4));
    }

    @Test
    public void transformsWithAnotherRadiusAreAnotherCacheEntry() throws Exception {
        // Equal arguments must give equal objects and equal keys so that a cached result can be
        // reused, while a different radius or corner size must give a separate entry.
        assertEquals(new FilterTransform(2), new FilterTransform(2));
        assertEquals(cacheKey(new FilterTransform(2)), cacheKey(new FilterTransform(2)));
        assertNotEquals(new FilterTransform(2), new FilterTransform(3));
        assertNotEquals(cacheKey(new FilterTransform(2)), cacheKey(new FilterTransform(3)));
        assertNotEquals(new RoundedCornersTransform(4), new RoundedCornersTransform(8));
        assertNotEquals(cacheKey(new RoundedCornersTransform(4)), cacheKey(new RoundedCornersTransform(8)));
    }

    /**
     * Turns a transformation's disk cache key into comparable text: the bytes it writes into a
     * fresh SHA-256 digest, printed by Arrays.toString so that assertEquals compares contents
     * rather than array identity.
     */
    private static String cacheKey(Key transform) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        transform.updateDiskCacheKey(digest);
        return Arrays.toString(digest.digest());
    }
}
