/*
 * Callback contract delivering raw byte results or an exception.
 */
package com.fl.saas;

/*
 * 二进制 原始数据回调
 * */
public interface ByteCallback {
    public void onSuccess(byte[] data);
    public void onError(Exception error);
}
