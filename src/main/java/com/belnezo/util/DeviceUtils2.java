package com.belnezo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Static helpers that read device data through the application context held by AppContextHolder.
 */
public final class DeviceUtils2 {

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceId() {
        String result = "";
        // TelephonyManager.getDeviceId throws SecurityException without the phone-state
        // permission; the catch below turns that into the empty result.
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
}
