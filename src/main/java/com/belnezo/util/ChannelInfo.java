/*
 * Reads the device fields for request parameters from Build, secure settings, system services and
 * the storage statistics. Getters that use a context go through AppContextHolder, so
 * AppContextHolder.init must have run first. The Wi-Fi and Bluetooth readers catch any exception
 * and return "". The Build getters return the field as it stands.
 */
package com.belnezo.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * Device fields sent with every request (RequestParams, model DeviceInfo). A value that cannot be
 * read is "".
 */
public class ChannelInfo {

    public static String getAndroidId() {
        // Settings can return null for ANDROID_ID, and this turns that into "".
        String id = Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getWifiMac() {
        try {
            WifiManager wifi = (WifiManager) AppContextHolder.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // A missing Wi-Fi service and missing connection info both give null here, which the
            // next line turns into "".
            String mac = wifi == null || wifi.getConnectionInfo() == null ? null : wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getBluetoothMac() {
        try {
            // getDefaultAdapter returns null on devices without Bluetooth.
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            String mac = adapter == null ? null : adapter.getAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The hardware serial number that marks the device.
     */
    @SuppressWarnings("deprecation")
    public static String getMarkId() {
        // Build.SERIAL is guarded against null here, unlike the other Build fields.
        return Build.SERIAL == null ? "" : Build.SERIAL;
    }

    public static String getCpuModel() {
        return Build.HARDWARE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getAndroidModel() {
        return Build.MODEL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Total bytes of the internal data partition.
     */
    public static long getStorageSize() {
        // StatFs reports on the filesystem that holds the given path, here the data partition.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return statFs.getTotalBytes();
    }

    /**
     * Screen width x height in pixels, e.g. "1080x1920".
     */
    public static String getScreenSize() {
        DisplayMetrics metrics = AppContextHolder.getContext().getResources().getDisplayMetrics();
        // DisplayMetrics follow the current orientation, so the same phone in landscape gives
        // "1920x1080".
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static String getChannel() {
        // Falls back to "official" when the manifest carries no channel.
        return AppContextHolder.getChannel();
    }
}
