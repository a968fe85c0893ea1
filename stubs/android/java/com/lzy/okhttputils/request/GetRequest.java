// Stand-in for okhttputils' GetRequest: GET with the parameters URL-encoded into the query string.
package com.lzy.okhttputils.request;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request buildRequest() {
        HttpUrl base = HttpUrl.parse(url);
        if (base == null) {
            throw new IllegalArgumentException("unexpected url: " + url);
        }
        HttpUrl.Builder builder = base.newBuilder();
        for (String[] p : params) builder.addQueryParameter(p[0], p[1]);
        return new Request.Builder().url(builder.build()).tag(tag).get().build();
    }
}
