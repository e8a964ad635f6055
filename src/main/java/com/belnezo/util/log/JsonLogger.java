/*
 * Logs a body at debug level between two borders, pretty-printed with a four-space indent when it
 * parses as a JSON object or array. The method description comes first, and each line gets a
 * vertical-bar prefix.
 */
package com.belnezo.util.log;

import android.util.Log;

import com.belnezo.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLogger {

  public static void printJson(String tag, String body, String methodDesc) {

    // A body that starts with a bracket but fails to parse is logged unchanged.
    if (body.startsWith("{")) {
      try {
        JSONObject jsonObject = new JSONObject(body);
        body = jsonObject.toString(4);
      } catch (JSONException ignore) {
      }
    } else if (body.startsWith("[")) {
      try {
        JSONArray array = new JSONArray(body);
        body = array.toString(4);
      } catch (JSONException ignore) {
      }
    }

    String[] lines;
    StringUtils.printBorder(tag, true);

    String message = methodDesc + Logger.LINE_SEPARATOR + body;

    lines = message.split(Logger.LINE_SEPARATOR);
    for (String msg : lines) {
      Log.d(tag, "\u2551 " + msg);
    }

    StringUtils.printBorder(tag, false);
  }
}
