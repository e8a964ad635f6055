/*
 * Reads device facts: the telephony device ID, and whether the build needs the navigation-bar
 * offset, checked through android.os.SystemProperties, which is reached by reflection and falls
 * back to an empty string whenever the lookup fails.
 */
package com.belnezo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class DeviceUtils {

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceId() {
        // Stays empty, never null, when the service is absent, returns no ID, or the call throws,
        // for example a SecurityException.
        String result = "";
        try {
            TelephonyManager tm = (TelephonyManager) AppContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = null;
            if (tm != null) {
                deviceId = tm.getDeviceId();
            }
            if (deviceId != null) {
                result = deviceId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * True on EMUI 3.x (Huawei), whose window frame reports the keyboard height with the
     * navigation bar included, so SoftInputAdjuster takes the nav bar height off.
     */
    public static boolean needsNavBarOffset() {
        String emui = systemProperty("ro.build.version.emui");
        return emui.contains("EmotionUI_3");
    }

    private static String systemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            // The empty default turns a missing property into "", so the contains check in
            // needsNavBarOffset gets false rather than null.
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
