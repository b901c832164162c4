/*
 * Renders one live-report row for LiveManySceneAdapter. bindData finds the cover image and title
 * views in the recycled XYBaseViewHolder, sizes the cover, and fills the image and title from the
 * LiveReportBean. It then colors the title by the bean's selected flag and sets a state icon and
 * label from its live type. The two view fields are reassigned on every bind, so they point at the
 * most recently bound row.
 */
package com.dravator.basic.news.holder;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.utils.ImageDisplayUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.live.LiveReportBean;
import com.dravator.basic.news.R;
import com.dravator.basic.news.adapter.LiveManySceneAdapter;

public class LiveManySceneVideoHolder extends BaseItemHolder<LiveManySceneAdapter, XYBaseViewHolder, LiveReportBean> {

    ImageView iv;
    TextView title;
    public LiveManySceneVideoHolder(LiveManySceneAdapter mAdapter) {
        super(mAdapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, LiveReportBean liveReportBean, int position) {
        iv = holder.getImageView(R.id.iv_cell_news_list_pic1);
        title = holder.getTextView(R.id.tv_content);
        // Fixes the cover to a 16:9 ratio before the image is loaded into it by setImgView below.
        ImageDisplayUtils.getInstance().applyAspectRatio(holder.getContext(), iv,
                1, "16:9", 20);
        holder.setImgView(R.id.iv_cell_news_list_pic1,liveReportBean.getLiveCover_s());
        holder.setText(R.id.tv_content,liveReportBean.getTitle());
        // Selected rows use the theme's search font color. Color.parseColor throws
        // IllegalArgumentException if that theme string is not a valid color. Other rows use a
        // fixed color resource.
        if(liveReportBean.isSelect()){
            title.setTextColor(Color.parseColor(AppThemeInstance.getInstance().getSearchFontColor()));
        }else {
            title.setTextColor(holder.getContext().getResources().getColor(R.color.color_center_tit_22_dd));

        }

        //直播样式：1=预告、2=直播、3=回顾
        if (liveReportBean.getLiveType() == 1) {
            holder.getImageView(R.id.iv_live_state).setBackgroundResource(R.drawable.ic_live_notice);
            holder.getTextView(R.id.tv_live_state).setText("预告");
        } else if (liveReportBean.getLiveType() == 2) {
            holder.getImageView(R.id.iv_live_state).setBackgroundResource(R.drawable.ic_live_living2);
            holder.getTextView(R.id.tv_live_state).setText(holder.getContext().getString(R.string.string_living));
        } else if (liveReportBean.getLiveType() == 3) {
            holder.getImageView(R.id.iv_live_state).setBackgroundResource(R.drawable.ic_live_review);
            holder.getTextView(R.id.tv_live_state).setText("回顾");
        }
    }
}
