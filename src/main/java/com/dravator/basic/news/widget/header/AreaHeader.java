package com.dravator.basic.news.widget.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.news.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The areas (sub-channels) of a local channel as a row of names above its news list; the current
 * area shows in the theme colour, and a tap on another one tells the listener and brings the news
 * list back to its top.
 */
public class AreaHeader extends LinearLayout {

    public interface OnAreaSelectListener {
        void onAreaSelected(ChannelBean channel);
    }

    private final AreaAdapter areaAdapter = new AreaAdapter();
    private OnAreaSelectListener listener;
    private RecyclerView newsList;
    private ChannelBean currentArea;

    public AreaHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.news_layout_area_header, this);
        RecyclerView areaList = findViewById(R.id.rv_area);
        areaList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        areaList.setAdapter(areaAdapter);
        areaAdapter.setOnItemClickListener((adapter, view, position) -> {
            ChannelBean area = areaAdapter.getItem(position);
            if (currentArea != null && area.getId() != null && area.getId().equals(currentArea.getId())) {
                return;
            }
            if (newsList != null) {
                newsList.scrollToPosition(0);
            }
            if (listener != null) {
                listener.onAreaSelected(area);
            }
        });
    }

    public void setListener(OnAreaSelectListener listener) {
        this.listener = listener;
    }

    /** The news list this header heads. */
    public void setRecycleView(RecyclerView recyclerView) {
        this.newsList = recyclerView;
    }

    public void setAreaData(List<ChannelBean> areas) {
        areaAdapter.setList(areas == null ? new ArrayList<>() : new ArrayList<>(areas));
    }

    public void setCurrentAreaData(ChannelBean area) {
        currentArea = area;
        areaAdapter.notifyDataSetChanged();
    }

    private class AreaAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {

        AreaAdapter() {
            super(R.layout.news_item_area);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, ChannelBean item) {
            boolean current = currentArea != null && item.getId() != null && item.getId().equals(currentArea.getId());
            holder.setText(R.id.tv_name, item.getName());
            holder.setTextColor(R.id.tv_name, ContextCompat.getColor(getContext(), current ? R.color.color_theme_red : R.color.color_333333));
        }
    }
}
