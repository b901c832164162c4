package com.dravator.basic.news.adapter;

import android.content.Context;

import com.dravator.basic.core.adapter.MultiItemRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.live.LiveReportBean;
import com.dravator.basic.news.R;
import com.dravator.basic.news.holder.LiveManySceneVideoHolder;

/**
 * The scenes of a live room with several scenes, one cell each (LiveManySceneVideoHolder).
 */
public class LiveManySceneAdapter extends MultiItemRecyclerAdapter<LiveReportBean, XYBaseViewHolder> {

    public LiveManySceneAdapter(Context context) {
        super(context);
        registerItemType(1, R.layout.item_live_many_scene, LiveManySceneVideoHolder.class);
    }

    @Override
    public String getItemKey(LiveReportBean item) {
        return null;
    }

    @Override
    public int getItemType(LiveReportBean item) {
        return 1;
    }
}
