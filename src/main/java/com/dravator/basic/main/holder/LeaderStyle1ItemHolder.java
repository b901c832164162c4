/*
 * Binds a LeaderBean into a LeaderStyle1Adapter cell: the icon through Glide, the name into
 * tv_name and the administrative level into tv_job, with no size change or click.
 */
package com.dravator.basic.main.holder;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.adapter.LeaderStyle1Adapter;

/**
 * <p>描述：领导布局</p>
 */
public class LeaderStyle1ItemHolder extends BaseItemHolder<LeaderStyle1Adapter, XYBaseViewHolder, LeaderBean> {

    public LeaderStyle1ItemHolder(LeaderStyle1Adapter adapter) {
        super(adapter);
    }


    @Override
    public void bindData(XYBaseViewHolder holder, LeaderBean data, int posi) {
        ImageView imgView = holder.getImageView(R.id.iv_leader);
        // Cache-only loading follows ImageLoader2.isCacheOnly for this context, with the default
        // user icon as placeholder.
        Glide.with(imgView).load(data.getLeaderIcon())
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader2.isCacheOnly(holder.getContext())))
                .placeholder(R.drawable.ic_user_default).into(imgView);
        holder.setText(R.id.tv_name, data.getLeaderName());
        holder.setText(R.id.tv_job, data.getAdministrativeLevel());
    }
}
