/*
 * Builds a new Bundle holding a page address under the key "url".
 */
package com.belnezo.router.web;

import android.os.Bundle;

public class WebBundles {
    public static Bundle createUrlBundle(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        return bundle;
    }
}
