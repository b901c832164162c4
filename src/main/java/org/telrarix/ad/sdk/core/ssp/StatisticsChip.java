/*
 * Builds and sends ad tracking requests. Each up* method takes one event's URL list from
 * AdInfoUtils and hands it to requestUrls. Inside AdCore.proxyExecution, requestUrls fills a Macro
 * from device ids, the ad's price, title and corporation name, and optional ClickData, then passes
 * each URL through fillUrl and fires it with HttpUtil.get. Touch coordinates come from
 * bindTouchTracker, which stores a ClickData in the view's tag on finger down and completes it on
 * finger up, so it must be bound before upClick(View) reads that tag.
 */
package org.telrarix.ad.sdk.core.ssp;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.hbrb.jiyun.R;

import java.util.List;
import java.util.UUID;

import org.telrarix.ad.sdk.core.AdCore;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.utils.HttpUtil;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.utils.MD5Util;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

public class StatisticsChip {
    private static final String TAG = "StatisticsChip";
    /**
     * Key for View.setTag(int, Object). Android requires such keys to be resource ids, which is
     * why an R.id value is used rather than a plain constant.
     */
    private static final int TAG_KEY_CLICK_DATA = R.id.BLOCK;

    /**
     * Shared instance for callers of the instance methods. The static helpers bindTouchTracker and
     * getClickDataFromView need no instance.
     */
    public static final StatisticsChip INSTANCE = new StatisticsChip();

    /**
     * Records down and up coordinates for a later click report. A null view is ignored.
     * setOnTouchListener replaces any touch listener already set on the view.
     */
    public static void bindTouchTracker(View view) {
        if (view == null) {
            return;
        }

        view.setOnTouchListener((v, event) -> {
            // Each ACTION_DOWN starts a fresh ClickData and overwrites the previous one in the
            // tag, so a report only ever carries the latest gesture. A touch at (10.5, 20.0)
            // stores "10.5" and "20.0". The X1/Y1 fields hold raw screen coordinates instead of
            // view-relative ones.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ClickData clickData = new ClickData();
                clickData.sld = "0";
                clickData.clickDownX = String.valueOf(event.getX());
                clickData.clickDownY = String.valueOf(event.getY());
                clickData.clickDownX1 = String.valueOf(event.getRawX());
                clickData.clickDownY1 = String.valueOf(event.getRawY());
                view.setTag(TAG_KEY_CLICK_DATA, clickData);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // ACTION_UP fills in the same object that ACTION_DOWN stored. If no down was
                // recorded for this view, the up coordinates are dropped.
                ClickData clickData = getClickDataFromView(view);
                if (clickData != null) {
                    clickData.clickUpX = String.valueOf(event.getX());
                    clickData.clickUpY = String.valueOf(event.getY());
                    clickData.clickUpX1 = String.valueOf(event.getRawX());
                    clickData.clickUpY1 = String.valueOf(event.getRawY());
                }
            }
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs after the coordinates are captured.
            return false;
        });
    }

    /**
     * Turns null into "", so String.replace never receives a null replacement, which would throw.
     */
    private static String safeStr(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * Returns the template with each known placeholder replaced. Matching is case-sensitive, and
     * any placeholder not listed here stays in the URL as is. No placeholder text occurs inside
     * another, so the order of the replacements does not change the result. The template is logged
     * before and after substitution under the same request id.
     */
    private String fillUrl(Macro macro, String requestId, String template) {
        LogUtils.d(TAG, "原-统计上报" + ":" + requestId + "=>" + template);
        LogUtils.d(TAG, "Macro ================== " + macro.toString());
        String oaid = macro.OAID;
        String androidId = macro.ANDROID_ID;
        // The time is read on every call, so each URL in one batch gets its own timestamp. __TS__
        // is milliseconds and __TS1__ is whole seconds, for example 1700000000123 becomes
        // "1700000000".
        long ts = System.currentTimeMillis();
        String requestIdStr = requestId;

        // 占位符替换
        template = template.replace("__TS__", String.valueOf(ts));
        template = template.replace("__TS1__", String.valueOf(ts / 1000));
        template = template.replace("__OS__", "0");
        template = template.replace("__ANDROID_ID__", safeStr(androidId));
        template = template.replace("__OAID__", safeStr(oaid));
        // Both spellings receive the MD5 of the OAID. An empty OAID yields "" instead of a hash of
        // the empty string.
        template = template.replace("__OAIDMD5__", TextUtils.isEmpty(oaid) ? "" : MD5Util.encrypt(oaid));
        template = template.replace("__OAID_MD5__", TextUtils.isEmpty(oaid) ? "" : MD5Util.encrypt(oaid));
        // Both spellings receive the same per-URL id that also tags the log lines and the response
        // log.
        template = template.replace("__REQUESTID__", requestIdStr);
        template = template.replace("__REQUEST_ID__", requestIdStr);
        template = template.replace("__PRICE__", safeStr(macro.price));
        template = template.replace("__PRICE1__", safeStr(macro.price1));
        template = template.replace("__CLICK_ID__", safeStr(macro.clickId));

        template = template.replace("__clickDownX__", safeStr(macro.clickDownX));
        template = template.replace("__clickDownY__", safeStr(macro.clickDownY));
        template = template.replace("__clickUpX__", safeStr(macro.clickUpX));
        template = template.replace("__clickUpY__", safeStr(macro.clickUpY));
        template = template.replace("__clickDownX1__", safeStr(macro.clickDownX1));
        template = template.replace("__clickDownY1__", safeStr(macro.clickDownY1));
        template = template.replace("__clickUpX1__", safeStr(macro.clickUpX1));
        template = template.replace("__clickUpY1__", safeStr(macro.clickUpY1));
        // __SLD__ is "0" whenever ClickData was merged with an empty sld, but "" when no ClickData
        // was given at all.
        template = template.replace("__SLD__", safeStr(macro.sld));

        template = template.replace("__X_MAX_ACC__", safeStr(macro.xMaxAcc));
        template = template.replace("__Y_MAX_ACC__", safeStr(macro.yMaxAcc));
        template = template.replace("__Z_MAX_ACC__", safeStr(macro.zMaxAcc));
        template = template.replace("__TURN_X__", safeStr(macro.turnX));
        template = template.replace("__TURN_Y__", safeStr(macro.turnY));
        template = template.replace("__TURN_Z__", safeStr(macro.turnZ));
        template = template.replace("__TURN_TIME__", safeStr(macro.turnTime));

        template = template.replace("__P_DURATION__", safeStr(macro.pDuration));
        template = template.replace("__P_RATE__", safeStr(macro.pRate));

        template = template.replace("__ADN_TYPE__", safeStr(macro.adnType));
        template = template.replace("__ADN_NAME__", safeStr(macro.adnName));
        template = template.replace("__AD_N__", safeStr(macro.adN));
        template = template.replace("__AD_TI__", safeStr(macro.adTi));
        template = template.replace("__AD_ECPM__", safeStr(macro.adEcpm));

        LogUtils.d(TAG, "实-统计上报" + ":" + requestId + "=>" + template);
        return template;
    }

    /**
     * Does nothing when adCore is null. A null adData leaves price, ecpm, title and name as "",
     * and a null URL list sends nothing. The Macro is built once and shared by every URL in the
     * list.
     */
    private void requestUrls(AdCore adCore, AdInfoDTO adData, List<String> urls, ClickData clickData) {
        if (adCore == null) {
            LogUtils.w(TAG, "requestUrls: adCore is null, skip");
            return;
        }
        // Device ids are only reachable through this callback, so the Macro and all requests are
        // built inside it.
        adCore.proxyExecution((mobiConfig, securityConfig, cloudConfig, deviceConfig) -> {
            Macro macro = new Macro();
            macro.OAID = deviceConfig.getAndroidOAID();
            macro.ANDROID_ID = deviceConfig.getAndroidId();
            // mergeTo runs before the ad fields are set. It does not touch price, adEcpm, adN or
            // adTi, so those values never conflict with click data.
            if (clickData != null) {
                clickData.mergeTo(macro);
            }

            if (adData != null) {
                Integer price = AdInfoUtils.getAdPrice(adData);

                // A null price leaves __PRICE__ and __AD_ECPM__ empty. A price of 150 puts "150"
                // into both.
                if (price != null) {
                    Integer ecpmPrice = price;
                    macro.price = macro.adEcpm = String.valueOf(ecpmPrice);
                }
                macro.adTi = safeStr(AdInfoUtils.getAdTitle(adData));
                macro.adN = safeStr(AdInfoUtils.corporationName(adData));
            }

            if (urls != null) {
                for (String url : urls) {
                    // Null or empty entries are skipped, so they consume no request id and make no
                    // request.
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }
                    // A fresh UUID per URL keeps each request's log lines separable.
                    String requestId = UUID.randomUUID().toString();
                    String finalUrl = fillUrl(macro, requestId, url);
                    // Responses are only logged, and no result reaches the caller.
                    HttpUtil.get(finalUrl, response -> {
                        LogUtils.d(TAG, requestId + ":" + response);
                    });
                }
            }
        });
    }

    /**
     * Holds the replacement value for each placeholder. Every field starts as "", so an unset
     * value empties its placeholder rather than leaving it in the URL.
     */
    public static class Macro {
        public String OAID = "";
        public String ANDROID_ID = "";
        public String clickDownX = "";
        public String clickDownY = "";
        public String clickUpX = "";
        public String clickUpY = "";
        public String clickDownX1 = "";
        public String clickDownY1 = "";
        public String clickUpX1 = "";
        public String clickUpY1 = "";
        public String clickId = "";
        public String sld = "";
        public String xMaxAcc = "";
        public String yMaxAcc = "";
        public String zMaxAcc = "";
        public String turnX = "";
        public String turnY = "";
        public String turnZ = "";
        public String turnTime = "";
        public String pDuration = "";
        public String pRate = "";
        public String price = "";
        public String price1 = "";
        public String adnType = "";
        public String adnName = "";

        public String adN = "";
        public String adTi = "";
        public String adEcpm = "";

        /**
         * The private constructor limits creation to this outer class. In the code shown,
         * requestUrls is what creates it.
         */
        private Macro() {
        }

        @Override
        public String toString() {
            return "Macro{" +
                    "OAID='" + OAID + '\'' +
                    ", ANDROID_ID='" + ANDROID_ID + '\'' +
                    ", clickDownX='" + clickDownX + '\'' +
                    ", clickDownY='" + clickDownY + '\'' +
                    ", clickUpX='" + clickUpX + '\'' +
                    ", clickUpY='" + clickUpY + '\'' +
                    ", clickDownX1='" + clickDownX1 + '\'' +
                    ", clickDownY1='" + clickDownY1 + '\'' +
                    ", clickUpX1='" + clickUpX1 + '\'' +
                    ", clickUpY1='" + clickUpY1 + '\'' +
                    ", clickId='" + clickId + '\'' +
                    ", sld='" + sld + '\'' +
                    ", xMaxAcc='" + xMaxAcc + '\'' +
                    ", yMaxAcc='" + yMaxAcc + '\'' +
                    ", zMaxAcc='" + zMaxAcc + '\'' +
                    ", turnX='" + turnX + '\'' +
                    ", turnY='" + turnY + '\'' +
                    ", turnZ='" + turnZ + '\'' +
                    ", turnTime='" + turnTime + '\'' +
                    ", pDuration='" + pDuration + '\'' +
                    ", pRate='" + pRate + '\'' +
                    ", price='" + price + '\'' +
                    ", price1='" + price1 + '\'' +
                    ", adnType='" + adnType + '\'' +
                    ", adnName='" + adnName + '\'' +
                    ", adN='" + adN + '\'' +
                    ", adTi='" + adTi + '\'' +
                    ", adEcpm='" + adEcpm + '\'' +
                    '}';
        }
    }

    /**
     * Per-gesture touch and sensor data attached to a view. It lacks the device ids and the
     * ad-derived fields, which requestUrls supplies.
     */
    public static class ClickData {
        public String clickDownX = "";
        public String clickDownY = "";
        public String clickUpX = "";
        public String clickUpY = "";
        public String clickDownX1 = "";
        public String clickDownY1 = "";
        public String clickUpX1 = "";
        public String clickUpY1 = "";
        public String clickId = "";
        public String sld = "";
        public String xMaxAcc = "";
        public String yMaxAcc = "";
        public String zMaxAcc = "";
        public String turnX = "";
        public String turnY = "";
        public String turnZ = "";
        public String turnTime = "";
        public String pDuration = "";
        public String pRate = "";
        public String price1 = "";
        public String adnType = "";
        public String adnName = "";

        /**
         * Copies every field into the Macro, overwriting what the Macro held. These are copies of
         * references, so both objects share the same String values.
         */
        public void mergeTo(Macro macro) {
            macro.clickDownX = clickDownX;
            macro.clickDownY = clickDownY;
            macro.clickUpX = clickUpX;
            macro.clickUpY = clickUpY;
            macro.clickDownX1 = clickDownX1;
            macro.clickDownY1 = clickDownY1;
            macro.clickUpX1 = clickUpX1;
            macro.clickUpY1 = clickUpY1;
            macro.clickId = clickId;
            // An empty sld is reported as "0".
            macro.sld = TextUtils.isEmpty(sld) ? "0" : sld;
            macro.xMaxAcc = xMaxAcc;
            macro.yMaxAcc = yMaxAcc;
            macro.zMaxAcc = zMaxAcc;
            macro.turnX = turnX;
            macro.turnY = turnY;
            macro.turnZ = turnZ;
            macro.turnTime = turnTime;
            macro.pDuration = pDuration;
            macro.pRate = pRate;
            macro.price1 = price1;
            macro.adnType = adnType;
            macro.adnName = adnName;
        }
    }

    /**
     * Returns null for a null view, a view with no tag under the key, or a tag of another type.
     */
    public static ClickData getClickDataFromView(View view){
        if (view == null){
            return null;
        }
        Object tag = view.getTag(TAG_KEY_CLICK_DATA);
        if (tag instanceof ClickData) {
            return (ClickData) tag;
        }
        return null;
    }

    /**
     * Reports a click using whatever ClickData bindTouchTracker left on the view. Without one, the
     * click, sld and sensor placeholders all become "".
     */
    public void upClick(Context context, AdCore adCore, AdInfoDTO ad, View view) {
        if (ad == null) return;
        ClickData clickData = getClickDataFromView(view);
        requestUrls(adCore, ad, AdInfoUtils.getAdBaseInfoCoverUrlClick(ad), clickData);
    }
    /**
     * Each method from here on sends its own event's URL list with no click data, so the click,
     * sld and sensor placeholders become "". Every one returns at once for a null ad.
     */
    public void upCloseAd(Context context, AdCore adCore, AdInfoDTO ad) {
        if (ad == null) return;
        requestUrls(adCore, ad, AdInfoUtils.getAdBaseInfoCoverUrlCloseAd(ad), null);
    }
    public void upContinueDownload(Context context, AdCore adCore, AdInfoDTO ad) {
        if (ad == null) return;
        requestUrls(adCore, ad, AdInfoUtils.getAdBaseInfoCoverUrlContinueDown(ad), null);
    }
    public void upDeeplinkClick(Context context, AdCore adCore, AdInfoDTO ad) {
        if (ad == null) return;
        requestUrls(adCore, ad, AdInfoUtils.getAdBaseInfoCoverUrlDeeplinkClick(ad), null);
    }
    public void upDeleteDownload(Context context, AdCore adCore, AdInfoDTO ad) {
        if (ad == null) return;
        requestUrls(adCore, ad, AdInfoUtils.getAdBaseInfoCoverUrlDeleteDown(ad), null);
    }
    public void upEndDownload(Context context, AdCore adCore, AdInfoDTO ad) {
        if (ad == null) return;
        requestUrls(adCore, ad, AdInfoUtils.getAdBaseInfoCoverUrlEndDown(ad), null);
    }
    public void upEndInstall(Context context, AdCore adCore, AdInfoDTO ad) {
        if (ad == null) return;
        requestUrls(adCore, ad, AdInfoUtils.getAdBaseInfoCoverUrlEndInstall(ad), null);
    }
    public void upEndPlay(Context context, AdCore adCore, AdInfoDTO ad) {
        if (ad == null) return;
        requestUrls(adCore, ad, AdInfoUtils.getAdBaseInfoCoverUrlEndPlay(ad), null);
    }
    public void upFailNotice(Context context, AdCore adCore, AdInfoDTO ad) {
        if (ad == null) return;
        requestUrls(adCore, ad, AdInfoUtils.getAdBaseInfoCoverUrlFailNotice(ad), null);
    }
    public void upShow(Context context, AdCore adCore, AdInfoDTO ad) {
        if (ad == null) return;
        requestUrls(adCore, ad, AdInfoUtils.getAdBaseInfoCoverUrlShow(ad), null);
    }
    public void upStartDownload(Context context, AdCore adCore, AdInfoDTO ad) {
        if (ad == null) return;
        requestUrls(adCore, ad, AdInfoUtils.getAdBaseInfoCoverUrlStartDown(ad), null);
    }
    public void upStartInstall(Context context, AdCore adCore, AdInfoDTO ad) {
        if (ad == null) return;
        requestUrls(adCore, ad, AdInfoUtils.getAdBaseInfoCoverUrlStartInstall(ad), null);
    }
    public void upStartPlay(Context context, AdCore adCore, AdInfoDTO ad) {
        if (ad == null) return;
        requestUrls(adCore, ad, AdInfoUtils.getAdBaseInfoCoverUrlStartPlay(ad), null);
    }
    public void upStopDownload(Context context, AdCore adCore, AdInfoDTO ad) {
        if (ad == null) return;
        requestUrls(adCore, ad, AdInfoUtils.getAdBaseInfoCoverUrlStopDown(ad), null);
    }
    public void upStopPlay(Context context, AdCore adCore, AdInfoDTO ad) {
        if (ad == null) return;
        requestUrls(adCore, ad, AdInfoUtils.getAdBaseInfoCoverUrlStopPlay(ad), null);
    }
    public void upWinNotice(Context context, AdCore adCore, AdInfoDTO ad) {
        if (ad == null) return;
        requestUrls(adCore, ad, AdInfoUtils.getAdBaseInfoCoverUrlWinNotice(ad), null);
    }
    /**
     * Same click report as the View overload, but with caller-supplied ClickData, for coordinates
     * not captured through bindTouchTracker.
     */
    public void upClick(Context context, AdCore adCore, AdInfoDTO ad, ClickData clickData) {
        if (ad == null) return;
        requestUrls(adCore, ad, AdInfoUtils.getAdBaseInfoCoverUrlClick(ad), clickData);
    }
}
