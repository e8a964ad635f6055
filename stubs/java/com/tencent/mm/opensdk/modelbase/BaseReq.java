/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): a request sent to WeChat.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    /** Handed back unchanged in WeChat's answer. */
    public String transaction;

    public abstract int getType();
}
