package com.belnezo.util;

/**
 * Bound to one host, an activity or a fragment, from attach (on create) until detach (on destroy).
 */
public class PermissionHelper<T> {

    private T host;

    public void attach(T host) {
        this.host = host;
    }

    public void detach() {
        host = null;
    }
}
