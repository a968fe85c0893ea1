// Stand-in for okhttputils' PostRequest: form-urlencoded POST, or multipart/form-data when files were added.
package com.lzy.okhttputils.request;

import java.io.File;
import java.net.URLConnection;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Request buildRequest() {
        RequestBody body;
        if (fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] p : params) form.add(p[0], p[1]);
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] p : params) multi.addFormDataPart(p[0], p[1]);
            for (Object[] f : fileParams) {
                File file = (File) f[1];
                String type = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                multi.addFormDataPart((String) f[0], file.getName(), RequestBody.create(mediaType, file));
            }
            body = multi.build();
        }
        return new Request.Builder().url(url).tag(tag).post(body).build();
    }
}
