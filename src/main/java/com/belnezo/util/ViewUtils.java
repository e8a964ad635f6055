/*
 * Static helpers that read strings, drawables and colours by resource id through an application
 * context kept by AppContextHolder, and set a view background across API levels.
 */
package com.belnezo.util;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.View;

public class ViewUtils {

    public static String getString(@StringRes int resId) {
        return AppContextHolder.getAppContext().getString(resId);
    }

    public static void setBackgroundCompat(@NonNull View view, Drawable drawable) {
        // View.setBackground exists from API 16 (JELLY_BEAN). Older devices fall back to
        // setBackgroundDrawable, which does the same job.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * getString uses AppContextHolder.getAppContext, while this method and getColor use
     * AppContextHolder.getContext.
     */
    public static Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(AppContextHolder.getContext(), id);
    }

    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(AppContextHolder.getContext(), id);
    }
}
