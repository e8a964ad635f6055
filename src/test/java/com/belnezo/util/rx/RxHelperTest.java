package com.belnezo.util.rx;

import android.app.Application;

import io.reactivex.Flowable;
import io.reactivex.internal.subscriptions.BooleanSubscription;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxHelperTest {

    @Test
    public void nullToErrorPassesItemsAndTurnsANullItemIntoAnError() {
        Flowable.just("a", "b").compose(RxHelper.<String>nullToError()).test()
                .assertValues("a", "b").assertComplete();

        // RxJava's own sources refuse null, so a raw publisher hands one on, as a converter could.
        Publisher<String> withNull = new Publisher<String>() {
            @Override
            public void subscribe(Subscriber<? super String> s) {
                s.onSubscribe(new BooleanSubscription());
                s.onNext("a");
                s.onNext(null);
                s.onComplete();
            }
        };
        Flowable.fromPublisher(withNull).compose(RxHelper.<String>nullToError()).test()
                .assertValues("a").assertError(Exception.class);
    }
}
