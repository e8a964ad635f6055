package com.belnezo.business.workmanager.worker;

import a.a.d.b_2;
import a.a.d.d_2;
import a.a.d.e_2;
import a.a.n;

import android.content.Context;
import android.support.annotation.NonNull;

import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import com.belnezo.model.data.user.UserRepository;
import com.belnezo.model.data.user.bean.UserAmountItem;
import com.belnezo.model.data.user.bean.UserInfoMergedBean;
import com.belnezo.model.data.user.bean.UserTaskItem;
import com.belnezo.model.api.network.RequestParams;
import com.belnezo.model.net.entity.DataResult;
import com.belnezo.util.log.Logger;
import com.tencent.mmkv.MMKV;

/**
 * Periodic worker queued by MyCardConfigScheduler. It requests "ucenter.config" and "user.account"
 * and stores the combined result in MMKV.
 */
public class MyCardConfigWork extends RxWorker {
    public MyCardConfigWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public n<Result> m() {
        return a.a.d_2
                .a(
                        UserRepository
                                .getInstance()
                                .fetchTasks(new RequestParams("ucenter.config").toRequestBody()),
                        UserRepository
                                .getInstance()
                                .fetchAmounts(
                                        new RequestParams("user.account").toRequestBody()),
                        new b_2<DataResult<UserTaskItem>, DataResult<UserAmountItem>, UserInfoMergedBean>() {
                            @Override
                            public UserInfoMergedBean a(DataResult<UserTaskItem> taskBean, DataResult<UserAmountItem> amountItem) throws Exception {
                                // Both responses must report success. If either one fails, no
                                // partial bean is built and null is returned instead.
                                return amountItem.isSuccess() && taskBean.isSuccess() ? new UserInfoMergedBean(amountItem, taskBean) : null;
                            }
                        })
                .f()
                .a(
                        new d_2<UserInfoMergedBean>() {
                            @Override
                            public void a(UserInfoMergedBean mergedBean) throws Exception {
                                // Saved under "my_card_config" in the default MMKV instance. This
                                // needs MMKV.initialize to have run, which CApplication.onCreate
                                // does.
                                MMKV.defaultMMKV().encode("my_card_config", mergedBean);
                            }
                        })
                .a(new e_2<UserInfoMergedBean, Result>() {
                    // The stored bean is not passed on. Once it has been saved, every run maps to
                    // the same Result.
                    @Override
                    public Result a(UserInfoMergedBean userInfoMergedBean) throws Exception {
                        return Result
                                .a();
                    }
                })
                .b(new e_2<Throwable, Result>() {
                    @Override
                    public Result a(Throwable throwable) throws Exception {
                        // Errors from either request or from the store step end up here. Only the
                        // localized message is logged, not the stack trace.
                        Logger.error(throwable.getLocalizedMessage());
                        return Result
                                .c();
                    }
                });
    }
}
