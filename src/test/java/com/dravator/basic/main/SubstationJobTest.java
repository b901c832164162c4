package com.dravator.basic.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.activity.SubstationActivity;
import com.dravator.basic.main.activity.SubstationDetailActivity;
import com.dravator.basic.main.fragment.SubstationListFragment;
import com.dravator.basic.me.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import stubs.server.StandInServerRule;

/**
 * Substations: a county's page lists the county's news; its title opens the list of counties, and
 * picking another county opens that county's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SubstationJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void aCountyShowsItsNewsAndLeadsToTheOthers() {
        SignedIn.pointTheSiteAt(server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<ChannelBean> counties = new ArrayList<>();
        counties.add(county("3111", "east-county", "East County"));
        counties.add(county("3112", "west-county", "West County"));
        Intent intent = new Intent(app, SubstationDetailActivity.class)
                .putExtra("channel", (Parcelable) counties.get(0)).putParcelableArrayListExtra("KEY_DATA", counties);
        SubstationDetailActivity activity = Robolectric.buildActivity(SubstationDetailActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        for (long deadline = System.currentTimeMillis() + 10_000;
             ScreenDriver.findText(screen, "East County opens its winter market") == null && System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the county's news is listed", ScreenDriver.findText(screen, "East County opens its winter market"));

        activity.findViewById(R.id.tv_title).performClick();
        RecyclerView cities = activity.findViewById(R.id.recycler_view_city);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_select_city_panel).getVisibility());
        cities.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        cities.layout(0, 0, 1080, 600);
        ((View) ScreenDriver.findText(cities, "West County").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("West County", ((ChannelBean) next.getParcelableExtra("channel")).getName());
    }

    @Test
    public void aFailedGroupsRequestShowsTheNetworkError() {
        SignedIn.pointTheSiteAt(server.baseUrl());
        // No groups are handed over, so the page fetches them by its code; that host does not answer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubstationActivity.class)
                .putExtra("channelCode", "quanmeifenzhan");
        SubstationActivity activity = Robolectric.buildActivity(SubstationActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EmptyLayout empty = activity.findViewById(R.id.empty_layout);
        for (long deadline = System.currentTimeMillis() + 10_000;
             empty.getErrorType() != EmptyLayout.NETWORK_ERROR && System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(EmptyLayout.NETWORK_ERROR, empty.getErrorType());
    }

    @Test
    public void aFailedCountyListShowsTheNetworkError() {
        // Nothing answers at this address, so the list's request fails.
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl("http://127.0.0.1:1/");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SubstationListFragment counties = SubstationListFragment.newInstanceForChannel("quanmeifenzhan");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, counties).commitNow();
        EmptyLayout empty = counties.mEmptyLayout;
        for (long deadline = System.currentTimeMillis() + 10_000;
             empty.getErrorType() != EmptyLayout.NETWORK_ERROR && System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(EmptyLayout.NETWORK_ERROR, empty.getErrorType());
    }

    private static ChannelBean county(String id, String alias, String name) {
        ChannelBean county = new ChannelBean();
        county.setId(id);
        county.setAlias(alias);
        county.setName(name);
        return county;
    }
}
