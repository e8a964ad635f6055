package com.belnezo.ec.home.contract;

import com.belnezo.base.presenter.BasePresenter;
import com.belnezo.base.view.BaseView;

/**
 * Empty contract: neither OrderView nor Presenter declares any methods.
 */
public interface OrderContract {
    interface OrderView extends BaseView {
    }

    abstract class Presenter extends BasePresenter<OrderView> {
    }
}
