/*
 * Sends each of Tinker's log levels to the matching android.util.Log call. The message is
 * formatted only when arguments are given, and errors that carry a throwable keep its stack trace.
 */
package tinker.coohua.com.tinker.Log;

import android.util.Log;

import com.tencent.tinker.lib.util.TinkerLog;

/**
 * Writes Tinker's log lines to logcat.
 */
public class MyLogImp implements TinkerLog.TinkerLogImp {

    @Override
    public void v(String tag, String format, Object... params) {
        Log.v(tag, message(format, params));
    }

    @Override
    public void i(String tag, String format, Object... params) {
        Log.i(tag, message(format, params));
    }

    @Override
    public void w(String tag, String format, Object... params) {
        Log.w(tag, message(format, params));
    }

    @Override
    public void d(String tag, String format, Object... params) {
        Log.d(tag, message(format, params));
    }

    @Override
    public void e(String tag, String format, Object... params) {
        Log.e(tag, message(format, params));
    }

    @Override
    public void printErrStackTrace(String tag, Throwable tr, String format, Object... params) {
        Log.e(tag, message(format, params), tr);
    }

    /**
     * With no params the format is passed through as it is, so a literal % is never parsed: ("done
     * 100%") logs unchanged, while ("%d files", 3) logs "3 files".
     */
    private static String message(String format, Object... params) {
        return params == null || params.length == 0 ? format : String.format(format, params);
    }
}
