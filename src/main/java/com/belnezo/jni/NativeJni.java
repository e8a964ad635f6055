/*
 * Loads native-jni at class initialisation, printing rather than rethrowing any failure.
 * getDecodedKey URL-safe Base64-decodes the bytes the native method returns for index 0.
 */
package com.belnezo.jni;

import android.util.Base64;

public class NativeJni {
    static {
        try {
            System.loadLibrary("native-jni");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private static native byte[] getEncryteKey(int index);

    public static byte[] getDecodedKey() {
        final byte[] encrytedString = getEncryteKey(0);
        return Base64.decode(encrytedString, Base64.URL_SAFE);
    }

}
