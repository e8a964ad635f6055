package com.belnezo.util;

import java.lang.reflect.Method;

public class DeviceUtils {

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
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
