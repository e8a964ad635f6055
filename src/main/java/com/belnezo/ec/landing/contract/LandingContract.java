package com.belnezo.ec.landing.contract;

import com.belnezo.base.presenter.BasePresenter;

public interface LandingContract
{
    /**
     * Presenter base for landing pages, typed with Object as its view.
     */
    abstract class LandingPresenter extends BasePresenter<Object> {}
}
