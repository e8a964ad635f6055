/*
 * Registered under a router path as the login module's provider of an EventBus subscriber index;
 * init only rejects a null context, and getIndex returns no index.
 */
package com.belnezo.ec.login.service;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belnezo.service.EventBusIndexService;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

@Route(path = "/login/EventBusIndexService")
public final class EventBusIndexServerImpl implements EventBusIndexService {

    @Override
    public void init(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public SubscriberInfoIndex getIndex() {
        return null;
    }
}
