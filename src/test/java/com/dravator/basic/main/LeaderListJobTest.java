package com.dravator.basic.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.dao.model.response.main.LeaderChannelBean;
import com.dravator.basic.main.activity.LeaderListActivity;
import com.dravator.basic.main.fragment.LeaderParentFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServerRule;

/**
 * The leaders directory: the leaders page takes its tabs from the site's leader types, and the
 * first tab's page shows the server's leaders of that type as soon as it shows; on a channel's
 * sub-channel tabs, a swipe gives the tab being entered the selected shape and the one being left
 * the normal one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LeaderListJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void theLeadersOfTheTypeAreListed() throws Exception {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        android.app.Activity activity = Robolectric.buildActivity(LeaderListActivity.class).setup().get();

        RecyclerView list = null;
        long deadline = System.currentTimeMillis() + 10_000;
        while ((list == null || list.getAdapter() == null || list.getAdapter().getItemCount() < 2) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            list = activity.findViewById(com.dravator.basic.core.R.id.recyclerview);
        }
        List<String> names = new ArrayList<>();
        for (Object item : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((LeaderBean) item).getLeaderName());
        }
        assertEquals("[Anna Berg, Karl Lind]", names.toString());
        assertTrue(list.isShown());
    }

    @Test
    public void aSwipeToTheNextSubChannelGivesItsTabTheSelectedShape() {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        List<LeaderChannelBean> children = new Gson().fromJson("[{\"id\":\"lt1\",\"name\":\"Government\",\"type\":1},{\"id\":\"lt2\",\"name\":\"Council\",\"type\":2}]",
                new TypeToken<ArrayList<LeaderChannelBean>>() { }.getType());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, LeaderParentFragment.getInstance(children)).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        ViewPager pager = activity.findViewById(R.id.view_pager);
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() / 2f);
        CommonNavigator navigator = (CommonNavigator) ((MagicIndicator) activity.findViewById(R.id.magic_indicator)).getNavigator();
        assertEquals(R.drawable.shape_leader_type_selected, shadowOf(((View) navigator.getPagerTitleView(1)).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.shape_leader_type_normal, shadowOf(((View) navigator.getPagerTitleView(0)).getBackground()).getCreatedFromResId());
        pager.endFakeDrag();
    }
}
