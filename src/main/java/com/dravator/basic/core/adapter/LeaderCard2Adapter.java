/*
 * Renders leader cards with a name, an administrative level and a portrait, sizing each card from
 * the screen width. setSpanCount picks between two size sets. Above 2 it gives a narrower card
 * with an 88x118 dp portrait and even 12 dp vertical padding. Otherwise it gives a 98x130 dp
 * portrait with 16 dp top and 6 dp bottom padding. All rows share the one item_leader_detail_card2
 * layout.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

public class LeaderCard2Adapter extends BaseRecyclerAdapter<LeaderBean, XYBaseViewHolder> {

    /**
     * Stays 0 until setSpanCount is called, which selects the two-or-fewer branch in convert.
     */
    public int spanCount;
    public final int edgeSpacing = DensityUtils.dp2px(12);
    public final int gapSpacing = DensityUtils.dp2px(14);

    public LeaderCard2Adapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_leader_detail_card2;
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public void convert(XYBaseViewHolder holder, int position, LeaderBean item) {
        LinearLayout linearLayout = holder.getView(R.id.ll_container);
        ViewGroup.LayoutParams itemViewParams = holder.itemView.getLayoutParams();
        RCImageView imageView = holder.getView(R.id.iv_head);
        LinearLayout.LayoutParams imageViewLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();

        if (spanCount > 2) {
            // If dp2px multiplies by 3 on a 1080 px screen, this gives (1080 - 36 - 84 - 93) / 2 =
            // 433. The other branch gives (1080 - 72 - 42) / 2 = 483.
            itemViewParams.width = (DensityUtils.getScreenWidth(holder.getContext()) - edgeSpacing - (2 * gapSpacing) - DensityUtils.dp2px(31)) / 2;
            imageViewLayoutParams.width = DensityUtils.dp2px(88);
            imageViewLayoutParams.height = DensityUtils.dp2px(118);
            linearLayout.setPadding(0, edgeSpacing, 0, edgeSpacing);
        } else {
            itemViewParams.width = (DensityUtils.getScreenWidth(holder.getContext()) - (edgeSpacing * 2) - gapSpacing) / 2;
            imageViewLayoutParams.width = DensityUtils.dp2px(98);
            imageViewLayoutParams.height = DensityUtils.dp2px(130);
            linearLayout.setPadding(0, DensityUtils.dp2px(16), 0, DensityUtils.dp2px(6));
        }
        // Both branches assign every width, height and padding they touch, so a recycled card
        // never keeps the other branch's sizes.
        holder.itemView.setLayoutParams(itemViewParams);
        imageView.setLayoutParams(imageViewLayoutParams);

        holder.setText(R.id.tv_name, item.getLeaderName());
        holder.setText(R.id.tv_intro, item.getAdministrativeLevel());
        // When ImageLoader2 reports cache-only for mContext, portraits that are not in Glide's
        // cache are not fetched, and the placeholder stays.
        Glide.with(holder.getContext())
                .load(item.getLeaderIcon())
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader2.isOnlyRetrieveFromCache(mContext)))
                .placeholder(R.drawable.ic_user_default)
                .into(imageView);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }
}
