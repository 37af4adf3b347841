/*
 * Stores the login account, token, user info JSON and the do-not-disturb flag in one private
 * SharedPreferences file named partybuilding_auth. Every method reopens that file through the
 * shared context. Writes use apply, so the in-memory value changes at once while the disk write
 * happens in the background.
 */
package com.almevel.newpartybuildings.util.sputils;

import android.content.Context;
import android.content.SharedPreferences;

import com.almevel.newpartybuildings.commen.UserInfoCache;

/**
 * 登录信息与设置的本地保存（需先调用UserInfoCache.setContext）
 */
public class AuthPreferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";
    private static final String KEY_USER_INFO = "userinfo";
    private static final String KEY_MESSAGE_FREE = "message_free";

    public static void saveUserAccount(String account) {
        getSharedPreferences().edit().putString(KEY_USER_ACCOUNT, account).apply();
    }

    public static String getUserAccount() {
        // Returns an empty string, not null, when no account was saved; the token and user info
        // getters follow the same rule.
        return getSharedPreferences().getString(KEY_USER_ACCOUNT, "");
    }

    public static void saveUserToken(String token) {
        getSharedPreferences().edit().putString(KEY_USER_TOKEN, token).apply();
    }

    public static String getUserToken() {
        return getSharedPreferences().getString(KEY_USER_TOKEN, "");
    }

    /**
     * 用户信息的json
     */
    public static void saveUserinfo(String json) {
        getSharedPreferences().edit().putString(KEY_USER_INFO, json).apply();
    }

    public static String getUserinfo() {
        return getSharedPreferences().getString(KEY_USER_INFO, "");
    }

    /**
     * The key is chosen by the caller and lands in the same file as the fixed keys, so passing
     * account, token, userinfo or message_free overwrites one of them.
     */
    public static void savecrash(String key, boolean crash) {
        getSharedPreferences().edit().putBoolean(key, crash).apply();
    }

    /**
     * 消息免打扰
     */
    public static void saveMessageFree(boolean free) {
        getSharedPreferences().edit().putBoolean(KEY_MESSAGE_FREE, free).apply();
    }

    public static boolean getMessageFree() {
        // Defaults to false, so notifications stay allowed until the flag is saved.
        return getSharedPreferences().getBoolean(KEY_MESSAGE_FREE, false);
    }

    private static SharedPreferences getSharedPreferences() {
        return UserInfoCache.getContext().getSharedPreferences("partybuilding_auth", Context.MODE_PRIVATE);
    }
}
