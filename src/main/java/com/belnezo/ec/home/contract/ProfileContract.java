package com.belnezo.ec.home.contract;

import com.belnezo.base.presenter.BasePresenter;
import com.belnezo.base.view.BaseView;

/**
 * SettingActivity的契约类
 */
public interface ProfileContract {
    /**
     * Declares no methods on either side. SettingActivity implements View2 as a marker only.
     */
    interface View2 extends BaseView {
    }

    abstract class Presenter extends BasePresenter<ProfileContract.View2> {

    }
}
