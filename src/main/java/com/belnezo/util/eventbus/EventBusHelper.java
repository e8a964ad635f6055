/*
 * Wraps the default greenrobot EventBus in a lazily created singleton, with guarded register and
 * unregister plus post and sticky-post calls for KeyValue events. addIndexes builds the bus's
 * default instance from generated subscriber indexes. It must run before anything calls
 * EventBus.getDefault(), and that includes the other methods here. Otherwise
 * installDefaultEventBus throws, and the catch swallows the error.
 */
package com.belnezo.util.eventbus;

import com.belnezo.util.ValidationUtils;
import com.belnezo.util.log.Logger;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EventBusHelper {
    /**
     * The holder class is loaded only on the first getInstance call, so INSTANCE is created once
     * and lazily, with the JVM's class-initialisation locking.
     */
    private static class SingletonHolder {
        private static final EventBusHelper INSTANCE = new EventBusHelper();
    }

    public static EventBusHelper getInstance() {
        return EventBusHelper.SingletonHolder.INSTANCE;
    }

    public void register(Object subscriber) {
        // EventBus throws if an object is registered twice, so the check lets callers call
        // register repeatedly, for example on every resume.
        boolean registered = EventBus.getDefault().isRegistered(subscriber);
        if (!registered) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void post(KeyValue event) {
        EventBus.getDefault().post(event);
    }

    public void postSticky(KeyValue event) {
        EventBus.getDefault().postSticky(event);
    }

    public void unregister(Object subscriber) {
        boolean registered = EventBus.getDefault().isRegistered(subscriber);
        if (registered) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * The bus calls this method only while this helper itself is registered. KeyValue does not
     * override equals, so only the exact object that was posted sticky is removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeStickyEvent(KeyValue event) {
        EventBus.getDefault().removeStickyEvent(event);
    }


    /**
     * 动态添加EventBusIndex
     */
    public void addIndexes(List<SubscriberInfoIndex> indexes) {
        try {
            // Indexes are collected on a fresh builder. installDefaultEventBus then makes that
            // builder's bus the one returned by every later EventBus.getDefault().
            org.greenrobot.eventbus.EventBusBuilder builder = EventBus.builder();
            if (ValidationUtils.isValid(indexes)) {
                for (SubscriberInfoIndex index : indexes) {
                    if (ValidationUtils.isValid(index)) {
                        // Invalid entries are skipped here, and the builder receives the remaining
                        // indexes in list order.
                        builder.addIndex(index);
                    }
                }
            }
            Logger.debug("EventBus", "addEventBusIndex----------------");
            // This logs every entry, including those skipped above. A null list throws here, the
            // catch swallows the exception, and builder.installDefaultEventBus() is never reached.
            Iterator iterator = indexes.iterator();
            while (iterator.hasNext()) {
                Logger.debug("EventBus", "addIndex：" + iterator.next());
            }
            // This throws if a default bus already exists, so the whole call must happen at
            // startup before the first getDefault.
            builder.installDefaultEventBus();
            Logger.debug("EventBus", "addEventBusIndex----------------");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
