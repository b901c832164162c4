package com.dravator.basic.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.base.BaseApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.subscribe.activity.SubsSearchActivity;
import com.dravator.basic.subscribe.adapter.SubscribeListAdapter;
import com.dravator.basic.subscribe.fragment.SubscribeNewsFragment;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.server.StandInServerRule;

/**
 * The subscribe tab: a keyword typed on the search screen finds the media accounts whose name or
 * description holds it, one is followed from the search list, and the tab's followed list
 * then shows that account's news.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SubscribeTabJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Before
    public void logIn() throws Exception {
        ServerSession.pointTheSiteAt(server.baseUrl());
        ServerSession.logInTheReader(server.baseUrl());
    }

    @Test
    public void aFoundAccountOnceFollowedFillsTheFollowedList() throws Exception {
        SubsSearchActivity screen = Robolectric.buildActivity(SubsSearchActivity.class).setup().get();
        EditText keyword = screen.findViewById(R.id.searchkey);
        keyword.setText("city");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LRecyclerView list = screen.findViewById(R.id.rv_subs);
        SubscribeListAdapter accounts = (SubscribeListAdapter) ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        waitUntil(() -> accounts.getItemCount() > 0);
        assertEquals(1, accounts.getItemCount());
        assertEquals("m1", accounts.getItemData(0).getId());

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            row = list.getChildAt(i).findViewById(R.id.btn_subs);
        }
        row.performClick();
        waitUntil(() -> accounts.getItemData(0).getIsSubscribe() == 1);

        Bundle followedList = new Bundle();
        followedList.putInt("type", SubscribeNewsFragment.TYPE_FOLLOWED);
        SubscribeNewsFragment tab = new SubscribeNewsFragment();
        tab.setArguments(followedList);
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView news = tab.getView().findViewById(R.id.recyclerView);
        waitUntil(() -> news.getAdapter() != null && news.getAdapter().getItemCount() > 0);
        List<?> rows = ((BaseQuickAdapter<?, ?>) news.getAdapter()).getData();
        assertEquals(1, rows.size());
        assertEquals("9001", ((NewsItemBean) rows.get(0)).getId());
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
