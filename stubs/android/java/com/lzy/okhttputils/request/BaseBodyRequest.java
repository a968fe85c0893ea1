// Stand-in for okhttputils' BaseBodyRequest: a request with a body that may carry file parameters.
package com.lzy.okhttputils.request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class BaseBodyRequest<R extends BaseRequest> extends BaseRequest<R> {

    /** File parameters in insertion order, as {key, file}. */
    protected final List<Object[]> fileParams = new ArrayList<>();

    protected BaseBodyRequest(String url) {
        super(url);
    }

    /** Adds a file part; a null key or file is dropped. */
    public R params(String key, File file) {
        if (key != null && file != null) {
            fileParams.add(new Object[]{key, file});
        }
        return (R) this;
    }
}
