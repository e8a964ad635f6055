/*
 * Opens the order module's home route, fading the new screen in and the current one out, with the
 * application context supplying the animations.
 */
package com.belnezo.router.order;

import android.support.v4.app.ActivityOptionsCompat;

import com.belnezo.util.AppContextHolder;
import com.belnezo.util.router.RouterHelper;

public class OrderRouter extends RouterHelper {
    public static void openOrderHome() {
        postcard("/order/HomeActivity", ActivityOptionsCompat.makeCustomAnimation(AppContextHolder.getContext(),
                android.R.anim.fade_in, android.R.anim.fade_out)
        ).navigation();
    }
}
