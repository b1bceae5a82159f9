/*
 * Base RxJava Observer for BaseResponse answers. Subclasses supply the two outcome methods, and
 * each onNext or onError calls one of them. The context is kept for subclasses.
 */
package com.wrq.library.net.observer;

import android.content.Context;

import com.wrq.library.net.response.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Splits a server answer into onSuccess (code 200) and onFailure (any other code, with the
 * server's msg). A failed request (no answer, HTTP error, unreadable body) also ends in onFailure,
 * with the HTTP status or -1. Loading is left to the callers.
 */
public abstract class BaseObserver<T extends BaseResponse> implements Observer<T> {

    public static final int SUCCESS = 200;

    protected final Context context;

    public BaseObserver(Context context) {
        this.context = context;
    }

    protected abstract void onSuccess(T response);

    protected abstract void onFailure(int code, String msg);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T response) {
        // This compares the body's code, not the HTTP status: {"code":401,"msg":"x"} arrives in
        // onNext and goes to onFailure(401, "x").
        if (response.getCode() == SUCCESS) {
            onSuccess(response);
        } else {
            onFailure(response.getCode(), response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        // An HTTP 404 gives code 404, and a timeout or parse error gives -1; toString supplies the
        // message when getMessage is null.
        int code = e instanceof HttpException ? ((HttpException) e).code() : -1;
        onFailure(code, e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public void onComplete() {
    }
}
