/*
 * Wraps an integer position in a new Bundle under the key "position".
 */
package com.belnezo.router.home;

import android.os.Bundle;

public class HomeBundles {

    public static Bundle createPositionBundle(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        return bundle;
    }
}
