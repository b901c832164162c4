package com.dravator.basic.core.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.base.BottomListDialog;
import com.dravator.basic.core.utils.WebFileChooser;
import com.dravator.basic.core.widget.web.X5WebView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.news.fragment.WebLiveDetailFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import stubs.server.StandInServerRule;

/**
 * A web page in the app's web screen: the page's address loads in the web view, and a call the
 * page makes through its bridge (getUserInfo) reaches the native handler, whose answer goes back to
 * the page's callback function: the signed-in user and their token, or an error when nobody is
 * signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WebJsBridgeJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @After
    public void signOut() {
        UserManager2.getInstance().saveUserInfo(null);
    }

    private WebLiveDetailFragment fragment;

    /** Opens the stand-in server's page in the web screen; the page's web view. */
    private ShadowWebView openPage() {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.baseUrl());
        String url = server.baseUrl() + "h5/privacy.html";
        fragment = new WebLiveDetailFragment();
        Bundle args = new Bundle();
        args.putString("web_url", url);
        fragment.setArguments(args);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView shadow = shadowOf((android.webkit.WebView) fragment.webView.getView());
        assertEquals(url, shadow.getLastLoadedUrl());
        return shadow;
    }

    /** What the page's script does: WebViewJavascriptBridge.callHandler(name, "", "onAnswer"); the answer it gets. */
    private JSONObject callFromPage(ShadowWebView page, String handlerName) throws Exception {
        X5WebView.BridgeInterface bridge = (X5WebView.BridgeInterface) page.getJavascriptInterface(X5WebView.BRIDGE_NAME);
        bridge.callHandler(handlerName, "", "onAnswer");
        long deadline = System.currentTimeMillis() + 10_000;
        while (page.getLastEvaluatedJavascript() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        String script = page.getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("onAnswer(") && script.endsWith(")"));
        String answer = script.substring("onAnswer(".length(), script.length() - 1);
        return new JSONObject(new JSONObject("{\"v\":" + answer + "}").getString("v"));
    }

    @Test
    public void aPageLoadsAndItsBridgeCallReachesTheApp() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.setId("42");
        user.setUtoken("token-42");
        UserManager2.getInstance().saveUserInfo(user);

        JSONObject reply = callFromPage(openPage(), "getUserInfo");
        assertEquals("0", reply.getString("errorCode"));
        assertEquals("42", reply.getJSONObject("userInfo").getString("userid"));
        assertEquals("token-42", reply.getJSONObject("userInfo").getString("userTokenKey"));
    }

    @Test
    public void aPageGetsTheSignatureOfParametersHoldingANumber() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.setUsernameAudited("reader");
        UserManager2.getInstance().saveUserInfo(user);
        NativeJsBridge bridge = (NativeJsBridge) openPage().getJavascriptInterface("");
        bridge.setSiteId("site");
        JSONObject signed = new JSONObject(bridge.getApiSign("{\"page\":2,\"keyword\":\"rain\"}"));
        assertEquals("2", signed.getString("page"));
        assertFalse(signed.getString("signature").isEmpty());
    }

    @Test
    public void aSignedOutPageGetsAnError() throws Exception {
        JSONObject reply = callFromPage(openPage(), "getUserInfo");
        assertEquals("-1", reply.getString("errorCode"));
        assertFalse(reply.has("userInfo"));
    }

    /** A picture input on the page offers its sources (camera, album, cancel) in a bottom list. */
    @Test
    public void aPictureInputOffersItsSourcesInABottomList() {
        openPage();
        WebFileChooser.FileChooserImpl.showSourceDialog(fragment, "image/*", false);
        shadowOf(Looper.getMainLooper()).idle();
        BottomListDialog sheet = (BottomListDialog) fragment.getParentFragmentManager().findFragmentByTag("AppCompatActivity");
        RecyclerView rows = sheet.getDialog().findViewById(com.dravator.basic.common.R.id.recycler_view);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 1920);
        assertEquals(3, rows.getChildCount());
    }
}
