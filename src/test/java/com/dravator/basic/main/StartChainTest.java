package com.dravator.basic.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dravator.basic.BasicApplication;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.service.statistic.BaseStatisticsService;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.common.utils.ManifestMetaUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.ChangeChannel;
import com.dravator.basic.dao.model.events.ChannelListChangeEvent;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.main.activity.MainActivity;
import com.dravator.basic.main.fragment.MainFragment;
import com.dravator.basic.main.guide.SplashActivity;
import com.dravator.basic.me.SignedIn;
import com.dravator.client.ClientUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.helper.AppFeatureSwitch;
import app.helper.ChannelUtil;
import app.helper.ReadHistory;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.Supplier;

import stubs.server.StandInServerRule;

/**
 * The start: the splash asks for privacy consent in a pop-up; agreeing loads the site info from the
 * server and opens the main screen, whose bottom tabs are the site's foot list (a store build in
 * basic mode leaves out its link and Me tabs); the home tab shows
 * the channels of its channel, each channel's page as its source type asks (live, radio and TV,
 * media accounts, pai-pai, the new live platform), and the news list of the first one (no follow
 * button on its items, none of which is a media account's); the districts tab shows the district
 * picked under its pull title, a channel picked in the channel editor is shown, a short-video
 * channel's feed moves on to the channel's next video, a pai-pai post opens with its account's
 * name, a channel first opened after a visit to
 * Me (which takes the home page out of the pager) shows its list, a video opened from the Video
 * tab is listed under Me's read history by its title, a district picked for Local names
 * Local's tab when home leaves out a channel the reader has not subscribed, and so does a channel
 * picked in the editor; a tap on another bottom tab reports the stay on the tab left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
public class StartChainTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Before
    public void pointTheSiteAtTheServer() throws ReflectiveOperationException {
        forgetTheChannelLists();
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.baseUrl());
        RetrofitManager.getInstance().getRetrofit();
    }

    /**
     * The site info of the start leaves the addresses of its JSON files (on this test's server,
     * which stops now) in the app-wide theme; a later test in this JVM would ask them for its
     * adverts and pop-ups. The windows the test opened close: else work the app left running could
     * lay the main screen out again while the next test class sets its application up.
     */
    @After
    public void forgetTheSiteInfo() throws ReflectiveOperationException {
        WindowManagerGlobal.getInstance().closeAll(null, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        forgetTheChannelLists();
        AppThemeInstance theme = AppThemeInstance.getInstance();
        theme.setAdJsonPath(null);
        theme.setEjectJsonPath(null);
        theme.setFloatJsonPath(null);
        theme.setVersionJsonPath(null);
    }

    @Test
    public void agreeingInThePrivacyPopupOpensTheMainScreenWithTheSiteTabsAndTheFirstChannel() {
        Intent next = agreeInThePrivacyPopup();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        List<String> seen = new ArrayList<>();
        try {
            poll("the bottom tabs, the home channels and the first channel's news", () -> {
                seen.clear();
                seen.addAll(texts(main.getWindow().getDecorView()));
                return seen.containsAll(List.of("Home", "Districts", "Video", "Services", "E-paper", "Accounts", "Me", "Headlines", "Local",
                        "City park reopens after a year of works",
                        "New bridge over the river opens to cyclists")) ? seen : null;
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; the screen shows " + seen);
        }
        assertFalse("a follow button on items of no media account: " + seen, seen.contains("+ Follow"));
        List<String> pages = new ArrayList<>();
        for (Fragment tab : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (tab instanceof MainFragment) {
                for (Fragment page : ((MainFragment) tab).getFragmentList()) {
                    pages.add(page.getClass().getSimpleName());
                }
            }
        }
        assertTrue(pages.toString(), pages.containsAll(List.of("LiveFragment", "RFTFragment", "MediaFragment", "PaiFragment", "LiveNewFragment")));
    }

    @Test
    public void aStoreBuildInBasicModeOpensTheMainScreenWithoutItsLinkAndMeTabs() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = agreeInThePrivacyPopup();
        AppThemeInstance theme = AppThemeInstance.getInstance();
        List<FootListBean> tabs = new ArrayList<>(theme.getAppTheme().getFootList());
        FootListBean link = new FootListBean();
        link.setName("Market");
        link.setToolType(AppTheme.ToolType.outlink.name());
        link.setOutLinkCode("https://" + ClientUtils.CLIENT_HOST_MARKET + "/shop");
        theme.getAppTheme().getFootList().add(link);
        theme.setIsAndriodStoreCheck(1);
        theme.setSiteVersion(AppContextProvider.getVersionName(app));
        theme.setOpenMarket(Collections.singletonList(ManifestMetaUtils.getMetaData("UMENG_CHANNEL")));
        AppFeatureSwitch.setFirstBasicFunctionFlag(app, true);
        try {
            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            List<String> seen = poll("the bottom tabs", () -> {
                List<String> shown = texts(main.getWindow().getDecorView());
                return shown.contains("Accounts") ? shown : null;
            });
            assertFalse(seen.toString(), seen.contains("Me") || seen.contains("Market"));
        } finally {
            theme.getAppTheme().setFootList(tabs);
            theme.setIsAndriodStoreCheck(0);
            AppFeatureSwitch.setFirstBasicFunctionFlag(app, false);
        }
    }

    @Test
    public void pickingAnotherDistrictShowsItsTitleAndList() {
        ScreenDriver driver = started();
        driver.perform("tap:Districts");
        driver.perform("tap:North District");
        driver.perform("tap:South District");
        List<String> shown = waitFor(driver, "South district market hall gets a new roof");
        assertTrue(shown.toString(), shown.contains("South District") && !shown.contains("North District"));
    }

    @Test
    public void theShortVideoFeedMovesOnToTheChannelsNextVideo() {
        ScreenDriver driver = started();
        openLocalTab(driver, "Short videos");
        waitFor(driver, "Short: a heron on the river");
        driver.perform("tap:Short: a heron on the river");
        driver.perform("swipe:up");
        List<String> shown = waitFor(driver, "Short: the market at dawn");
        assertFalse(shown.toString(), shown.contains("Short: a heron on the river"));
    }

    @Test
    public void aPaiPaiPostOpensWithItsAccount() {
        ScreenDriver driver = started();
        openLocalTab(driver, "Pai-pai");
        waitFor(driver, "Rowing at dawn");
        driver.perform("tap:Rowing at dawn");
        waitFor(driver, "River Sports Club");
    }

    @Test
    public void pickingAChannelInTheChannelEditorMovesHomeToIt() {
        ScreenDriver driver = started();
        waitFor(driver, "City park reopens after a year of works");
        driver.perform("tap:#iv_add_channel");
        driver.perform("tap:Photos");
        List<String> shown = waitFor(driver, "Autumn along the river, in pictures");
        assertFalse(shown.toString(), shown.contains("City park reopens after a year of works"));
    }

    @Test
    public void aChannelFirstOpenedAfterAVisitToMeShowsItsList() {
        ScreenDriver driver = started();
        driver.perform("tap:Me");
        driver.perform("tap:Home");
        driver.perform("tap:Local");
        waitFor(driver, "Town guide");
    }

    @Test
    public void aVideoOpenedFromTheVideoTabIsListedInReadHistoryWithItsTitle() {
        ReadHistory.getInstance().clear();
        ScreenDriver driver = started();
        driver.perform("tap:Video");
        waitFor(driver, "Video: the river clean-up day");
        driver.perform("tap:Video: the river clean-up day");
        driver.perform("back");
        driver.perform("tap:Me");
        driver.perform("tap:#rl_read_history");
        waitFor(driver, "Video: the river clean-up day");
    }

    @Test
    public void aDistrictPickedForLocalNamesLocalsTabWhenHomeLeavesOutAChannel() {
        ScreenDriver driver = started();
        waitFor(driver, "Local");
        MainFragment home = homeOf(driver);
        ChannelListResult channels = new ChannelListResult();
        channels.setList(new Gson().fromJson("[{\"id\":\"30\",\"pid\":\"1\",\"name\":\"Archive\",\"alias\":\"archive\"},"
                + "{\"id\":\"11\",\"pid\":\"1\",\"name\":\"Headlines\",\"alias\":\"headlines\",\"isDefaultSub\":1,\"isFixed\":1},"
                + "{\"id\":\"12\",\"pid\":\"1\",\"name\":\"Local\",\"alias\":\"local\",\"isDefaultSub\":1}]",
                new TypeToken<List<ChannelBean>>() { }.getType()));
        home.handleChannelResult(channels);
        EventBus.getDefault().post(new ChangeChannel(new Gson().fromJson("{\"id\":\"121\",\"pid\":\"12\",\"name\":\"North District\"}", ChannelBean.class)));
        List<String> shown = waitFor(driver, "North District");
        assertTrue(shown.toString(), shown.contains("Headlines") && !shown.contains("Local"));
    }

    @Test
    public void aChannelPickedInTheEditorIsShownWhenHomeLeavesOutAChannelBeforeIt() {
        ScreenDriver driver = started();
        waitFor(driver, "Local");
        MainFragment home = homeOf(driver);
        List<ChannelBean> channels = new Gson().fromJson("[{\"id\":\"30\",\"pid\":\"1\",\"name\":\"Archive\",\"alias\":\"archive\"},"
                + "{\"id\":\"11\",\"pid\":\"1\",\"name\":\"Headlines\",\"alias\":\"headlines\",\"isDefaultSub\":1,\"isFixed\":1},"
                + "{\"id\":\"12\",\"pid\":\"1\",\"name\":\"Local\",\"alias\":\"local\",\"isDefaultSub\":1},"
                + "{\"id\":\"14\",\"pid\":\"1\",\"name\":\"Photos\",\"alias\":\"photos\",\"isDefaultSub\":1}]",
                new TypeToken<List<ChannelBean>>() { }.getType());
        home.onChannelListChangeEvent(new ChannelListChangeEvent(channels.get(2), true, channels));
        driver.settle(500);
        ViewPager pager = home.requireView().findViewById(com.dravator.basic.main.R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void tappingAnotherBottomTabReportsTheStayOnTheTabLeft() {
        List<String> left = new ArrayList<>();
        BaseStatisticsService recorder = new BaseStatisticsService() {
            @Override
            public void init(Context context) {
            }

            @Override
            public void initSdk(Context context, HashMap<String, String> statisticMap) {
            }

            @Override
            public boolean isInitSdk() {
                return true;
            }

            @Override
            public void comment(Context context, HashMap<String, String> statisticMap) {
            }

            @Override
            public void switchMainNavigation(HashMap<String, String> map, String pageStackName) {
                if (map != null && map.containsKey("time_length")) {
                    left.add(map.get("name"));
                }
            }
        };
        AppStatisticUtils.getInstance().services.add(recorder);
        try {
            ScreenDriver driver = started();
            waitFor(driver, "City park reopens after a year of works");
            driver.perform("tap:Districts");
            assertEquals(List.of("Home"), left);
        } finally {
            AppStatisticUtils.getInstance().services.remove(recorder);
        }
    }

    /** Local's channel bar swiped on to its later tabs, and the tab of that name tapped. */
    private static MainFragment homeOf(ScreenDriver driver) {
        MainFragment home = null;
        for (Fragment tab : ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
            if (home == null && tab instanceof MainFragment) {
                home = (MainFragment) tab;
            }
        }
        return home;
    }

    private static void openLocalTab(ScreenDriver driver, String tab) {
        driver.perform("tap:Local");
        for (int i = 0; i < 7; i++) {
            driver.perform("swipe:left");
        }
        driver.perform("tap:" + tab);
    }

    /** The splash from the launcher, its privacy pop-up agreed to: the start of the main screen. */
    private static Intent agreeInThePrivacyPopup() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();

        PopupWindow privacy = poll("the privacy pop-up", () -> {
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            return popup != null && popup.isShowing() ? popup : null;
        });
        View agree = findText(privacy.getContentView(), "Agree");
        assertNotNull("no Agree in the privacy pop-up", agree);
        agree.performClick();

        Intent next = poll("the main screen's start", () -> shadowOf(app).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The app from its launcher, past the privacy pop-up and the splash advert. */
    private ScreenDriver started() {
        SignedIn.routeScreensFrom(RuntimeEnvironment.getApplication());
        // the click guard keeps an earlier test's last click, while each test's clock starts again
        ClickUtils.clear();
        ScreenDriver driver = new ScreenDriver(new PrintStream(OutputStream.nullOutputStream()), null).launch();
        driver.perform("tap:Agree");
        driver.perform("wait:7000");
        return driver;
    }

    private static List<String> waitFor(ScreenDriver driver, String text) {
        for (int i = 0; i < 50 && !driver.visibleTexts().contains(text); i++) {
            driver.settle(100);
        }
        assertTrue(text + " not in " + driver.visibleTexts(), driver.visibleTexts().contains(text));
        return driver.visibleTexts();
    }

    /**
     * Forgets the channel lists that ChannelUtil keeps for the process (a start fills them with
     * channels whose JSON addresses are on its own server, which stops with its test), and any
     * home channel load still on its way.
     */
    private static void forgetTheChannelLists() throws ReflectiveOperationException {
        java.lang.reflect.Field cache = ChannelUtil.class.getDeclaredField("CACHE");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        for (String name : new String[]{"channelListListener", "homeChannelId", "newsVersion"}) {
            java.lang.reflect.Field field = ChannelUtil.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        java.lang.reflect.Field loading = ChannelUtil.class.getDeclaredField("homeChannelLoading");
        loading.setAccessible(true);
        loading.setBoolean(null, false);
    }

    /** Runs the main looper until the probe finds something, for at most fifteen seconds. */
    private static <T> T poll(String what, Supplier<T> probe) {
        long deadline = System.nanoTime() + Duration.ofSeconds(15).toNanos();
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T value = probe.get();
            if (value != null) {
                return value;
            }
        }
        throw new AssertionError("no " + what + " within the deadline");
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(String.valueOf(((TextView) view).getText()).trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
