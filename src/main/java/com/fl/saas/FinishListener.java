/*
 * Single-method callback signalling that some operation has finished.
 */
package com.fl.saas;

/*
 * 结束监听
 * */
public interface FinishListener {

    void onFinish();
}
