package com.dravator.basic.news.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.helper.AppFeatureSwitch;
import app.helper.DateUtils2;

/**
 * The live items of the old live platform's list: title, start time, cover and a mark of the live
 * state (to come, on now, recorded).
 */
public class LiveOnListAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {

    public LiveOnListAdapter() {
        super(R.layout.item_live_on_list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, NewsItemBean item) {
        NewsLiveBean live = item.getLiveBean();
        String title = live != null && !TextUtils.isEmpty(live.getTitle()) ? live.getTitle() : item.getTitle();
        holder.setText(R.id.tv_title, Html.fromHtml(title == null ? "" : title));
        holder.setText(R.id.tv_time, DateUtils2.formatRelativeTime(live != null ? live.getBegintime() : item.getPublishTime()));
        RCImageView image = holder.getView(R.id.iv_image);
        String cover = live != null && !TextUtils.isEmpty(live.getMCoverImg_s()) ? live.getMCoverImg_s() : item.getCoverImg_s();
        ImageLoader2.loadImage(getContext(), image, AppFeatureSwitch.getDefaultMaskRatio(), cover, R.drawable.vc_default_image_16_9);
        ImageView state = holder.getView(R.id.iv_state);
        switch (live == null ? -1 : live.getState()) {
            case 0:
                state.setImageResource(R.drawable.ic_live_notice);
                break;
            case 1:
                state.setImageResource(R.drawable.ic_live_living2_2);
                break;
            case 2:
                state.setImageResource(R.drawable.ic_live_review_2);
                break;
            default:
                state.setImageDrawable(null);
                break;
        }
    }
}
