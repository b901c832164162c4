/*
 * Leader cell for LeaderStyle3Adapter that leaves the layout size as inflated. Each bind sets a
 * click that opens the leader detail route with the bean under "LEADER_DATA". It then loads the
 * icon, honouring ImageLoader2's cache-only setting, and writes the name and administrative level.
 */
package com.dravator.basic.main.holder;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.adapter.LeaderStyle3Adapter;
import com.dravator.luck.picture.lib.tools.ScreenUtils;

/**
 * <p>描述：领导布局</p>
 */
public class LeaderStyle3MaxItemHolder extends BaseItemHolder<LeaderStyle3Adapter, XYBaseViewHolder, LeaderBean> {

    public LeaderStyle3MaxItemHolder(LeaderStyle3Adapter adapter) {
        super(adapter);
    }

    private int getHeaderWidth(Context context) {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int space = DensityUtils2.dp2px(7);
        int maxSpace = space * 6;
        return (screenWidth - maxSpace) / 3;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, LeaderBean data, int posi) {
        LinearLayout container = holder.getView(R.id.ll_container);
        // Set anew on each bind so the tap carries the bean currently bound to this holder.
        container.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putParcelable("LEADER_DATA", data);
            ARouter.getInstance().build(NavigationUtils.getLeaderDetailPath()).with(bundle).navigation();
        });
        ImageView imgView = holder.getImageView(R.id.iv_leader);
        // Falls back to the default user icon while loading or when a cache-only lookup misses.
        Glide.with(imgView).load(data.getLeaderIcon())
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader2.isCacheOnly(holder.getContext())))
                .placeholder(R.drawable.ic_user_default).into(imgView);
        holder.setText(R.id.tv_name, data.getLeaderName());
        holder.setText(R.id.tv_job, data.getAdministrativeLevel());
    }
}
