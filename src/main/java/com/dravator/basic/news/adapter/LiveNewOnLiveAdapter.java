/*
 * Binds live items into rows for streams currently live, showing an HTML-parsed title, an animated
 * living indicator, a cover image and a state badge. The cover loads with the default mask ratio
 * and 16:9 default image. It uses the plain living and review badges, not the "_2" variants used
 * by the list and recommend adapters.
 */
package com.dravator.basic.news.adapter;

import android.text.Html;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.utils.ImageDisplayUtils;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

import app.helper.AppFeatureSwitch;

public class LiveNewOnLiveAdapter extends BaseQuickAdapter<LiveNewBean, BaseViewHolder> {

    public LiveNewOnLiveAdapter(List<LiveNewBean> list) {
        super(R.layout.item_live_on_live, list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, LiveNewBean item) {
        // A null item skips all binding, leaving the recycled row as it was.
        if (item != null) {
            holder.setText(R.id.tv_title, Html.fromHtml(item.getTitle()));
            // The animated indicator is started on every row whatever the item's live state.
            ImageDisplayUtils.showApng(getContext(), (ImageView) holder.getView(R.id.iv_tv_living), R.drawable.ic_living_apng, -1);
            RCImageView iv_image = holder.getView(R.id.iv_image);
            ImageLoader2.loadImage(getContext(), iv_image, AppFeatureSwitch.getDefaultMaskRatio(), item.getCoverImg(), R.drawable.vc_default_image_16_9);
            ImageView iv_state = holder.getView(R.id.iv_state);
            // 1, 2 and 3 map to notice, living and review badges; any other value sets no image,
            // so the recycled badge stays.
            switch (item.getLiveState()) {
                case 1:
                    iv_state.setImageResource(R.drawable.ic_live_notice);
                    break;
                case 2:
                    iv_state.setImageResource(R.drawable.ic_live_living2);
                    break;
                case 3:
                    iv_state.setImageResource(R.drawable.ic_live_review);
                    break;
            }
        }
    }
}
