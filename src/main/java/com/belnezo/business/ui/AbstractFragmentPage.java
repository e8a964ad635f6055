/*
 * Fragment base for pages that need no custom data or lazy loading: its hooks are empty, and the
 * presenter is a DefaultPresenter unless createDefaultPresenter is overridden.
 */
package com.belnezo.business.ui;

import android.os.Bundle;

import com.belnezo.base.fragment.BaseFragment;
import com.belnezo.base.presenter.BasePresenter;
import com.belnezo.base.presenter.DefaultPresenter;

public abstract class AbstractFragmentPage extends BaseFragment {

    @Override
    public void initData(Bundle savedInstanceState) {}

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to createDefaultPresenter, which here only builds a DefaultPresenter.
        return createDefaultPresenter();
    }

    @Override
    public void lazyLoad() {}

    /**
     * Override point for the presenter type.
     */
    protected DefaultPresenter createDefaultPresenter() {
        return new DefaultPresenter();
    }

}
