package com.dravator.basic.rft;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.rft.fragment.RFTFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Clock;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServerRule;

/**
 * The radio tab: it lists the site's stations with the programme each has on air, and under them
 * the programmes to play again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RadioTvTabJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void theTabListsTheStationsAndTheirProgrammes() throws Exception {
        ZoneId zone = ZoneId.systemDefault();
        Instant eight = LocalDateTime.parse("2026-12-14T08:00:00").atZone(zone).toInstant();
        server.server().store().setClock(Clock.fixed(eight, zone));
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.baseUrl());

        Bundle args = new Bundle();
        args.putInt("type", 1);
        RFTFragment fragment = new RFTFragment();
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView stations = fragment.getView().findViewById(R.id.live_recyclerview);
        RecyclerView programmes = fragment.getView().findViewById(R.id.vod_recyclerview);
        long deadline = System.currentTimeMillis() + 10_000;
        while ((count(stations) == 0 || count(programmes) == 0) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }

        assertEquals("[Local Radio FM 101.5 / Morning Show]", texts(stations, R.id.tv_channel_name, R.id.tv_program_name).toString());
        assertEquals("[Morning Show, Town Music Hour, Evening News]", texts(programmes, R.id.tv_program_name, 0).toString());
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The texts the list shows, one entry a row ("first / second" when two views are read). */
    private static List<String> texts(RecyclerView list, int first, int second) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View row = list.getChildAt(i);
            String text = ((TextView) row.findViewById(first)).getText().toString();
            if (second != 0) {
                text += " / " + ((TextView) row.findViewById(second)).getText();
            }
            rows.add(text);
        }
        return rows;
    }
}
