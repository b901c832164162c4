package com.dravator.basic.core.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list adapter of the app lays out one row per item on its layout, binds it through the view
 * holder, and reports a tap on a row with the row's item.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildChannelListTest {

    @Test
    public void channelGridBindsEachChannelAndReportsTheTappedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ChannelBean> channels = new ArrayList<>(Arrays.asList(
                new ChannelBean("1", "Local"), new ChannelBean("2", "Channel with a long name"), new ChannelBean("3", "Sport")));
        ChildChannel1Adapter adapter = new ChildChannel1Adapter(activity, channels);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(adapter);
        FrameLayout root = new FrameLayout(activity);
        root.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(root);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);

        assertEquals(3, recyclerView.getChildCount());
        View second = recyclerView.getChildAt(1);
        assertEquals("Chann…", ((TextView) second.findViewById(R.id.tv_channel_name)).getText().toString());
        assertEquals(View.VISIBLE, recyclerView.getChildAt(0).findViewById(R.id.v_divider).getVisibility());
        assertEquals(View.GONE, recyclerView.getChildAt(2).findViewById(R.id.v_divider).getVisibility());

        Object[] clicked = new Object[2];
        adapter.setItemClickListener((position, item, view) -> {
            clicked[0] = position;
            clicked[1] = item;
        });
        recyclerView.getChildAt(2).performClick();
        assertEquals(2, clicked[0]);
        assertSame(channels.get(2), clicked[1]);
    }
}
