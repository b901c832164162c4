package com.dravator.basic.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.ChangeChannel;
import com.dravator.basic.dao.model.events.ChannelSelectEvent;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.activity.SelectChannelActivity;
import com.dravator.basic.main.activity.SelectLocationActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServerRule;

/**
 * Choosing a channel: the channel picker shows the channels it is handed and reports the one
 * tapped; the area picker lists the server's child channels of the local channel, narrows them as
 * the user types, and reports the one tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w400dp-h2000dp")
public class SelectChannelJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onChannelSelected(ChannelSelectEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onChannelChanged(ChangeChannel event) {
        events.add(event);
    }

    @Before
    public void listen() {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static List<String> shownTexts(RecyclerView list, int textId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private static ChannelBean channel(String id, String name, String alias) {
        ChannelBean channel = new ChannelBean();
        channel.setId(id);
        channel.setName(name);
        channel.setAlias(alias);
        return channel;
    }

    @Test
    public void theTappedChannelIsReported() throws Exception {
        ArrayList<ChannelBean> channels = new ArrayList<>();
        channels.add(channel("11", "Headlines", "headlines"));
        channels.add(channel("12", "Local", "local"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectChannelActivity.class)
                .putParcelableArrayListExtra("channel", channels);
        ActivityController<SelectChannelActivity> controller = Robolectric.buildActivity(SelectChannelActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.rec_channel);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[Headlines, Local]", shownTexts(list, R.id.tv_name).toString());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && "Local".contentEquals(name.getText())) {
                list.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        assertEquals("12", ((ChannelSelectEvent) events.get(0)).getChannelBean().getId());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void theAreasOfTheLocalChannelAreListedAndFiltered() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectLocationActivity.class)
                .putExtra("channel", (android.os.Parcelable) channel("12", "Local", "local"));
        ActivityController<SelectLocationActivity> controller = Robolectric.buildActivity(SelectLocationActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.rec_channel);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        List<String> all = shownTexts(list, R.id.tv_area_name);
        assertTrue(all.toString(), all.contains("North District"));

        ((EditText) controller.get().findViewById(R.id.searchKey)).setText("North");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("[North District]", shownTexts(list, R.id.tv_area_name).toString());
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("121", ((ChangeChannel) events.get(0)).getChannelBean().getId());
    }
}
