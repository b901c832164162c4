/*
 * Starts an ad load by adding an AdRequestTask to the shared request queue. Before that it checks,
 * in order, that a queue exists, that an ad URL is configured and that its host is reachable. Each
 * failed check, and any exception, ends in one onAdFailed call carrying the original request. This
 * method never calls onAdLoaded itself.
 */
package com.qualavan;

import android.text.TextUtils;

import com.qualavan.api.AdError;
import com.qualavan.api.AdRequest;
import com.qualavan.base.models.AdgainAdUnit;

import java.net.URL;
import java.util.List;

/**
 * 广告请求发起：检查请求队列、广告地址与网络后，将广告请求加入队列。
 */
public class AdRequestLoader  {

    public interface LoadListener {
        void onAdLoaded(List<AdgainAdUnit> ads, AdRequest request);
        /**
         * jsonStr is null for every failure raised in this file.
         */
        void onAdFailed(int errorCode, String msg, String jsonStr, AdRequest request);
    }

    /**
     * listener may be null; failures are then only logged or silent.
     */
    public static void loadAd(final AdRequest request, final LoadListener listener) {
        RequestQueue requestQueue = UserAgentHelper.getRequestQueue();
        if(requestQueue == null){
            if(listener != null){
                listener.onAdFailed(AdError.ERROR_AD_NETWORK.getErrorCode(),"request queue exception", null, request);
            }
            return ;
        }
        try {


            String adUrl = AdConfigManager.getInstance().getAdUrl();
            if (TextUtils.isEmpty(adUrl)) {
                if(listener != null){
                    listener.onAdFailed(AdError.ERROR_AD_BAD_REQUEST.getErrorCode(),AdError.ERROR_AD_BAD_REQUEST.getMessage(), null, request);
                }
                return;
            }
            // A malformed URL throws here and lands in the catch, reported as a network error with
            // the exception message.
            URL url = new URL(adUrl);

            // Only the host part of the ad URL is probed.
            if(!NetworkUtils.isHostReachable(url.getHost())){
                if(listener != null){
                    listener.onAdFailed(AdError.ERROR_AD_NETWORK.getErrorCode(),"no network exception", null, request);
                }
                return;
            }

            AdRequestTask task = new AdRequestTask(adUrl, request, listener);
            requestQueue.add(task);
        } catch (Throwable e) {
            Logger2.error("RequestFactory loadAd error: ", e);
            if(listener != null){
                listener.onAdFailed(AdError.ERROR_AD_NETWORK.getErrorCode(),e.getMessage(), null, request);
            }
        }

    }

}
