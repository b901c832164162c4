package com.dravator.basic.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.main.activity.ClassifySearchActivity;
import com.dravator.basic.main.search.fragment.ClassifySearchNewsFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import androidx.appcompat.app.AppCompatActivity;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.server.StandInServerRule;

/**
 * The classified search page: a word typed and wiped out again brings the history back, and a
 * page opened on a word (offline) shows its history when the reader taps the search field again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ClassifySearchJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private ActivityController<ClassifySearchActivity> controller;

    @After
    public void closeThePage() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private ClassifySearchActivity open(Intent intent) {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        controller = Robolectric.buildActivity(ClassifySearchActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void aWordWipedOutBringsTheHistoryBack() {
        ClassifySearchActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), ClassifySearchActivity.class));
        EditText word = activity.findViewById(R.id.searchkey);
        word.setText("bridge");
        word.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.fl_body_search).getVisibility());
    }

    @Test
    public void aPageOpenedOnAWordShowsItsHistoryOnATap() {
        // Offline the word goes into the history and no results page opens.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        ClassifySearchActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), ClassifySearchActivity.class)
                .putExtra("toolType", "news").putExtra("search_key", "bridge"));
        activity.findViewById(R.id.searchkey).requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_search_history).getVisibility());
    }

    @Test
    public void aFailedResultsRequestShowsTheEmptyState() throws Exception {
        // Nothing answers at this address, so the results tab's request fails.
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl("http://127.0.0.1:1/");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ClassifySearchNewsFragment news = ClassifySearchNewsFragment.newInstance("bridge", "1");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        EmptyLayout empty = news.getView().findViewById(R.id.emptyView);
        long deadline = System.currentTimeMillis() + 10_000;
        while (empty.getErrorType() != 9 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(9, empty.getErrorType());
    }
}
