/*
 * Binds a LeaderBean for LeaderStyle2Adapter, sizing the whole item view rather than an inner
 * container. Position 0 is widened unless the adapter's display mode marks the top leader as
 * absent, in which case every item spans the parent. No click listener is set.
 */
package com.dravator.basic.main.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.adapter.LeaderStyle2Adapter;
import com.dravator.luck.picture.lib.tools.ScreenUtils;

import app.helper.AppFeatureSwitch;

/**
 * <p>描述：领导布局</p>
 */
public class LeaderStyle2ItemHolder extends BaseItemHolder<LeaderStyle2Adapter, XYBaseViewHolder, LeaderBean> {

    public LeaderStyle2ItemHolder(LeaderStyle2Adapter adapter) {
        super(adapter);
    }

    /**
     * (screen − 6×7 dp)/3 + 22 dp; with 1080 px, 21 px and 66 px this is 318 + 66 = 384 px.
     */
    private int getHeaderWidth(Context context) {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int space = DensityUtils2.dp2px(7);
        int large = DensityUtils2.dp2px(22);
        int maxSpace = space * 6;
        int eachWidth = (screenWidth - maxSpace) / 3;
        return eachWidth + large;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, LeaderBean data, int posi) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Checked before position, so when the top leader is absent even position 0 gets full
        // width and the 0 case never applies.
        if (AppFeatureSwitch.isTopLeaderAbsent(getAdapter().getDisplayMode())) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (posi == 0) {
            layoutParams.width = getHeaderWidth(holder.getContext());
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Written back on every bind, so a recycled item sized for position 0 returns to full
        // width elsewhere.
        holder.itemView.setLayoutParams(layoutParams);
        ImageView imgView = holder.getImageView(R.id.iv_leader);
        // Icon loading honours the cache-only setting, with the default user icon as placeholder.
        Glide.with(imgView).load(data.getLeaderIcon())
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader2.isCacheOnly(holder.getContext())))
                .placeholder(R.drawable.ic_user_default).into(imgView);
        holder.setText(R.id.tv_name, data.getLeaderName());
        holder.setText(R.id.tv_job, data.getAdministrativeLevel());
    }
}
