/*
 * Splash screen that validates the stored ticket and then hands control back to HomeActivity.
 * initViews starts the check. Success navigates home, and a reported message clears the local
 * session first, so both outcomes lead to navigateToHome.
 */
package com.belnezo.ec.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnezo.base.fragment.BaseFragment;
import com.belnezo.base.presenter.BasePresenter;
import com.belnezo.ec.home.R;
import com.belnezo.ec.home.activity.HomeActivity;
import com.belnezo.ec.home.contract.OrderContract;
import com.belnezo.ec.home.presenter.SplashPresenter;
import com.belnezo.model.net.entity.ApiObserver;
import com.belnezo.model.data.user.UserRepository;
import com.belnezo.model.data.user.bean.UserInfoBean;
import com.belnezo.model.data.user.session.UserSession;
import com.belnezo.util.rx.RxHelper;
import com.belnezo.util.rx.action.Action;

import java.util.concurrent.TimeUnit;

public class SplashFragment extends BaseFragment implements OrderContract.OrderView {

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.home_fragment_splash, container, false);
  }

  @Override
  public void initData(Bundle savedInstanceState) {
  }

  @Override
  public void initViews(View contentView) {

    fetchUserInfo();
  }

  /**
   * 检测用户的凭据是否有效，失效则清空本地用户信息，之后都跳转到主页
   */
  private void fetchUserInfo() {

    UserRepository.getInstance().checkTicket().subscribe(new ApiObserver<UserInfoBean>() {

      @Override public void onSuccess(UserInfoBean data) {
        navigateToHome();
      }

      // Passes false to suppress the error display while keeping the base handling, then treats
      // the ticket as invalid.
      @Override public void showMessage(String msg, boolean showError) {
        super.showMessage(msg, false);
        // 票据失效，清空本地用户信息
        UserSession.getInstance().clear();
        navigateToHome();
      }
    });
  }

  @Override
  public void bindEvents(View contentView) {
    // Nothings To Do , It's Depend On Base Business
  }

  @Override
  protected BasePresenter createPresenter() {
    return createPresenterImpl();
  }

  /**
   * 跳转到主页
   */
  private void navigateToHome() {

    // 延迟2000ms后跳转
    RxHelper.subscribe(new Action<Object>() {
      // Runs after the 2000 ms delay. By then the fragment may be detached, hence the null check
      // on getActivity(); the cast requires the host to be a HomeActivity.
      @Override public void call() {
        HomeActivity homeActivity = (HomeActivity)getActivity();
        if (homeActivity != null) {
          homeActivity.removeSplashContainer();
        }
      }
    }, 2000L, TimeUnit.MILLISECONDS);
  }

  @Override
  public void lazyLoad() {

  }

  /**
   * Supplies SplashPresenter as the presenter that createPresenter returns.
   */
  protected OrderContract.Presenter createPresenterImpl() {
    return new SplashPresenter();
  }
}
