package com.ex.videosdk;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.dravator.basic.BasicApplication;
import com.ex.videosdk.ui.BCHomeVideoActivity;
import com.ex.videosdk.ui.home.BCNewHomeSubFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.route.UrlRouter;
import stubs.server.StandInServerRule;
import unnamed.ErrorCallback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class VideoSdkHomeRouteTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** The app's route "61" opens the video home, which shows the server's tabs and the first tab's groups with their dramas. */
    @Test
    public void route61OpensTheHomeWithTheServersTabs() {
        VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl());
        FragmentActivity launcher = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UrlRouter.Companion.openInnerModule(launcher, "61");
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(BCHomeVideoActivity.class.getName(), intent.getComponent().getClassName());

        BCHomeVideoActivity home = Robolectric.buildActivity(BCHomeVideoActivity.class, intent).setup().get();
        TabLayout[] tabs = {null};
        VideoSdkEnv.idleUntil(() -> (tabs[0] = findTabs(home.getWindow().getDecorView())) != null
                && tabs[0].getTabCount() > 0);
        assertEquals("Popular", String.valueOf(tabs[0].getTabAt(0).getText()));
        View root = home.getWindow().getDecorView();
        VideoSdkEnv.idleUntil(() -> findText(root, "The River Keeper") != null);
    }

    /** A home tab whose sign-in fails (the server is gone) shows the error page, not an endless load. */
    @Test
    public void homeTabShowsTheErrorWhenSignInFails() {
        VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl());
        server.server().stop();
        BCNewHomeSubFragment tab = BCNewHomeSubFragment.newInstance(1, null);
        Robolectric.buildActivity(AppCompatActivity.class).setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, tab).commitNow();
        VideoSdkEnv.idleUntil(() -> tab.loadsir.getCurrentCallback() == ErrorCallback.class);
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TabLayout findTabs(View view) {
        if (view instanceof TabLayout) {
            return (TabLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TabLayout found = findTabs(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
