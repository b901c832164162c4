package com.dravator.basic.news.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.news.R;

import java.util.List;

import app.imageloader.ImageLoaderHolder;

/**
 * The child channels under the ask-politics page's carousel, each as its icon and name; a tap
 * opens that channel.
 */
public class ZZGYAskPoliticsMidNavAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {

    public ZZGYAskPoliticsMidNavAdapter() {
        super(R.layout.news_item_zzgy_mid_nav);
        setOnItemClickListener((adapter, view, position) -> NavigationUtils.openChannel(getContext(), getItem(position)));
    }

    public void setChannelList(List<ChannelBean> channels) {
        setList(channels);
    }

    @Override
    public void convert(BaseViewHolder helper, ChannelBean item) {
        helper.setText(R.id.tv_name, item.getName());
        ImageView iv = helper.getView(R.id.iv_image);
        ImageLoaderHolder.newConfigBuilder(getContext())
                .placeholder(R.drawable.vc_default_image_16_9)
                .load(item.getIcon())
                .into(iv);
    }
}
