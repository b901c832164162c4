package com.dravator.basic.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.main.activity.LeaderListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServerRule;

/**
 * The leaders directory: the leaders page takes its tabs from the site's leader types, and the
 * first tab's page shows the server's leaders of that type as soon as it shows.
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
}
