/*
 * Shows leaders in fixed-width cards with a portrait and a name. The width is computed once from
 * the screen in the constructor and applied to each bound root view that exists. Portraits load
 * through Glide under ImageLoader2's cache-only setting.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.main.LeaderBean;

/**
 * description:领导人智库布局
 */
public class LeaderCard3Adapter extends BaseQuickAdapter<LeaderBean, BaseViewHolderKt> {

    /**
     * Two cards per row, each half of the screen width after SizeUtils.dp2px(45.0F) is taken off. If that
     * call gives 135, a 1080 px screen yields (1080-135)/2 = 472.
     */
    public final int itemWidth;

    /**
     * The context is used only to measure the screen, and itemWidth is not recomputed afterwards.
     */
    public LeaderCard3Adapter(Context context) {
        super(R.layout.item_leader_detail_card3);
        int screenWidth = DensityUtils.getScreenWidth(context);
        itemWidth = (screenWidth - SizeUtils.dp2px(45.0F)) / 2;
    }

    @Override
    public void convert(@NonNull BaseViewHolderKt holder, LeaderBean leaderBean) {
        View mcvRoot = holder.findView(R.id.mcv_root);
        // findView returns null instead of failing, so a layout that lacks mcv_root keeps its own
        // width.
        if (mcvRoot != null) {
            ViewGroup.LayoutParams itemViewParams = mcvRoot.getLayoutParams();
            itemViewParams.width = itemWidth;
            mcvRoot.setLayoutParams(itemViewParams);
        }
        ImageView imageView = holder.getView(R.id.ivAvatar);
        // In cache-only mode an uncached avatar is not downloaded, and the 3:4 default drawable
        // remains.
        Glide.with(getContext())
                .load(leaderBean.getLeaderIcon())
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader2.isOnlyRetrieveFromCache(getContext())))
                .placeholder(R.drawable.vc_default_image_3_4)
                .into(imageView);
        TextView tvName = holder.getView(R.id.tvName);
        tvName.setText(leaderBean.getLeaderName());
    }
}
