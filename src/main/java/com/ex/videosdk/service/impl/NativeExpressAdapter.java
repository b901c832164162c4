/*
 * Loads native express ads through the host app's custom ad listener and owns the one-time,
 * process-wide init of that listener, which the banner adapter shares. initSdk uses static flags
 * and a queue so that callers arriving during init share a single initAdv call and each gets its
 * result. Each adapter then tracks its own state bits, so a load requested during init is replayed
 * when init succeeds. The rendered view is kept in nativeView and handed to the base class once by
 * isReady.
 */
package com.ex.videosdk.service.impl;

import android.app.Activity;
import android.view.View;

import com.ex.videosdk.BCVideoSDK;
import com.ex.videosdk.domain.dto.AdvBidNotification;
import com.ex.videosdk.service.Error;
import com.ex.videosdk.service.ServiceException;
import com.ex.videosdk.service.listener.OnCallbackListener;
import com.ex.videosdk.service.listener.open.OnCustomAdvInitListener;
import com.ex.videosdk.service.listener.open.OnCustomAdvListener;
import com.ex.videosdk.service.listener.open.OnCustomNativeExpressAdvListener;

import util.LogUtil2;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import app.store.DensityUtils;

public class NativeExpressAdapter extends NativeExpressAdvBase {

    // 全局初始化状态：1 初始化中，2 已完成
    public static int initState = 0;

    // 初始化回调列表
    public static final LinkedList<OnCallbackListener> pendingListeners = new LinkedList<>();

    public OnCustomAdvListener advListener = BCVideoSDK.Companion.getInstance().getCustomAdvListener();
    public View nativeView;
    /** The container the host's ad is shown in (released with the adapter). */
    public android.view.ViewGroup adContainer;

    public NativeExpressAdapter() {
        super(6);
    }
    /**
     * 竞价回调
     */
    @Override
    public void onBidFailure(AdvBidNotification loseBid) {
    }

    @Override
    public void onBidSuccess(AdvBidNotification winBid) {
    }

    /**
     * Same bit layout as the banner adapter: 1 means init done, 2 means a load is waiting for
     * init, 4 means init failed.
     */
    public int state = 0;

    @Override
    public void onInit() {
        super.onInit();
        advListener = BCVideoSDK.Companion.getInstance().getCustomAdvListener();
        if (null != advListener) {
            // The init callback reaches the adapter only through this weak reference and does
            // nothing once it is cleared.
            WeakReference<NativeExpressAdapter> adapterRef = new WeakReference<>(this);
            initSdk(initConfig.getActivity(), getAppId(), new OnCallbackListener() {
                public void handleResult(Boolean result) {
                    NativeExpressAdapter adapter = adapterRef.get();
                    if (null == adapter) return;
                    // sdk初始化成功回调
                    adapter.state = (adapter.state | 1) & ~4;
                    if((adapter.state & 2) == 2) {
                        adapter.onLoad();
                    }
                }

                @Override
                public void onError(ServiceException e) {
                    NativeExpressAdapter adapter = adapterRef.get();
                    if (null == adapter) return;
                    adapter.state |= 4;
                    adapter.onServiceError(new ServiceException(1, e.getMessage()));
                }

                @Override
                public void onSuccess(Object result) {
                    handleResult((Boolean) result);
                }
            });
        } else {
            // 不需要加载，因为加载的时候会返回错误
            state |= 4;
            LogUtil2.warn("CustomNativeExpress", "customAdvListener not init");
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        if ((state & 1) != 1) {
            if ((state & 4) == 4) {
                notifyError(new Error(1, "初始化异常"));
            } else {
                state |= 2;
            }
            return;
        }

        // Height keeps a 6.4:1 ratio to the screen width and is truncated, so a 1080-pixel width
        // asks for 168 pixels (from 168.75).
        int _width = DensityUtils.getScreenWidth(initConfig.getActivity());
        advListener.loadNativeExpressAdv(initConfig.getActivity(), getPlacementId(), initConfig.getContainer(),
                _width, (int) ((float) _width / 6.4), new OnCustomNativeExpressAdvListener() {
            @Override
            public void onError(int messageCode, String message) {
                LogUtil2.warn("CustomNativeExpress", "onError: " + message);
                notifyError(new Error(2, message));
            }

            @Override
            public void onClick() {
                LogUtil2.info("CustomNativeExpress", "onClick");
            }

            @Override
            public void onShow() {
                LogUtil2.info("CustomNativeExpress", "onShow");
            }

            @Override
            public void onLoaded(Integer status) {
                LogUtil2.info("CustomNativeExpress", "onLoad");
                // Reports a fixed result of 0; the status from the host is not passed on.
                notifyResult(0);
            }

            @Override
            public void onClose() {
                LogUtil2.info("CustomNativeExpress", "onClose");
            }

            @Override
            public void onRenderFail() {
                LogUtil2.warn("CustomNativeExpress", "onRenderFail");
            }

            @Override
            public void onRenderSuccess(View view) {
                LogUtil2.info("CustomNativeExpress", "onRenderSuccess");
                nativeView = view;
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        nativeView = null;
        initConfig = null;
        adContainer = null;
        advListener = null;
        // Clearing bit 2 keeps a later init callback from replaying onLoad against the now-null
        // initConfig.
        state &= ~2;
    }

    /**
     * Synchronized on the class. When init is done, the listener succeeds at once. When no init is
     * running, the listener is queued and initAdv is started; while one is running, the listener
     * is only queued. On completion the whole queue is drained in order with the same result, and
     * a failure clears the running bit so the next call tries again. Example: A starts init
     * (initState 1), B is queued, and success sets (1|2)&~1 = 2 and calls A, then B.
     */
    public static synchronized void initSdk(Activity activity, String appId, OnCallbackListener listener) {
        if ((initState & 2) == 2) {
            listener.onSuccess(true);
            return;
        }

        if ((initState & 1) != 1) {
            initState |= 1;
            pendingListeners.add(listener);
            if (null != BCVideoSDK.Companion.getInstance().getCustomAdvListener()) {
                BCVideoSDK.Companion.getInstance().getCustomAdvListener()
                        .initAdv(activity, appId, new OnCustomAdvInitListener() {
                    @Override
                    public void onError(int messageCode, String message) {
                        // Only the running bit is cleared, so the next initSdk call starts a fresh
                        // initAdv.
                        initState &= ~1;
                        while (!pendingListeners.isEmpty()) {
                            pendingListeners.removeFirst().onError(new ServiceException(messageCode, message));
                        }
                    }

                    @Override
                    public void onSuccess() {
                        // The net effect sets done (2) and clears running (1), so later calls take
                        // the immediate-success path.
                        initState = (initState |= 2) & ~1;
                        while (!pendingListeners.isEmpty()) {
                            pendingListeners.removeFirst().onSuccess(true);
                        }
                    }
                });
            } else {
                initState &= ~1;
                listener.onError(new ServiceException(1, "customAdvListener not init"));
            }
        } else {
            pendingListeners.add(listener);
        }
    }

    @Override
    public boolean isReady() {
        if (nativeView != null) {
            notifyView(nativeView);
            // The view is handed over once, and a second call returns false until another render
            // arrives.
            nativeView = null;
            return true;
        }
        return false;
    }
}
