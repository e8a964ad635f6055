/*
 * Pairs a view that displays a UserInfoMergedBean, the task and amount pair that MyCardConfigWork
 * builds, with an abstract presenter exposing refresh.
 */
package com.belnezo.ec.home.contract;

import com.belnezo.base.presenter.BasePresenter;
import com.belnezo.base.view.BaseView;
import com.belnezo.model.data.user.bean.UserInfoMergedBean;

/**
 * 用户信息的契约类
 */
public interface UserInfoContract {
    interface UserInfoView extends BaseView {
        void showUserInfo(UserInfoMergedBean model);
    }

    abstract class Presenter extends BasePresenter<UserInfoContract.UserInfoView> {

        public abstract void refresh();
    }
}
