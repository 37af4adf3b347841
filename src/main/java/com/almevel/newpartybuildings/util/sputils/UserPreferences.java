/*
 * Persists the NetEase IM status bar notification config as JSON in the private partybuilding_user
 * preferences file. It uses a Gson instance that can handle the config's Class-typed fields.
 * setStatusConfig serializes and stores the whole object, and getStatusConfig parses it back into
 * a new instance.
 */
package com.almevel.newpartybuildings.util.sputils;

import android.content.Context;
import android.content.SharedPreferences;

import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import java.io.IOException;

/**
 * 云信通知栏配置的本地保存（json）
 */
public class UserPreferences {
    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "status_bar_notification_config";
    // 配置中的Activity类（notificationEntrance）按类名保存
    private static final Gson GSON = new GsonBuilder().registerTypeHierarchyAdapter(Class.class, new TypeAdapter<Class<?>>() {
        @Override
        public void write(JsonWriter out, Class<?> value) throws IOException {
            out.value(value.getName());
        }

        @Override
        public Class<?> read(JsonReader in) throws IOException {
            try {
                // If the saved class name no longer resolves, that field comes back as null
                // instead of failing the whole parse.
                return Class.forName(in.nextString());
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
    }.nullSafe()).create();

    /**
     * 没有保存过时返回null
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        String json = getSharedPreferences().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, null);
        return json == null ? null : GSON.fromJson(json, StatusBarNotificationConfig.class);
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        getSharedPreferences().edit().putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, GSON.toJson(config)).apply();
    }

    private static SharedPreferences getSharedPreferences() {
        return UserInfoCache.getContext().getSharedPreferences("partybuilding_user", Context.MODE_PRIVATE);
    }
}
