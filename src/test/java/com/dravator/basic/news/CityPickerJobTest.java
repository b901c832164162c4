package com.dravator.basic.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.presenter.news.CityPickerPresenter;
import com.dravator.basic.dao.wrapper.news.CityPickerWrapper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServerRule;

/**
 * The city picker: the cities under the local channel ("bendi") are listed, and a search by name
 * finds a city at any depth.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CityPickerJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private final List<List<ChannelBean>> cities = new ArrayList<>();
    private final List<List<ChannelBean>> found = new ArrayList<>();

    @Before
    public void pointTheSiteAtTheServer() {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
    }

    private CityPickerPresenter presenter() {
        return new CityPickerPresenter(RuntimeEnvironment.getApplication(), new CityPickerWrapper.View() {
            @Override
            public void handleCityChannels(List<ChannelBean> list) {
                cities.add(list);
            }

            @Override
            public void handleSearchCityChannels(List<ChannelBean> list) {
                found.add(list);
            }

            @Override
            public void setPresenter(CityPickerWrapper.Presenter presenter) {
            }

            @Override
            public void handleError(boolean netError, String logic, int code, String msg) {
            }
        });
    }

    private static void waitFor(List<?> replies) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (replies.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, replies.size());
    }

    @Test
    public void theCitiesAreListed() throws Exception {
        presenter().getCityChannels();
        waitFor(cities);

        List<ChannelBean> list = cities.get(0);
        assertNotNull(list);
        assertEquals("Riverton", list.get(0).getName());
        assertEquals("Hillside", list.get(1).getName());
        assertEquals(2, list.size());
    }

    @Test
    public void aSearchFindsACityAtAnyDepth() throws Exception {
        presenter().searchCityChannels("east");
        waitFor(found);

        assertEquals(1, found.get(0).size());
        assertEquals("911", found.get(0).get(0).getId());
    }
}
