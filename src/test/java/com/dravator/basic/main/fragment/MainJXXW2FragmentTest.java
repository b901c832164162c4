package com.dravator.basic.main.fragment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.BasicApplication;
import com.dravator.basic.dao.model.events.FloatEvent;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.main.R;
import com.dravator.basic.me.SignedIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;

import stubs.server.StandInServerRule;

/**
 * The home tab of its site shows the float advert that the main screen hands it over its pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
public class MainJXXW2FragmentTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    /** The sticky event would reach the home tab of a later test in this JVM. */
    @After
    public void forgetTheFloatEvent() {
        EventBus.getDefault().removeStickyEvent(FloatEvent.class);
    }

    @Test
    public void theFloatAdvertShowsOverTheHomeTab() {
        SignedIn.pointTheSiteAt(server.baseUrl());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment home = (Fragment) ARouter.getInstance().build("/main/MainJXXW2Fragment").withInt(MainFragment.FOOT_INDEX, 0).navigation();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        PopDataBean advert = new PopDataBean();
        advert.setFloatUrl(server.baseUrl() + "images/float.png");
        EventBus.getDefault().postSticky(new FloatEvent(advert, Collections.singletonList(advert)));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(home.requireView().findViewById(R.id.cl_advert));
    }
}
