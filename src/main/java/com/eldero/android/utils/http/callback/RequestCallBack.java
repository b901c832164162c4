package com.eldero.android.utils.http.callback;

/** The answer of a JS SDK request: the data, or a code and message. */
public interface RequestCallBack<T> {

    void onSuccess(T data);

    void onFail(int code, String msg);
}
