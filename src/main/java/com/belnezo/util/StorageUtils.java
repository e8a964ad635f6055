package com.belnezo.util;

import android.os.Environment;

public class StorageUtils {

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The root of the shared external storage.
     */
    public static String getExternalDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * The app's private files directory.
     */
    public static String getInternalDir() {
        return AppContextHolder.getContext().getFilesDir().getAbsolutePath();
    }
}
