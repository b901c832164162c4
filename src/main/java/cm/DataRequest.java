/*
 * Base for a request whose call result goes to the RequestCallback given at construction;
 * subclasses supply call().
 */
package cm;

import bm.RequestCallback;

/**
 * <p>数据请求封装</p>
 *
 */
public abstract class DataRequest<TRet> implements RequestCallable {
    private RequestCallback<TRet> mCallBack;

    public DataRequest(RequestCallback<TRet> mCallBack) {
        this.mCallBack = mCallBack;
    }

    public RequestCallback<TRet> getCallback() {
        return mCallBack;
    }
}
