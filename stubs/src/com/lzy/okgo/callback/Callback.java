/* Stand-in for OkGo 3's callback: onStart, convertResponse (worker thread), then onSuccess or onError, then onFinish. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public interface Callback<T> {
    void onStart(PostRequest<T> request);

    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
