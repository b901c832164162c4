/*
 * Ignores both initialization outcomes, for callers of AdSdk2 that need no notification.
 */
package ad.core2;

/**
 * 无操作初始化回调
 */
public class NoOpInitCallback implements InitCallback {
    @Override
    public final void onInitSuccess() {
        // 默认不执行任何操作
    }
    
    @Override
    public final void onInitFailure(int errorCode, String errorMessage) {
        // 默认不执行任何操作
    }
}
