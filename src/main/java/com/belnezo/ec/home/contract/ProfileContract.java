package com.belnezo.ec.home.contract;

import com.belnezo.base.presenter.BasePresenter;
import com.belnezo.base.view.BaseView;

/**
 * SettingActivity的契约类
 */
public interface ProfileContract {
    /**
     * Declares no methods on either side. SettingActivity implements ProfileView as a marker only.
     */
    interface ProfileView extends BaseView {
    }

    abstract class Presenter extends BasePresenter<ProfileContract.ProfileView> {

    }
}
