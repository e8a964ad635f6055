package com.belnezo.util.eventbus;

import com.belnezo.util.ValidationUtils;
import com.belnezo.util.log.Logger;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.c_2;
import org.greenrobot.eventbus.m;

public class EventBusHelper {
    /**
     * The holder class is initialized on the first getInstance call, and the JVM runs that
     * initialization once, even across threads.
     */
    private static class SingletonHolder {
        private static final EventBusHelper INSTANCE = new EventBusHelper();
    }

    public static EventBusHelper getInstance() {
        return EventBusHelper.SingletonHolder.INSTANCE;
    }

    public void register(Object subscriber) {
        // The second call below runs only when this result, kept as registered, is false. Calling
        // register twice therefore does not repeat it.
        boolean registered = c_2.a().b(subscriber);
        if (!registered) {
            c_2.a().a(subscriber);
        }
    }

    public void post(KeyValue event) {
        c_2.a().e(event);
    }

    public void postSticky(KeyValue event) {
        c_2.a().d(event);
    }

    public void unregister(Object subscriber) {
        // This mirrors register: the call below runs only when the same check gives true.
        boolean registered = c_2.a().b(subscriber);
        if (registered) {
            c_2.a().c(subscriber);
        }
    }

    @m(a = ThreadMode.MAIN)
    public void removeStickyEvent(KeyValue event) {
        c_2.a().f(event);
    }


    /**
     * 动态添加EventBusIndex
     */
    public void addIndexes(List<SubscriberInfoIndex> indexes) {
        try {
            org.greenrobot.eventbus.d_2 builder = c_2.b();
            // A null or invalid list adds nothing, and invalid entries are skipped one by one.
            if (ValidationUtils.isValid(indexes)) {
                for (SubscriberInfoIndex index : indexes) {
                    if (ValidationUtils.isValid(index)) {
                        builder.a(index);
                    }
                }
            }
            Logger.debug("EventBus", "addEventBusIndex----------------");
            // This logs every entry, including those skipped above. A null list throws here, the
            // catch swallows the exception, and builder.d() is never reached.
            Iterator iterator = indexes.iterator();
            while (iterator.hasNext()) {
                Logger.debug("EventBus", "addIndex：" + (SubscriberInfoIndex) iterator.next());
            }
            builder.d();
            Logger.debug("EventBus", "addEventBusIndex----------------");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
