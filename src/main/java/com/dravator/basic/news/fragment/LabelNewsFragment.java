/*
 * Lists news for a label code read from the fragment arguments, one page of 20 at a time. It
 * builds the request from pageNum and the label. The result updates the no-more-data state, passes
 * the list on and always refreshes the empty layout.
 */
package com.dravator.basic.news.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.dao.model.params.news.LabelNewsParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

/**
 * 标签列表
 */
@Route(path = "/news/fragment/LabelNewsFragment")
public class LabelNewsFragment extends NewsFragment {

    //标签编码
    private String label;

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // A null bundle leaves label null, and the request below still runs with no code names.
        if (bundle != null) {
            label = bundle.getString("KEY_NEWS_LABEL");
        }
    }

    @Override
    public void getData() {
        // Skips the load if the presenter is not ready yet.
        if (presenter == null) {
            return;
        }
        LabelNewsParams params = new LabelNewsParams();
        params.setPageNum(pageNum);
        params.setCodeNames(label);
        params.setPageSize(20);
        presenter.requestNewsByLabel(params);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        NewsItemBean bean = (NewsItemBean) adapter.getItem(position);
        startNewsDetailActivity(view, bean);
        // Refreshes the clicked row, offset by the header count, with the position as payload.
        // BaseRecyclerAdapter instances are left as they are.
        if (!(adapter instanceof BaseRecyclerAdapter)) {
            adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position, position);
        }
    }

    @Override
    public void handleNewsListResult(NewsContentResult newsContentResult) {
        if (newsContentResult != null) {
            noMoreData(newsContentResult.noMoreData());
            List<NewsItemBean> list = newsContentResult.getList();
            handleNewsList(list);
        }
        // Runs even for a null result, so the empty view still updates when no data arrives.
        handleEmptyLayout();
    }
}
