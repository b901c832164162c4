/*
 * Binds paper articles as rows of a title and a round marker, whose background drawable is tinted
 * with the app's current theme colour on every bind.
 */
package com.dravator.basic.news.adapter;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.paper.PaperArticleResult;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.widget.rclayout.RCRelativeLayout;

import java.util.List;

public class FrontPageListAdapter extends BaseQuickAdapter<PaperArticleResult, BaseViewHolder> {
    public FrontPageListAdapter(List<PaperArticleResult> data) {
        super(R.layout.item_front_page, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PaperArticleResult item) {
        // A null item leaves the recycled view as it was. An empty title clears the
        // previous row's text.
        if (item != null) {
            String title = item.getTitle();
            if (!TextUtils.isEmpty(title)) {
                TextView mTitleTv = helper.getView(R.id.tv_title);
                mTitleTv.setText(title);
            } else {
                helper.setText(R.id.tv_title, "");
            }
            // The marker drawable is fetched again on each bind and tinted with SRC_ATOP, so its
            // opaque pixels take the theme colour; if getDrawable returns null, the background is
            // cleared.
            RCRelativeLayout circleView = helper.getView(R.id.rl_circle);
            // The theme colour is read at bind time, so rows pick up a theme change when they are
            // next bound.
            int color = AppThemeInstance.getInstance().getThemeColor();
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_gray_point);
            if (drawable != null) {
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
            circleView.setBackground(drawable);
        }
    }
}
