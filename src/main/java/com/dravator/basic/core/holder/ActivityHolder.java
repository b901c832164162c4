package com.dravator.basic.core.holder;

import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.ActivityListAdapter;
import com.dravator.basic.dao.model.response.live.LiveActivityListResult;

/**
 * A live room's activity in the activity list: its title and end time.
 */
public class ActivityHolder extends BaseItemHolder<ActivityListAdapter, XYBaseViewHolder, LiveActivityListResult> {

    public ActivityHolder(ActivityListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, LiveActivityListResult item, int position) {
        holder.setText(R.id.tv_activity_title, item.getTitle());
        holder.setText(R.id.tv_activity_end_time, item.getEndTime());
    }
}
