package com.dravator.basic.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.news.fragment.ChannelSubscribeFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServerRule;

/**
 * The channel editor screen, opened as the channel bar's "+" opens it (its route with the bar's
 * channels): it lists my channels, the other channels and the cities from the server; tapping
 * another channel adds it to mine, and the edited list marks it subscribed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ChannelEditJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Before
    public void pointTheSiteAtTheServer() {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
    }

    private static ChannelBean channel(String id, String name, String alias, int subscribed) {
        ChannelBean bean = new ChannelBean(id, name);
        bean.setAlias(alias);
        bean.setIsDefaultSub(subscribed);
        return bean;
    }

    /** Opens the editor through its route, as the channel bar's "+" does, and waits for its grid. */
    private static ChannelSubscribeFragment openEditor(ArrayList<ChannelBean> bar) throws InterruptedException {
        Class<? extends FragmentActivity> editor = NavigationUtils.getRoutePostcard("/news/changeChannel").getDestination().asSubclass(FragmentActivity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), editor);
        intent.putParcelableArrayListExtra("channelList", bar);
        intent.putExtra("channelId", "1");
        FragmentActivity activity = Robolectric.buildActivity(editor, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ChannelSubscribeFragment fragment = (ChannelSubscribeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_view);
        RecyclerView grid = (RecyclerView) ((ViewGroup) fragment.getView()).getChildAt(1);
        long deadline = System.currentTimeMillis() + 10_000;
        while (grid.getAdapter() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return fragment;
    }

    @Test
    public void tappingAnotherChannelAddsItToMine() throws Exception {
        ArrayList<ChannelBean> bar = new ArrayList<>();
        bar.add(channel("11", "Headlines", "headlines", 1));
        bar.add(channel("12", "Local", "local", 1));
        bar.add(channel("13", "Video", "video", 0));
        ChannelSubscribeFragment fragment = openEditor(bar);
        View content = fragment.requireActivity().findViewById(R.id.content_view);
        assertTrue("the editor's content has room on the screen", content.getHeight() > 0);
        RecyclerView grid = (RecyclerView) ((ViewGroup) fragment.getView()).getChildAt(1);
        assertNotNull(grid.getAdapter());
        View video = row(grid, "Video");
        assertNotNull("the other channel is listed", video);
        assertNotNull("the server's cities are listed", row(grid, "Riverton"));

        video.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<ChannelBean> edited = fragment.getNewChannelList();
        List<String> names = new ArrayList<>();
        for (ChannelBean bean : edited) {
            names.add(bean.getName() + ":" + bean.getIsDefaultSub());
        }
        assertEquals("[Headlines:1, Local:1, Video:1]", names.toString());
    }

    @Test
    public void theStudyChannelStaysListedAfterAnotherChannelIsAdded() throws Exception {
        AppThemeInstance.getInstance().getAppTheme().getOptions().addProperty("studyTimeLongCode", "study");
        try {
            ArrayList<ChannelBean> bar = new ArrayList<>();
            bar.add(channel("11", "Headlines", "headlines", 1));
            bar.add(channel("13", "Video", "video", 0));
            bar.add(channel("14", "Study", "study", 0));
            ChannelSubscribeFragment fragment = openEditor(bar);
            RecyclerView grid = (RecyclerView) ((ViewGroup) fragment.getView()).getChildAt(1);
            assertNotNull("the study channel is listed", row(grid, "Study"));

            row(grid, "Video").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull("the study channel is still listed", row(grid, "Study"));
        } finally {
            AppThemeInstance.getInstance().getAppTheme().getOptions().remove("studyTimeLongCode");
        }
    }

    private static View row(RecyclerView grid, String text) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(com.dravator.basic.news.R.id.tv_name);
            if (name != null && text.contentEquals(name.getText())) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }
}
