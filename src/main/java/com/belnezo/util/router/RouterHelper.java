/*
 * Builds ARouter navigation cards for a route path with slide-in-right and slide-out-left
 * animations. navigate goes through postcardWithBundle, which builds the animation options from
 * the application context and attaches the bundle under "bundleParams". postcard then picks how
 * the animation is applied.
 */
package com.belnezo.util.router;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;

import com.belnezo.util.AppContextHolder;
import com.belnezo.util.ResourceIds;

public class RouterHelper {

    protected static com.alibaba.android.arouter.facade.Postcard postcardWithBundle(String navigator, Bundle bundle) {

        ActivityOptionsCompat compact = ActivityOptionsCompat.makeCustomAnimation(AppContextHolder.getContext(),
                ResourceIds.AnimIds.slide_in_right,
                ResourceIds.AnimIds.slide_out_left);

        return postcard(navigator, compact).withBundle("bundleParams", bundle);
    }

    protected static com.alibaba.android.arouter.facade.Postcard postcard(String navigator, ActivityOptionsCompat compact) {

        com.alibaba.android.arouter.facade.Postcard postCard = com.alibaba.android.arouter.launcher.ARouter.getInstance().build(navigator);

        // From Jelly Bean on, the animation travels as activity options. Older versions fall back
        // to enter and exit transition resource ids.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            postCard.withOptionsCompat(compact);
        } else {
            postCard.withTransition(ResourceIds.AnimIds.slide_in_right, ResourceIds.AnimIds.slide_out_left);
        }

        return postCard;
    }

    protected static void navigate(String navigator, Bundle bundle) {
        postcardWithBundle(navigator, bundle).navigation();
    }

}
