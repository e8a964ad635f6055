/*
 * Declares a callback that receives one fragment of type T.
 */
package com.belnezo.base.fragment;

import android.support.v4.app.Fragment;

public interface FragmentConsumer<T extends Fragment> {
    void accept(T object);
}
