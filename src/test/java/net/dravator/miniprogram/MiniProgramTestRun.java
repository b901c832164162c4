package net.dravator.miniprogram;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dravator.basic.BasicApplication;
import com.dravator.basic.core.miniprogram.MiniProgramSdkHelper;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.user.LoginLogic;
import com.dravator.basic.dao.model.params.user.LoginParams;
import com.dravator.basic.dao.model.response.user.LoginResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.dravator.miniprogram.bridge.JsBridge;
import net.dravator.miniprogram.core.Constants;
import net.dravator.miniprogram.core.MiniProgramActivity;
import net.dravator.miniprogram.core.MiniProgramUtil;
import net.dravator.miniprogram.core.MiniProgramWebView;
import net.dravator.miniprogram.utils.MPSPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.helper.AppFeatureSwitch;
import stubs.server.StandInServerRule;

import static org.robolectric.Shadows.shadowOf;

/**
 * One run of the container as the app joins it, as a rule of the test: the stand-in server, the
 * app's user logged in through it (or nobody), CoreApplication.initMiniProgram (MiniProgramSdkHelper
 * with the app's user provider and action handler), the code opened through
 * MiniProgramSdkHelper.openMiniProgram in MiniProgramActivity, and the bridge demo page's calls
 * handed to xhAppJSBridge the way the WebView hands them over. After the test nobody is logged in.
 */
public final class MiniProgramTestRun extends StandInServerRule {
    /** The bridge demo of the stand-in server: the mini-program prefix, then its code. */
    public static final String BRIDGE = "RedesignXinhuaMicro-bridge";
    /** One port for every run: the container's client keeps the first host it is given, as in the app. */
    private static final int PORT = freePort();

    public BasicApplication app;
    public ActivityController<MiniProgramActivity> controller;
    public MiniProgramActivity activity;
    public MiniProgramWebView webView;
    private JsonObject calls;

    public MiniProgramTestRun() {
        super(PORT);
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs the stand-in's user with this phone in to the app (null: nobody), then sets the container up. */
    public MiniProgramTestRun init(String phone, String password) throws Exception {
        app = (BasicApplication) RuntimeEnvironment.getApplication();
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(baseUrl());
        if (phone == null) {
            UserManager2.getInstance().saveUserInfo(null);
        } else {
            logIn(phone, password);
        }
        MPSPUtils.setSharedStringData(app, Constants.KEY_APP_HOST, baseUrl());
        app.initMiniProgram();
        return this;
    }

    /** The app's login with phone and password; the app keeps the user as its own. */
    public MiniProgramTestRun logIn(String phone, String password) throws Exception {
        LoginParams params = new LoginParams();
        params.setPhone(phone);
        params.setPassword(AppFeatureSwitch.processText(password));
        LoginResult login = (LoginResult) new LoginLogic(app, params).execute();
        UserInfoBean user = new UserInfoBean();
        user.setId(login.getId());
        user.setUs(login.getUs());
        user.setPhone(phone);
        UserManager2.getInstance().saveUserInfo(user);
        return this;
    }

    @Override
    protected void after() {
        UserManager2.getInstance().saveUserInfo(null);
        super.after();
    }

    /** Opens the code the way UrlRouter hands it on, and waits until its page is loaded. */
    public MiniProgramTestRun open(String code) throws Exception {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        MiniProgramSdkHelper.INSTANCE.openMiniProgram(launcher, code);
        return show(shadowOf(launcher).getNextStartedActivity());
    }

    /** Builds the container's screen from the intent that opened it and waits until its page is loaded. */
    public MiniProgramTestRun show(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(MiniProgramActivity.class, intent).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.webView);
        calls = null;
        waitFor(() -> loadedUrl() != null && loadedUrl().startsWith("file://"));
        return this;
    }

    public String loadedUrl() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** A page of the mini program as it was unzipped into the app's files. */
    public File page(String code) {
        return new File(MiniProgramUtil.INSTANCE.getExternalIndexFilePath(app, code, "index.html"));
    }

    /** The demo page's call of this family with this callback name (or the family's first entry). */
    public JsonObject entry(String family, String callbackName) throws IOException {
        for (JsonElement element : calls().getAsJsonArray(family)) {
            JsonObject call = element.getAsJsonObject();
            if (callbackName == null || callbackName.equals(call.get("callbackActionName").getAsString())) {
                return call;
            }
        }
        throw new AssertionError("the demo page has no call " + family + "/" + callbackName);
    }

    /** Sends the demo page's call with this callback name, as the page's script does. */
    public void send(String family, String callbackName) throws IOException {
        JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("xhAppJSBridge");
        bridge.JSCallNative(entry(family, callbackName).toString());
    }

    /** Sends the call and waits for the page to get its reply: {actionName, parameters}. */
    public JsonObject call(String family, String callbackName) throws Exception {
        return call(entry(family, callbackName));
    }

    /** Sends this call, as the page's script does, and waits for the page to get its reply. */
    public JsonObject call(JsonObject entry) throws Exception {
        String callbackName = entry.get("callbackActionName").getAsString();
        String before = shadowOf(webView).getLastEvaluatedJavascript();
        ((JsBridge) shadowOf(webView).getJavascriptInterface("xhAppJSBridge")).JSCallNative(entry.toString());
        JsonObject[] reply = new JsonObject[1];
        waitFor(() -> {
            // Every reply is a new script, so the same text again is still a new reply.
            if (shadowOf(webView).getLastEvaluatedJavascript() == before) {
                return false;
            }
            reply[0] = lastReply();
            return reply[0] != null && callbackName.equals(reply[0].get("actionName").getAsString());
        });
        return reply[0];
    }

    /** The last reply the page got through xhWebJSBridge.nativeCallJS, or null. */
    public JsonObject lastReply() {
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        if (script == null) {
            return null;
        }
        Matcher matcher = Pattern.compile("^javascript:window\\.xhWebJSBridge\\.nativeCallJS\\((.*)\\)$", Pattern.DOTALL).matcher(script);
        return matcher.matches() ? JsonParser.parseString(matcher.group(1)).getAsJsonObject() : null;
    }

    private JsonObject calls() throws IOException {
        if (calls == null) {
            String url = loadedUrl();
            String path = url.substring("file://".length()).replaceAll("\\?.*$", "");
            String html = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            Matcher matcher = Pattern.compile("<script type=\"application/json\" id=\"calls\">(.*?)</script>", Pattern.DOTALL).matcher(html);
            if (!matcher.find()) {
                throw new AssertionError("the page lists no calls");
            }
            calls = JsonParser.parseString(matcher.group(1)).getAsJsonObject();
        }
        return calls;
    }

    /** Runs what is queued on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
