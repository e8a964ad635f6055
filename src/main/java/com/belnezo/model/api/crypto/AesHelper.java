/*
 * Wraps the default AES encryption so that callers get null, not an exception, when either
 * argument is null or encryption fails.
 */
package com.belnezo.model.api.crypto;

public class AesHelper {
    public static byte[] encryptSafely(byte[] data, byte[] key) {
        if(data!=null && key!=null) {
            try {
                return AesCipher.encrypt(data, key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
