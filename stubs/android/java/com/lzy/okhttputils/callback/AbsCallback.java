// Stand-in for okhttputils' AbsCallback (1.x API with the isFromCache flag; this stand-in never caches, so it is false).
package com.lzy.okhttputils.callback;

import com.lzy.okhttputils.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Called on the caller's thread before the request is sent. */
    public void onBefore(BaseRequest request) {
    }

    /** Converts the response on the background thread; an exception here is reported to onError. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /** Called on the main thread with the parsed result. */
    public abstract void onResponse(boolean isFromCache, T t, Request request, Response response);

    /** Called on the main thread on failure, HTTP status 400-599, or a parse error; response/e may be null. */
    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
    }
}
