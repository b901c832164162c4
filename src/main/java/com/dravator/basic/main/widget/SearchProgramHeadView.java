/*
 * Search-results header that lists matched programs and offers a "more" link. The constructor
 * inflates the layout into this view, and initViews creates the adapter with the search key and
 * wires both clicks. An item click builds a Bundle from the tapped item and opens a detail route
 * with either the whole list or only its type-2 items. The more link opens a list route with the
 * search key.
 */
package com.dravator.basic.main.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.search.adapter.SearchProgramAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchProgramHeadView extends LinearLayout {
    public SearchProgramAdapter adapter;
    public TextView moreView;
    public RecyclerView recyclerView;
    public String searchKey;

    public SearchProgramHeadView(Context context, String searchKey) {
        super(context);
        this.searchKey = searchKey;
        inflate(context, R.layout.item_search_vod_header, this);
        initViews();
    }

    /**
     * Keeps only type-2 items. Null or empty input gives an empty list, never null.
     */
    public final ArrayList<VodProgramBean> filterVideoList(List<VodProgramBean> list) {
        ArrayList<VodProgramBean> result = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (VodProgramBean bean : list) {
                if (bean.getType() == 2) {
                    result.add(bean);
                }
            }
        }
        return result;
    }

    public final void initViews() {
        recyclerView = findViewById(R.id.program_recyclerview);
        adapter = new SearchProgramAdapter(searchKey);
        adapter.setOnItemClickListener(this::onItemClick);
        recyclerView.setAdapter(adapter);
        moreView = findViewById(R.id.tv_more);
        moreView.setOnClickListener(this::onMoreClick);
    }

    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View v, int position) {
        VodProgramBean bean = adapter.getItem(position);
        boolean isLive = bean.getType() == 1;
        Bundle bundle = new Bundle();
        bundle.putString("programId", bean.getProgramId());
        // The PID and snippetId keys both carry the item's id.
        bundle.putString("PID", bean.getId());
        bundle.putString("share_url", bean.getShareUrl());
        bundle.putString("snippetId", bean.getId());
        // Type 1 is sent as 0 and every other type as 1.
        bundle.putInt("type", isLive ? 0 : 1);
        bundle.putInt("page_num", 1);
        // The cast requires the adapter's data to be an ArrayList.
        ArrayList<VodProgramBean> datas = (ArrayList<VodProgramBean>) adapter.getData();
        // A type-1 item sends the whole list; any other type sends only the type-2 items. For
        // items of types [1, 2, 3], tapping the type-3 item sends just the type-2 one.
        bundle.putParcelableArrayList("KEY_DATA", isLive ? datas : filterVideoList(datas));
        NavigationUtils.navigateWithBundle("/rft/RftVodDetailHaveCommentActivity", bundle);
    }

    public final void onMoreClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("vodType", 1);
        bundle.putString("search_key", searchKey);
        NavigationUtils.navigateWithBundle("/rft/RftProgramMoreActivity", bundle);
    }

    public void setListData(List<VodProgramBean> dataList) {
        // Creates and attaches an adapter when none exists; unlike initViews, this one gets no
        // item click listener.
        if (adapter == null) {
            adapter = new SearchProgramAdapter(searchKey);
            recyclerView.setAdapter(adapter);
        }
        adapter.setList(dataList);
    }
}
