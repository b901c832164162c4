/*
 * Leader cell for LeaderStyleNthhAdapter that shows the icon, name and administrative level with
 * no sizing or click.
 */
package com.dravator.basic.main.holder;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.adapter.LeaderStyleNthhAdapter;

/**
 * <p>描述：领导布局</p>
 */
public class LeaderStyleNthhItemHolder extends BaseItemHolder<LeaderStyleNthhAdapter, XYBaseViewHolder, LeaderBean> {

    public LeaderStyleNthhItemHolder(LeaderStyleNthhAdapter adapter) {
        super(adapter);
    }


    @Override
    public void bindData(XYBaseViewHolder holder, LeaderBean data, int posi) {
        ImageView imgView = holder.getImageView(R.id.iv_leader);
        // Loads getLeaderListIcon rather than getLeaderIcon and applies no cache-only option,
        // unlike the other leader holders.
        Glide.with(imgView).load(data.getLeaderListIcon())
                .placeholder(R.drawable.ic_user_default).into(imgView);
        holder.setText(R.id.tv_name, data.getLeaderName());
        holder.setText(R.id.tv_job, data.getAdministrativeLevel());
    }
}
