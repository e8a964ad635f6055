package com.belnezo.util;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ApkInstaller {

    private static final ApkInstaller INSTANCE = new ApkInstaller();

    public static ApkInstaller getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the system package installer on the APK file. The file is passed as a file:// Uri;
     * CApplication relaxes StrictMode so that Android N and later let it through.
     */
    public void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getContext().startActivity(intent);
    }
}
