package net.dravator.miniprogram;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.dravator.miniprogram.bridge.BridgeCallback;
import net.dravator.miniprogram.bridge.JsBridge;
import net.dravator.miniprogram.bridge.actions.BusinessActionHandler;
import net.dravator.miniprogram.core.Constants;
import net.dravator.miniprogram.core.MiniProgramActivity;
import net.dravator.miniprogram.core.MiniProgramUtil;
import net.dravator.miniprogram.core.MiniProgramWebView;
import net.dravator.miniprogram.user.IUserProvider;
import net.dravator.miniprogram.utils.MPSPUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * One run of the container as the app drives it: the SDK set up against the test server, the demo
 * mini program opened in MiniProgramActivity, and the demo page's bridge calls replayed the way
 * the WebView hands them to the JavaScript interface xhAppJSBridge.
 */
public final class MiniProgramTestRun {
    /** The demo's code: the mini-program prefix, then its folder name. */
    public static final String DEMO = "RedesignXinhuaMicro-demo";

    public final MiniProgramTestServer server;
    public final Host host = new Host();
    public final Application app = RuntimeEnvironment.getApplication();
    public ActivityController<MiniProgramActivity> controller;
    public MiniProgramActivity activity;
    public MiniProgramWebView webView;
    private JsonObject calls;

    private MiniProgramTestRun() throws IOException {
        server = MiniProgramTestServer.get();
    }

    /** Sets the SDK up; hostUserId null means nobody is logged in to the app. */
    public static MiniProgramTestRun init(String hostUserId) throws IOException {
        MiniProgramTestRun run = new MiniProgramTestRun();
        run.host.userId = hostUserId;
        run.host.token = hostUserId == null ? null : "token-" + hostUserId;
        MPSPUtils.setSharedStringData(run.app, Constants.KEY_APP_HOST, run.server.url());
        CCMPSDK.INSTANCE.init(run.app, false, run.host, run.host);
        return run;
    }

    /** Opens the code the way the app does (CCMPSDK.open) and waits until its page is loaded. */
    public MiniProgramTestRun open(String code) throws Exception {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        CCMPSDK.INSTANCE.open(launcher, code);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        controller = Robolectric.buildActivity(MiniProgramActivity.class, intent).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.webView);
        waitFor(() -> loadedUrl() != null && loadedUrl().startsWith("file://"));
        return this;
    }

    public String loadedUrl() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** The demo's page as it was unzipped into the app's files. */
    public File demoPage() {
        return new File(MiniProgramUtil.INSTANCE.getExternalIndexFilePath(app, "demo", "index.html"));
    }

    /** Sends the demo page's call with this callback name, as the page's script does. */
    public void send(String family, String callbackName) throws IOException {
        JsonObject call = null;
        for (JsonElement element : calls().getAsJsonArray(family)) {
            if (callbackName.equals(element.getAsJsonObject().get("callbackActionName").getAsString())) {
                call = element.getAsJsonObject();
            }
        }
        if (call == null) {
            throw new AssertionError("the demo page has no call " + family + "/" + callbackName);
        }
        JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("xhAppJSBridge");
        bridge.JSCallNative(call.toString());
    }

    /** Sends the call and waits for the page to get its reply: {actionName, parameters}. */
    public JsonObject call(String family, String callbackName) throws Exception {
        String before = shadowOf(webView).getLastEvaluatedJavascript();
        send(family, callbackName);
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
            String html = new String(Files.readAllBytes(demoPage().toPath()), StandardCharsets.UTF_8);
            Matcher matcher = Pattern.compile("<script type=\"application/json\" id=\"calls\">(.*?)</script>", Pattern.DOTALL).matcher(html);
            if (!matcher.find()) {
                throw new AssertionError("the demo page lists no calls");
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
            Thread.sleep(10);
        }
    }

    /**
     * The app as the SDK sees it: its logged-in user, and the host actions, which it records and
     * answers (login and the like with loginResult).
     */
    public static final class Host implements IUserProvider, BusinessActionHandler {
        public String userId;
        public String token;
        public boolean loginResult = true;
        /** "action params" for every host action the container asked for. */
        public final List<String> calls = new ArrayList<>();

        @Override
        public String getUserId() {
            return userId;
        }

        @Override
        public String getUserToken() {
            return token;
        }

        private void record(String action, JsonElement params) {
            calls.add(action + " " + params);
        }

        @Override
        public void openLoginPage(Context context, JsonElement params, BridgeCallback callback) {
            record("login", params);
            if (loginResult && userId == null) {
                userId = "reader";
                token = "token-reader";
            }
            callback.success(loginResult);
        }

        @Override
        public void openBindPhonePage(Context context, JsonElement params, BridgeCallback callback) {
            record("bindPhone", params);
            callback.success(false);
        }

        @Override
        public void openRealNamePage(Context context, JsonElement params, BridgeCallback callback) {
            record("realName", params);
            callback.success(false);
        }

        @Override
        public void shareInfo(Context context, JsonElement params, BridgeCallback callback) {
            record("share", params);
            callback.success(true);
        }

        @Override
        public void openWeChatMiniProgram(Context context, JsonElement params, BridgeCallback callback) {
            record("wechat", params);
            callback.success(null);
        }

        @Override
        public void appHandleEvent(Context context, JsonElement params, BridgeCallback callback) {
            record("event", params);
            JsonObject handled = new JsonObject();
            handled.addProperty("handled", params.getAsJsonObject().get("event").getAsString());
            callback.success(handled);
        }
    }
}
