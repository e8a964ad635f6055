package com.belnezo.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A token derived from a source string: the lowercase hex MD5 of its UTF-8 bytes, or "" for an
 * empty source.
 */
public class TokenBuilder {

    private final String token;

    private TokenBuilder(String token) {
        this.token = token;
    }

    public static TokenBuilder build(String source) {
        if (StringUtils.isEmpty(source)) {
            return new TokenBuilder("");
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return new TokenBuilder(sb.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getToken() {
        return token;
    }
}
