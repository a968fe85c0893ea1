package com.fd.eo.listener;

import com.google.gson.Gson;
import com.lzy.okhttputils.callback.AbsCallback;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 把返回的json转换成对象的回调
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Type type;

    public JsonCallback(Type type) {
        this.type = type;
    }

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        return new Gson().fromJson(response.body().string(), type);
    }
}
