// Stand-in for okhttputils 2.0.x (com.zhy.http.okhttp), because the real library is not served by
// the registries here. GET request; the params go into the query string.
package com.zhy.http.okhttp.builder;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        HttpUrl.Builder httpUrl = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            httpUrl.addQueryParameter(param.getKey(), param.getValue());
        }
        return new RequestCall(new Request.Builder().url(httpUrl.build()).tag(tag).build());
    }
}
