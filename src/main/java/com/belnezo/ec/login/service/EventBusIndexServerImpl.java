package com.belnezo.ec.login.service;

import android.content.Context;

import b.c.b.f;

import com.belnezo.service.EventBusIndexService;

import org.greenrobot.eventbus.meta.d_2;

/**
 * Supplies no index: getIndex always returns null, and init keeps nothing from the context.
 */
public final class EventBusIndexServerImpl implements EventBusIndexService {

    @Override
    public void init(Context context) {
        f.b(context, "context");
    }

    @Override
    public d_2 getIndex() {
        return null;
    }
}
