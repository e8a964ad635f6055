/*
 * Gives other modules this module's EventBus subscriber index through a service registered with
 * ARouter at "/home/EventBusIndexService". Other modules can look the service up by that path, and
 * its init needs no setup.
 */
package com.belnezo.ec.home.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belnezo.service.EventBusIndexService;
import com.belnezo.util.eventbus.index.EventBusIndex;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

@Route(path = "/home/EventBusIndexService")
public class EventBusIndexServerImpl implements EventBusIndexService {

    @Override
    public void init(Context context) {

    }

    /**
     * 获取 EventBus 的 {@link org.greenrobot.eventbus.meta.SubscriberInfoIndex} 索引接口
     */
    @Override
    public SubscriberInfoIndex getIndex() {
        // Each call builds a new index instance.
        return new EventBusIndex();
    }

}
