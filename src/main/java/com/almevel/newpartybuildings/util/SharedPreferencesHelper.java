/*
 * Wraps one private SharedPreferences file behind a singleton, saving and reading values by their
 * runtime type. init must run before getInstance, which otherwise returns null.
 */
package com.almevel.newpartybuildings.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 通用的键值存储，Application.onCreate中先调用init
 */
public class SharedPreferencesHelper {
    private static SharedPreferencesHelper instance;
    private final SharedPreferences sp;

    private SharedPreferencesHelper(Context context) {
        // Uses the application context so the singleton does not keep the calling activity alive.
        sp = context.getApplicationContext().getSharedPreferences("partybuilding_data", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Each call replaces the instance, and every instance reads the same file.
        instance = new SharedPreferencesHelper(context);
    }

    public static SharedPreferencesHelper getInstance() {
        return instance;
    }

    /**
     * 按值的类型保存，其他类型按字符串保存
     */
    public void saveData(String key, Object data) {
        SharedPreferences.Editor editor = sp.edit();
        if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else {
            // Other types, such as Double, are saved as text, and null is saved as the string
            // "null".
            editor.putString(key, String.valueOf(data));
        }
        // apply updates memory at once and writes to disk in the background without blocking.
        editor.apply();
    }

    /**
     * 按默认值的类型读取
     */
    public Object getData(String key, Object defValue) {
        // The default must have the type the key was saved with; SharedPreferences throws
        // ClassCastException on a mismatch, such as reading an int key with a Long default.
        if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        // A null default gives null when the key is missing.
        return sp.getString(key, defValue == null ? null : String.valueOf(defValue));
    }
}
