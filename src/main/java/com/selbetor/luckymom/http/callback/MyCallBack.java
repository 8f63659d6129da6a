/*
 * Sits between the OkGo request and the subclass. onStart adds the token header and
 * convertResponse parses the body; OkGo then hands the parsed result to onSuccess or the thrown
 * exception to onError, and onError turns that failure into a short toast.
 */
package com.selbetor.luckymom.http.callback;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.utils.UserSp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses the answer with Gson into T (the type argument of the subclass) and sends the user's token.
 * A MyResponse whose status is not 200 goes to onError, which toasts the server's message.
 */
public abstract class MyCallBack<T> implements Callback<T> {
    protected Context mContext;

    public MyCallBack(Context context) {
        mContext = context;
    }

    @Override
    public void onStart(PostRequest<T> request) {
        request.headers("token", UserSp.getToken(mContext));
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        T body = new Gson().fromJson(response.body().charStream(), bodyType());
        if (body instanceof MyResponse && !((MyResponse) body).isSussess()) {
            throw new IllegalStateException(((MyResponse) body).message);
        }
        return body;
    }

    /**
     * Walks up from the runtime class to the first superclass declared with a type argument and
     * returns that argument. For an anonymous new DialogCallback<MyResponse<Foo>>(ctx) {...}, the
     * first step already finds DialogCallback<MyResponse<Foo>>, so Gson parses into
     * MyResponse<Foo>.
     */
    private Type bodyType() {
        Class<?> cls = getClass();
        while (!(cls.getGenericSuperclass() instanceof ParameterizedType)) {
            cls = cls.getSuperclass();
        }
        return ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @Override
    public abstract void onSuccess(Response<T> response);

    @Override
    public void onError(Response<T> response) {
        Throwable e = response.getException();
        // An IllegalStateException with a non-empty message, such as the one convertResponse
        // throws for a status other than 200, shows that message. Any other failure, or an empty
        // message, shows the generic network text.
        String msg = e instanceof IllegalStateException && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "网络异常,请稍后重试";
        if (mContext != null) Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
    }
}
