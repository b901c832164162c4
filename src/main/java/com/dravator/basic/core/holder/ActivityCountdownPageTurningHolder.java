package com.dravator.basic.core.holder;

import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.ActivityCountdownAdapter;
import com.dravator.basic.core.adapter.ChannelHeaderListAdapter;
import com.dravator.basic.dao.model.response.news.ActivityCountdownResult;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.carousel.CarouselView3;

import java.util.List;

/**
 * The activity countdowns of the channel header, one page each, turning by themselves when there
 * are several.
 */
public class ActivityCountdownPageTurningHolder extends BaseItemHolder<ChannelHeaderListAdapter, XYBaseViewHolder, ChannelHeaderData> {

    public ActivityCountdownPageTurningHolder(ChannelHeaderListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData item, int position) {
        List<ActivityCountdownResult.ActivityBean> activities = (List<ActivityCountdownResult.ActivityBean>) item.getItemData();
        CarouselView3 carousel = holder.findViewById(R.id.carousel);
        carousel.stopTurning();
        carousel.setPages(new ActivityCountdownAdapter(activities));
        carousel.setInfinite(activities.size() > 1);
        carousel.setIndicatorsVisibility(activities.size() > 1 ? android.view.View.VISIBLE : android.view.View.GONE);
        carousel.startTurning();
    }
}
