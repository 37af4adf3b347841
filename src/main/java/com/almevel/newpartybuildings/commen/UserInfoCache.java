/*
 * Holds the logged-in account, the user info and the application context in static fields shared
 * across the process. User info is loaded lazily from JSON saved in AuthPreferences, and clear
 * drops the account and user but keeps the context.
 */
package com.almevel.newpartybuildings.commen;

import android.content.Context;

import com.google.gson.Gson;
import com.almevel.newpartybuildings.data.UserInfo;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.sputils.AuthPreferences;

/**
 * 用户信息拉取成功后，进行缓存
 */
public class UserInfoCache {

    private static String account;

    private static UserInfo myUserInfo;//登录后用户数据

    private static Context context;

    /**
     * 缓存登录后的用户信息
     */
    public static UserInfo getMyUserInfo() {
        // When nothing is cached, Gson parses the saved JSON; if that yields null, null is
        // returned and the next call tries again.
        if(ObjUtil.isEmpty(myUserInfo)){
            Gson gson = new Gson();
            myUserInfo = gson.fromJson(AuthPreferences.getUserinfo(),UserInfo.class);
        }
        return myUserInfo;
    }

    public static void setMyUserInfo(UserInfo myUserInfo) {
        UserInfoCache.myUserInfo = myUserInfo;
    }

    public static void clear() {
        account = null;
        myUserInfo = null;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        UserInfoCache.account = account;
    }


    public static Context getContext() {
        return context;
    }

    /**
     * 保存Application的context
     */
    public static void setContext(Context context) {
        // Stores the application context, so the static field never holds an Activity that was
        // passed in.
        UserInfoCache.context = context.getApplicationContext();
    }
}
