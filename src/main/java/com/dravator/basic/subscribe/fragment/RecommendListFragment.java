/*
 * Shows news items related to an article. If the article detail passed to newInstance already
 * carries related news, those are shown directly. Otherwise the presenter is asked for
 * recommendations for contentId and replies through handleResult or handleError. Both paths end in
 * handleRelateList, which attaches the adapter and sets the empty layout state from the row count.
 * Tapping the empty layout repeats the same choice and request.
 */
package com.dravator.basic.subscribe.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.adapter.NewsRelatedContentAdapter;
import com.dravator.basic.core.base.BasePresenterFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.RecyclerDividerHelper;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.presenter.subscribe.RelatedRecomListPresenter;
import com.dravator.basic.dao.wrapper.subscribe.RelatedRecomListWrapper;
import com.dravator.basic.subscribe.R;
import com.dravator.module_uar.bean.param.GetRelatedRecomListParams;

import java.util.List;

import app.helper.AppInfo2;

@Route(path = "/subscribe/fragment/RecommendListFragment")
public class RecommendListFragment extends BasePresenterFragment<RelatedRecomListPresenter> implements RelatedRecomListWrapper.View {

    private EmptyLayout emptyLayout;
    private LRecyclerViewAdapter mRecyclerViewAdapter;
    private NewsRelatedContentAdapter mAdapter;
    private LRecyclerView mRecycler;

    private DividerDecoration divider;
    private String contentId;
    private ArticleDetailResult result;

    private void bindView(View view) {
        mRecycler = view.findViewById(R.id.recyclerview_about_list);
        emptyLayout = view.findViewById(R.id.empty_view);
    }

    /**
     * Builds the fragment through its ARouter route; contentId and the article detail travel as
     * arguments that initData reads back.
     */
    public static RecommendListFragment newInstance(String contentId, ArticleDetailResult result) {
        return (RecommendListFragment) ARouter.getInstance().build("/subscribe/fragment/RecommendListFragment").withString("contentId", contentId).withParcelable("article_detail_result", result).navigation();
    }

    /**
     * Stores the presenter in the base-class field; the cast means only a
     * RelatedRecomListPresenter may be passed.
     */
    @Override
    public void setPresenter(RelatedRecomListWrapper.Presenter presenter) {
        this.presenter = (RelatedRecomListPresenter) presenter;
    }

    @Override
    public int layoutRes() {
        return R.layout.fragment_recommend_list;
    }

    /**
     * Arguments must be present, because they are read without a null check. The row adapter is
     * wrapped in an LRecyclerViewAdapter with its footer removed. Tapping a row opens that news
     * item. The first request runs last, after the click handlers are in place.
     */
    @Override
    public void initData() {
        bindView(rootView);
        contentId = getArguments().getString("contentId");
        result = getArguments().getParcelable("article_detail_result");
        divider = RecyclerDividerHelper.createListDecoration(activity);
        mAdapter = new NewsRelatedContentAdapter(activity);
        mAdapter.listStyle = 1;
        mRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mRecyclerViewAdapter.removeFooterView();
        mAdapter.setItemClickListener(((position, model, view) -> {
            NewsItemBean newsItemBean = (NewsItemBean) model;
            NavigationUtils.openNews(getContext(), newsItemBean);
        }));
        emptyLayout.setOnLayoutClickListener(v -> {
            emptyLayout.setErrorType(2);
            requestDetail();
        });
        requestDetail();
    }

    /**
     * Uses the related news embedded in the article detail when that list has at least one item. A
     * null detail or an empty list falls back to a network request for 5 recommendations for the
     * current site, app, user and contentId.
     */
    private void requestDetail() {
        if (result != null && result.getRelateNews() != null && !result.getRelateNews().isEmpty()) {
            handleRelateList(result.getRelateNews());
        }else {
            GetRelatedRecomListParams articleListParams = new GetRelatedRecomListParams();
            articleListParams.setSiteId(AppThemeInstance.getInstance().getSiteId());
            articleListParams.setOsVersion("");
            articleListParams.setAppId(AppInfo2.getAppId());
            articleListParams.setPageSize(5);
            articleListParams.setUserId(UserManager2.getInstance().getUserId());
            articleListParams.setContentId(contentId);
            presenter.getRecommendList(articleListParams);
        }

    }

    /**
     * Attaches the wrapped adapter, turns off pull-to-refresh, marks the list as having no more
     * pages, and replaces the rows with list. The empty layout is set to state 4 when rows exist
     * and 9 when the list was empty.
     */
    private void handleRelateList(List<NewsItemBean> list) {
        mRecycler.setAdapter(mRecyclerViewAdapter);
        mRecycler.addItemDecoration(divider);
        mRecycler.setNoMore(true);
        mRecycler.setPullRefreshEnabled(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter.setData(true, list);
        emptyLayout.setErrorType(mAdapter.getItemCount() > 0 ? 4 : 9);
    }

    /**
     * Shows the server message as a toast and sets the empty layout to state 1; tapping the empty
     * layout then retries.
     */
    @Override
    public void handleError(boolean isLoadMore, String code, int error, String message) {
        ToastUtils2.showToast(message);
        emptyLayout.setErrorType(1);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * A non-empty reply list is handed to handleRelateList. An empty one only sets the empty
     * layout to state 9 and leaves any earlier rows in place.
     */
    @Override
    public void handleResult(NewsContentResult result) {
        if (!result.getList().isEmpty() && result.getList().size() > 0) {
            handleRelateList(result.getList());
        } else {
            emptyLayout.setErrorType(9);
        }
    }
}
