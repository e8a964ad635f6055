/*
 * Loads the data for the user's page. It first shows the bean cached under "my_card_config", then
 * zips the task-config and account requests. The merged result is cached under the same key and
 * shown; CardSpacingDecoration also reads that key.
 */
package com.belnezo.ec.home.presenter;

import com.belnezo.ec.home.contract.UserInfoContract;
import com.belnezo.model.api.network.RequestParams;
import com.belnezo.model.net.entity.DataResult;
import com.belnezo.model.data.user.UserRepository;
import com.belnezo.model.data.user.bean.UserAmountItem;
import com.belnezo.model.data.user.bean.UserInfoMergedBean;
import com.belnezo.model.data.user.bean.UserTaskItem;
import com.belnezo.util.log.Logger;
import com.tencent.mmkv.MMKV;

import io.reactivex.Flowable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

public class MyPresenter extends UserInfoContract.Presenter {

  public MyPresenter() {
  }

  @Override
  public void refresh() {

    // 请求网络数据
    UserInfoMergedBean bean = MMKV.defaultMMKV().decodeParcelable("my_card_config", UserInfoMergedBean.class);
    // 先显示缓存的配置，网络数据到了再刷新
    if (null != bean && null != getView()) {
      getView().showUserInfo(bean);
    }

    Flowable
        .zip(UserRepository.getInstance().fetchTasks(new RequestParams("ucenter.config").toRequestBody()),
            UserRepository.getInstance().fetchAmounts(new RequestParams("user.account").toRequestBody()),
                new BiFunction<DataResult<UserTaskItem>,DataResult<UserAmountItem>,UserInfoMergedBean>(){
                  @Override public UserInfoMergedBean apply(DataResult<UserTaskItem> userTaskDtoDataResult,
                      DataResult<UserAmountItem> userAmountDtoDataResult) {
                    // Merges only when both results succeed. Returning null from the zipper makes
                    // RxJava 2 signal a NullPointerException, which reaches the error consumer and
                    // is only logged, leaving the cache and the view as they were.
                    if (userAmountDtoDataResult.isSuccess() && userTaskDtoDataResult.isSuccess()) {
                      return new UserInfoMergedBean(userAmountDtoDataResult,userTaskDtoDataResult);
                    }
                    return null;
                  }
                }).subscribe(new Consumer<UserInfoMergedBean>() {
      @Override public void accept(UserInfoMergedBean userInfoMergedBean) {
        MMKV.defaultMMKV().encode("my_card_config", userInfoMergedBean);
        // The view may have detached while the requests ran, so it is checked before use.
        if (null != getView()) {
          getView().showUserInfo(userInfoMergedBean);
        }
      }
        }, new Consumer<Throwable>() {
          // Network and merge failures end here with only a log line.
          @Override public void accept(Throwable throwable) {
            Logger.error(throwable.getLocalizedMessage());
          }
        });
  }
}
