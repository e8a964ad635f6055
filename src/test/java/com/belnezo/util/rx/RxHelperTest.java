/*
 * Checks two RxHelper pieces under Robolectric. subscribe must run an Action through the
 * FlowableTransformer it is handed. The nullToError transformer must pass items through unchanged
 * and turn a null item into an error.
 */
package com.belnezo.util.rx;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.belnezo.util.rx.action.Action;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.internal.subscriptions.BooleanSubscription;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxHelperTest {

    @Test
    public void subscribeAppliesTheGivenTransformer() {
        final List<String> seen = new ArrayList<>();
        // The transformer only records that it was applied when the stream is subscribed, so
        // "transformed" in the list shows that subscribe composed it in.
        FlowableTransformer<Object, Object> transformer = upstream -> upstream.doOnSubscribe(s -> seen.add("transformed"));
        // The action does nothing and the subscription is disposed at once, because only the
        // transformer step is checked.
        RxHelper.subscribe(new Action<Object>() {
            @Override
            public void call() {
            }
        }, 1, TimeUnit.SECONDS, transformer).dispose();
        assertEquals("[transformed]", seen.toString());
    }

    @Test
    public void nullToErrorPassesItemsAndTurnsANullItemIntoAnError() {
        // Without a null the items pass in order and the stream completes normally.
        Flowable.just("a", "b").compose(RxHelper.<String>nullToError()).test()
                .assertValues("a", "b").assertComplete();

        // RxJava's own sources refuse null, so a raw publisher hands one on, as a converter could.
        Publisher<String> withNull = new Publisher<String>() {
            @Override
            public void subscribe(Subscriber<? super String> s) {
                // A BooleanSubscription gives the subscriber the onSubscribe call that Reactive
                // Streams requires before any onNext.
                s.onSubscribe(new BooleanSubscription());
                s.onNext("a");
                s.onNext(null);
                s.onComplete();
            }
        };
        // The item before the null is still delivered, and the null then ends the stream as an
        // error.
        Flowable.fromPublisher(withNull).compose(RxHelper.<String>nullToError()).test()
                .assertValues("a").assertError(Exception.class);
    }
}
