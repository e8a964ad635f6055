/*
 * Stand-in for the push service behind PushHelper (its SDK is not served): it keeps the alias
 * and tags bound for this device instead of registering them with a push server.
 */
package com.belnezo.stub.push;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public final class PushService {
    private static final PushService INSTANCE = new PushService();
    private Context context;
    private String alias;
    private final Set<String> tags = new LinkedHashSet<>();

    public static PushService getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    /** False when the service was not initialised, as a push SDK refuses calls before init. */
    public boolean bindAlias(String alias) {
        if (context == null) {
            return false;
        }
        this.alias = alias;
        return true;
    }

    public boolean unbindAlias(String alias) {
        if (context == null || alias == null || !alias.equals(this.alias)) {
            return false;
        }
        this.alias = null;
        return true;
    }

    public boolean setTags(String... newTags) {
        if (context == null) {
            return false;
        }
        tags.clear();
        for (String tag : newTags) {
            tags.add(tag);
        }
        return true;
    }

    public String getAlias() {
        return alias;
    }

    public Set<String> getTags() {
        return new LinkedHashSet<>(tags);
    }
}
