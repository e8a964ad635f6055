package com.belnezo.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * Writes the bitmap as a PNG into the external storage root when it is mounted (the share
     * flow asks for the storage permission for this), otherwise into the app's files directory.
     * Returns the file, or null when it could not be written.
     */
    public static File saveToFile(Bitmap bitmap) {
        String dir = StorageUtils.isExternalStorageAvailable() ? StorageUtils.getExternalDir() : StorageUtils.getInternalDir();
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            IoUtils.close(out);
        }
    }
}
