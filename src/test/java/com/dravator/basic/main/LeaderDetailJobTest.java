package com.dravator.basic.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.main.activity.LeaderDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StandInServerRule;

/**
 * A leader's detail page: opened with only the leader's id, it shows the name and post of the
 * server's detail of that leader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LeaderDetailJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void theServersDetailFillsTheHeader() throws Exception {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        LeaderBean leader = new LeaderBean();
        leader.setId("702");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaderDetailActivity.class)
                .putExtra("LEADER_DATA", leader);
        LeaderDetailActivity activity = Robolectric.buildActivity(LeaderDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        TextView post = activity.findViewById(R.id.tv_post);

        long deadline = System.currentTimeMillis() + 10_000;
        while (name.getText().length() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("Karl Lind", name.getText().toString());
        assertEquals("Deputy mayor", post.getText().toString());
    }
}
