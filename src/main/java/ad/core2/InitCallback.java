/*
 * Receives the outcome of AdSdk2 initialization, posted through runOnMain.
 */
package ad.core2;

/**
 * 初始化回调接口
 */
public interface InitCallback {
    void onInitSuccess();
    void onInitFailure(int errorCode, String errorMessage);
}
