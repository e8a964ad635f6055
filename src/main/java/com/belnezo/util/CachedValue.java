/*
 * Builds a token from the channel source only when the cached token is empty, then returns the
 * cached token on later calls.
 */
package com.belnezo.util;

public class CachedValue {

    private static String cachedValue = "";
    private static String cachedSource = "";

    public static String getCachedValue() {
        if (StringUtils.isEmpty(cachedValue)) {
            if (StringUtils.isEmpty(cachedSource)) {
                cachedSource = ChannelInfo.getChannel();
            }
            cachedValue = TokenBuilder.build(cachedSource).getToken();
        }
        return cachedValue;
    }
}
