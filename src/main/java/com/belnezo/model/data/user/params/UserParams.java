package com.belnezo.model.data.user.params;

import com.belnezo.model.api.network.NetworkClient;
import com.belnezo.model.data.wechat.bean.WeChatUserInfo;
import com.belnezo.model.device.DeviceInfo;
import com.google.gson.JsonObject;

/**
 * Bodies built outside RequestParams.
 */
public class UserParams {

    /**
     * The device fields of DeviceInfo and the basekey, plus the WeChat profile (openid, nickname,
     * headimgurl), as JSON for /doutui/ucenter/login.
     */
    public String getWechatLoginParams(WeChatUserInfo userInfo) {
        JsonObject params = NetworkClient.getInstance().getGson().toJsonTree(new DeviceInfo()).getAsJsonObject();
        params.addProperty("basekey", DeviceInfo.getBaseKey());
        params.addProperty("openid", userInfo.getOpenid());
        params.addProperty("nickname", userInfo.getNickname());
        params.addProperty("headimgurl", userInfo.getHeadimgurl());
        return params.toString();
    }
}
