/*
 * Turns gzip or zlib data into text. Each public method wraps the byte array in the matching
 * decompressing stream, and readAll drains it into memory and decodes it with the named charset.
 * Any IOException on the way is printed and gives null. That includes a bad header, which
 * GZIPInputStream already rejects in its constructor inside the try.
 */
package com.belnezo.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * Decompresses gzip and zlib (deflate) bodies into text. Data that cannot be decompressed gives
 * null.
 */
public class CompressionUtils {

    public static String decompressGzip(byte[] compressed, String charsetName) {
        try {
            return readAll(new GZIPInputStream(new ByteArrayInputStream(compressed)), charsetName);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decompressZlib(byte[] compressed, String charsetName) {
        try {
            return readAll(new InflaterInputStream(new ByteArrayInputStream(compressed)), charsetName);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Closes the input even when reading fails. An unknown charset name makes toString throw
     * UnsupportedEncodingException, an IOException, so the caller returns null for it as well.
     */
    private static String readAll(InputStream in, String charsetName) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int read;
            // read returns -1 only at the end of the decompressed data, and a short read copies
            // just the bytes it filled.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            IoUtils.close(in);
        }
        return out.toString(charsetName);
    }
}
