package com.dravator.basic.news;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StandInServerRule;

/**
 * The search's live tab (the live list that the search screen opens with the keyword): it lists the
 * lives the keyword finds, each under its title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
public class LiveSearchJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void theLiveTabListsTheLivesFoundUnderTheirTitles() throws Exception {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.baseUrl());
        AppCompatActivity search = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment lives = (Fragment) ARouter.getInstance().build("/news/liveFragment").withString("searchKey", "fireworks").navigation();
        search.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lives).commitNow();
        View page = search.getWindow().getDecorView();
        long deadline = System.currentTimeMillis() + 10_000;
        while (!shows(page, "Live: new year fireworks") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(shows(page, "Live: new year fireworks"));
        assertFalse(shows(page, "Live: the river camera"));
        assertFalse(shows(page, "Live: the city council meeting"));
    }

    /** Whether a text view under view holds the text (a title may carry its label before it). */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
