/*
 * Holds the click-time state for one ad unit, kept only through a weak reference, and turns a
 * click into an action. handleClick moves the exposure reporter on, tells the ActionListener, then
 * branches on the ad's interaction type to a download, a deep link, a mini-program attempt or a
 * URL action. startDownload may first ask to confirm a large package. For sub-interaction type 1
 * it resolves the real link through a conversion request before opening it. The privacy dialog
 * needs bindActivity to supply the Activity and listener before showPrivacyDialog, and
 * dismissDialog tears both down. applySettings copies display options from the ad's setting map,
 * and buildExtraParams packs them back into a map.
 */
package com.qualavan;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.qualavan.api.AdRequest;
import com.qualavan.base.activity.BaseAdActivity;
import com.qualavan.base.models.AdgainAdUnit;
import com.qualavan.base.models.point.PointAd;
import com.qualavan.base.models.rtb.ExtField;
import com.qualavan.base.view.PrivacyDialog;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 广告交互处理：处理落地页 / 下载 / 深链 / 小程序点击后的跳转、
 * URL 宏替换及隐私协议弹窗。
 */
public class AdInteractionState implements Serializable {


    private static final long serialVersionUID = 2L;
    /**
     * Weak so this state does not keep the ad unit alive; every path reads it through getAdUnit
     * and stops once it has been cleared. Being transient, it is also null after deserialization,
     * which getAdUnit treats as no ad.
     */
    private final transient WeakReference<AdgainAdUnit> adUnitRef;


    // ===== 动作回调监听 =====

    /** 广告点击时的业务回调。 */
    public interface ActionListener {
        /**
         * isRedirect is always passed true by handleClick, and the url argument receives the
         * click's requestId rather than a link.
         */
        void onAction(boolean isRedirect, String url);
    }

    private transient ActionListener callback;          // 业务方设置的动作回调
    /**
     * Holds the link opened by the previous startDownload; the next call asks
     * AppFlavorConfig.isDownloading about it and shows a toast instead of opening again.
     */
    private String downloadUrl; // 解析后的下载链接引用

    // 隐私协议弹窗
    private transient PrivacyDialog privacyDialog;
    /**
     * Set only by bindActivity; weak so a finished Activity can be collected, and
     * showPrivacyDialog checks it is still alive before showing.
     */
    private transient WeakReference<Activity> activityRef;
    /**
     * Caller's listener, forwarded from the dialog's callbacks; dismissDialog clears it.
     */
    private transient PrivacyDialog.Listener dialogListener;
    /**
     * True from a successful show() in showPrivacyDialog until onClose or dismissDialog; it blocks
     * a second show and gates forwarding of onShow.
     */
    public boolean dialogShowing;
    /**
     * Starts true so the first large download asks for confirmation; choosing continue sets it
     * false, so the retried startDownload skips the size check.
     */
    private boolean warnLargeDownload = true;
    /**
     * Set through setInteractionRef; handleClick uses it to move the reporter to state 7.
     */
    private transient WeakReference<AdExposure.AdvertExposureReporter> interactionRef;


    // ===== 广告控制项 =====
    public int skipTime = 5;
    /**
     * These options are overwritten by applySettings when the setting map has the matching key,
     * and buildExtraParams sends most of them only when positive.
     */
    public int buttonStyle = 0;
    /**
     * Mapping is inverted in buildExtraParams: shake_ad=1 is added only while shakeType is 0, so
     * the default enables it and any other value omits the key.
     */
    public int shakeType = 0;
    public int autoPlayMuted = 0;
    public int fullScreenClick = 0;
    public int closePosition = 0;
    public int sensitivity = 0;
    public boolean openInApp = false;
    /**
     * Null means no video config was found; applySettings copies it from the request's
     * videoConfig.
     */
    public Boolean videoMute = null;

    public int swipeThreshold = 50;

    public int layoutMode = 1;


    /**
     * Only a weak reference is kept, so the caller must hold the ad unit for as long as clicks
     * should work.
     */
    public AdInteractionState(AdgainAdUnit adUnit) {
        adUnitRef = new WeakReference<>(adUnit);
    }

    /** 在栈顶 Activity 可用时显示大包体下载确认弹窗。 */
    private void showLargeDownloadDialog() {
        // The dialog needs a live top Activity; without one only a warning is logged, and the
        // download does not start because startDownload has already returned.
        try {
            Activity topProcessActivity = ActivityHolder.getTopActivity();
            if (topProcessActivity != null && !topProcessActivity.isFinishing() && !topProcessActivity.isDestroyed()) {
                HashMap<String, String> data = new HashMap<>();
                data.put("title", "要下载APP包体大于300M,是否继续下载");
                data.put("continueText", "继续下载");
                data.put("exitText", "取消下载");
                DownloadWarningDialog downloadWarningDialog = new DownloadWarningDialog(topProcessActivity, data);
                downloadWarningDialog.setListener(new DownloadWarningDialog.Listener() {
                    @Override
                    public void onContinue() {
                        // Clearing the flag before calling startDownload again is what lets the
                        // second pass get past the size check instead of reopening this dialog.
                        warnLargeDownload = false;
                        startDownload();
                    }

                    // Cancel leaves warnLargeDownload set, so a later click will warn again.
                    @Override
                    public void onCancel() {
                    }
                });
                downloadWarningDialog.show();
            } else {
                Logger2.warn("RewardView_one","Context is not Activity type, cannot show dialog");
            }
        } catch (Throwable throwable) {
            // Any failure while building or showing the dialog is logged and swallowed, so the
            // click does nothing further.
            Logger2.error("show download warning dialog error", throwable);
        }
    }

    /**
     * Returns quietly if the ad unit is gone or has no download URL. Otherwise it checks the size,
     * then guards against repeats, then opens the link directly or through a conversion request.
     */
    public void startDownload() {
        AdgainAdUnit adUnit = getAdUnit();
        if (adUnit == null) {
            return;
        }

        String downloadUrl = adUnit.getDownloadUrl();
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }

        // 换算为 MB 后与阈值比较
        long length = adUnit.getAppSize();
        // getAppSize is divided by 1024 here and again below. For example, 524,288,000 becomes
        // 512,000 and then 500, which is over 400 and triggers the warning. A value under 1024
        // skips this step, and the second division leaves 0.
        if (length / 1024 > 0){
            length = adUnit.getAppSize()/1024;
        }
        length = length/1024;
        // Returns after showing the dialog; the download restarts only from its continue button.
        if(length > 400 && warnLargeDownload){
            showLargeDownloadDialog();
            return;
        }
        // Recorded before the repeat check, so the flag is written even when the download is then
        // refused.
        ReceiverLifecycle.recordFlag("appinstall_service", AdConfigManager.getInstance().getAddAppPos() == 2);
        // this.downloadUrl is the link opened last time, not the local downloadUrl of this call.
        if(AppFlavorConfig.isDownloading(this.downloadUrl)){
            try {
                // Any toast failure is ignored so the repeat case still just returns.
                Toast.makeText(AppContext.getInstance().getContext(), "正在下载",Toast.LENGTH_LONG).show();
            }catch (Throwable ignored){
            }
            return;
        }
        // Macros in the raw URL are replaced first; the resolved string is both the request target
        // and the final_url attached to failure reports.
        String resolved = adUnit.getMacroCommon().resolve(downloadUrl);
        // Sub-interaction type 1 asks a conversion endpoint for the real link. On ret 0 it stores
        // clickid as the _CLICK_ID_ macro and opens dstlink. Any other ret, an error or a missing
        // queue reports download_failed with the resolved URL.
        if (adUnit.getSubInteractionType() == 1) {
            String finalHref = resolved;
            GdtConvertRequest request = new GdtConvertRequest(resolved, new GdtConvertRequest.Listener(){

                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        // 判断广告实例是否还存在
                        if (getAdUnit() == null) return;
                        Logger2.debug("GDTConvertRequest response " + response);
                        if(response.getInt("ret") == 0){
                            String dstlink = response.getJSONObject("data").getString("dstlink");
                            String clickid = response.getJSONObject("data").getString("clickid");
                            getAdUnit().getMacroCommon().put("_CLICK_ID_", clickid);
                            // Remembered so the repeat check in the next call sees the converted
                            // link.
                            AdInteractionState.this.downloadUrl = dstlink;
                            AppFlavorConfig.openLink(dstlink, getAdUnit());
                        }else{
                            reportDownloadFailed(getAdUnit(),buildUrlCallback(finalHref));
                        }
                    } catch (Throwable throwable) {
                        Logger2.error("open down on success error", throwable);
                    }
                }

                @Override
                public void onError(RequestError volleyError) {
                    // The ad may have been released while the request was in flight; nothing is
                    // reported then.
                    if (getAdUnit() == null) return;
                    reportDownloadFailed(getAdUnit(), buildUrlCallback(finalHref));
                    Logger2.info(volleyError.getMessage());
                }
            },1);
            RequestQueue requestQueue = UserAgentHelper.getRequestQueue();
            // Without a request queue the conversion cannot run, so the failure is reported at
            // once.
            if(requestQueue == null){
                reportDownloadFailed(getAdUnit(),buildUrlCallback(finalHref));
            }else{
                request.setTag("GDTRequestConvert");
                requestQueue.add(request);
            }
        } else {
            // Other sub-types open the resolved URL directly.
            this.downloadUrl = resolved;
            AppFlavorConfig.openLink(resolved, getAdUnit());
        }
    }

    /** 根据广告配置创建隐私协议弹窗并展示。 */
    public boolean showPrivacyDialog() {
        // Returns true when the dialog was shown, or when a rendered dialog had to be discarded
        // because the Activity is gone. Returns false when there is no ad, no dialog could be
        // built, it has not rendered yet, or it is already showing.
        Activity activity = null;
        if(activityRef != null){
            activity = activityRef.get();
        }
        AdgainAdUnit adUnit = getAdUnit();
        if (adUnit == null) {
            return false;
        }
        // The dialog is built only while privacyDialog is null and needs both a bound Activity and
        // a privacy map; later calls reuse it until onClose or dismissDialog clears it.
        if (activity!=null && adUnit.getPrivacyMap()!=null && privacyDialog == null) {
            privacyDialog = new PrivacyDialog(activity, adUnit);
            privacyDialog.setOnPrivacyClickListener(new PrivacyDialog.Listener() {
                @Override
                public void onClose() {
                    // Tears down the dialog and resets dialogShowing before forwarding, so the
                    // caller's onClose may call showPrivacyDialog again to build a fresh one.
                    if (privacyDialog != null) {
                        privacyDialog.dismiss();
                        privacyDialog.destroy();
                        privacyDialog = null;
                        dialogShowing = false;
                    }
                    if (getAdUnit() == null) return;
                    SessionManager sessionManager = getAdUnit().getSessionManager();
                    if(sessionManager != null){
                        sessionManager.trackEvent(getAdUnit(), "four_elements_close");
                    }
                    if (dialogListener != null) {
                        dialogListener.onClose();
                    }
                }

                @Override
                public void onShow() {
                    if (getAdUnit() == null) return;
                    SessionManager sessionManager = getAdUnit().getSessionManager();
                    if(sessionManager != null){
                        sessionManager.trackEvent(getAdUnit(), "four_elements_show");
                    }
                    // A show event while dialogShowing is still false is tracked but not
                    // forwarded.
                    if (dialogListener != null && dialogShowing) {
                        dialogListener.onShow();
                    }
                }

                @Override
                public void onClick(String id) {
                    if (getAdUnit() == null) return;
                    if (dialogListener != null) {
                        dialogListener.onClick(id);
                    }
                }


            });
        }
        // isRenderSuccess must be true first; a dialog that has not rendered makes this return
        // false, and the caller has to call again later.
        if(privacyDialog != null && privacyDialog.isRenderSuccess() && !dialogShowing){
            // A dead Activity discards the dialog but still returns true.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                dialogShowing = false;
                privacyDialog.dismiss();
                privacyDialog.destroy();
                privacyDialog = null;
                return true;
            }
            privacyDialog.show();
            dialogShowing = true;
            return true;
        }
        return false;
    }

    /**
     * The only accessor for the ad unit; callbacks re-read it because the ad can be collected
     * between calls.
     */
    private AdgainAdUnit getAdUnit() {
        return adUnitRef != null ? adUnitRef.get() : null;
    }

    /** 将 skip_t / btn_s / shake_ad 等配置项打包为 map。 */
    public HashMap<String,Object> buildExtraParams() {
        // Keys appear only for non-default values. With the other fields at defaults, no total
        // time and no disableShake, skipTime 5 and shakeType 0 give {skip_t=5, shake_ad=1}.
        HashMap<String,Object> extra = new HashMap<>();
        // Any exception ends filling early and returns the keys added so far.
        try {
            if (this.skipTime > 0) {
                extra.put("skip_t", skipTime);
            }

            if(this.buttonStyle > 0){
                extra.put("btn_s",buttonStyle);
            }

            if (this.shakeType == 0) {
                extra.put("shake_ad",1);
            }
            if (this.autoPlayMuted > 0){
                extra.put("play_mute",this.autoPlayMuted);
            }

            // total_t comes from the ad unit's own skipTotalTime, not from this object.
            if(adUnitRef.get() != null && adUnitRef.get().skipTotalTime > 0){
                extra.put("total_t", adUnitRef.get().skipTotalTime);
            }
            if(this.fullScreenClick > 0){
                extra.put("full_c",fullScreenClick);
            }

            if(this.closePosition > 0){
                extra.put("close_p",closePosition);
            }

            if(this.sensitivity > 0){
                extra.put("senty",sensitivity);
            }
            if(this.openInApp){
                // dis_open_inapp is written as the Boolean true, unlike the integer values of the
                // other keys.
                extra.put("dis_open_inapp",openInApp);
            }
            AdRequest request = getAdUnit().getAdRequest();
            if (request != null) {
                if (request.disableShake) {
                    extra.put("disableShake", 1);
                }
            }
        }catch (Exception e){
        }
        return extra;
    }

    /** 若对象为 PointAd，则设置其最终 URL。 */
    private static void setFinalUrl(String url, Object adObj) {
        if (adObj instanceof PointAd) {
            ((PointAd) adObj).setFinal_url(url);
        }
    }

    /**
     * Returns a callback that sets url as final_url on a PointAd passed to it; each
     * download_failed report in startDownload uses it.
     */
    private static AnalyticsReporter.ReportCallback buildUrlCallback(String url) {
        return finalAd -> AdInteractionState.setFinalUrl(url, finalAd);
    }

    /**
     * Unlike onClose, this also clears the caller's listener and sends no tracking event, so a
     * later showPrivacyDialog needs bindActivity again to get callbacks.
     */
    public void dismissDialog() {
        if (privacyDialog != null) {
            privacyDialog.dismiss();
            privacyDialog.destroy();
            privacyDialog = null;
            dialogShowing = false;
        }

        if (dialogListener != null) {
            dialogListener = null;
        }
    }

    /** 从 AdgainAdUnit 的 settingMap 读取视频广告设置项，更新本地配置。 */
    public void applySettings(AdgainAdUnit adUnit) {
        // Only keys present in the map change a field; absent keys keep the current value.
        if(adUnit == null){
            return;
        }
        Map<String, ExtField> adSetting = adUnit.getSettingMap();
        if(adSetting == null){
            return;
        }
        // An int_val outside int range makes Math.toIntExact throw. The catch reports it and
        // stops, so fields read before it stay updated and later ones are unchanged.
        try {

            if(adSetting.get("adSkipTime") != null){
                skipTime = AdExtraUtils.getExtraInt(adSetting,"adSkipTime");
            }

            if(adSetting.get("sensitivity") != null){
                sensitivity = AdExtraUtils.getExtraInt(adSetting,"sensitivity");
            }

            ExtField btnStyle = adSetting.get("adBtnStyle");
            if (btnStyle != null) {
                buttonStyle = Math.toIntExact(btnStyle.int_val);
            }
            ExtField shakeAdTypeField = adSetting.get("shakeAdType");
            if (shakeAdTypeField != null) {
                shakeType = Math.toIntExact(shakeAdTypeField.int_val);
            }
            ExtField autoPlayMutedField = adSetting.get("autoPlayMuted");
            if (autoPlayMutedField != null) {
                autoPlayMuted = Math.toIntExact(autoPlayMutedField.int_val);
            }
            ExtField close_position = adSetting.get("close_position");
            if (close_position != null) {
                closePosition = Math.toIntExact(close_position.int_val);
            }
            if (adSetting.get("isOpenInApp") != null) {
                ExtField isOpenInApp = adSetting.get("isOpenInApp");
                // openInApp becomes true only for exactly 1; 0, 2 or any other value gives false.
                openInApp = isOpenInApp.int_val == 1;
            }
            if (adSetting.get("enableFullScreenClick") != null) {
                ExtField enableFullScreenClick = adSetting.get("enableFullScreenClick");
                fullScreenClick = Math.toIntExact(enableFullScreenClick.int_val);
            }
            // videoMute is read from the request only after the setting-map null check above has
            // passed.
            if(adUnit.getAdRequest() != null && adUnit.getAdRequest().videoConfig != null){
                videoMute = adUnit.getAdRequest().videoConfig.getVideoMute();
            }
            Logger2.info("------AdSetting Video nativeSkipTime: " + skipTime
                    + " nativeBtnStyle: " + buttonStyle
                    + " shakeType: " + shakeType
                    + " autoPlayMuted: " + autoPlayMuted
                    + " close_position: " + closePosition
                    + " sensitivity: " + sensitivity);
        }catch (Exception e){
            AnalyticsReporter.reportError(e);
            Logger2.info("------AdSetting Video Exception: " + e.getMessage());
        }
    }

    /**
     * A null unit leaves both references untouched; a null activity keeps the previously bound
     * one, but the listener is still replaced.
     */
    public void bindActivity(Activity activity, AdgainAdUnit unit,PrivacyDialog.Listener privacyDialogListener) {
        if (unit == null) {
            return;
        }
        if (activity != null) {
            activityRef = new WeakReference<>(activity);
        }
        dialogListener = privacyDialogListener;
    }

    /**
     * 广告点击处理：更新曝光状态并回调业务方，然后按 interactionType 分流到
     * 深链、下载、小程序或落地页。
     */
    public void handleClick(View view, AdgainAdUnit ad, String requestId) {
        // Any exception from the steps below is caught and logged here.
        try {

            if(interactionRef != null){
                AdExposure.AdvertExposureReporter reporter = interactionRef.get();
                // Moves the exposure reporter to state 7 once; repeated clicks see 7 and skip
                // setState.
                if(reporter != null && reporter.state != 7){
                    reporter.setState(7);
                }
            }

            // The listener hears about every click before the ad is checked, even when ad is null.
            if(callback != null){
                callback.onAction(true,requestId);
            }
            if (ad != null) {
                // 2：深链，3：下载，4：小程序，其余走落地页
                switch (ad.getInteractionType()) {
                    case 3:
                        // When the config asks for a dialog, the download starts only from the
                        // privacy dialog's onClick; closing or showing it does nothing more.
                        if (!AdConfigManager.getInstance().isShowDialog()) {
                            startDownload();
                        } else {
                            Activity activity = AppSettings.getActivity(view);
                            bindActivity(activity, ad, new PrivacyDialog.Listener() {
                                @Override
                                public void onClose() {

                                }

                                @Override
                                public void onShow() {

                                }

                                @Override
                                public void onClick(String id) {
                                    startDownload();
                                }

                            });
                            // If the dialog cannot be shown (no Activity, no privacy map, not
                            // rendered), its boolean result is ignored and the click ends without
                            // a download.
                            showPrivacyDialog();
                        }
                        break;
                    case 2:
                        openDeeplink(ad);
                        break;
                    case 4:
                        handleDeeplinkOrMiniProgram(ad);
                        break;
                    default:
                        AdActionUtils.openUrlAction(ad, "handleUrlAction");
                        break;
                }
            }
        } catch (Throwable throwable) {
            Logger2.error("handle click error", throwable);
        }
    }

    private void openDeeplink(AdgainAdUnit unit) {
        Logger2.log("openDeeplink h5Type " + AdConfigManager.getInstance().getDpH5());
        // Value 2 routes to openDeeplinkH5 with a null first argument; any other value launches
        // BaseAdActivity with true.
        if(AdConfigManager.getInstance().getDpH5() == 2){
            AdActionUtils.openDeeplinkH5(null, unit);
        }else{
            BaseAdActivity.launch(true,unit);
        }
    }

    private void handleDeeplinkOrMiniProgram(AdgainAdUnit ad) {
        // A non-empty deep link wins over the mini program; the URL action is the last fallback
        // when MiniProgramHelper reports it could not open.
        if (!TextUtils.isEmpty(ad.getDeeplinkUrl())) {
            openDeeplink(ad);
        } else {
            if (!MiniProgramHelper.tryOpenWxMiniProgram(ad)) {
                AdActionUtils.openUrlAction(ad, "handleWXMiniProgram");
            }
        }
    }

    public static void reportDownloadFailed(final AdgainAdUnit adUnit, final AnalyticsReporter.ReportCallback callback) {
        // Sends download_failed with an empty second argument and a null fourth argument, passing
        // the callback through.
        AnalyticsReporter.reportEvent("download_failed","",adUnit,null,callback);
    }

    public void setCallback(ActionListener onActionListener) {
        callback = onActionListener;
    }

    public void setInteractionRef(AdExposure.AdvertExposureReporter reporter) {
        // Null clears the reference, so handleClick skips the state change.
        this.interactionRef = (reporter != null) ? new WeakReference<>(reporter) : null;
    }

}
