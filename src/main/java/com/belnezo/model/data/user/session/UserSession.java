/*
 * Keeps the current user's profile in memory and in a persistent store, where it is saved as Gson
 * JSON encrypted with DesCipher. The instance from getInstance loads any saved profile when first
 * built, updateUserInfo replaces both copies and keeps the stored ticket in step, and clear wipes
 * them on logout. Other code reads the cached bean, its uid, or the user id recorded at login.
 */
package com.belnezo.model.data.user.session;

import com.belnezo.model.api.crypto.DesCipher;
import com.belnezo.model.api.network.NetworkClient;
import com.belnezo.model.data.user.bean.UserInfoBean;
import com.belnezo.util.StringUtils;
import com.belnezo.util.log.Logger;
import com.belnezo.util.ValidationUtils;
import com.google.gson.Gson;

/**
 * 用户相关信息
 */
public class UserSession {

    private static final String CRYPT_KEY = "YOUR_CRYPT_KEY";

    private static class InstanceHolder {
        private static final UserSession INSTANCE = new UserSession();
    }

    public static UserSession getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private UserInfoBean cachedUserInfo;

    public UserSession() {
        cachedUserInfo = loadUserInfo();
    }

    /**
     * If encryption fails the method logs and returns, so the store keeps its old value while the
     * in-memory cache already holds the new bean.
     */
    private void saveUserInfo(UserInfoBean userInfoBean) {
        Gson gson = NetworkClient.getInstance().getGson();
        String userInfoJson = gson.toJson(userInfoBean);
        String info = null;
        try {
            info = DesCipher.encrypt(userInfoJson, CRYPT_KEY);
        } catch (Exception e) {
            Logger.errorTagged(UserSession.class.toString(), "login信息失败." + e.getMessage());
            return;
        }
        com.belnezo.model.data.user.store.UserStore.getInstance().setUserInfo(info);
    }

    /**
     * Returns null when the store holds no text or the decrypted JSON fails to parse, which getUid
     * then reports as "0".
     */
    private UserInfoBean loadUserInfo() {
        if (StringUtils.hasText(com.belnezo.model.data.user.store.UserStore.getInstance().getUserInfo())) {
            String userInfo = DesCipher.decrypt(
                    com.belnezo.model.data.user.store.UserStore.getInstance().getUserInfo(), CRYPT_KEY);
            try {
                Gson gson = NetworkClient.getInstance().getGson();
                return gson.fromJson(userInfo, UserInfoBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }


    /**
     * 更新用户信息
     *
     * @param updateBean 更新的用户信息
     */
    public void updateUserInfo(UserInfoBean updateBean) {
        if (ValidationUtils.isNull(updateBean)) {
            return;
        }
        String lastTicket = com.belnezo.model.data.user.store.UserStore.getInstance().getTicket();
        // The stored ticket is replaced when the uid differs from a cached one, or when a
        // non-empty new ticket differs from the stored one. Example: cached uid 7 and update uid 8
        // with no ticket stores an empty ticket; the same uid with an empty ticket keeps the old
        // ticket.
        if ((ValidationUtils.nonNull(cachedUserInfo) && !StringUtils.isEqual(updateBean.getUid(), cachedUserInfo.getUid()))
                || (StringUtils.hasText(updateBean.getTicket())
                && !StringUtils.isEqual(lastTicket, updateBean.getTicket()))) {
            com.belnezo.model.data.user.store.UserStore.getInstance().setTicket(updateBean.getTicket());
        }
        cachedUserInfo = updateBean;
        saveUserInfo(updateBean);
    }

    /**
     * Updates the session first so the bean is cached and saved, then records its uid as the user
     * id that getUserId returns.
     */
    public void onLogin(UserInfoBean userInfoBean, String uid, String ticket) {
        updateUserInfo(userInfoBean);
        com.belnezo.model.data.user.store.UserStore.getInstance().setUserId(userInfoBean.getUid());
    }

    /**
     * 获取用户信息
     *
     * @return UserInfoBean
     */
    public UserInfoBean getUserInfo() {
        return cachedUserInfo;
    }

    /**
     * 获取当前登录用户ID
     *
     * @return 当前登录用户ID
     */
    public String getUid() {
        return ValidationUtils.isNull(cachedUserInfo) ? "0" : cachedUserInfo.getUid();
    }

    /**
     * 获取登录时保存的用户ID，未登录时为空
     *
     * @return 用户ID
     */
    public String getUserId() {
        return com.belnezo.model.data.user.store.UserStore.getInstance().getUserId();
    }

    /**
     * 退出登录，清空本地用户信息
     */
    public void clear() {
        cachedUserInfo = null;
        com.belnezo.model.data.user.store.UserStore.getInstance().setUserInfo("");
        com.belnezo.model.data.user.store.UserStore.getInstance().setTicket("");
        com.belnezo.model.data.user.store.UserStore.getInstance().setUserId("");
    }
}
