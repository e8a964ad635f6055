/*
 * Stand-in for ARouter's Postcard: the path to open with its extras, options and transition.
 */
package com.alibaba.android.arouter.facade;

import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;

import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();
    private Bundle optionsCompat;

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Bundle getOptionsBundle() {
        return optionsCompat;
    }

    public Postcard withBundle(String key, Bundle value) {
        extras.putBundle(key, value);
        return this;
    }

    public Postcard withOptionsCompat(ActivityOptionsCompat compat) {
        optionsCompat = compat == null ? null : compat.toBundle();
        return this;
    }

    /**
     * navigation() starts from the application context, which takes no activity transition.
     */
    public Postcard withTransition(int enterAnim, int exitAnim) {
        return this;
    }

    public Object navigation() {
        return ARouter.getInstance().navigation(this);
    }
}
