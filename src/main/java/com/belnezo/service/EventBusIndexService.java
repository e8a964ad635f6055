package com.belnezo.service;

import com.belnezo.util.router.RouterService;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * A module's EventBus subscriber index, found through the router by the module's path.
 */
public interface EventBusIndexService extends RouterService {
    SubscriberInfoIndex getIndex();
}
