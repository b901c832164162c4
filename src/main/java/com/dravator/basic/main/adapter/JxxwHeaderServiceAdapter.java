package com.dravator.basic.main.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.adapter.JxxwHeaderChildAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The service channels of the home header: pages of ten (two rows of five) that swipe sideways.
 * With the sub-channels shown (isShowSub 1) all of them page this way; otherwise the first page
 * alone is shown.
 */
public class JxxwHeaderServiceAdapter extends BaseQuickAdapter<ChannelHeaderData, XYBaseViewHolder> {

    private static final int PAGE_SIZE = 10;

    private final int isShowSub;

    public JxxwHeaderServiceAdapter() {
        this(1);
    }

    public JxxwHeaderServiceAdapter(int isShowSub) {
        super(R.layout.main_item_header_service);
        this.isShowSub = isShowSub;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void convert(@NonNull XYBaseViewHolder holder, ChannelHeaderData item) {
        List<ChannelBean> channels = (List<ChannelBean>) item.getItemData();
        List<List<ChannelBean>> pages = new ArrayList<>();
        if (channels != null) {
            for (int i = 0; i < channels.size(); i += PAGE_SIZE) {
                pages.add(new ArrayList<>(channels.subList(i, Math.min(i + PAGE_SIZE, channels.size()))));
                if (isShowSub != 1) {
                    break;
                }
            }
        }
        ViewPager2 pager = holder.getView(R.id.viewPager2_channel);
        pager.setVisibility(pages.isEmpty() ? View.GONE : View.VISIBLE);
        pager.setAdapter(new JxxwHeaderChildAdapter(pages));
    }
}
