package com.dravator.basic.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.others.InstitutionBean;
import com.dravator.basic.dao.model.others.OrganBean;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.activity.InstitutionsActivity;
import com.dravator.basic.me.SignedIn;
import com.dravator.basic.news.fragment.CqljPolicyFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServerRule;

/**
 * Institutions: the institutions channel opens the page, which lists the server's labels and the
 * departments of the first one; tapping another label lists its departments instead, and tapping a
 * department opens its page on the site. On the policy page's label tabs, a swipe gives the tab
 * being entered the selected background and the one being left the unselected one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class InstitutionsJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void labelsAndTheirDepartmentsAreListed() throws Exception {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // ARouter starts screens from the application it was first given in this class loader.
        SignedIn.routeScreensFrom(app);
        ChannelBean channel = new ChannelBean();
        channel.setName("Institutions");
        channel.setAlias("lj_institution");
        NavigationUtils.openChannel(app, channel);
        Intent next = null;
        for (long deadline = System.currentTimeMillis() + 10_000; next == null && System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        InstitutionsActivity activity = Robolectric.buildActivity(InstitutionsActivity.class, next).setup().get();
        RecyclerView labels = activity.findViewById(R.id.recycler_view_left);
        RecyclerView departments = activity.findViewById(R.id.recycler_view_right);

        assertEquals("[City government, Public services]", await(labels, "[City government, Public services]"));
        assertNotNull("the labels are laid out", labels.getLayoutManager());
        assertEquals("[Transport office, Parks department]", await(departments, "[Transport office, Parks department]"));
        ((BaseQuickAdapter<?, ?>) labels.getAdapter()).getOnItemClickListener()
                .onItemClick((BaseQuickAdapter<?, ?>) labels.getAdapter(), labels, 1);
        assertEquals("[Water works]", await(departments, "[Water works]"));
        ((BaseQuickAdapter<?, ?>) departments.getAdapter()).getOnItemClickListener()
                .onItemClick((BaseQuickAdapter<?, ?>) departments.getAdapter(), departments, 0);
        Intent page = null;
        for (long deadline = System.currentTimeMillis() + 10_000; page == null && System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
            page = shadowOf(app).getNextStartedActivity();
        }
        WebBean web = page.getParcelableExtra("web_bean");
        assertEquals(server.baseUrl() + "html/dept/2026/04/01/d21.html", web.getUrl());
    }

    @Test
    public void aSwipeToTheNextPolicyLabelGivesItsTabTheSelectedBackground() {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.baseUrl());
        SignedIn.routeScreensFrom(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CqljPolicyFragment policy = new CqljPolicyFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, policy).commitNow();
        ViewPager pager = activity.findViewById(com.dravator.basic.news.R.id.view_pager);
        // the site has no policy labels: the tabs come once its empty answer has come
        for (long deadline = System.currentTimeMillis() + 10_000; pager.getAdapter() == null && System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        policy.handleLabel(new Gson().fromJson("[{\"id\":\"p1\",\"name\":\"Housing\"},{\"id\":\"p2\",\"name\":\"Transport\"}]",
                new TypeToken<ArrayList<InstitutionBean>>() { }.getType()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() / 2f);
        CommonNavigator navigator = (CommonNavigator) ((MagicIndicator) activity.findViewById(com.dravator.basic.news.R.id.magic_indicator)).getNavigator();
        int unselected = com.dravator.basic.news.R.drawable.shape_child_channel_bg_unselect;
        assertEquals(unselected, shadowOf(((View) navigator.getPagerTitleView(0)).getBackground()).getCreatedFromResId());
        assertNotEquals(unselected, shadowOf(((View) navigator.getPagerTitleView(1)).getBackground()).getCreatedFromResId());
        pager.endFakeDrag();
    }

    /** The names the list holds, once they are the expected ones or ten seconds have passed. */
    private static String await(RecyclerView list, String expected) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        String names;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            List<String> found = new ArrayList<>();
            for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                found.add(item instanceof InstitutionBean ? ((InstitutionBean) item).getName() : ((OrganBean) item).getName());
            }
            names = found.toString();
        } while (!names.equals(expected) && System.currentTimeMillis() < deadline);
        return names;
    }
}
