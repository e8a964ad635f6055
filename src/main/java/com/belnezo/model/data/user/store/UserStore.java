/*
 * A lazily created singleton over one private SharedPreferences file, user_store. Each getter and
 * setter opens that file through AppContextHolder's context and touches a single key. A getter
 * returns an empty string while its key has never been set.
 */
package com.belnezo.model.data.user.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnezo.util.AppContextHolder;

/**
 * The signed-in user's stored state (encrypted user info, ticket, user id), kept in
 * SharedPreferences so it outlives the process.
 */
public class UserStore {
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_TICKET = "ticket";
    private static final String KEY_USER_ID = "user_id";

    private static class InstanceHolder {
        private static final UserStore INSTANCE = new UserStore();
    }

    public static UserStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Looked up on every call, so the app context must already be available whenever any accessor
     * runs.
     */
    private SharedPreferences preferences() {
        return AppContextHolder.getContext().getSharedPreferences("user_store", Context.MODE_PRIVATE);
    }

    public String getUserInfo() {
        return preferences().getString(KEY_USER_INFO, "");
    }

    public void setUserInfo(String userInfo) {
        // apply writes to disk in the background; a later get in this process already sees the new
        // value.
        preferences().edit().putString(KEY_USER_INFO, userInfo).apply();
    }

    public String getTicket() {
        return preferences().getString(KEY_TICKET, "");
    }

    public void setTicket(String ticket) {
        preferences().edit().putString(KEY_TICKET, ticket).apply();
    }

    public String getUserId() {
        return preferences().getString(KEY_USER_ID, "");
    }

    public void setUserId(String userId) {
        preferences().edit().putString(KEY_USER_ID, userId).apply();
    }
}
