/*
 * Loads a banner through the host app's custom ad listener and hands its rendered view to the base
 * class. Initialization goes through NativeExpressAdapter.initSdk, so the banner and native
 * express adapters share one SDK init. Bit flags in state let a load that is requested before that
 * init finishes run once init succeeds, or fail at once after an init error.
 */
package com.ex.videosdk.service.impl;

import android.util.Log;
import android.view.View;

import com.ex.videosdk.BCVideoSDK;
import com.ex.videosdk.domain.dto.AdvBidNotification;
import com.ex.videosdk.service.Error;
import com.ex.videosdk.service.ServiceException;
import com.ex.videosdk.service.listener.OnCallbackListener;
import com.ex.videosdk.service.listener.open.OnCustomAdvListener;
import com.ex.videosdk.service.listener.open.OnCustomBannerAdvListener;

import util.LogUtil2;

import java.lang.ref.WeakReference;

public class BannerAdapter extends BannerAdvBase {

    /**
     * Read again in onInit, so a listener registered on the SDK after this adapter was built is
     * still picked up.
     */
    public OnCustomAdvListener advListener = BCVideoSDK.Companion.getInstance().getCustomAdvListener();
    public View bannerView;
    /** The container the host's banner is shown in (released with the adapter). */
    public android.view.ViewGroup adContainer;

    public BannerAdapter() {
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
     * Bits: 1 means init succeeded, 2 means a load is waiting for init, 4 means init failed.
     * Example: onLoad before init gives 2; init success then gives (2|1)&~4 = 3, so onLoad is
     * called again and proceeds.
     */
    public int state = 0;

    @Override
    public void onInit() {
        super.onInit();
        advListener = BCVideoSDK.Companion.getInstance().getCustomAdvListener();
        if (null != advListener) {

            NativeExpressAdapter.initSdk(initConfig.getActivity(), getAppId(), new OnCallbackListener() {
                public final WeakReference<BannerAdapter> adapterRef = new WeakReference<>(BannerAdapter.this);

                public void handleResult(Boolean result) {
                    // The adapter is read through a weak reference, and the result is dropped if
                    // that reference has been cleared.
                    BannerAdapter adapter = adapterRef.get();
                    if (null == adapter) return;
                    // sdk初始化成功回调
                    adapter.state = (adapter.state | 1) & ~4;
                    if((adapter.state & 2) == 2) {
                        adapter.onLoad();
                    }
                }

                @Override
                public void onError(ServiceException e) {
                    BannerAdapter adapter = adapterRef.get();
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
            LogUtil2.warn("CustomBanner", "customAdvListener not init");
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Before init, a load either fails at once because an init error was seen, or is parked as
        // bit 2 for handleResult to replay.
        if ((state & 1) != 1) {
            if ((state & 4) == 4) {
                notifyError(new Error(1, "初始化异常"));
            } else {
                state |= 2;
            }
            return;
        }

        if (failLoadWithoutPlacement()) {
            return;
        }
        // onLoaded reports success with the host's status, but the view only arrives in
        // onRenderSuccess and is kept for isReady.
        advListener.loadBannerAdv(initConfig.getActivity(), getPlacementId(), new OnCustomBannerAdvListener() {
            @Override
            public void onError(int messageCode, String message) {
                Log.e("CustomBanner", "onError: " + message);
                notifyError(new Error(2, message));
            }

            @Override
            public void onClick() {
                Log.d("CustomBanner", "onClick: ");
            }

            @Override
            public void onShow() {
                Log.d("CustomBanner", "onShow: ");
            }

            @Override
            public void onLoaded(Integer status) {
                notifySuccess(status);
            }

            @Override
            public void onClose() {
                Log.d("CustomBanner", "onClose: ");
            }

            @Override
            public void onRenderSuccess(View view) {
                Log.d("CustomBanner", "onReceived: ");
                bannerView = view;
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        bannerView = null;
        initConfig = null;
        adContainer = null;
        advListener = null;
        // Clearing bit 2 stops a later init callback from replaying onLoad, which would read the
        // now-null initConfig.
        state &= ~2;
    }

    @Override
    public boolean isReady() {
        // The view is handed over on each call and is kept, so repeated calls report it again.
        if (bannerView != null) {
            notifyView(bannerView);
            return true;
        }
        return false;
    }
}
