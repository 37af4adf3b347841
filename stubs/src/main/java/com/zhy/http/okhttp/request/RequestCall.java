// Stand-in for okhttputils 2.0.x (com.zhy.http.okhttp), because the real library is not served by
// the registries here. Runs one built request asynchronously and reports to the callback on the
// main thread: a non-2xx status or an I/O failure goes to onError.
package com.zhy.http.okhttp.request;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Timeouts are in milliseconds; a value of zero or less keeps the shared client's setting, and
 * each execute sets them on a clone of that client, so the shared client keeps its own settings.
 */
public class RequestCall {
    private final Request request;
    private long connTimeOut, readTimeOut, writeTimeOut;

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall connTimeOut(long millis) {
        connTimeOut = millis;
        return this;
    }

    public RequestCall readTimeOut(long millis) {
        readTimeOut = millis;
        return this;
    }

    public RequestCall writeTimeOut(long millis) {
        writeTimeOut = millis;
        return this;
    }

    public <T> void execute(final Callback<T> callback) {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient().clone();
        if (connTimeOut > 0) client.setConnectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        if (readTimeOut > 0) client.setReadTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        if (writeTimeOut > 0) client.setWriteTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                OkHttpUtils.runOnMain(() -> callback.onError(failed, e));
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("HTTP " + response.code() + " " + response.message() + " for " + request.urlString());
                    }
                    T result = callback.parseNetworkResponse(response);
                    OkHttpUtils.runOnMain(() -> callback.onResponse(result));
                } catch (Exception e) {
                    OkHttpUtils.runOnMain(() -> callback.onError(request, e));
                }
            }
        });
    }
}
