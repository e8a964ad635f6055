/*
 * Declares MainActivity's onDataLoaded callback and the refresh step that MainPresenterImpl
 * implements by calling it.
 */
package com.belnezo.ec;

import com.belnezo.base.presenter.BasePresenter;
import com.belnezo.base.view.BaseView;

public interface MainContract {
    interface MainView extends BaseView {
        void onDataLoaded();

    }

    abstract class Presenter extends BasePresenter<MainContract.MainView> {
        public abstract void refresh();

    }
}
