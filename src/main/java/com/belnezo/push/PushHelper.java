package com.belnezo.push;

import android.content.Context;

import com.belnezo.stub.push.PushService;
import com.belnezo.util.log.Logger;

/**
 * Push registration: starts the push service and binds or unbinds this device's alias and tags.
 */
public class PushHelper {

    public static void init(Context context) {
        PushService.getInstance().initialize(context);
    }

    /**
     * tags is a comma-separated list.
     */
    public static void bindAliasAndTags(Context context, String alias, String tags) {
        boolean bound = PushService.getInstance().bindAlias(alias)
                && PushService.getInstance().setTags(tags.split(","));
        Logger.debug("push", "bind alias = " + alias + ", tags = " + tags + ", result = " + bound);
    }

    public static void unbindAlias(Context context, String alias, String tag) {
        boolean unbound = PushService.getInstance().unbindAlias(alias);
        Logger.debug("push", "unbind alias = " + alias + ", tag = " + tag + ", result = " + unbound);
    }
}
