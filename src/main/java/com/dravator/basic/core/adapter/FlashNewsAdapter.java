/*
 * Binds news items into a fixed two-column card list: each card's width is computed from the
 * screen width, its cover image takes the aspect ratio and corner rounding from the app theme, and
 * title and publish time fill the text views. Only one view type exists, so every row uses the
 * same layout.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.utils.ImageDisplayUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.helper.AppFeatureSwitch;

public class FlashNewsAdapter extends BaseRecyclerAdapter<NewsItemBean, XYBaseViewHolder> {

    public FlashNewsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_flash_list;
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }

    @Override
    public void convert(XYBaseViewHolder holder, int position, NewsItemBean item) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Half of the screen width left after a 10dp margin on each side; for example a 1080px
        // screen at density 3 loses 60px, giving (1080 - 60) / 2 = 510px per card.
        layoutParams.width = (DensityUtils.getScreenWidth(holder.getContext()) - DensityUtils.dip2px(holder.getContext(), 10.0F) * 2) / 2;
        holder.itemView.setLayoutParams(layoutParams);
        RCImageView imageView = holder.getView(R.id.iv_pic);
        String imageRatio = AppThemeInstance.getInstance().getAppTheme().getListviewRatio();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        params.dimensionRatio = imageRatio;
        imageView.setLayoutParams(params);
        // Corners are rounded only when the theme enables image radians; the radius in dp comes
        // from the media tab style switch, otherwise 0.
        imageView.setRadius(AppThemeInstance.getInstance().isImageRadian() ? SizeUtils.dp2px(AppFeatureSwitch.getMediaTabStyle()) : 0);
        // The placeholder resource is picked to match the same ratio applied to the view above.
        holder.setImgView(R.id.iv_pic, item.getMCoverImg_s(), ImageDisplayUtils.getInstance().getDefaultImageResId(imageRatio));
        holder.setText(R.id.tv_title, item.getTitle(true));
        holder.setText(R.id.tv_time, item.getPublishTime());
    }
}
