/*
 * Decides whether URLs belong to the cloud client by host and path fragment, turns scanned
 * payloads into cloud client URLs, and hands exchange, auto-login and integral calls to helpers in
 * the auto package. Every host check goes through isClientUrl, which parses the URL and compares
 * its host with isHostOf; the flag predicates then add a substring test. handleO2OClientScanResult
 * tries a JSON form first and then comma-separated forms. Hosts for the 020 form come from static
 * fields that setScan020Host and setScan020HostTest can replace, so those setters must run before
 * scanning to take effect.
 */
package com.dravator.client;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dravator.client.auto.AutoLogin;
import com.dravator.client.auto.ExchangeUtil;
import com.dravator.client.auto.SignInAddIntegral;
import com.dravator.client.bridge.data.BusinessScanResultData;

import java.net.URL;
import java.util.Locale;

/**
 * 云客户端相关工具类
 */
public class ClientUtils {
    /**
     * 云客户端相关URL的关键字
     */
    public static final String CLIENT_BASE_HOST = "cloudclient.example";
    public static final String CLIENT_BASE_HOST_TEST = "cloudclient.example";
    public static final String CLIENT_ENTRY = "entry";
    public static final String CLIENT_ACTIVITY = "activity";
    public static final String CLIENT_MARKET = "market";
    public static final String CLIENT_RY = "ryapi";
    public static final String CLIENT_COMMON = "commonapi";
    public static final String CLIENT_FLAG_RECRUITMENT = "recruitment-cloud-mobile-h5";
    public static final String CLIENT_FLAG_ESTATE = "real-estate-h5";
    public static final String CLIENT_FLAG_BOTTLE = "drift-bottle-h5";
    public static final String CLIENT_FLAG_COMMUNITY = "cloud-community-h5";
    public static final String CLIENT_FLAG_VENUES = "cloud-venues-h5";
    public static final String CLIENT_FLAG_O2O = "application-o2o";
    public static final String CLIENT_FLAG_INTEGRAL = "h5-integral-mall";
    public static final String CLIENT_FLAG_LIVE = "xhmm-live-h5";
    /**
     * Each host is a subdomain of its base, e.g. CLIENT_HOST_MARKET is market.cloudclient.example;
     * isHostOf also accepts any deeper subdomain of these.
     */
    public static final String CLIENT_HOST_ENTRY = CLIENT_ENTRY + "." + CLIENT_BASE_HOST;
    public static final String CLIENT_HOST_ENTRY_TEST = CLIENT_ENTRY + "." + CLIENT_BASE_HOST_TEST;
    public static final String CLIENT_HOST_ACTIVITY = CLIENT_ACTIVITY + "." + CLIENT_BASE_HOST;
    public static final String CLIENT_HOST_ACTIVITY_TEST = CLIENT_ACTIVITY + "." + CLIENT_BASE_HOST_TEST;
    public static final String CLIENT_HOST_MARKET = CLIENT_MARKET + "." + CLIENT_BASE_HOST;
    public static final String CLIENT_HOST_MARKET_TEST = CLIENT_MARKET + "." + CLIENT_BASE_HOST_TEST;
    public static final String CLIENT_HOST_RY = CLIENT_RY + "." + CLIENT_BASE_HOST;
    public static final String CLIENT_HOST_RY_TEST = CLIENT_RY + "." + CLIENT_BASE_HOST_TEST;
    public static final String CLIENT_HOST_COMMON = CLIENT_COMMON + "." + CLIENT_BASE_HOST;
    public static final String CLIENT_HOST_COMMON_TEST = CLIENT_COMMON + "." + CLIENT_BASE_HOST_TEST;
    public static final String CLIENT_FONT_URL = "/client_font/custom.TTF";
    public static final String CLIENT_FONT_MIME_TYPE = "application/x-font-ttf";
    public static final String CLIENT_FONT_ENCODING = "utf-8";

    public static final String UA_FLAVOR_ZIGUI = "dravatorZiGui";

    public static final String PARAM_PREVIEW = "preview=1";

    /**
     * Suffixes appended to the first field of a 020 payload: the production one normally, the test
     * one when that field contains #.
     */
    private static String scan020Host = "market.o2o.example";
    private static String scan020HostTest = "market.platform.o2o-test.example";
    public static final String O2O_AUTH_PATH_CJY = "external/api/access/cjy/authentication";

    public static final String O21_EXCHANGE_PATH = "lotteryapi/noLogin/exchangePrize/";
    /**
     * formatExchange fills the four placeholders with domain, activity id, prize id and exchange
     * code, in that order.
     */
    public static final String O21_EXCHANGE_URL = "https://%s/lotteryapi/noLogin/exchangePrize/%s/%s?exchangeCode=%s";
    public static final String O22_EXCHANGE_PATH = "shopdoaction/thirdapi/verifier/verifyGoods";
    /**
     * formatIntegralGoodsExchange fills the three placeholders with domain, app id and order id.
     */
    public static final String O22_EXCHANGE_URL = "https://%s/shopdoaction/thirdapi/verifier/verifyGoods?appId=%s&orderId=%s";
    public static final String O23_EXCHANGE_PATH = "entryapi/third/verifier/verifyEntry";
    /**
     * The four placeholders take the four arguments of formatEntryExchange in the order they are
     * passed.
     */
    public static final String O23_EXCHANGE_URL = "https://%s/entryapi/third/verifier/verifyEntry?appId=%s&entryId=%s&identity=%s";
    /**
     * formatBusiness fills the three placeholders with domain, merchant id and sub-merchant id;
     * the last becomes empty when it is absent.
     */
    public static final String O2O_PAY_URL = "https://%s/statics/cloud-application-o2o-user-h5/pages/payment/payBill/payBill?merchantId=%s&subMerchantId=%s";


    /**
     * 检测URL是否为云客户端招聘URL
     * @param url 需要检测的URL
     * @return 布尔值
     */
    public static boolean isClientRecruitmentUrl(String url) {
        return isClientUrl(url) && url.contains(CLIENT_FLAG_RECRUITMENT);
    }

    /**
     * 检测URL是否为云客户端房产URL
     * @param url 需要检测的URL
     * @return 布尔值
     */
    public static boolean isClientEstateUrl(String url) {
        return isClientUrl(url) && url.contains(CLIENT_FLAG_ESTATE);
    }

    /**
     * 检测URL是否为云客户端漂流瓶URL
     * @param url 需要检测的URL
     * @return 布尔值
     */
    public static boolean isClientBottleUrl(String url) {
        return isClientUrl(url) && url.contains(CLIENT_FLAG_BOTTLE);
    }

    public static boolean isClientCommunityUrl(String url) {
        return isClientUrl(url) && url.contains(CLIENT_FLAG_COMMUNITY);
    }

    public static boolean isClientVenuesUrl(String url) {
        return isClientUrl(url) && url.contains(CLIENT_FLAG_VENUES);
    }

    public static boolean isClientO2OUrl(String url) {
        return isClientUrl(url) && url.contains(CLIENT_FLAG_O2O);
    }

    public static boolean isClientIntegralUrl(String url) {
        return isClientUrl(url) && url.contains(CLIENT_FLAG_INTEGRAL);
    }

    public static boolean isClientUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }
        String host;
        // A string that java.net.URL cannot parse counts as not a client URL instead of throwing.
        try {
            URL Url = new URL(url);
            host = Url.getHost();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // Only the market, activity and entry hosts count here; the ry and common hosts do not,
        // although constants exist for them.
        return
                isHostOf(host, CLIENT_HOST_MARKET) ||
                        isHostOf(host, CLIENT_HOST_MARKET_TEST) ||
                        isHostOf(host, CLIENT_HOST_ACTIVITY) ||
                        isHostOf(host, CLIENT_HOST_ACTIVITY_TEST) ||
                        isHostOf(host, CLIENT_HOST_ENTRY) ||
                        isHostOf(host, CLIENT_HOST_ENTRY_TEST);
    }

    /**
     * Compares case-insensitively and needs either an exact match or a dot right before the
     * expected host; e.g. a.market.cloudclient.example matches market.cloudclient.example, but
     * xmarket.cloudclient.example does not.
     */
    private static boolean isHostOf(String host, String expected) {
        if (host == null) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        String e = expected.toLowerCase(Locale.ROOT);
        return h.equals(e) || h.endsWith("." + e);
    }

    /**
     * Returns null for malformed input instead of throwing; isHostOf treats a null host as no
     * match.
     */
    private static String getHost(String url) {
        try {
            return new URL(url).getHost();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * These three check only for the path fragment and do no host check, so any string that
     * contains it matches, including a raw scan payload.
     */
    public static boolean isClientExchangeUrl(String data) {
        return !TextUtils.isEmpty(data) && data.contains(O21_EXCHANGE_PATH);
    }

    public static boolean isIntegralExchangeUrl(String data) {
        return !TextUtils.isEmpty(data) && data.contains(O22_EXCHANGE_PATH);
    }

    public static boolean isEntryExchangeUrl(String data) {
        return !TextUtils.isEmpty(data) && data.contains(O23_EXCHANGE_PATH);
    }

    /**
     * The three exchange methods are thin delegates to ExchangeUtil and pass their arguments
     * through unchanged.
     */
    public static void exchangeLottery(Activity activity, String domain, String prizeCode) {
        ExchangeUtil.exchangeLottery(activity, domain, prizeCode);
    }

    public static void exchangeIntegralGoods(Activity activity, String domain, String appId, String orderId, String url) {
        ExchangeUtil.exchangeIntegralGoods(activity, domain, appId, orderId, url);
    }

    public static void exchangeEntry(Activity activity, String domain, String entryId, String callback, String stopName) {
        ExchangeUtil.exchangeEntry(activity, domain, entryId, callback, stopName);
    }

    private static String formatExchange(String domain, String activityId, String prizeId, String exchangeCode) {
        return String.format(O21_EXCHANGE_URL, domain, activityId, prizeId, exchangeCode);
    }

    private static String formatIntegralGoodsExchange(String domain, String appId, String orderId) {
        return String.format(O22_EXCHANGE_URL, domain, appId, orderId);
    }

    private static String formatEntryExchange(String domain, String entryId, String nickname, String cardId) {
        return String.format(O23_EXCHANGE_URL, domain, entryId, nickname, cardId);
    }

    /**
     * Empty or null input is ignored and the previous host stays; the 020 branch reads the field
     * at parse time, so this must be set first.
     */
    public static void setScan020Host(String debugHost) {
        if (TextUtils.isEmpty(debugHost)) {
            return;
        }
        ClientUtils.scan020Host = debugHost;
    }

    public static void setScan020HostTest(String scan020HostTest) {
        if (TextUtils.isEmpty(scan020HostTest)) {
            return;
        }
        ClientUtils.scan020HostTest = scan020HostTest;
    }

    /**
     * Returns a URL for a scanned payload, or null when it fits no form. A JSON object with a
     * non-empty merchantId goes straight to formatBusiness; a parse failure or a missing id falls
     * through to the comma-separated forms, which are told apart by their first three characters.
     * Any failure inside, such as too few fields or a non-numeric merchant type, ends in null
     * rather than an exception.
     */
    public static String handleO2OClientScanResult(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            BusinessScanResultData resultData = gson.fromJson(url, BusinessScanResultData.class);
            if (!TextUtils.isEmpty(resultData.getMerchantId())) {
                return formatBusiness(resultData);
            }
        } catch (Exception ignored) {
        }
        try {

            // Example: 020,shop#,123,2,9 has five fields; the # marks the test host, so the domain
            // becomes shop.market.platform.o2o-test.example, the merchant id is 123, the type is 2
            // and the sub-merchant id is 9.
            if (url.startsWith("020")) {
                String[] spilit = url.split(",");
                if (spilit.length < 4) {
                    return null;
                }
                String host = spilit[1];
                boolean debug = host.contains("#");
                host = host.replace("#", "");
                // After the # is removed, the first field may hold only letters, digits, dot,
                // underscore and hyphen; anything else, such as a slash or colon, gives null
                // before the field is joined to the host suffix.
                if (!host.matches("[A-Za-z0-9._-]*")) {
                    return null;
                }
                host = host + "." + (debug ? scan020HostTest : scan020Host);
                BusinessScanResultData resultData = new BusinessScanResultData();
                resultData.setDomain(host);
                resultData.setMerchantId(spilit[2]);
                String type = spilit[3];
                // parseInt throws on a non-numeric type, and the outer catch turns that into null.
                resultData.setMerchantType(Integer.parseInt(type));
                // A sub-merchant id is read only for type 2 with a fifth field; otherwise it stays
                // unset and formatBusiness leaves it empty.
                if (TextUtils.equals(type, "2") && spilit.length > 4) {
                    resultData.setSubMerchantId(spilit[4]);
                }
                return formatBusiness(resultData);
            } else if (url.startsWith("021")) {
                String[] spilit = url.split(",");
                if (spilit.length < 4) {
                    return null;
                }
                String domain = spilit[0];
                boolean debug = domain.contains("#");
                domain = CLIENT_HOST_RY;
                return formatExchange(domain, spilit[1], spilit[2], spilit[3]);
            } else if (url.startsWith("022")) {
                String[] spilit = url.split(",");
                if (spilit.length < 3) {
                    return null;
                }
                String domain = spilit[0];
                boolean debug = domain.contains("#");
                domain = CLIENT_HOST_RY;
                return formatIntegralGoodsExchange(domain, spilit[1], spilit[2]);
            } else if (url.startsWith("023")) {
                String[] spilit = url.split(",");
                if (spilit.length < 3) {
                    return null;
                }
                String domain = spilit[0];
                boolean debug = domain.contains("#");
                domain = CLIENT_HOST_RY;
                String stop = "";
                if (spilit.length >= 4) {
                    stop = spilit[3];
                }
                return formatEntryExchange(domain, spilit[1], spilit[2], stop);
            } else {
                return null;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Returns null when the merchant id is empty, so a URL is never built without one.
     */
    private static String formatBusiness(BusinessScanResultData resultData) {
        if (resultData == null || TextUtils.isEmpty(resultData.getMerchantId())) {
            return null;
        }
        String subMerchantId = resultData.getSubMerchantId();
        return String.format(O2O_PAY_URL, resultData.getDomain(), resultData.getMerchantId(), subMerchantId == null ? "" : subMerchantId);
    }


    // 1: URL on the market or activity host, 0: anything else
    public static int getSDKUrlType(String url) {
        // The entry host passes isSDKUrl but is not in the list below, so it gives 0, the same as
        // a non-client URL.
        if (isSDKUrl(url)) {
            String host = getHost(url);
            if (isHostOf(host, CLIENT_HOST_MARKET) ||
                    isHostOf(host, CLIENT_HOST_MARKET_TEST) ||
                    isHostOf(host, CLIENT_HOST_ACTIVITY) ||
                    isHostOf(host, CLIENT_HOST_ACTIVITY_TEST)) {
                return 1;
            }
            return 0;
        }
        return 0;
    }


    //检测URL是否为云客户端URL
    public static boolean isSDKUrl(String url) {
        if (isClientUrl(url)) {
            return true;
        }
        return false;
    }

    /**
     * Packs the login fields into a JSON object with the property names fixed here and returns
     * whatever AutoLogin.loginZG builds from that object and the domain.
     */
    public static String getZiGuiAutoLoginUrl(String domain, String userId, String nickname, String phone, String sign, String nonce, String timestamp) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("nickname", nickname);
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("sign", sign);
        jsonObject.addProperty("nonce", nonce);
        jsonObject.addProperty("timestamp", timestamp);
        return AutoLogin.loginZG(jsonObject, domain);
    }

    /**
     * Passes every argument unchanged to SignInAddIntegral.
     */
    public static void addIntegralCloud(String channel, String userId, String nickname, String phone,
                                        String sign, String nonce, boolean debug) {
        SignInAddIntegral.addIntegralCloud(channel, userId, nickname, phone, sign, nonce, debug);
    }
}
