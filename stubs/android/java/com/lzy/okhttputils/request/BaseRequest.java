// Stand-in for okhttputils' BaseRequest: self-typed builder (params, tag, timeout) that runs the call asynchronously
// with okhttp3 and delivers AbsCallback results on the main thread. No caching.
package com.lzy.okhttputils.request;

import android.os.Handler;
import android.util.Log;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.AbsCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {

    protected final String url;
    /** Text parameters in insertion order, as {key, value}. */
    protected final List<String[]> params = new ArrayList<>();
    protected Object tag;
    protected long connTimeOut;

    protected BaseRequest(String url) {
        this.url = url;
    }

    /** Adds a text parameter; a null key or value is dropped. */
    public R params(String key, String value) {
        if (key != null && value != null) {
            params.add(new String[]{key, value});
        }
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Per-request timeout in milliseconds, applied to connect, read and write. */
    public R connTimeOut(long millis) {
        this.connTimeOut = millis;
        return (R) this;
    }

    protected abstract Request buildRequest();

    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        OkHttpUtils utils = OkHttpUtils.getInstance();
        final Handler delivery = utils.getDelivery();
        OkHttpClient client = utils.getOkHttpClient();
        if (connTimeOut > 0) {
            client = client.newBuilder().connectTimeout(connTimeOut, TimeUnit.MILLISECONDS)
                    .readTimeout(connTimeOut, TimeUnit.MILLISECONDS)
                    .writeTimeout(connTimeOut, TimeUnit.MILLISECONDS).build();
        }
        final Request request;
        try {
            request = buildRequest();
        } catch (final Exception e) {
            delivery.post(() -> callback.onError(false, null, null, e));
            return;
        }
        if (utils.getDebugTag() != null) {
            Log.d(utils.getDebugTag(), request.method() + " " + request.url());
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                delivery.post(() -> callback.onError(false, call, null, e));
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                final int code = response.code();
                if (code >= 400 && code <= 599) {
                    response.body().close();
                    delivery.post(() -> callback.onError(false, call, response, new IOException("HTTP " + code)));
                    return;
                }
                try {
                    final T result = callback.parseNetworkResponse(response);
                    delivery.post(() -> callback.onResponse(false, result, request, response));
                } catch (final Exception e) {
                    delivery.post(() -> callback.onError(false, call, response, e));
                } finally {
                    response.body().close();
                }
            }
        });
    }
}
