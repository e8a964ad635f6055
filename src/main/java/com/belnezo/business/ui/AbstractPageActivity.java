/*
 * Activity base for simple pages that also acts as a BaseView; its data and listener hooks are
 * empty, and the presenter comes from createDefaultPresenter.
 */
package com.belnezo.business.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.belnezo.base.activity.BaseActivity;
import com.belnezo.base.presenter.BasePresenter;
import com.belnezo.base.presenter.DefaultPresenter;
import com.belnezo.base.view.BaseView;

public abstract class AbstractPageActivity extends BaseActivity implements BaseView {

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {}

    @Override
    protected void initListeners() {}

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return createDefaultPresenter();
    }

    /**
     * Subclasses may return another DefaultPresenter or null, as the annotation allows.
     */
    @Nullable
    protected DefaultPresenter createDefaultPresenter() {
        return new DefaultPresenter();
    }
}
