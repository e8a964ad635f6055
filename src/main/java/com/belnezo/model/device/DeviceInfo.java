/*
 * Gathers device and app details into public string fields, each filled when an instance is
 * constructed. getBaseKey AES-encrypts the app version, user id and ticket with a key from the
 * native library. It returns the result as URL-safe Base64, or an empty string when encryption or
 * the native call fails.
 */
package com.belnezo.model.device;

import android.util.Base64;

import com.belnezo.jni.NativeJni;
import com.belnezo.model.api.crypto.AesHelper;
import com.belnezo.util.AppContextHolder;
import com.belnezo.ecwebview.util.AppUtils;
import com.belnezo.util.CachedValue;
import com.belnezo.util.ChannelInfo;
import com.belnezo.util.DeviceUtils;

/**
 * Device related info
 */

public class DeviceInfo {
    public String os = "Android";
    public String appVersion = AppUtils.getVersionName(AppContextHolder.getContext());
    public String imei = DeviceUtils.getDeviceId();
    public String androidId = ChannelInfo.getAndroidId();
    public String wifiMac = ChannelInfo.getWifiMac();
    public String blueMac = ChannelInfo.getBluetoothMac();
    public String markId = ChannelInfo.getMarkId();
    public String cpuModel = ChannelInfo.getCpuModel();
    public String brand = ChannelInfo.getBrand();
    public String rom = CachedValue.getCachedValue();
    public String androidModel = ChannelInfo.getAndroidModel();
    public String androidVersion = ChannelInfo.getAndroidVersion();
    public String androidChannel = AppContextHolder.getChannel();
    /**
     * Empty on construction; as a public field it can be assigned by callers afterwards.
     */
    public String blackBox = "";
    /**
     * The storage size is turned into its decimal text here, so every field of the object is a
     * string.
     */
    public String storageSize = String.valueOf(ChannelInfo.getStorageSize());
    public String screenSize = ChannelInfo.getScreenSize();

    public static String getBaseKey(){
        // Format is version^uid^ticket, e.g. "1.2.0^42^abc". The uid comes from UserSession and
        // the ticket from UserStore, hence the full names.
        String content =
        AppUtils.getVersionName(AppContextHolder.getContext()) + "^"
                + com.belnezo.model.data.user.session.UserSession.getInstance().getUid() + "^"
                + com.belnezo.model.data.user.store.UserStore.getInstance().getTicket();

        String encRequest ="";
        try {
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] encrypted = AesHelper.encryptSafely(content.getBytes(), NativeJni.getDecodedKey());
            // URL_SAFE uses - and _ in place of + and /, and NO_WRAP leaves out line breaks, so
            // the text can go into a URL or header as is.
            encRequest = new String(Base64.encode(encrypted, Base64.URL_SAFE | Base64.NO_WRAP));
        } catch (Exception | UnsatisfiedLinkError e) {
            // Without the native library NativeJni throws UnsatisfiedLinkError; basekey stays "".
            e.printStackTrace();
        }
        return encRequest;
    }
}
