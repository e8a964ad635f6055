/*
 * Rx helpers for running work on the Android main thread and for shaping Flowable streams.
 * subscribe emits the action once, delays it, switches to the main thread, optionally composes a
 * transformer, then calls action.call() and prints any error. just wraps a value in a buffered
 * Flowable. ioToMain moves subscription to the io scheduler and delivery to the main thread.
 * nullToError turns a null item into an error.
 */
package com.belnezo.util.rx;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.belnezo.util.log.Logger;
import com.belnezo.util.rx.action.Action;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class RxHelper {

    public static <T> Disposable subscribe(Action<T> action) {
        // Even with zero delay, call() runs later on the main thread rather than inline.
        return subscribe(action, 0, TimeUnit.MILLISECONDS, null);
    }

    public static <T> Disposable subscribe(Action<T> action, long delay, TimeUnit timeUnit) {
        return subscribe(action, delay, timeUnit, null);
    }

    public static <T> Disposable subscribe(final Action<T> action, long delay, TimeUnit timeUnit, FlowableTransformer uncaughtErrorTransformer) {

        // Flowable.just emits the action object itself. delay runs on RxJava's computation
        // scheduler by default, so observeOn brings delivery back to the main thread.
        Flowable flowable = Flowable.just(action)
                .delay(delay, timeUnit)
                .observeOn(AndroidSchedulers.mainThread());

        if (uncaughtErrorTransformer != null) {
            // The transformer is composed after the thread switch, so its operators see the item
            // on the main thread.
            flowable = flowable.compose(uncaughtErrorTransformer);
        }

        return flowable.subscribe(new Consumer<Action<T>>() {
            @Override
            public void accept(Action<T> tAction) {
                // Calls the captured action rather than the emitted tAction; here both are the
                // same object.
                action.call();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Errors end here, including one thrown by call(), and they are only printed.
                throwable.printStackTrace();
            }
        });
    }

    public static <T> Flowable<T> just(final T t) {
        // BUFFER holds the single item until the subscriber requests it.
        return Flowable.create(new FlowableOnSubscribe<T>() {
            @Override
            public void subscribe(FlowableEmitter<T> e) {
                // Any exception here is passed to e.onError(ex) and also logged through Logger.error,
                // which prints only while Logger is enabled.
                try {
                    e.onNext(t);
                    e.onComplete();
                } catch (Exception ex) {
                    e.onError(ex);
                    Logger.error(ex);
                }
            }
        }, BackpressureStrategy.BUFFER);
    }

    public static <T> FlowableTransformer<T, T> ioToMain() {

        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> FlowableTransformer<T, T> nullToError() {

        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                // flatMap replaces each item with the inner Flowable from justOrError. An error
                // from any inner Flowable ends the whole stream.
                return upstream.flatMap(new Function() {

                    @Override
                    public Object apply(Object o) {
                        return justOrError((T) o);
                    }

                    public Flowable<T> justOrError(T t) {
                        // Non-null items go through RxHelper.just. A null item becomes Flowable.error with
                        // a message-less Exception.
                        if (t != null) {
                            return RxHelper.just(t);
                        }
                        return Flowable.error(new Exception());
                    }
                });
            }
        };
    }
}
