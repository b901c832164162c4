/*
 * Binds recommended media to tiles, each with a square logo and a name. The logo size follows the
 * aging-version preference, and the name width follows a site option. An empty logo gets the
 * placeholder image directly, without going through the image loader.
 */
package com.dravator.basic.subscribe.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.utils.ImageLoaderUtils;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.subscribe.R;

import app.helper.SiteConfig;

import java.util.List;

public class MediaRecommendAdapter extends BaseRecyclerAdapter<SubscribeBean, XYBaseViewHolder> {

    public MediaRecommendAdapter(Context context, List<SubscribeBean> mediaBeans) {
        super(context, mediaBeans);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.recycler_item_media_recommend;
    }

    @Override
    public int getViewType(int viewType) {
        return 0;
    }

    @Override
    public void bindData(XYBaseViewHolder helper, int position, SubscribeBean item) {
        ImageView imageView = helper.getImageView(R.id.iv_img);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The image is square: 48 when the "KEY_AGING_VERSION" preference is set, else 44, passed
        // through SizeUtils.dp2px. It is set on every bind because holders are recycled.
        layoutParams.height = layoutParams.width = SizeUtils.dp2px(SpUtils.getBoolean(mContext, "KEY_AGING_VERSION", false) ? 48.0F : 44.0F);
        imageView.setLayoutParams(layoutParams);
        if (TextUtils.isEmpty(item.getLogo())) {
            imageView.setImageResource(R.drawable.ic_circle_replace);
        } else {
            ImageLoaderUtils.loadWithPlaceholder(3, helper.getContext(), imageView, item.getLogo(), R.drawable.ic_circle_replace);
        }
        TextView textView = helper.getView(R.id.tv_name);
        // The name gets five ems when SiteConfig.isSiteOption38() is true and four otherwise.
        // Setting both the width and the maximum fixes the width in ems, so longer names do not
        // widen the tile.
        textView.setEms(SiteConfig.isSiteOption38() ? 5 : 4);
        textView.setMaxEms(SiteConfig.isSiteOption38() ? 5 : 4);
        textView.setText(item.getName());
    }
}
