/*
 * Ends a user session and tells the server to close a live record. logout clears the web cache,
 * the stored credentials, the preference flags and the in-memory user cache, then starts the login
 * screen and finishes the calling screen. delete posts an id with both status fields set to "0",
 * and only logs the outcome. Neither method returns a result to its caller.
 */
package com.almevel.newpartybuildings.util.logoututil;

import com.almevel.newpartybuildings.commen.ConstansUrl;
import android.app.Activity;
import android.content.Context;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.tencent.sonic.sdk.SonicEngine;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.feature.login.activity.LoginActivity;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.sputils.AuthPreferences;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

public class LogoutHelper {
    /**
     * 退出登录
     */
    public static void logout(Context context, boolean kick) {

        // A failure while clearing the web cache is only printed, so logout still clears the local
        // data.
        try {
            SonicEngine.getInstance().cleanCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //清除本地用户信息
        AuthPreferences.saveUserToken("");
        // Each value is reset to an empty string or false, so later reads see a signed-out state.
        AuthPreferences.saveUserAccount("");
        AuthPreferences.saveUserinfo("");
        AuthPreferences.savecrash("crash", false);
        AuthPreferences.saveMessageFree(false);
        //清除缓存用户信息
        UserInfoCache.clear();
        // The login screen starts before the current one finishes, and context must be an Activity
        // or the cast below throws ClassCastException.
        LoginActivity.start(context, kick);
        ((Activity) context).finish();
    }

    /**
     * 删除当前直播的数据
     *
     * @param id
     */
    public static void delete(String id) {
        // A null or empty id returns at once without a request.
        if (StringUtil.isEmpty(id))
            return;
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        // Both status fields are sent as "0" along with the id.
        map.put("trainStatus", "0");
        map.put("status", "0");
        Logger.e("删除当前直播记录参数" + map.toString());
        // The request is asynchronous; errors and responses are only logged, and nothing is
        // retried or reported back.
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.exitLiveUrl,
                map, new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Logger.e("删除当前直播记录" + e.toString());
                    }

                    @Override
                    public void onResponse(String s) {
                        Logger.e("删除当前直播记录成功" + s);
                    }
                });
    }
}
