package com.dravator.basic.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.main.activity.LocalSearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.ui.common.NamedIcon;
import stubs.server.StandInServerRule;

/**
 * Searching the services: opened without a list, the service search page loads the server's
 * services, and a keyword shows the services whose names hold it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ServiceSearchJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void aKeywordShowsTheMatchingServices() throws Exception {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalSearchActivity.class).putExtras(new Bundle());
        LocalSearchActivity activity = Robolectric.buildActivity(LocalSearchActivity.class, intent).setup().get();
        EditText keyword = activity.findViewById(R.id.et_search);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        keyword.setText("card");

        long deadline = System.currentTimeMillis() + 10_000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // Until the services have arrived a search leaves the list as it is.
            activity.findViewById(R.id.tv_search).performClick();
            Thread.sleep(10);
        }
        List<String> names = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((NamedIcon) item).getName());
        }
        assertEquals("[Bus card, ID card office]", names.toString());
    }
}
