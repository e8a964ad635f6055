/*
 * Stand-in for androidx.work.RxWorker (WorkManager's RxJava 2 worker), which is not served for the
 * support-library WorkManager 1.0.0-rc02: a ListenableWorker whose startWork subscribes
 * createWork() on the worker's background executor and completes the work with its result.
 */
package androidx.work;

import android.content.Context;
import android.support.annotation.NonNull;

import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public abstract class RxWorker extends ListenableWorker {

    private Disposable disposable;

    public RxWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    public abstract Single<Result> createWork();

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        final SettableFuture<Result> future = SettableFuture.create();
        disposable = createWork()
                .subscribeOn(Schedulers.from(getBackgroundExecutor()))
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(Result result) {
                        future.set(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        future.setException(throwable);
                    }
                });
        return future;
    }

    @Override
    public void onStopped() {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
