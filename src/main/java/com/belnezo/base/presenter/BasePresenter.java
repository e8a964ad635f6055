/*
 * Base for presenters that hold one attached view and a Context taken from it; detachView clears
 * the view but leaves context set.
 */
package com.belnezo.base.presenter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.belnezo.base.fragment.BaseFragment;
import com.belnezo.base.view.BaseView;

public abstract class BasePresenter<V extends BaseView> {

    protected Context context;
    private V view;

    @Nullable
    public V getView() {
        return view;
    }

    public void attachView(V view) {
        this.view = view;
        // A view that is not a BaseFragment must itself be a Context, or this cast throws
        // ClassCastException.
        this.context = this.view instanceof BaseFragment ? ((BaseFragment) this.view).getActivity() :
                (Context) this.view;
    }

    public void detachView(boolean retainInstance) {
        this.view = null;
    }

    public void onStart() {}

    public void onStop() {}

    public void onDestroy() {}

}
