/*
 * Checks under Robolectric that the shared EventBusHelper instance delivers a posted KeyValue to a
 * registered subscriber once, even after a repeated register. It also checks that delivery stops
 * after unregister, and that a second unregister raises nothing.
 */
package com.belnezo.util.eventbus;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBusHelperTest {

    public static class Receiver {
        final List<String> received = new ArrayList<>();

        @Subscribe
        public void onEvent(KeyValue<String> event) {
            received.add(event.getKey() + "=" + event.getValue());
        }
    }

    @Test
    public void registersOnceDeliversUntilUnregistered() {
        Receiver receiver = new Receiver();
        EventBusHelper helper = EventBusHelper.getInstance();
        helper.register(receiver);
        // A second register is skipped (EventBus itself would throw), so each event arrives once.
        helper.register(receiver);

        helper.post(new KeyValue<>("login", "Hello everyone"));
        assertEquals(1, receiver.received.size());
        assertEquals("login=Hello everyone", receiver.received.get(0));

        helper.unregister(receiver);
        // Unregistering an object that is no longer registered must not throw, or the test would
        // fail here.
        helper.unregister(receiver);
        helper.post(new KeyValue<>("login", "again"));
        // The count stays at 1 because the post after unregister reached no subscriber.
        assertEquals(1, receiver.received.size());
    }
}
