/*
 * Static helpers for this app's version data, URL scheme checks, package presence and opening a
 * URI in another app. Version lookups fall back to empty strings, and the install and open helpers
 * turn exceptions into false.
 */
package com.belnezo.ecwebview.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

public class AppUtils {
    public static String getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String code = "";

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // versionCode is turned into text; if looking up the app's own package fails, the
            // empty string set above is returned instead.
            code = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
        }

        return code;
    }

    public static boolean isHttpUrl(String url) {
        if (url == null) {
            return false;
        } else if (url.length() > 6 && url.substring(0, 7).equalsIgnoreCase("http://")) {
            return true;
        } else {
            return url.length() > 7 && url.substring(0, 8).equalsIgnoreCase("https://");
        }
    }

    // pkgKeys is a comma-separated list; true if any of the packages is installed
    public static boolean isAppInstalled(String pkgKeys, Context context) {
        boolean result;
        if (TextUtils.isEmpty(pkgKeys)) {
            result = false;
        } else {
            PackageManager manager = context.getPackageManager();
            String[] pkgs = pkgKeys.split(",");
            int length = pkgs.length;

            for(int i = 0; i < length; ++i) {
                String pkg = pkgs[i];

                try {
                    // trim lets a list like "a, b" match. A missing package makes getPackageInfo
                    // throw; the catch lets the loop try the next name, and the first hit returns
                    // true.
                    PackageInfo info = manager.getPackageInfo(pkg.trim(), 0);
                    if (info != null) {
                        return true;
                    }
                } catch (Exception e) {
                }
            }

            result = false;
        }

        return result;
    }

    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String name = "";

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // String.valueOf turns a null versionName into the text "null", not an empty string.
            name = String.valueOf(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }

        return name;
    }

    public static boolean openInBrowser(@NonNull String url, Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets a non-Activity context start the activity; any failure, such as no app
            // to handle the URI, is caught and returns false.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
