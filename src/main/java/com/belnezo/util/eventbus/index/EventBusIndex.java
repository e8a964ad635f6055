/*
 * Supplies EventBus with precomputed subscriber-method data so it can skip scanning classes. A
 * static initializer fills a map once at class load, and getSubscriberInfo answers from that map.
 * Classes absent from it get null.
 */
package com.belnezo.util.eventbus.index;

import com.belnezo.ec.home.activity.HomeActivity;
import com.belnezo.util.eventbus.KeyValue;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusIndex implements SubscriberInfoIndex {

    private static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();

    static {
        SubscriberMethodInfo[] homeActivityMethods = new SubscriberMethodInfo[1];
        // The method name is matched as text. HomeActivity must declare showHello taking one
        // KeyValue. It runs on the main thread with priority 0, and true makes it receive sticky
        // events.
        homeActivityMethods[0] = new SubscriberMethodInfo("showHello", KeyValue.class, ThreadMode.MAIN, 0, true);

        // true asks EventBus to also check HomeActivity's superclasses for subscriber methods.
        putSubscriberInfo(new SimpleSubscriberInfo(HomeActivity.class, true, homeActivityMethods));
    }

    private static void putSubscriberInfo(SubscriberInfo info) {
        subscriberInfoMap.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        return subscriberInfoMap.get(subscriberClass);
    }
}
