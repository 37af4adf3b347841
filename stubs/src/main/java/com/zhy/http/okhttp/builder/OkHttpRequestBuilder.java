// Stand-in for okhttputils 2.0.x (com.zhy.http.okhttp), because the real library is not served by
// the registries here. Common part of the request builders.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OkHttpRequestBuilder<B extends OkHttpRequestBuilder<B>> {
    protected String url;
    protected Object tag;
    protected final Map<String, String> params = new LinkedHashMap<>();

    public B url(String url) {
        this.url = url;
        return self();
    }

    public B tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public B params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return self();
    }

    public B addParams(String key, String value) {
        params.put(key, value);
        return self();
    }

    public abstract RequestCall build();

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }
}
