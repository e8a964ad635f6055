/*
 * Renders a string as a square QR code bitmap. ZXing encodes the contents into a BitMatrix at the
 * requested size. Each set module becomes an opaque black pixel in an ARGB buffer, which is then
 * copied into the bitmap. Encoding problems reach the caller as WriterException.
 */
package com.belnezo.ecwebview.share;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

class QrEncoder {
    static Bitmap encode(String contents, int desiredWidth) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // A zero margin drops the quiet-zone border, so the code fills the whole bitmap.
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix bitMatrix = new MultiFormatWriter().encode(contents, BarcodeFormat.QR_CODE,
                desiredWidth, desiredWidth, hints);
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        // Row-major buffer: pixel (x, y) sits at y * width + x, matching the stride of width
        // passed to setPixels. The buffer is sized from the matrix, not from desiredWidth.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // unset modules stay transparent
                if (bitMatrix.get(x, y)) {
                    pixels[offset + x] = Color.BLACK;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width,
                0, 0, width, height);
        return bitmap;
    }
}
