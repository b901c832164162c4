package mangoad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravator.basic.BasicApplication;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.main.R;
import com.dravator.basic.main.activity.MainActivity;
import com.dravator.basic.main.guide.SplashActivity;
import com.elrinor.core.utils.Config;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanmelor.ads.ApiHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Supplier;

import stubs.server.StandInServer;

/**
 * The splash ad: when the site's splash advert is a "mangolm=" link, the splash screen puts the
 * link's slot to auction on the ad server, shows the winning ad in its container, and opens the
 * main screen when the ad closes.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = BasicApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
public class SplashMangoAdTest {

    private StandInServer server;
    private File data;

    @Before
    public void startTheServerWithAMangoSplashAdvert() throws Exception {
        JsonObject content = JsonParser.parseString(new String(
                Files.readAllBytes(new File("stubs/server/standin-data.json").toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        JsonObject advert = new JsonObject();
        advert.addProperty("id", "sp-mango");
        advert.addProperty("path", "{base}img/splash-1.png");
        advert.addProperty("url", "mangolm=site&splash-1");
        advert.addProperty("holdTime", 3);
        advert.addProperty("starttime", "2020-01-01 00:00:00");
        advert.addProperty("endtime", "2099-12-31 23:59:59");
        JsonArray pictures = new JsonArray();
        pictures.add(advert);
        content.getAsJsonObject("splash").add("picList", pictures);
        data = File.createTempFile("standin-splash-ad", ".json");
        Files.write(data.toPath(), content.toString().getBytes(StandardCharsets.UTF_8));
        server = StandInServer.start(0, data);

        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.baseUrl());
        RetrofitManager.getInstance().getRetrofit();
        // The privacy terms were agreed at an earlier start, which then starts the ad packages; the
        // ad servers are this machine's server.
        BasicApplication app = (BasicApplication) RuntimeEnvironment.getApplication();
        SpUtils.putBoolean(app, "FIRST_INSTALL_PRIVACY" + AppContextProvider.getAppVersion(app), true);
        app.initSecuritySdk();
        String base = server.baseUrl().substring(0, server.baseUrl().length() - 1);
        Config.BASE_URL = base;
        ApiHost.baseUrl = base;
    }

    @After
    public void stopTheServer() {
        MangoAdManager.getInstance().destroy();
        Config.BASE_URL = "";
        ApiHost.baseUrl = "";
        server.stop();
        data.delete();
    }

    @Test
    public void theWinningAdShowsInTheSplashAndTheMainScreenFollowsItsClose() {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();

        // The auction's deadline runs on the main looper's clock, which stands still while the
        // replies come in.
        poll("the ad in the splash container", Duration.ZERO, () -> {
            ViewGroup found = splash.findViewById(R.id.ll_container);
            return found != null && showsText(found, "Fresh vegetables delivered") ? found : null;
        });
        poll("the ad's show report", Duration.ZERO, () -> server.ads().trackCount("show", "net-1") > 0 ? true : null);

        // The splash ad closes itself when its countdown ends.
        Intent next = poll("the main screen's start", Duration.ofMillis(100), () -> shadowOf(app).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Runs the main looper, moving its clock on by the step each time, until the probe finds
     * something, for at most fifteen seconds.
     */
    private static <T> T poll(String what, Duration step, Supplier<T> probe) {
        long deadline = System.nanoTime() + Duration.ofSeconds(15).toNanos();
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            T value = probe.get();
            if (value != null) {
                return value;
            }
            Thread.yield();
        }
        throw new AssertionError("no " + what + " within the deadline");
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
