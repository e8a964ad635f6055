package com.belnezo.ec.home.contract;

import com.belnezo.base.presenter.BasePresenter;
import com.belnezo.base.view.BaseView;

/**
 * Empty contract: neither View2 nor Presenter declares any methods.
 */
public interface OrderContract {
    interface View2 extends BaseView {
    }

    abstract class Presenter extends BasePresenter<View2> {
    }
}
