package com.belnezo.ec.home.contract;

import com.belnezo.base.presenter.BasePresenter;
import com.belnezo.base.view.BaseView;
import com.belnezo.model.data.update.bean.VersionInfo;

/**
 * HomeActivity的契约类
 */
public interface HomeContract {
    /**
     * HomeActivity implements setCurrentFragment by showing an UpdateDialog for the given
     * VersionInfo.
     */
    interface View2 extends BaseView {
        void setCurrentFragment(VersionInfo versionInfo);
    }

    abstract class Presenter extends BasePresenter<HomeContract.View2> {

        public abstract void refresh();
    }
}
