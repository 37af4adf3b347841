// Stand-in for okhttputils 2.0.x (com.zhy.http.okhttp), because the real library is not served by
// the registries here. POST of a string body (plain text, UTF-8).
package com.zhy.http.okhttp.builder;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.zhy.http.okhttp.request.RequestCall;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), content);
        return new RequestCall(new Request.Builder().url(url).tag(tag).post(body).build());
    }
}
