/*
 * Shows the channels passed in the intent under "channel" in a three-column grid and reports the
 * one tapped. A tap posts a ChannelSelectEvent on the default EventBus and closes the screen, so a
 * caller must be subscribed to that event to receive the choice. Tapping the toolbar just closes
 * the screen.
 */
package com.dravator.basic.main.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.events.ChannelSelectEvent;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.adapter.ChannelAdapter;

import java.util.ArrayList;

@Route(path = "/main/selectChannelActivity")
public class SelectChannelActivity extends BaseActivity {
    private ChannelAdapter mAdapter;
    private View mToolbar;
    private LRecyclerView recChannel;
    private ArrayList<ChannelBean> channelBeans;

    @Override
    public int getContentView() {
        return R.layout.activity_select_channel;
    }

    @Override
    public String getStatusBarColor() {
        return null;
    }

    @Override
    public void initData() {
        // bindView must run before initRecycleView, which uses recChannel.
        bindView(rootView);
        channelBeans = getIntent().getParcelableArrayListExtra("channel");
        initRecycleView();
    }

    private void bindView(View view) {
        recChannel = (LRecyclerView) view.findViewById(R.id.rec_channel);
        mToolbar = view.findViewById(R.id.toolbar);
        mToolbar.setOnClickListener(view1 -> onViewClicked());
    }

    private void initRecycleView() {
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recChannel.setLayoutManager(layoutManager);
        mAdapter = new ChannelAdapter(context);
        // The RecyclerView gets the LRecyclerViewAdapter wrapper, but items and the click listener
        // are set on the inner ChannelAdapter.
        recChannel.setAdapter(new LRecyclerViewAdapter(mAdapter));
        mAdapter.setList(channelBeans);
        mAdapter.setOnItemClickListener2(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void itemClick(int position, Object item, View view) {
                ChannelBean channelBean = (ChannelBean) item;
                // The choice goes back only through this event, not through an activity result,
                // and the screen finishes right after posting it.
                EventBus.getDefault().post(new ChannelSelectEvent(channelBean));
                finish();
            }
        });
    }

    private void onViewClicked() {
        finish();
    }
}
