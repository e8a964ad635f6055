/*
 * Opens home-module screens by route path: openHome and openSettings give custom enter and exit
 * animations, while openHomeAtPosition sends a bundle holding the chosen position and no animation
 * options.
 */
package com.belnezo.router.home;

import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;

import com.belnezo.router.R;
import com.belnezo.util.AppContextHolder;
import com.belnezo.util.router.RouterHelper;

public class HomeRouter extends RouterHelper {
    public static void openHome() {
        // makeCustomAnimation takes the enter animation for the new screen first and the exit
        // animation for the current one second.
        postcard("/home/HomeActivity", ActivityOptionsCompat.makeCustomAnimation(AppContextHolder.getContext(), android.R.anim.fade_in, android.R.anim.fade_out)).navigation();
    }

    public static void openHomeAtPosition(int position) {
        Bundle bundle = HomeBundles.createPositionBundle(position);
        postcardWithBundle("/home/HomeActivity", bundle).navigation();
    }

    public static void openSettings(){
        postcard("/home/SettingActivity", ActivityOptionsCompat.makeCustomAnimation(AppContextHolder.getContext(), R.anim.slide_in_right, R.anim.slide_out_left)).navigation();
    }
}
