package com.dravator.basic.core.holder;

import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.ActivityListAdapter;
import com.dravator.basic.dao.model.response.rtf.RftActivityListResult;

/**
 * A radio/TV programme's activity in the activity list: its title and end time.
 */
public class ActivityRftHolder extends BaseItemHolder<ActivityListAdapter, XYBaseViewHolder, RftActivityListResult> {

    public ActivityRftHolder(ActivityListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, RftActivityListResult item, int position) {
        holder.setText(R.id.tv_activity_title, item.getActivityTitle());
        holder.setText(R.id.tv_activity_end_time, item.getActivityEndTime());
    }
}
