/*
 * Builds AES keys from raw bytes and encrypts data through the JCA Cipher API. Each byte-array
 * overload wraps the key in a SecretKeySpec and then calls the Key-based encrypt, which creates a
 * new Cipher on every call.
 */
package com.belnezo.model.api.crypto;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    /**
     * The byte length is not checked here. Cipher.init throws InvalidKeyException for any AES key
     * that is not 16, 24 or 32 bytes long.
     */
    public static Key createKey(byte[] key) {
        return new SecretKeySpec(key, "AES");
    }
    /**
     *      encrypt data with key and transformation
     */
    public static byte[] encrypt(byte[] data, Key key, String transformation) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    /**
     *      encrypt data with key
     *      transformation used is "AES/ECB/PKCS5Padding"
     */
    public static byte[] encrypt(byte[] data, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // PKCS5 padding rounds the output up to the next whole 16-byte block and always adds at
        // least one byte. For example, 20 bytes of data become 32, and 16 bytes also become 32.
        return encrypt(data, key, "AES/ECB/PKCS5Padding");
    }

    public static byte[] encrypt(byte[] data, byte[] key, String transformation) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return encrypt(data, createKey(key), transformation);
    }
}
