/*
 * Writes a message to Logcat in pieces of at most 4000 characters, at a level chosen by an integer
 * code. logChunked slices the message and passes each piece to logByLevel. Codes 2 to 6 map to
 * debug, info, warn, error and wtf, and any other code logs as verbose.
 */
package com.belnezo.util.log;

import android.util.Log;

/**
 * 将Log分段显示
 */
public class ChunkedLog {
    public static void logChunked(int logLevel, String tag, String msg) {

        // For example, 9000 characters give count 2: the loop logs 0–4000 and 4000–8000, then the
        // last 1000 characters. A message under 4000 is logged once, and an exact multiple of 4000
        // ends with an empty piece.
        int count = msg.length() / 4000;
        if (count > 0) {
            int index = 0;
            for (int i = 0; i < count; i++) {
                int nextIndex = index + 4000;
                logByLevel(logLevel, tag, msg.substring(index, nextIndex));
                index = nextIndex;
            }
            msg = msg.substring(index, msg.length());
        }
        logByLevel(logLevel, tag, msg);
    }


    private static void logByLevel(int logLevel, String tag, String msg) {

        switch (logLevel) {
            case 2:
                Log.d(tag, msg);
                break;
            case 3:
                Log.i(tag, msg);
                break;
            case 4:
                Log.w(tag, msg);
                break;
            case 5:
                Log.e(tag, msg);
                break;
            case 6:
                Log.wtf(tag, msg);
                break;
            default:
                Log.v(tag, msg);
                break;
        }
    }

}
