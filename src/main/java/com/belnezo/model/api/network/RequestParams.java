/*
 * Builds the JSON body that requests share. The constructor fills a map with app, device and
 * hardware identifiers plus the client type. Callers then add or override entries with put, and
 * toRequestBody serializes the map with NetworkClient's Gson.
 */
package com.belnezo.model.api.network;

import android.support.annotation.NonNull;

import com.belnezo.model.device.DeviceInfo;
import com.belnezo.util.AppContextHolder;
import com.belnezo.util.ChannelInfo;
import com.belnezo.util.CachedValue;
import com.belnezo.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.belnezo.ecwebview.util.AppUtils;

public class RequestParams {
    /**
     * A HashMap, so the order of keys in the JSON is not fixed. Keys are unique, so a later put
     * replaces an earlier value for the same key.
     */
    private Map<String, Object> params;

    /**
     * Each construction reads every value anew from the helpers below. clientType is sent under
     * the key "type".
     */
    public RequestParams(@NonNull String clientType) {


        // BaseKey
        String baseKey = DeviceInfo.getBaseKey();

        //Android APP  版本号
        String appVersion = AppUtils.getVersionName(AppContextHolder.getContext());

        //设备ID
        String imei = DeviceUtils.getDeviceId();

        //Android ID
        String androidId = ChannelInfo.getAndroidId();

        //wifiMac
        String wifiMac = ChannelInfo.getWifiMac();

        //蓝牙mac
        String blueMac = ChannelInfo.getBluetoothMac();

        //markId
        String markId = ChannelInfo.getMarkId();

        //cpuModel
        String cpuModel = ChannelInfo.getCpuModel();

        //Android 手机品牌
        String brand = ChannelInfo.getBrand();

        //rom
        String rom = CachedValue.getCachedValue();

        //Android 手机型号
        String androidModel = ChannelInfo.getAndroidModel();

        //Android系统版本
        String androidVersion = ChannelInfo.getAndroidVersion();

        //Android渠道号
        String androidChannel = AppContextHolder.getChannel();

        // Converted to text so that it is sent as a JSON string rather than a number.
        String storageSize = String.valueOf(ChannelInfo.getStorageSize());//总共存储
        String screenSize = ChannelInfo.getScreenSize();


        params = new HashMap<>();

        params.put("basekey", baseKey);
        params.put("appVersion", appVersion);    //Android APP 版本号
        params.put("imei", imei);
        params.put("type", clientType);
        params.put("os", "Android");


        params.put("androidId", androidId);    // 传Android ID
        params.put("wifiMac", wifiMac);        //传wifi的mac地址
        params.put("blueMac", blueMac);        //传蓝牙的mac地址
        params.put("markId", markId);
        params.put("cpuModel", cpuModel);      //传cpu型号
        params.put("brand", brand);            //品牌信息
        params.put("rom", rom);                //rom信息
        params.put("androidModel", androidModel);      //Android 手机型号
        params.put("androidVersion", androidVersion);  //Android 系统版本
        params.put("androidChannel", androidChannel);  //Android渠道号
        // Always sent as an empty string unless a caller replaces it with put.
        params.put("blackBox", "");
        params.put("storageSize", storageSize); //总存储
        params.put("screenSize", screenSize);   //屏幕尺寸


    }

    /**
     * Returns this for chaining. For example, new RequestParams(t).put("page", 1).put("type", x)
     * overwrites the type set by the constructor.
     */
    public RequestParams put(String k, Object v) {
        params.put(k, v);
        return this;
    }


    public RequestBody toRequestBody() {
        // That Gson serializes nulls, so a helper that returns null produces a JSON null such as
        // "imei": null instead of dropping the key.
        return RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                NetworkClient.getInstance().getGson().toJson(this.params));
    }
}
