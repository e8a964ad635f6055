package com.belnezo.util.rx;

import a.a.b.b_2;
import a.a.d_2;
import a.a.e_2;
import a.a.f_2;
import a.a.h_2;

import com.belnezo.util.log.Logger;
import com.belnezo.util.rx.action.Action;

import java.util.concurrent.TimeUnit;

public class RxHelper {

    public static <T> b_2 subscribe(Action<T> action) {
        // The no-delay overload passes a 0 ms delay.
        return subscribe(action, 0, TimeUnit.MILLISECONDS, null);
    }

    public static <T> b_2 subscribe(Action<T> action, long delay, TimeUnit timeUnit) {
        return subscribe(action, delay, timeUnit, null);
    }

    public static <T> b_2 subscribe(final Action<T> action, long delay, TimeUnit timeUnit, h_2 uncaughtErrorTransformer) {

        d_2 flowable = d_2.b(action)
                .a(delay, timeUnit)
                .a(a.a.a.b.a_2.a());

        if (uncaughtErrorTransformer != null) {
            flowable.a(uncaughtErrorTransformer);
        }

        // The consumer calls the outer action's call(), not the received argument's.
        return flowable.a(new a.a.d.d_2<Action<T>>() {
            @Override
            public void a(Action<T> tAction) {
                action.call();
            }
        }, new a.a.d.d_2<Throwable>() {
            @Override
            public void a(Throwable throwable) {
                // Errors are only printed, not rethrown, so a failing call() stops quietly.
                throwable.printStackTrace();
            }
        });
    }

    public static <T> d_2<T> just(final T t) {
        return d_2.a(new f_2<T>() {
            @Override
            public void a(e_2<T> e) {
                // Any exception here is passed to e.a(ex) and also logged through Logger.error,
                // which prints only while Logger is enabled.
                try {
                    e.a(t);
                    e.a();
                } catch (Exception ex) {
                    e.a(ex);
                    Logger.error(ex);
                }
            }
        }, a.a.a_2.BUFFER);
    }

    public static <T> h_2<T, T> ioToMain() {

        return new h_2<T, T>() {
            @Override
            public org.a.a_2<T> a(d_2<T> upstream) {
                return upstream.b(a.a.g.a_2.b())
                        .a(a.a.a.b.a_2.a());
            }
        };
    }

    public static <T> h_2<T, T> nullToError() {

        return new h_2<T, T>() {
            @Override
            public org.a.a_2<T> a(d_2<T> upstream) {
                return upstream.a(new a.a.d.e_2() {

                    @Override
                    public Object a(Object o) {
                        return justOrError((T) o);
                    }

                    public d_2<T> justOrError(T t) {
                        // Non-null items go through RxHelper.just. A null item becomes d_2.a with
                        // a message-less Exception.
                        if (t != null) {
                            return RxHelper.just(t);
                        }
                        return d_2.a(new Exception());
                    }
                });
            }
        };
    }
}
