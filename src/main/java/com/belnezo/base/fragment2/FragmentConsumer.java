package com.belnezo.base.fragment2;

import android.support.v4.app.Fragment;

/**
 * Callback that receives one fragment, typed to a support-library Fragment subclass.
 */
public interface FragmentConsumer<T extends Fragment> {
    void accept(T object);
}
