/*
 * Background worker that requests the "ucenter.config" task data and the "user.account" amount
 * data together and pairs them into one UserInfoMergedBean when both calls succeed. It stores that
 * bean in the default MMKV under "my_card_config" and reports success. Any error, including either
 * call being unsuccessful, is logged and ends the run as a failure.
 */
package com.belnezo.business.workmanager.worker;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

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

public class MyCardConfigWork extends RxWorker {
    public MyCardConfigWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Single<Result> createWork() {
        // zip combines the nth item of each source, and singleOrError then needs exactly one
        // combined item, signalling an error on zero or several.
        return Flowable
                .zip(
                        UserRepository
                                .getInstance()
                                .fetchTasks(new RequestParams("ucenter.config").toRequestBody()),
                        UserRepository
                                .getInstance()
                                .fetchAmounts(
                                        new RequestParams("user.account").toRequestBody()),
                        new BiFunction<DataResult<UserTaskItem>, DataResult<UserAmountItem>, UserInfoMergedBean>() {
                            @Override
                            public UserInfoMergedBean apply(DataResult<UserTaskItem> taskBean, DataResult<UserAmountItem> amountItem) throws Exception {
                                // Returning null here makes RxJava 2 signal a
                                // NullPointerException, so an unsuccessful result from either call
                                // reaches onErrorReturn below and nothing is stored.
                                return amountItem.isSuccess() && taskBean.isSuccess() ? new UserInfoMergedBean(amountItem, taskBean) : null;
                            }
                        })
                .singleOrError()
                .doOnSuccess(
                        new Consumer<UserInfoMergedBean>() {
                            @Override
                            public void accept(UserInfoMergedBean mergedBean) throws Exception {
                                // Runs before map, so the bean is written before success is
                                // reported; an exception thrown by encode also ends as failure.
                                MMKV.defaultMMKV().encode("my_card_config", mergedBean);
                            }
                        })
                .map(new Function<UserInfoMergedBean, Result>() {
                    @Override
                    public Result apply(UserInfoMergedBean userInfoMergedBean) throws Exception {
                        return Result
                                .success();
                    }
                })
                .onErrorReturn(new Function<Throwable, Result>() {
                    @Override
                    public Result apply(Throwable throwable) throws Exception {
                        // The error is logged and turned into failure rather than rethrown, so
                        // WorkManager sees failure, not retry.
                        Logger.error(throwable.getLocalizedMessage());
                        return Result
                                .failure();
                    }
                });
    }
}
