/*
 * Renders compact leader cards with a square head image, a name and an administrative level. Card
 * and image sizes come from the span count set through setSpanCount. Vertical card margins follow
 * the app theme's list style. The head image is the leader's list icon, loaded under
 * ImageLoader2's cache-only setting.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

public class LeaderCardAdapter extends BaseRecyclerAdapter<LeaderBean, XYBaseViewHolder> {

    public final int gap = DensityUtils.dp2px(10);
    public final int edge = DensityUtils.dp2px(12);
    /**
     * This 50 dp square size is used when spanCount is above 2; smallCardSize (60 dp) is used
     * otherwise.
     */
    public final int largeCardSize = DensityUtils.dp2px(50);
    public final int smallCardSize = DensityUtils.dp2px(60);
    /**
     * Stays 0 until setSpanCount is called, which selects the two-or-fewer branch.
     */
    public int spanCount;

    public LeaderCardAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_leader_detail_card;
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public void convert(XYBaseViewHolder holder, int position, LeaderBean item) {
        RCImageView imageView = holder.getView(R.id.iv_head);
        ConstraintLayout.LayoutParams imageViewParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        ViewGroup.LayoutParams itemViewParams = holder.itemView.getLayoutParams();
        if (spanCount > 2) {
            // If dp2px multiplies by 3 on a 1080 px screen, this gives (1080 - 36 - 60 - 69) / 2 =
            // 457. The other branch gives (1080 - 72 - 30) / 2 = 489.
            itemViewParams.width = (DensityUtils.getScreenWidth(holder.getContext()) - edge - (2 * gap) - DensityUtils.dp2px(23)) / 2;
            imageViewParams.width = imageViewParams.height = largeCardSize;
        } else {
            itemViewParams.width = (DensityUtils.getScreenWidth(holder.getContext()) - (edge * 2) - gap) / 2;
            imageViewParams.width = imageViewParams.height = smallCardSize;
        }
        holder.itemView.setLayoutParams(itemViewParams);
        imageView.setLayoutParams(imageViewParams);

        holder.setText(R.id.tv_name, item.getLeaderName());
        holder.setText(R.id.tv_intro, item.getAdministrativeLevel());
        // Passing the view to Glide.with ties the request to the lifecycle of the screen that
        // holds the view.
        Glide.with(holder.getImageView(R.id.iv_head))
                .load(item.getLeaderListIcon())
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader2.isOnlyRetrieveFromCache(mContext)))
                .placeholder(R.drawable.ic_user_default)
                .into(imageView);

        int mListItemMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_margin);
        CardView cardview = holder.getView(R.id.cv_container);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cardview.getLayoutParams();
        // List style 2 cuts the top margin to a quarter using integer division: a 12 px margin
        // gives 3 top and 12 bottom. Every other style uses the full margin on both sides. Both
        // branches set both margins, so recycled cards carry over nothing.
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
            params.topMargin = mListItemMargin / 4;
            params.bottomMargin = mListItemMargin;
        } else {
            params.topMargin = mListItemMargin;
            params.bottomMargin = mListItemMargin;
        }
        cardview.setLayoutParams(params);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }
}
