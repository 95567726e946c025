// Stand-in for com.zhy.http.okhttp.callback.StringCallback of okhttputils 2.x: receives the body
// of a successful response as text, or the failure; both on the Android main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
