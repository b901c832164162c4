/*
 * Shows the related topics carried inside an ArticleDetailResult as one static list. newInstance
 * passes the result through ARouter as a parcelable argument, and initData reads it back. initData
 * then binds the views and wraps the adapter, and either fills the list or sets the empty layout
 * to error type 9 when there are no topics. Tapping a row opens that row as a news item.
 */
package com.dravator.basic.subscribe.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.adapter.NewsRelatedContentAdapter;
import com.dravator.basic.core.base.BasePresenterFragment;
import com.dravator.basic.core.utils.RecyclerDividerHelper;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.subscribe.R;

@Route(path = "/subscribe/fragment/SpecialListFragment")
public class SpecialListFragment extends BasePresenterFragment {

    private LRecyclerView mRecycler;
    private EmptyLayout emptyLayout;
    private NewsRelatedContentAdapter mAdapter;
    private DividerDecoration divider;
    private ArticleDetailResult result;

    private LRecyclerViewAdapter mRecyclerViewAdapter;

    /**
     * Builds the fragment through the route declared on this class. The cast expects ARouter to
     * return the fragment instance, and the argument key must match the one read in initData.
     */
    public static SpecialListFragment newInstance(ArticleDetailResult result) {
        return (SpecialListFragment) ARouter.getInstance().build("/subscribe/fragment/SpecialListFragment")
                .withParcelable("article_detail_result", result)
                .navigation();
    }

    @Override
    public int layoutRes() {
        return R.layout.fragment_recommend_list;
    }

    @Override
    public void initData() {
        result = getArguments().getParcelable("article_detail_result");
        divider = RecyclerDividerHelper.createListDecoration(activity);
        // Views must be bound here because the branch below uses both mRecycler and emptyLayout.
        bindView(rootView);
        mAdapter = new NewsRelatedContentAdapter(activity);
        mAdapter.listStyle = 3;
        mRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mRecyclerViewAdapter.removeFooterView();
        // Every item is cast to NewsItemBean, so the topic list handed to the adapter must hold
        // only that type.
        mAdapter.setItemClickListener((index, item, view) -> {
                    NewsItemBean bean = (NewsItemBean) item;
                    NavigationUtils.openNews(getContext(), bean);
                }
        );
        // A missing result, a null topic list and an empty one all fall through to error type 9.
        // Only a non-empty list sets up the recycler.
        if (result != null && result.getRelateTopic() != null && !result.getRelateTopic().isEmpty()) {
            emptyLayout.setErrorType(4);
            mRecycler.setAdapter(mRecyclerViewAdapter);
            mRecycler.addItemDecoration(divider);
            // The whole topic list arrives at once, so paging is turned off: the list is marked as
            // having no more pages, and pull-to-refresh is disabled.
            mRecycler.setNoMore(true);
            mRecycler.setPullRefreshEnabled(false);
            mRecycler.setLayoutManager(new LinearLayoutManager(activity));
            mAdapter.setData(true, result.getRelateTopic());
        } else {
            emptyLayout.setErrorType(9);
        }
    }

    private void bindView(View v) {
        mRecycler = v.findViewById(R.id.recyclerview_about_list);
        emptyLayout = v.findViewById(R.id.empty_view);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
