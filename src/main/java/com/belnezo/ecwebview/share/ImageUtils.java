package com.belnezo.ecwebview.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.belnezo.ecwebview.util.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Images of the web pages: fetching a picture, keeping it in the cache, copying it to the gallery,
 * and drawing a view that is not on screen into a bitmap.
 */
public class ImageUtils {

    /**
     * Fetches the image at the URL; null when it cannot be read or is no image. Blocks: call it off
     * the main thread.
     */
    public static Bitmap downloadImage(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The goods picture of the share image, fetched as downloadImage does.
     */
    public static Bitmap loadBitmap(String url) {
        return downloadImage(url);
    }

    /**
     * Writes the bitmap as a PNG into the app's cache; null for no bitmap or when it cannot be
     * written.
     */
    public static File saveBitmapToCache(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(AppContext.getAppContext().getCacheDir(), "ec_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies the file into the shared Pictures folder as name_&lt;file name&gt; and tells the media
     * scanner, so the gallery shows it.
     */
    public static void saveToGallery(Context context, File file, String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File target = new File(dir, name + "_" + file.getName());
        dir.mkdirs();
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
    }

    /**
     * Lays out a view that is not attached: as wide as width, as tall as its content up to
     * maxHeight.
     */
    public static void layoutView(View view, int width, int height, int maxHeight) {
        view.layout(0, 0, width, height);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Draws the laid out view into a new bitmap of its size.
     */
    public static Bitmap drawViewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
