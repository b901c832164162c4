package com.dravator.basic.news.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.main.LabelBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.news.R;
import com.dravator.carousel.CarouselViewHolder;
import com.dravator.xinhuasdk.imageloader.config.SingleConfig;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.imageloader.ImageLoader2;
import app.imageloader.ImageLoaderHolder;

/**
 * Two news adapters that no screen uses yet (library parts): the live carousel page and the shield
 * label chips.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NewsLibraryAdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ImageLoader2 loader = ImageLoaderHolder.instance;

    @After
    public void restoreTheLoader() {
        ImageLoaderHolder.instance = loader;
    }

    @Test
    public void livePageShowsTitleStartTimeAndARoundedBackground() {
        List<SingleConfig> requests = new ArrayList<>();
        ImageLoaderHolder.instance = new ImageLoader2() {
            @Override
            public void init(Context context) {
            }

            @Override
            public void load2(SingleConfig config) {
                requests.add(config);
            }

            @Override
            public void trimMemory(Context context, int level) {
            }
        };
        NewsLiveBean live = new NewsLiveBean();
        live.setBegintime(String.valueOf(System.currentTimeMillis() + 30 * 60_000L + 30_000L));
        NewsItemBean withLive = new NewsItemBean();
        withLive.setTitle("Opening ceremony");
        withLive.setLiveBean(live);
        NewsItemBean withoutLive = new NewsItemBean();
        withoutLive.setTitle("Replay");

        LJLiveOnCarouseAdapter adapter = new LJLiveOnCarouseAdapter(Arrays.asList(withLive, withoutLive));
        CarouselViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        TextView title = holder.itemView.findViewById(R.id.tv_live_title);
        TextView time = holder.itemView.findViewById(R.id.tv_live_time);
        assertEquals("Opening ceremony", title.getText().toString());
        assertEquals("30分钟后", time.getText().toString());
        assertEquals(2, requests.size());
        assertEquals(R.drawable.vc_default_image_16_9, requests.get(0).getPlaceHolderResId());
        assertEquals(0, requests.get(0).getShapeMode());
        assertEquals(0, requests.get(1).getPlaceHolderResId());
        assertEquals(1, requests.get(1).getShapeMode());
        assertEquals(3, requests.get(1).getCornerRadius());

        // The same view bound again to an item with no live shows no start time of the other.
        adapter.onBindViewHolder(holder, 1);
        assertEquals("Replay", title.getText().toString());
        assertEquals("", time.getText().toString());
    }

    @Test
    public void checkedLabelsShowSelectedInWhite() {
        LabelBean[] labels = new Gson().fromJson(
                "[{\"label\":\"Sports\",\"checked\":true},{\"label\":\"Finance\",\"checked\":false}]",
                LabelBean[].class);
        ShieldLableListAdapter adapter = new ShieldLableListAdapter(context);
        adapter.setList(Arrays.asList(labels));
        XYBaseViewHolder first = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(0));
        adapter.onBindViewHolder(first, 0);
        XYBaseViewHolder second = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(1));
        adapter.onBindViewHolder(second, 1);

        TextView sports = (TextView) first.getView(R.id.tv_label);
        TextView finance = (TextView) second.getView(R.id.tv_label);
        assertEquals("Sports", sports.getText().toString());
        assertTrue(sports.isSelected());
        assertEquals(Color.WHITE, sports.getCurrentTextColor());
        assertEquals("Finance", finance.getText().toString());
        assertFalse(finance.isSelected());
        assertEquals(Color.parseColor("#333333"), finance.getCurrentTextColor());
    }
}
