package com.dravator.basic.news.widget.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsLiveMergeData;
import com.dravator.basic.news.R;
import com.dravator.basic.news.adapter.LiveOnListAdapter;

import java.util.List;

/**
 * The head of the old live platform's list: the lives to come and the lives on now, each with its
 * count, above the recordings that the list itself shows. A section without lives is hidden; a tap
 * opens the live.
 */
public class LiveFragmentRecycleViewHeader extends LinearLayout {

    public final ChannelBean channelBean;
    private final LinearLayout previewLayout;
    private final LinearLayout onLiveLayout;
    private final TextView previewCountText;
    private final TextView onLiveCountText;
    private final LiveOnListAdapter previewAdapter = new LiveOnListAdapter();
    private final LiveOnListAdapter onLiveAdapter = new LiveOnListAdapter();

    public LiveFragmentRecycleViewHeader(Context context, ChannelBean channelBean) {
        super(context);
        this.channelBean = channelBean;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.news_live_list_header, this, true);
        previewLayout = findViewById(R.id.ll_live_preview);
        onLiveLayout = findViewById(R.id.ll_on_live);
        previewCountText = findViewById(R.id.tv_preview_count);
        onLiveCountText = findViewById(R.id.tv_on_live_count);
        setup(findViewById(R.id.rv_live_preview), previewAdapter);
        setup(findViewById(R.id.rv_on_live), onLiveAdapter);
    }

    private void setup(RecyclerView list, LiveOnListAdapter adapter) {
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) ->
                NavigationUtils.openNews(getContext(), (NewsItemBean) a.getItem(position)));
    }

    public void setNewsLiveMergeData(NewsLiveMergeData data) {
        show(data == null ? null : data.getLivePreviewListResult(), previewLayout, previewCountText, previewAdapter);
        show(data == null ? null : data.getLiveOnListResult(), onLiveLayout, onLiveCountText, onLiveAdapter);
    }

    private static void show(NewsContentResult result, View section, TextView count, LiveOnListAdapter adapter) {
        List<NewsItemBean> lives = result == null ? null : result.getList();
        if (lives == null || lives.isEmpty()) {
            section.setVisibility(GONE);
            adapter.setList(null);
            return;
        }
        section.setVisibility(VISIBLE);
        count.setText(String.valueOf(lives.size()));
        adapter.setList(lives);
    }
}
