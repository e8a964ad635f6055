package com.belnezo.ec.landing.contract;

import com.belnezo.base.presenter.BasePresenter;
import com.belnezo.base.view.BaseView;

public interface LandingContract
{
    /**
     * Presenter base for landing pages, typed with BaseView as its view.
     */
    abstract class LandingPresenter extends BasePresenter<BaseView> {}
}
