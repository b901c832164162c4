package com.dravator.basic.main;

import static org.junit.Assert.assertEquals;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.main.activity.BasicFunctionsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

import stubs.server.StandInServerRule;

/**
 * Basic mode: in a restricted region (the site setting of the bundled template), refusing the
 * privacy policy and choosing basic mode opens the basic screen with the news channel's list from
 * the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class BasicModeJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void refusingPrivacyOpensBasicModeWithTheChannelList() {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.baseUrl());
        ScreenDriver driver = new ScreenDriver(new PrintStream(OutputStream.nullOutputStream()), null).launch();
        driver.perform("tap:不同意");
        driver.perform("tap:Basic mode");
        List<String> shown = List.of("City park reopens after a year of works", "New bridge over the river opens to cyclists");
        for (int i = 0; i < 30 && !driver.visibleTexts().containsAll(shown); i++) {
            driver.settle(100);
        }
        assertEquals(BasicFunctionsActivity.class, driver.current().getClass());
        assertEquals(true, driver.visibleTexts().containsAll(shown));
    }
}
