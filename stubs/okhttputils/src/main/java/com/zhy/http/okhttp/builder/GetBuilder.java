// Stand-in for com.zhy.http.okhttp.builder.GetBuilder of okhttputils 2.x: a GET whose params go
// into the query string, after any query the URL already has.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder {

    private String mUrl;
    private Map<String, String> mParams;

    public GetBuilder url(String url) {
        mUrl = url;
        return this;
    }

    public GetBuilder params(Map<String, String> params) {
        mParams = params;
        return this;
    }

    public RequestCall build() {
        HttpUrl.Builder url = HttpUrl.get(mUrl).newBuilder();
        if (mParams != null) {
            for (Map.Entry<String, String> param : mParams.entrySet()) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        return new RequestCall(new Request.Builder().url(url.build()).get().build());
    }
}
