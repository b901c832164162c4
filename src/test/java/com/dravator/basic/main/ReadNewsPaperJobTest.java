package com.dravator.basic.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.main.activity.ReadNewsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StandInServerRule;

/**
 * Reading the e-paper: the paper page opens on the server's newest issue and shows its name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ReadNewsPaperJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void theNewestIssueIsOpened() throws Exception {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        // Opened as ARouter opens it: the intent carries the route's (here empty) extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadNewsActivity.class).putExtras(new Bundle());
        ReadNewsActivity activity = Robolectric.buildActivity(ReadNewsActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);

        long deadline = System.currentTimeMillis() + 10_000;
        while (name.getText().length() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("Issue of 15 December", name.getText().toString());
    }
}
