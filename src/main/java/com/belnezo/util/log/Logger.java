/*
 * Static logging front end that stays silent until setEnabled(true), then tags each message with
 * the caller's file, line and method. log builds the tag, message and caller description from the
 * stack. It routes priorities 1 to 6 to ChunkedLog and priority 7 to JsonLogger. reportCrash
 * ignores the enabled flag and sends the throwable to Bugly.
 */
package com.belnezo.util.log;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

public class Logger {

  private static boolean enabled = false;
  public static final String LINE_SEPARATOR = System.getProperty("line.separator");

  // 以多行形式，格式化多个参数
  private static String formatParams(Object... args) {

    // 如果超过1个参数，则以多行形式显示
    if (args.length > 1) {
      // For example, ("a", null) gives a leading newline, then "Param[0] = a" and "Param[1] =
      // null", one per line.
      StringBuilder sb = new StringBuilder();
      sb.append("\n");
      for (int i = 0; i < args.length; i++) {
        Object obj = args[i];
        if (obj == null) {
          sb.append("Param").append("[").append(i).append("]").append(" = ").append("null");
        } else {
          sb.append("Param").append("[").append(i).append("]").append(" = ").append(obj.toString());
        }
        sb.append("\n");
      }
      return sb.toString();
    }
    // 否则以单行形式显示
    else {
      // An empty argument list, e.g. debug(tag) alone, logs an empty message.
      Object obj = args.length == 0 ? "" : args[0];
      return obj == null ? "null" : obj.toString();
    }
  }

  public static void log(int priority, String tag, Object... args) {

    if (!enabled) return;

    String[] result = buildLogInfo(tag, args);
    String realTag = result[0];
    String realMsg = result[1];
    String methodInfo = result[2];

    // 1-6: 按级别分段输出；7: 以JSON格式输出
    switch (priority) {
      // Priority 1 reaches ChunkedLog's default branch and logs as verbose. Any priority outside 1
      // to 7 is dropped without output.
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
        ChunkedLog.logChunked(priority, realTag, methodInfo + realMsg);
        break;
      case 7:
        JsonLogger.printJson(realTag, realMsg, methodInfo);
        break;
    }
  }

  public static void debug(String tag, Object... args) {
    log(2, tag, args);
  }

  public static void info(String tag, Object... args) {
    log(3, tag, args);
  }

  /**
   * A null tag makes buildLogInfo use the caller's file name as the tag.
   */
  public static void error(Object object) {
    log(5, null, object);
  }

  public static void errorTagged(String tag, Object... args) {
    log(5, tag, args);
  }

  public static void wtf(Object object) {
    log(6, null, object);
  }

  public static void reportCrash(Throwable throwable, String tag, String message) {
    reportCrash(throwable, tag, message, "Other_crash");
  }

  /**
   * Runs whether or not logging is enabled. It logs to BuglyLog at error level, posts the
   * throwable to CrashReport as a caught exception and prints its stack trace.
   */
  public static void reportCrash(Throwable throwable, String tag, String message, String subType) {
    BuglyLog.e(tag, message, throwable);
    CrashReport.postCatchedException(throwable);
    throwable.printStackTrace();
  }

  public static void setEnabled(boolean enable) {
    enabled = enable;
  }

  private static String[] buildLogInfo(String tag, Object... args) {
    // 下标5为调用日志方法的位置
    StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
    // Index 5 relies on a fixed number of frames between this call and the code that called a
    // wrapper such as debug. Calling log directly shifts which frame is reported.
    String fileName = stackTrace[5].getFileName();
    String methodName = stackTrace[5].getMethodName();
    int lineNumber = stackTrace[5].getLineNumber();
    // Capitalizes the first letter, so onCreate becomes OnCreate.
    methodName = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
    String logTag = tag == null ? fileName : tag;
    String logMsg = args == null ? "Log with null object" : formatParams(args);
    // For example, "[ (MainActivity.java:42)#OnCreate ] ", which log puts in front of the message.
    String methodDesc = "[ (" + fileName + ":" + lineNumber + ")#" + methodName + " ] ";

    return new String[]{logTag, logMsg, methodDesc};
  }
}
