package com.belnezo.widget.keyboard;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * System bar sizes of an activity's screen, in pixels, taken once at construction.
 */
public class NavBarInfo {
    private int topInset;
    private int navBarHeight;
    private boolean atBottom;

    public NavBarInfo(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        topInset = id > 0 ? res.getDimensionPixelSize(id) : 0;
        // Phones move the navigation bar to the side in landscape; screens 600dp and wider keep it
        // at the bottom.
        Configuration config = res.getConfiguration();
        atBottom = config.smallestScreenWidthDp >= 600 || config.orientation == Configuration.ORIENTATION_PORTRAIT;
        // The navigation bar is what the full display has beyond the app's area.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        navBarHeight = atBottom ? real.heightPixels - usable.heightPixels : real.widthPixels - usable.widthPixels;
    }

    /**
     * Status bar height.
     */
    public int getTopInset() {
        return topInset;
    }

    /**
     * Navigation bar thickness, wherever it is; 0 without one.
     */
    public int getNavBarHeight() {
        return navBarHeight;
    }

    /**
     * Height the navigation bar takes from the bottom of the screen; 0 when it is at the side.
     */
    public int getBottomInset() {
        return atBottom ? navBarHeight : 0;
    }

    /**
     * Keyboard adjusting works only while the navigation bar is at the bottom.
     */
    public boolean isEnabled() {
        return atBottom;
    }
}
