/*
 * Shows channel entries as city names and highlights those whose cleaned name appears in the
 * current keyword. A click on a channel of type 5 opens it through NavigationUtils.openChannel.
 * Any other type routes to the substation detail page with the channel and the adapter's full
 * list. After either route, the hosting activity is finished if the context is one. setKeyword
 * rebinds every row so the highlight follows the keyword.
 */
package com.dravator.basic.main.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.widget.carousel.HexCityCarouselView;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

import java.util.ArrayList;
import java.util.List;

public class CitySelectAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {

    public String keyword;

    public CitySelectAdapter() {
        super(R.layout.item_city_select);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ChannelBean item) {
        TextView view = holder.getView(R.id.tv_name);
        if (view == null) {
            return;
        }

        // A null item still resets text, background and click listener, because the holder may be
        // recycled from a row that had them set.
        if (item == null) {
            view.setText("");
            view.setBackgroundResource(R.drawable.ic_city_unselected);
            holder.itemView.setOnClickListener(null);
            return;
        }

        String name = HexCityCarouselView.cleanCityName(item.getName());
        view.setText(name);
        // This is a substring test on the keyword: a keyword of "Greater Rivertown" selects a row
        // named "Rivertown". An empty keyword or empty name never selects.
        boolean selected = !TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(name) && keyword.contains(name);
        view.setBackgroundResource(selected ? R.drawable.ic_city_selected : R.drawable.ic_city_unselected);

        holder.itemView.setOnClickListener(v -> openChannel(item, v));
    }

    //打开频道
    public final void openChannel(ChannelBean item, View v) {
        if (item == null) {
            return;
        }
        try {
            if (item.getChannelType() == 5) {
                NavigationUtils.openChannel(getContext(), item);
            } else {
                Bundle bundle = new Bundle();
                bundle.putParcelable("channel", item);
                List<ChannelBean> channelBeans = getData();
                // The list is copied into a new ArrayList only when it is non-empty; otherwise the
                // bundle carries no KEY_DATA entry.
                if (channelBeans != null && !channelBeans.isEmpty()) {
                    bundle.putParcelableArrayList("KEY_DATA", new ArrayList<>(channelBeans));
                }
                NavigationUtils.navigateWithBundle("/main/SubstationDetailActivity", bundle);
            }

            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        } catch (Exception exception) {
            // do nothing
        }
    }

    public void setKeyword(@Nullable String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

}
