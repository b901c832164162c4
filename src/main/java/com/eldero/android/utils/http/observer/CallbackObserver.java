package com.eldero.android.utils.http.observer;

import com.eldero.android.utils.http.callback.RequestCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/** Hands a request's answer to its RequestCallBack; an HTTP error gives its status code, any other error -1. */
public class CallbackObserver<T> implements Observer<T> {

    private final RequestCallBack<T> callBack;

    public CallbackObserver(RequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T data) {
        if (callBack != null) {
            callBack.onSuccess(data);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (callBack != null) {
            callBack.onFail(e instanceof HttpException ? ((HttpException) e).code() : -1, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onComplete() {
    }
}
