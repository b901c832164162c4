/*
 * Lets H5 pages in an X5WebView call native app features through @JavascriptInterface methods.
 * These features include signing API parameters, reporting user and screen data, opening native
 * pages through ARouter or NavigationUtils, sharing, placing video, reading news aloud and
 * recording or replaying microphone audio. Results go back to the page through evaluateJavascript
 * calls on function names the page supplies or on fixed names such as jsPlayRecordFinish, and many
 * actions reach other components as EventBus events. Calls that touch the Activity or WebView are
 * posted to the UI thread with runOnUiThread. Fields shared across calls tie the methods together:
 * callBackName links the user-info calls, newsItem decides how reading is played, and isRecording
 * and isPlaying gate recording and playback.
 */
package com.dravator.basic.core.js;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.ValueCallback;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.basic.common.service.TtsService;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.BitmapSaveUtils;
import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.common.utils.Md5Utils2;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.ShareUtil;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.core.widget.media.MediaType;
import com.dravator.basic.core.widget.web.X5WebView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.model.events.CancellationEvent;
import com.dravator.basic.dao.model.events.EntryUserIdEvent;
import com.dravator.basic.dao.model.events.LoadUrlEvent;
import com.dravator.basic.dao.model.events.MediaFollowEvent;
import com.dravator.basic.dao.model.others.JSActivityBean;
import com.dravator.basic.dao.model.others.NewsContentBean;
import com.dravator.basic.dao.model.others.NewsPhotoDetailBean;
import com.dravator.basic.dao.model.others.ShareElectorBean;
import com.dravator.basic.dao.model.others.ShareImgean;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.others.VideoSingleBean;
import com.dravator.basic.dao.model.others.X5MediaContentBean;
import com.dravator.basic.dao.model.others.X5MediaFollowBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.AudioBean;
import com.dravator.basic.dao.model.response.user.MediaFollowData;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.client.bridge.ClientCallback;
import com.dravator.client.bridge.ClientJsInterface;

import permission.PermissionHelper;

import json.JsonUtils2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.dravator.jssdk.JsDefaultCallback;

import app.helper.CacheCipher;
import app.helper.AppFeatureSwitch;
import app.helper.AppInfo2;
import app.helper.NewsContentParser;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.FlagValue;

import app.player.VideoManager;

import video.SingleVideoPlayer;

import floatwindow.FloatWindowManager;

/**
 * Bridge object handed to the web view; its two constructors differ only in whether a
 * ClientCallback reaches the superclass, and both keep the same context and web view for later
 * replies.
 */
public class NativeJsBridge extends ClientJsInterface {
    private final String TAG = NativeJsBridge.class.getSimpleName();
    /**
     * Host screen, cast to Activity, FragmentActivity or BaseActivity depending on the method, so
     * those methods need the matching type; detachContext sets it to null, after which only the
     * methods that check for null skip their work.
     */
    private Context context;
    /**
     * Passed unchanged to the media page opened by nativeOpenMediaPage; null until setReferer is
     * called.
     */
    private String referer;
    /**
     * Filled lazily by getTtsService on first use and then reused; it can stay null if the ARouter
     * lookup finds nothing.
     */
    private TtsService ttsService;
    /**
     * When non-null, reading requests go through the shared ListAudioPlayer with this item; when
     * null, startReadNews speaks the text straight through the TTS service, and
     * startVoiceBroadcast creates an item on first use.
     */
    private NewsItemBean newsItem;

    /**
     * Player for jsPlayRecord; released and replaced on each new playback, and set to null after a
     * failure, a stop or releaseAll.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Blocks a second jsPlayRecord until the current playback completes, fails or is stopped by
     * jsStopPlayRecord.
     */
    private boolean isPlaying = false;

    private AudioRecord audioRecord;
    /**
     * 16 kHz mono 16-bit PCM, so each second of audio adds 16000 × 2 = 32000 bytes to the pcm
     * file.
     */
    private final int sampleRate = 16000;
    private final int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * volatile because it is written on the calling threads and read by the writer thread's loop
     * in startRecording; setting it to false is what ends that loop.
     */
    private volatile boolean isRecording = false;
    /**
     * Raw PCM target in the public music directory; startRecording deletes any old copy before
     * each recording.
     */
    private final String pcmPath = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + "/xinhuacheng.pcm";
    /**
     * Path handed to the page's jsSaveLocationRecord function once a recording has been closed.
     */
    private final String wavPath = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + "/xinhuacheng.wav";

    /**
     * Target of every evaluateJavascript reply; each reply path checks it for null first.
     */
    private X5WebView webView;
    /**
     * Sent as the timestamp field in getApiSign, next to the real clock value in
     * currentTimeMillis.
     */
    private long timestamp;
    private String loginUserId;
    /**
     * When empty, getApiSign falls back to the theme's site id.
     */
    private String siteId;

    /**
     * JavaScript function name kept across calls: getUserInfo(String) and getUserPhone set it, and
     * the no-argument getUserInfo and sendUserInfoToJs read it, so an earlier page's name stays
     * until a later call overwrites it.
     */
    private String callBackName;
    /**
     * When true, startVoiceBroadcast only shows a toast and returns without playing anything.
     */
    private boolean needPayment;

    /**
     * Receives the page's return value from the user-info callback and discards it.
     */
    private static void onJsResult(String result) {

    }

    public NativeJsBridge(Context context, X5WebView webView) {
        // No callback is given to the superclass here.
        super(null);
        this.context = context;
        this.webView = webView;
    }

    public NativeJsBridge(ClientCallback clientCallback, Context context, X5WebView webView) {
        super(clientCallback);
        this.context = context;
        this.webView = webView;
    }

    /**
     * 为 H5 传入的参数补充公共参数并计算签名
     */
    @JavascriptInterface
    public String getApiSign(String params) {
        // Expects a flat JSON object of string values; a null or empty input gives a null map and
        // the method returns null, while malformed JSON makes Gson throw out of this method.
        Gson gson = new Gson();
        HashMap<String, String> hashMap = gson.fromJson(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (hashMap != null) {
            List<String> sortList = new ArrayList<>();
            // Common fields are put after the page's own, so a page key with the same name is
            // overwritten by the native value.
            hashMap.put("userName", UserManager2.getInstance().getUserInfo().getUsernameAudited());
            hashMap.put("apiSign", AppThemeInstance.getInstance().getAppTheme().getApiSign());
            // A site id set through setSiteId takes precedence over the theme's site id.
            hashMap.put("siteId", TextUtils.isEmpty(siteId) ? AppThemeInstance.getInstance().getAppTheme().getSiteId() : siteId);
            hashMap.put("timestamp", String.valueOf(timestamp));
            hashMap.put("currentTimeMillis", String.valueOf(System.currentTimeMillis()));
            hashMap.put("appId", AppInfo2.getAppId());
            // tkw is added only when there is a user id and isLoggedIn is true, so signatures
            // differ in field count between these states.
            if (UserManager2.getInstance().hasUserId() && UserManager2.getInstance().isLoggedIn()) {
                hashMap.put("tkw", generateTkw(UserManager2.getInstance().getUserInfo().getPhone()));
            }
            // Every value goes into sortList; the password value is trimmed and replaced by
            // AppFeatureSwitch.getProcessedText in both the list and the map, and put on an
            // existing key does not change the map's structure, so the loop keeps iterating.
            if (!hashMap.isEmpty()) {
                for (Map.Entry entry : hashMap.entrySet()) {
                    if (TextUtils.equals("password", (CharSequence) entry.getKey())) {
                        String trim = ((String) entry.getValue()).trim();
                        String encryptPassword = AppFeatureSwitch.getProcessedText(trim);
                        sortList.add(encryptPassword);
                        hashMap.put("password", encryptPassword);
                        continue;
                    }
                    sortList.add((String) entry.getValue());
                }
            }
            // un is computed from a copy taken before un and signature are added, so the copy
            // holds apiSign, the processed password and every other field but neither of those
            // two.
            HashMap<String, String> unHashMap = new HashMap<>(hashMap);
            hashMap.put("un", CacheCipher.encrypt(unHashMap));
            sortList.add(CacheCipher.encrypt(unHashMap));
            if (!sortList.isEmpty()) {
                // Only the values are sorted as strings and joined, with keys ignored, which makes
                // the result independent of HashMap order; values b, a and c give the string abc
                // to hash.
                Collections.sort(sortList);
            }
            StringBuffer sb = new StringBuffer();
            for (String s : sortList) {
                sb.append(s);
            }
            // The MD5 of the joined string becomes the signature, which is added only when it is
            // non-empty.
            String encrypt = Md5Utils2.md5(sb.toString());
            if (!TextUtils.isEmpty(encrypt)) {
                hashMap.put("signature", encrypt);
            }
            // apiSign takes part in un and in the signature but is removed before the map is
            // returned, so the page never receives it.
            hashMap.remove("apiSign");
            JSONObject jsonObject = new JSONObject(hashMap);
            return jsonObject.toString();
        }
        return null;
    }

    /**
     * Replaces each digit of the phone number with a fixed character (1→k, 3→e, 8→o, 0→i, so 13800
     * becomes keoii) and wraps the result in slices of a random UUID, so the same phone gives a
     * different string on each call. The replacement characters contain no digits, so no replace
     * step alters an earlier one's output.
     */
    private String generateTkw(String phoneNum) {
        // 将手机号数字替换为字母
        String kw = phoneNum.replace("1", "k")
                .replace("2", "w")
                .replace("3", "e")
                .replace("4", "m")
                .replace("5", "g")
                .replace("6", "-")
                .replace("7", "s")
                .replace("8", "o")
                .replace("9", "t")
                .replace("0", "i");

        // 用随机 UUID 的片段包裹替换后的手机号
        UUID uuid = UUID.randomUUID();
        // A UUID string has 36 characters; substring(0, 10) takes indices 0–9 and substring(21,
        // 32) takes indices 21–31, so an 11-digit phone yields 10 + 11 + 11 = 32 characters.
        String uuidString = uuid.toString();
        // 获取前10位
        String prefix = uuidString.substring(0, 10);
        // 获取第21到31位
        String suffix = uuidString.substring(21, 32);

        return prefix + kw + suffix;
    }

    /**
     * 获取当前用户的ID
     */
    @JavascriptInterface
    public String getLoginUserId() {
        // Returns an empty string rather than null when no user id exists, so the page always gets
        // a string.
        if (TextUtils.isEmpty(UserManager2.getInstance().getUserId())) {
            return "";
        } else {
            return UserManager2.getInstance().getUserId();
        }
    }

    /**
     * 获取当前用户的ID
     */
    @JavascriptInterface
    public void getLoginUserId(String id) {
        // The page's id is stored even when there is no user; in that case login opens and no
        // event is posted, otherwise EntryUserIdEvent pairs the page's id with the current user
        // id.
        loginUserId = id;
        if (TextUtils.isEmpty(UserManager2.getInstance().getUserId())) {
            NavigationUtils.openLogin(context);
        } else {
            EventBus.getDefault().post(new EntryUserIdEvent(id, UserManager2.getInstance().getUserId()));
        }
    }

    @JavascriptInterface
    public void getScreenHeight(String jsonStr) {
        // Expects JSON with a callBack name; the reply is built on the UI thread because it reads
        // the Activity's window and calls the web view.
        if (TextUtils.isEmpty(jsonStr) || context == null) {
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String callBack = jsonObject.optString("callBack");
                    JSONObject obj = new JSONObject();
                    DisplayMetrics metrics = new DisplayMetrics();
                    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int screenWidthPx = metrics.widthPixels;
                    int screenHeightPx = metrics.heightPixels;

                    // Pixel sizes are converted to dp before sending, so the page gets values in
                    // its own layout units.
                    obj.put("screenHeight", DensityUtils2.px2dp(screenHeightPx));
                    obj.put("screenWidth", DensityUtils2.px2dp(screenWidthPx));

                    if (webView != null) {
                        // The dp object is passed as the single argument to the named page
                        // function.
                        webView.evaluateJavascript("javascript:" + callBack + "(" + obj.toString() + ")", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                //此处为 js 返回的结果
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any failure, including bad JSON, is only printed, and the page gets no
                    // reply.
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public boolean isInStation() {
        // Always reports true to the page.
        return true;

    }

    /**
     * 通知加载传入的 url
     */
    @JavascriptInterface
    public void getShopUserInfo(String url) {
        // Hands a non-empty url to whatever subscribes to LoadUrlEvent; an empty url is ignored.
        if (!TextUtils.isEmpty(url)) {

            EventBus.getDefault().post(new LoadUrlEvent(url));
        }
    }

    /**
     * 获取登录用户信息
     */

    @JavascriptInterface
    public void getUserInfo(String params) {
        // If parsing fails or callBack is absent, the name from an earlier call stays in place.
        if (!TextUtils.isEmpty(params)) {

            try {
                JSONObject jsonObject = new JSONObject(params);
                if (jsonObject.has("callBack")) {
                    callBackName = jsonObject.getString("callBack");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // With a user id, the reply is sent only if some callback name is known; without one,
        // login opens and nothing is sent back.
        if (UserManager2.getInstance().hasUserId()) {
            if (!TextUtils.isEmpty(callBackName)) {
                callBackUserInfo();
            }

        } else {

            NavigationUtils.openLogin(context);
        }
    }

    /**
     * Uses the system density rather than the context's, and adds 0.5 before callers floor or ceil
     * the result; 100 dp at density 2.75 gives 275.5.
     */
    public float dpToPx(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return dp * density + 0.5f;
    }

    /**
     * 获取登录用户信息
     */

    @JavascriptInterface
    public void getUserInfo() {

        // Relies entirely on callBackName left by an earlier call, since this overload takes none.
        if (UserManager2.getInstance().hasUserId()) {
            if (!TextUtils.isEmpty(callBackName)) {
                callBackUserInfo();
            }

        } else {

            NavigationUtils.openLogin(context);
        }
    }

    /***
     * 获取用户手机号，未绑定时跳转绑定手机号
     */
    @JavascriptInterface
    public void getUserPhone(String params) {
        if (!TextUtils.isEmpty(params)) {

            try {
                JSONObject jsonObject = new JSONObject(params);
                if (jsonObject.has("callBack")) {
                    callBackName = jsonObject.getString("callBack");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Three outcomes: no user id opens login with bindPhone set; a user id with isLoggedIn
        // false opens the bind-phone route; otherwise the user info goes to the callback.
        if (UserManager2.getInstance().hasUserId()) {
            if (UserManager2.getInstance().isLoggedIn()) {
                if (!TextUtils.isEmpty(callBackName)) {
                    callBackUserInfo();
                }
            } else {
                ARouter.getInstance().build("/me/bindPhone").navigation();
            }

        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("bindPhone", true);
            NavigationUtils.openLoginWithBundle(context, bundle);
        }
    }

    public void callBackUserInfo() {
        // Requires an Activity context, yet the next step casts to BaseActivity; the hop to the UI
        // thread is there because the web view is called from sendUserInfoToJs.
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        Log.e(TAG, "callBackUserInfo: " + callBackName);
        ((BaseActivity) context).runOnUiThread(() -> sendUserInfoToJs());
    }

    /***
     * 退回到上一页
     */
    @JavascriptInterface
    public void returnTheParentPage() {
        // Finishes the host Activity on the UI thread; it does nothing once the context is
        // detached.
        if (context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((Activity) context).finish();
                }
            });
        }
    }

    /***
     * 候选人分享
     */
    @JavascriptInterface
    public void nativeShareElector(final String json) {
        ((Activity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A toast is shown for empty input, and whether sharing happens depends on the
                // bean check below.
                if (TextUtils.isEmpty(json)) {
                    ToastUtils2.show("\u65e0\u5019\u9009\u4eba\u4fe1\u606f");
                }
                ShareElectorBean shareElectorBean = JsonUtils2.fromJson(json, ShareElectorBean.class);
                if (shareElectorBean != null) {
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setShareUrl(shareElectorBean.getShareUrl());
                    shareInfo.setShareTitle(shareElectorBean.getTitle());
                    shareInfo.setShareSummary(shareElectorBean.getContent());
                    shareInfo.setSharePic(shareElectorBean.getShareIconUrl());

                    // No share types means the standard share panel; a non-empty list is passed to
                    // the custom share panel instead.
                    if (shareElectorBean.getShareType() == null || shareElectorBean.getShareType()
                            .size() == 0) {
                        ShareUtil.getInstance().showShareWithSize((Activity) (context), shareInfo, false);
                    } else {
                        ShareUtil.getInstance().showCustomShare((Activity) (context), shareInfo, shareElectorBean.getShareType());
                    }
                }
            }
        });
    }

    /***
     * 海报图片分享或保存
     */
    @JavascriptInterface
    public void nativeSharePoster(final String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        ((Activity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // pic is turned into a Bitmap by BitmapSaveUtils, and the JSON must parse, since
                // the bean is used without a null check.
                ShareImgean shareImgean = JsonUtils2.fromJson(json, ShareImgean.class);
                Bitmap bitmap = BitmapSaveUtils.toBitmap(shareImgean.getPic());
                // way 1 shares to the WEIXIN target, 2 to WEIXIN_CIRCLE, and 3 saves the image
                // with the given suffix; any other value does nothing.
                if (shareImgean.getWay() == 1) {
                    ShareUtil.getInstance().shareBitmap((Activity) context, bitmap, SHARE_MEDIA.WEIXIN);
                } else if (shareImgean.getWay() == 2) {
                    ShareUtil.getInstance().shareBitmap((Activity) context, bitmap, SHARE_MEDIA.WEIXIN_CIRCLE);
                } else if (shareImgean.getWay() == 3) {
                    BitmapSaveUtils.saveBitmap(context, bitmap, shareImgean.getSuffix());
                }
            }
        });
    }



    /***
     * 打开媒体号主页
     */
    @JavascriptInterface
    public void nativeOpenMediaPage(String id) {
        // The referer from setReferer travels with the media id; the second argument is always
        // null here.
        NavigationUtils.openMediaDetailPage(id, null, referer);
    }

    /***
     * 打开新闻详情页
     */
    @JavascriptInterface
    public void nativeOpenNewsDetail(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject j = new JSONObject(json);
            // A null parse result or a JSONException ends the call without any reply.
            NewsItemBean newsItemBean = NewsContentParser.parseNewsItem(j);
            if (newsItemBean == null) {
                return;
            }
            AudioBean audioBean = new AudioBean();
            // The audio bean marks the source as type 2 and carries the item's channel so the
            // detail page can set up audio for it.
            audioBean.setFromType(2);
            audioBean.setChannelId(newsItemBean.getChannelId());
            NavigationUtils.openNewsItem(context, newsItemBean, audioBean);
        } catch (JSONException ignored) {
        }
    }



    /***
     * 打开服务页
     */
    @JavascriptInterface
    public void nativeOpenServicePage(String json) {
        // Logs the raw input before the empty check.
        Log.e("nativeOpenServicePage", "server=>" + json);
        if (TextUtils.isEmpty(json)) {
            return;
        }

        try {

            JSONObject j = new JSONObject(json);
            // optString and optInt turn missing keys into "" and 0, so a partial object still
            // builds a ServiceBean.
            String servicename = j.optString("servicename");
            String nativeCode = j.optString("nativeCode");
            String id = j.optString("id");
            int loginState = j.optInt("loginState");
            int type = j.optInt("type");
            String url = j.optString("url");
            String builtinCode = j.optString("builtinCode");
            String miniProgramId = j.optString("miniProgramId");
            String miniProgramHomePage = j.optString("miniProgramHomePage");
            ServiceBean serviceBean = new ServiceBean();
            serviceBean.setServicename(servicename);
            serviceBean.setNativeCode(nativeCode);
            serviceBean.setId(id);
            serviceBean.setLoginState(loginState);
            serviceBean.setType(type);
            serviceBean.setUrl(url);
            serviceBean.setBuiltinCode(builtinCode);
            serviceBean.setMiniProgramId(miniProgramId);
            serviceBean.setMiniProgramHomePage(miniProgramHomePage);
            NavigationUtils.openServiceBean(context, serviceBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void nativeLogOff(String params) {
        // The parameter is ignored; only CancellationEvent is posted.
        EventBus.getDefault().post(new CancellationEvent());
    }

    /***
     * 打开投票、报名、问卷活动页
     */
    @JavascriptInterface
    public void nativeOpenActivityPage(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSActivityBean jsActivityBean = JsonUtils2.fromJson(json, JSActivityBean.class);
        if (jsActivityBean == null) {
            return;
        }
        // Type names match case-insensitively: vote becomes 8, signUp 9 and questionnaire 10, and
        // any other name sends contentType 0.
        int type = 0;
        if ("vote".equalsIgnoreCase(jsActivityBean.getType())) {
            type = 8;
        } else if ("signUp".equalsIgnoreCase(jsActivityBean.getType())) {
            type = 9;
        } else if ("questionnaire".equalsIgnoreCase(jsActivityBean.getType())) {
            type = 10;
        }
        ARouter.getInstance().build("/news/voteDetail").withString("contentId", jsActivityBean.getId()).withInt("contentType", type).navigation();
    }

    /**
     * Accepts the page height and ignores it.
     */
    @JavascriptInterface
    public void nativeWebHeight(int height) {
    }

    /***
     * 清除历史记录
     */
    @JavascriptInterface
    public void nativeClearHistory() {
        if (context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread because WebView history must be changed there.
                    if (webView != null) webView.clearHistory();
                }
            });
        }
    }

    /***
     * 加积分
     */
    @JavascriptInterface
    public void nativeAddCredits(String code) {
        // The code is passed through as the only statistic parameter for the points request.
        HashMap<String, String> statisticParam = new HashMap<>();
        statisticParam.put("code", code);
        AppStatisticUtils.getInstance().addIntegral(statisticParam);
    }

    /***
     * 播放视频
     */
    @JavascriptInterface
    public void nativePlayVideo(String json) {
        // A showing floating window is dismissed first, as in the other media and record calls.
        if (FloatWindowManager.isShowing()) {
            FloatWindowManager.dismiss();
        }
        VideoSingleBean videoSingleBean = JsonUtils2.fromJson(json, VideoSingleBean.class);
        if (videoSingleBean == null) {
            return;
        }
        // A zero width or height means there is no inline box, so the full video page opens with
        // showSmall; otherwise the player is laid over the page at the given rectangle.
        if (videoSingleBean.getW() == 0 || videoSingleBean.getH() == 0) {
            ARouter.getInstance().build("/news/videoSingleDetail").withString("videoUrl", videoSingleBean.getUrl()).withBoolean("showSmall", true).navigation();
        } else {
            // x and y are floored and width and height ceiled so the box covers the element; at
            // density 3, x 10.2 gives 31.1, then 31, and width 100.1 gives 300.8, then 301.
            SingleVideoPlayer.getInstance().play(webView, videoSingleBean.getUrl(), videoSingleBean.getPoster(),
                    (int) Math.floor(dpToPx((float) videoSingleBean.getX())), (int) Math.floor(dpToPx((float) videoSingleBean.getY())),
                    (int) Math.ceil(dpToPx((float) videoSingleBean.getW())), (int) Math.ceil(dpToPx((float) videoSingleBean.getH())), videoSingleBean.getContentId());

        }
    }

    /***
     * 图片详情
     */
    @JavascriptInterface
    public void nativePreviewImage(String json) {
        // Assumes the JSON parses, since the bean is used without a null check.
        NewsPhotoDetailBean newsPhotoDetailBean = JsonUtils2.fromJson(json, NewsPhotoDetailBean.class);
        String imageStr = "";
        if (newsPhotoDetailBean.getImgList() != null && newsPhotoDetailBean.getImgList().size() > 0) {

            for (int i = 0; i < newsPhotoDetailBean.getImgList().size(); i++) {
                // Each URL gets a trailing comma that is cut off below, so urls a and b become
                // "a,b" and an empty list gives "".
                imageStr += newsPhotoDetailBean.getImgList().get(i).getUrl() + ",";
            }
        }
        ARouter.getInstance().build("/news/photoDetail").withString("picString", imageStr.isEmpty() ? imageStr : imageStr.substring(0, imageStr.length() - 1)).withInt("photo_index", newsPhotoDetailBean.getIndex()).navigation();
    }

    /***
     * 语音播报
     */
    @JavascriptInterface
    public void nativeVoiceBroadcast(String json) {
        // Work moves to the UI thread because the audio player and floating window are views.
        if (FloatWindowManager.isShowing()) {
            FloatWindowManager.dismiss();
        }
        ((Activity) context).runOnUiThread(() -> startVoiceBroadcast(json));
    }

    /***
     * 朗读新闻
     */
    @JavascriptInterface
    public void nativeReadNews(String json) {
        if (FloatWindowManager.isShowing()) {
            FloatWindowManager.dismiss();
        }
        ((Activity) context).runOnUiThread(() -> startReadNews(json));
    }

    /***
     * 暂停朗读
     */
    @JavascriptInterface
    public void nativePausedReadNews() {
        if (FloatWindowManager.isShowing()) {
            FloatWindowManager.dismiss();
        }
        ((Activity) context).runOnUiThread(() -> pauseReadNews());
    }

    /***
     * 恢复朗读
     */
    @JavascriptInterface
    public void nativeResumeReadNews() {
        if (FloatWindowManager.isShowing()) {
            FloatWindowManager.dismiss();
        }
        ((Activity) context).runOnUiThread(() -> resumeReadNews());
    }

    @JavascriptInterface
    public void nativeGetMediaId(String json) {
        // Reuses nativeOpenMediaPage, so the stored referer applies here too.
        X5MediaContentBean x5MediaContentBean = JsonUtils2.fromJson(json, X5MediaContentBean.class);
        if (x5MediaContentBean == null) {
            return;
        }
        nativeOpenMediaPage(x5MediaContentBean.getId());
    }

    @JavascriptInterface
    public void nativeIsSubscribe(String json) {
        X5MediaFollowBean x5MediaFollowBean = JsonUtils2.fromJson(json, X5MediaFollowBean.class);
        if (x5MediaFollowBean == null) {
            return;
        }
        // Nothing happens without a user id; with one, isSubscribe 1 stores the follow locally and
        // reports it, and any other value deletes the stored follow. The event is posted in both
        // cases.
        if (UserManager2.getInstance().hasUserId()) {
            if (x5MediaFollowBean.getIsSubscribe() == 1) {
                AppDataBase.getInstance(context).mediaFollowDao().insert(new MediaFollowData(x5MediaFollowBean.getMediaId()));
                HashMap<String, String> statisticParam = new HashMap<>();
                statisticParam.put("id", x5MediaFollowBean.getMediaId());
                AppStatisticUtils.getInstance().mediaFollow(statisticParam);
            } else {
                AppDataBase.getInstance(context).mediaFollowDao().deleteById(x5MediaFollowBean.getMediaId());
            }
            EventBus.getDefault().post(new MediaFollowEvent(x5MediaFollowBean.getMediaId(), x5MediaFollowBean.getIsSubscribe()));
        }
    }

    /**
     * Runs on the UI thread, posted by nativeVoiceBroadcast.
     */
    private void startVoiceBroadcast(String json) {
        if (needPayment) {
            ToastUtils2.show("\u4ed8\u8d39\u540e\u53ef\u4f7f\u7528\u8bed\u97f3\u64ad\u62a5");
            return;
        }
        String id = null;
        String title = null;
        String t = null;
        String audioUrl = null;
        NewsContentBean newsContentBean;
        if (!TextUtils.isEmpty(json)) {
            newsContentBean = JsonUtils2.fromJson(json, NewsContentBean.class);
        } else {
            newsContentBean = null;
        }
        if (newsContentBean != null) {
            id = newsContentBean.getId();
            title = newsContentBean.getTitle();
            t = newsContentBean.getContent();
            audioUrl = newsContentBean.getAudioUrl();
        }
        // Content with its own audioUrl is not spoken here; FlagValue(true) is posted for whoever
        // handles that case.
        if (!TextUtils.isEmpty(audioUrl)) {
            EventBus.getDefault().post(new FlagValue(true));
            return;
        }
        // On the news detail screen, found by class name, FlagValue(false) is posted and the
        // detail screen's subscriber is left to do the playing.
        if (context != null)
            if ("com.dravator.basic.news.detail.NewsDetailActivity".equals(context.getClass().getName())) {
                EventBus.getDefault().post(new FlagValue(false));
                return;
            }
        // An item set by setNewsItem is reused, and its title and text are overwritten with this
        // content; otherwise one is built from the content id with 1.
        if (newsItem == null)
            newsItem = new NewsItemBean(id, 1);
        List<NewsItemBean> playList = new ArrayList<>();
        newsItem.setTitle(title);
        newsItem.setTxt(t);

        playList.add(newsItem);

        // The listener relays player state changes to the page as newspaper status for this id.
        AudioPlayerListener listener = new AudioPlayerListener(id);
        ListAudioPlayer listAudioPlayer;
        // If the shared player is already on an item with the same id, its start button is clicked
        // so playback toggles instead of restarting; a position past the list end skips this
        // check.
        if (VideoManager.getInstance().getAudioPlayer() != null) {
            listAudioPlayer = VideoManager.getInstance().getAudioPlayer();
            if (listAudioPlayer.getPlayList() != null && listAudioPlayer.getPlayList().size() > listAudioPlayer.getPlayPosition()) {
                NewsItemBean currentAudioBean = listAudioPlayer.getPlayList().get(listAudioPlayer.getPlayPosition());
                if (currentAudioBean != null && TextUtils.equals(currentAudioBean.getId(), newsItem.getId())) {
                    listAudioPlayer.getStartButton().performClick();
                    return;
                }
            }
            listAudioPlayer.playVoiceList(playList, 0);
            listAudioPlayer.setMediaTypeAndTag(MediaType.voice, newsItem.getId());
            listAudioPlayer.setListener(listener);
        } else {
            listAudioPlayer = new ListAudioPlayer(context);
            listAudioPlayer.playVoiceList(playList, 0);
            listAudioPlayer.setMediaTypeAndTag(MediaType.voice, newsItem.getId());
            listAudioPlayer.setListener(listener);
            VideoManager.getInstance().setAudioPlayer(listAudioPlayer);
            ((BaseActivity) context).showFloatWindowDelay();
        }
    }

    /**
     * The JSON argument is used as the text to read, not parsed.
     */
    private void startReadNews(String json) {
        if (newsItem != null) {
            List<NewsItemBean> playList = new ArrayList<>();
            newsItem.setTxt(json);
            playList.add(newsItem);
            ListAudioPlayer listAudioPlayer;
            if (VideoManager.getInstance().getAudioPlayer() != null) {
                listAudioPlayer = VideoManager.getInstance().getAudioPlayer();
                listAudioPlayer.playVoiceList(playList, 0);
                listAudioPlayer.setMediaTypeAndTag(MediaType.voice, newsItem.getId());
            } else {
                listAudioPlayer = new ListAudioPlayer(context);
                listAudioPlayer.playVoiceList(playList, 0);
                listAudioPlayer.setMediaTypeAndTag(MediaType.voice, newsItem.getId());
                VideoManager.getInstance().setAudioPlayer(listAudioPlayer);
                ((BaseActivity) context).showFloatWindowDelay();
            }
        } else {
            // Without a news item, any shared player is closed so two sources do not play at once,
            // and the TTS service speaks the text.
            ListAudioPlayer listAudioPlayer = VideoManager.getInstance().getAudioPlayer();
            if (listAudioPlayer != null) {
                listAudioPlayer.closePlayer();
            }
            if (getTtsService() != null) {
                getTtsService().startSpeaking(json, false,
                        () -> null,
                        (integer, integer2, integer3, s) -> null,
                        () -> null,
                        () -> null,
                        (integer, integer2, integer3) -> null,
                        s -> {
                            // The only callback that acts is the last one, which tells the page
                            // finishReadNews; the others return null and do nothing.
                            if (webView != null)
                                webView.loadUrl("javascript:finishReadNews()");
                            return null;
                        });
            }
        }
    }

    private void pauseReadNews() {
        if (newsItem != null) {
            List<NewsItemBean> playList = new ArrayList<>();
            playList.add(newsItem);
            ListAudioPlayer listAudioPlayer;
            if (VideoManager.getInstance().getAudioPlayer() != null) {
                listAudioPlayer = VideoManager.getInstance().getAudioPlayer();
                // TTS is paused only when the player's current item has the news item's id and the
                // TTS state is 1; otherwise the item is started again, and if no shared player
                // exists nothing happens.
                if (listAudioPlayer.getPlayList() != null && listAudioPlayer.getPlayList().size() > listAudioPlayer.getPlayPosition()
                        && TextUtils.equals(listAudioPlayer.getCurrentPositionId(), newsItem.getId()) && getTtsService() != null && getTtsService().getState() == 1) {
                    getTtsService().pauseSpeaking();
                    return;
                }
                listAudioPlayer.playVoiceList(playList, 0);
                listAudioPlayer.setMediaTypeAndTag(MediaType.voice, newsItem.getId());
            }
        } else {
            if (getTtsService() != null)
                getTtsService().pauseSpeaking();
        }
    }

    private void resumeReadNews() {
        if (newsItem != null) {
            List<NewsItemBean> playList = new ArrayList<>();
            playList.add(newsItem);
            ListAudioPlayer listAudioPlayer;
            if (VideoManager.getInstance().getAudioPlayer() != null) {
                listAudioPlayer = VideoManager.getInstance().getAudioPlayer();
                // TTS resumes only on a matching id with state 2; otherwise the item plays from
                // the start, and a new player is created if none exists.
                if (listAudioPlayer.getPlayList() != null && listAudioPlayer.getPlayList().size() > listAudioPlayer.getPlayPosition()
                        && TextUtils.equals(listAudioPlayer.getCurrentPositionId(), newsItem.getId())
                        && getTtsService() != null && getTtsService().getState() == 2) {
                    getTtsService().resumeSpeaking();
                    return;
                }
                listAudioPlayer.playVoiceList(playList, 0);
                listAudioPlayer.setMediaTypeAndTag(MediaType.voice, newsItem.getId());

            } else {
                listAudioPlayer = new ListAudioPlayer(context);
                listAudioPlayer.playVoiceList(playList, 0);
                listAudioPlayer.setMediaTypeAndTag(MediaType.voice, newsItem.getId());
                VideoManager.getInstance().setAudioPlayer(listAudioPlayer);
                ((BaseActivity) context).showFloatWindowDelay();
            }
        } else {
            if (getTtsService() != null)
                getTtsService().resumeSpeaking();
        }
    }

    @JavascriptInterface
    public void jsStartRecord() {
        if (FloatWindowManager.isShowing()) {
            FloatWindowManager.dismiss();
        }
        // A second start while recording is ignored.
        if (isRecording) return;
        String[] permission;
        // From API 33 the audio media permission replaces the storage permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_MEDIA_AUDIO
            };
        } else {
            permission = new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        new PermissionHelper(((FragmentActivity) context)).request(permission)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        // Denial is reported through jsRecordPermissionGranted(false); onError and
                        // onComplete send the page nothing.
                        if (granted) {
                            startRecording();
                        } else {
                            if (context == null || webView == null) {
                                return;
                            }
                            ((BaseActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    webView.evaluateJavascript("jsRecordPermissionGranted(" + false + ")", null);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @JavascriptInterface
    public void jsStopRecord() {
        if (FloatWindowManager.isShowing()) {
            FloatWindowManager.dismiss();
        }
        // Clearing the flag ends the writer thread's loop, which then closes the file and notifies
        // the page.
        stopRecording();
    }

    @JavascriptInterface
    public void jsUploadRecord(String record) {

    }

    @JavascriptInterface
    public void jsPlayRecord(String filePath) {
        if (FloatWindowManager.isShowing()) {
            FloatWindowManager.dismiss();
        }
        // Playback is refused while another plays or a recording runs; isPlaying is set before
        // prepare so a repeated call cannot slip in.
        if (isPlaying) return;
        if (isRecording) return;
        isPlaying = true;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        // On completion the flag clears and jsPlayRecordFinish runs on the UI thread.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isPlaying = false;
                if (context == null || webView == null) {
                    return;
                }
                ((BaseActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript("jsPlayRecordFinish()", null);
                    }
                });
            }
        });
        try {
            mediaPlayer.setDataSource(filePath); // 使用文件路径作为数据源
            // prepare() blocks until the file is ready; any failure releases the player, clears
            // the flag and calls jsPlayRecordError.
            mediaPlayer.prepare(); // 准备播放
            mediaPlayer.start(); // 开始播放
        } catch (Exception e) {
            e.printStackTrace();
            isPlaying = false;
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (context == null || webView == null) {
                return;
            }
            ((BaseActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript("jsPlayRecordError()", null);
                }
            });
        }
    }

    @JavascriptInterface
    public void jsStopPlayRecord() {
        if (FloatWindowManager.isShowing()) {
            FloatWindowManager.dismiss();
        }
        // Clears the flag even when no player exists, so a new playback can start.
        isPlaying = false;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public TtsService getTtsService() {
        if (ttsService == null) {
            // Looked up through ARouter once and cached; callers check for null because the lookup
            // may find nothing.
            ttsService = ARouter.getInstance().navigation(TtsService.class);
        }
        return ttsService;
    }

    private void startRecording() {
        // 配置 AudioRecord
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioEncoding);
        // The buffer and the AudioRecord both use the minimum buffer size for 16 kHz mono 16-bit
        // input.
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioEncoding, AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioEncoding));
        // The thread keeps its own reference because stopRecording sets the field to null.
        final AudioRecord record = audioRecord;
        byte[] buffer = new byte[bufferSize];

        // 创建 pcm 文件
        File file = new File(pcmPath);
        // Any earlier recording is deleted, so each recording starts from an empty file.
        if (file.exists()) {
            file.delete();
        }

        audioRecord.startRecording();
        isRecording = true;

        // 启动一个线程来读取录音数据并写入 pcm 文件
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // If the file cannot be opened, recording stops and the page gets
                    // jsRecordPermissionGranted(false).
                    stopRecording();
                    if (context != null && webView != null) {
                        ((BaseActivity) context).runOnUiThread(() -> webView.evaluateJavascript("jsRecordPermissionGranted(" + false + ")", null));
                    }
                }
                if (outputStream != null) {
                    while (isRecording) {
                        int read = record.read(buffer, 0, bufferSize);
                        // read returns 0 or a negative error code when no data is available, and
                        // those reads are skipped; write failures are printed and the loop
                        // continues.
                        if (read > 0) {
                            try {
                                outputStream.write(buffer, 0, read);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    try {
                        outputStream.close();
                        // After closing, onRecordSaved runs and the page is told wavPath through
                        // jsSaveLocationRecord.
                        onRecordSaved();
                        if (context == null || webView == null) {
                            return;
                        }
                        ((BaseActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.evaluateJavascript("jsSaveLocationRecord('" + wavPath + "')", null);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    private void onRecordSaved() {

    }

    private void stopRecording() {
        // The flag is cleared before the recorder is stopped so the writer loop exits; repeated
        // calls find audioRecord null and only clear the flag.
        isRecording = false;
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }

    /**
     * Setting a non-null item switches reading from direct TTS to the shared list player.
     */
    public void setNewsItem(NewsItemBean newsItem) {
        this.newsItem = newsItem;
    }

    /** The site of the page's content, when it is another site's (signed with it instead of the app's). */
    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    /**
     * Static helper so lambdas can show a toast without the bridge's context.
     */
    public static void showToast(String content) {

        ToastUtils2.show(content);
    }

    @JavascriptInterface
    public void nativeAddScorePrompt(String content) {
        // Shows the text as a toast on the UI thread; it does nothing without an Activity context.
        if (context != null && context instanceof Activity) {
            ((Activity) context).runOnUiThread(() -> showToast(content));
        }
    }

    private void notifyNewspaperStatus(String newsPaperId, boolean isBroadcasting) {
        if (webView != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("callbackActionName", "onNewspaperStatusChange");
                JsDefaultCallback jsDefaultCallback = new JsDefaultCallback(jsonObject);
                JSONObject param = new JSONObject();
                param.put("id", newsPaperId);
                // The status is inverted from the boolean: 0 while broadcasting and 1 otherwise.
                param.put("broadcastStatus", (isBroadcasting ? 0 : 1));
                // JsDefaultCallback builds the script that calls the page's
                // onNewspaperStatusChange with this parameter object.
                String script = jsDefaultCallback.getCallbackJsAction(param);
                webView.evaluateJavascript(script, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Relays ListAudioPlayer state for one news id: start and begin report broadcasting, while
     * completed, close and pause report not broadcasting.
     */
    class AudioPlayerListener implements ListAudioPlayer.PlayStateListener {
        private String newsId;

        public AudioPlayerListener(String newsId) {
            this.newsId = newsId;
        }

        @Override
        public void onStart() {
            notifyNewspaperStatus(newsId, true);
        }

        @Override
        public void onCompleted() {
            notifyNewspaperStatus(newsId, false);
        }

        @Override
        public void onClose() {
            notifyNewspaperStatus(newsId, false);
        }

        @Override
        public void onBegin() {
            notifyNewspaperStatus(newsId, true);
        }

        @Override
        public void onPause() {
            notifyNewspaperStatus(newsId, false);
        }
    }

    public void detachContext() {
        // After this, methods that check the context return early, and those that cast it would
        // fail.
        this.context = null;
    }

    public void releaseAll() {
        // Stops any recording and frees the playback player; TTS and the shared list player are
        // left running.
        stopRecording();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    private void sendUserInfoToJs() {
        Log.e(TAG, "runOnUiThread: ");
        // Sends userId, userName and userPhone as one JSON object to the stored callback name; it
        // does nothing without a name or a web view.
        if (!TextUtils.isEmpty(callBackName) && webView != null) {
            HashMap<String, String> returnUserinfoMap = new HashMap();
            returnUserinfoMap.put("userId", UserManager2.getInstance().getUserId());
            returnUserinfoMap.put("userName", UserManager2.getInstance().getUserInfo().getUsernameAudited());
            returnUserinfoMap.put("userPhone", UserManager2.getInstance().getUserInfo().getPhone());
            String script = "javascript:" + callBackName + "(" + new JSONObject(returnUserinfoMap).toString() + ")";
            webView.evaluateJavascript(script, value -> {
                //此处为 js 返回的结果
                onJsResult(value);

            });
            webView.invalidate();
        }
    }
}
