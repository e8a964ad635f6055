package com.belnezo.ec.home.contract;

import com.belnezo.base.presenter.BasePresenter;
import com.belnezo.base.view.BaseView;
import com.belnezo.model.data.update.bean.VersionInfo;

/**
 * HomeActivity的契约类
 */
public interface HomeContract {
    /**
     * HomeActivity implements showUpdateDialog by showing an UpdateDialog for the given
     * VersionInfo.
     */
    interface HomeView extends BaseView {
        void showUpdateDialog(VersionInfo versionInfo);
    }

    abstract class Presenter extends BasePresenter<HomeContract.HomeView> {

        public abstract void refresh();
    }
}
