/*
 * Singleton wrapper around the OkHttpUtils builder that sends GET requests, form POSTs, multipart
 * file POSTs and raw string POSTs, and hands each result to the caller's Callback. Every sending
 * method uses the same limits: 10 * 1000 = 10000 ms to connect and 20000 ms each to read and
 * write. requestForFile is the only sender that tags its request with a Context, and that tag is
 * what cancel(Context) matches when it drops pending work.
 */
package com.almevel.newpartybuildings.util;

import android.content.Context;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class HttpUtils {

    private HttpUtils() {

    }
    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this nested class, and JVM
     * class initialisation makes that happen only once, even with concurrent callers.
     */
    private static class HttpUtilsHolder {
        private static final HttpUtils INSTANCE = new HttpUtils();
    }

    public static final HttpUtils getInstance() {
        return HttpUtilsHolder.INSTANCE;
    }


    /**
     * Sends every entry of params as a query parameter; the single-pair variants below use
     * addParams instead of a map.
     */
    public void requestForGetMultiParams(String url, HashMap<String, String> params, Callback callback) {
        OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .connTimeOut(10 * 1000)
                .readTimeOut(20 * 1000)
                .writeTimeOut(20 * 1000)
                .execute(callback);
    }


    public void requestForGet(String url, Callback callback) {
        OkHttpUtils.get()
                .url(url)
                .build()
                .connTimeOut(10 * 1000)
                .readTimeOut(20 * 1000)
                .writeTimeOut(20 * 1000)
                .execute(callback);

    }
    /**
     * Posts with no form fields, so any data has to be carried in the URL itself.
     */
    public void requestForPost(String url, Callback callback) {
        OkHttpUtils.post()
                .url(url)
                .build()
                .connTimeOut(10 * 1000)
                .readTimeOut(20 * 1000)
                .writeTimeOut(20 * 1000)
                .execute(callback);

    }
    public void requestForGetOneParams(String url, String key, String value, Callback callback) {
        OkHttpUtils.get()
                .url(url)
                .addParams(key, value)
                .build()
                .connTimeOut(10 * 1000)
                .readTimeOut(20 * 1000)
                .writeTimeOut(20 * 1000)
                .execute(callback);
    }

    public void requestForPostMultiParams(String url, Map<String, String> params, Callback callback) {
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .connTimeOut(10 * 1000)
                .readTimeOut(20 * 1000)
                .writeTimeOut(20 * 1000)
                .execute(callback);
    }

    public void requestForPostOneParams(String url, String key, String value, Callback callback) {
        OkHttpUtils.post()
                .url(url)
                .addParams(key, value)
                .build()
                .connTimeOut(10 * 1000)
                .readTimeOut(20 * 1000)
                .writeTimeOut(20 * 1000)
                .execute(callback);
    }

    /**
     * Builds a multipart POST: the file goes under fileParamsName with the given filename, and
     * params are sent as ordinary form parts.
     */
    public void requestForPostFileParams(String url, String fileParamsName, String filename, File file, HashMap<String, String> params, Callback callback) {
        OkHttpUtils.post()
                .addFile(fileParamsName, filename, file)
                .url(url)
                .params(params)
                .build()
                .connTimeOut(10 * 1000)
                .readTimeOut(20 * 1000)
                .writeTimeOut(20 * 1000)
                .execute(callback);
    }

    public void requestForPostFilesParams(String url, String params, HashMap<String, File> fileParams, HashMap<String, String> params2, Callback callback) {

    }

    /**
     * @param url
     * @param json     数据
     * @param callback
     */
    public void requestForPostJsonParams(String url, String json, Callback callback) {
        // Sends json as the raw request body rather than as form fields.
        OkHttpUtils.postString()
                .url(url)
                .content(json)
                .build()
                .connTimeOut(10 * 1000)
                .readTimeOut(20 * 1000)
                .writeTimeOut(20 * 1000)
                .execute(callback);
    }

    /**
     *
     * @param url
     * @param params
     * @param callBack callback 回调接口里面有三个方法 inProgress onError OnResponse
     */
    public void requestForFile(String url, HashMap<String,String> params,Context context,Callback callBack) {
        // Tagging with the context lets cancel stop this download, which the update dialog's
        // cancel button does.
        OkHttpUtils
                .get()
                .url(url)
                .tag(context)
                .params(params)
                .build()
                .connTimeOut(10 * 1000)
                .readTimeOut(20 * 1000)
                .writeTimeOut(20 * 1000)
                .execute(callBack);

    }

    public void cancel(Context context) {

        // Cancels only requests that carry this exact tag; untagged requests from the other
        // methods keep running.
        OkHttpUtils.getInstance().cancelTag(context);
    }
}
