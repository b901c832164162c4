/*
 * Pages through media items for a style card, optionally filtered by a keyword, on top of
 * BaseLRecyclerViewFragment. It relies on the base class for recyclerView, emptyView, mAdapter,
 * divider and pageNo. loadData, onRefresh, onLoadMore and search all go through getData, which
 * asks the presenter for 15 items per page. handleStyleCardMediaResult then updates pageNo, the
 * no-more flag, the rows and the empty state. The row follow button sends add or delete requests,
 * and their confirmations update the matching rows.
 */
package com.dravator.basic.subscribe.fragment;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.subscribe.DelFollowMediaLogic;
import com.dravator.basic.dao.logic.subscribe.FollowMediaLogic;
import com.dravator.basic.dao.logic.subscribe.SearchMediaItemLogic;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.SearchMediaItemParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.presenter.subscribe.SubscribeSearchKeywordPresenter;
import com.dravator.basic.dao.wrapper.subscribe.SubscribeSearchKeywordWrapper;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.adapter.SubscribesAdapter;

@Route(path = "/subscribe/fragment/SubscribeListFragment")
public class SubscribeListFragment extends BaseLRecyclerViewFragment implements SubscribeSearchKeywordWrapper.View, BaseRecyclerAdapter.OnItemViewClickListener {
    /**
     * Argument keys shared by newInstance, which writes them, and initData, which reads them.
     */
    private static final String ARG_KEYWORD = "keyword";
    private static final String ARG_STYLE_CRAD_ID = "styleCardId";
    private static final String ARG_TYPE = "type";
    /**
     * setEmptyState reads type: TYPE_SEARCH shows error type 7 on an empty list, and any other
     * value shows 9.
     */
    public static final int TYPE_NORMAL = 2;
    public static final int TYPE_SEARCH = 1;
    private String keyword;
    private String styleCardId;
    private int type;//1 search Tab  2:常规关注


    /**
     * Created lazily in getData, or injected through setPresenter.
     */
    private SubscribeSearchKeywordPresenter presenter;

    /**
     * Builds the fragment through its ARouter route with keyword, type and style card id as
     * arguments.
     */
    public static SubscribeListFragment newInstance(int type, String keyWord, String styleCardId) {
        return (SubscribeListFragment) ARouter.getInstance().build("/subscribe/fragment/SubscribeListFragment")
                .withString(ARG_KEYWORD, keyWord)
                .withInt(ARG_TYPE, type)
                .withString(ARG_STYLE_CRAD_ID, styleCardId)
                .navigation();
    }

    @Override
    public BaseRecyclerAdapter getRecyclerViewAdapter() {
        // The adapter is created once and then reused; later calls return the same instance.
        if (this.mAdapter == null) {
            this.mAdapter = new SubscribesAdapter(this.context, 0);
        }

        return this.mAdapter;
    }

    @Override
    public void handleMediaList(SubscribeRecommendListResult subscribeRecommendListResult) {

    }

    @Override
    public void handleStyleCardMediaResult(NewsContentResult newsContentResult) {
        emptyView.setErrorType(4);
        // pageNo follows the page number the server reports, so onLoadMore asks for the page after
        // it.
        pageNo = newsContentResult.getPageNum();
        recyclerView.refreshComplete(newsContentResult.getPageSize());
        // Example: page 2 of 3 keeps loading enabled, and page 3 of 3 turns it off.
        recyclerView.setNoMore(newsContentResult.getPageNum() >= newsContentResult.getPages());
        if (null != newsContentResult.getList()) {
            // The first argument is true only for page 1. A null list leaves the data untouched
            // and only re-checks the empty state.
            mAdapter.setData(newsContentResult.getPageNum() == 1, newsContentResult.getList());
            setEmptyState();
        } else {
            setEmptyState();
        }
    }

    @Override
    public void handleAddSubscribe(CommonResponse response, FollowMediaParams followMediaParams) {
        handleFollowSubscribe(followMediaParams.getMediaId(), true);
    }

    @Override
    public void handleDelSubscribe(CommonResponse response, FollowMediaParams followMediaParams) {
        handleFollowSubscribe(followMediaParams.getMediaId(), false);
    }

    @Override
    public void handleError(boolean isReConnect, String logicName, int statusCode, String msg) {
        // Error type 4 is reset first for every failure. A failed search is passed to the base
        // error handling, and follow or unfollow failures show a toast.
        emptyView.setErrorType(4);
        if (SearchMediaItemLogic.class.getName().equals(logicName)) {
            super.handleError(statusCode, msg);
        } else if (FollowMediaLogic.class.getName().equals(logicName)) {
            // The message and status code are joined with no separator; for example, "failed" and
            // 500 give "failed500".
            ToastUtils2.showToast(msg + statusCode);
        } else if (DelFollowMediaLogic.class.getName().equals(logicName)) {
            ToastUtils2.showToast(msg + statusCode);
        }
    }

    private void followSubscribe(String id, boolean isSubscribe) {
        FollowMediaParams followMediaParams = new FollowMediaParams();
        followMediaParams.setMediaId(id);
        followMediaParams.setUserId(UserManager2.getInstance().getUserId());
        // isSubscribe is the current state, so true sends a delete and false sends an add.
        if (isSubscribe) {
            presenter.requestDelSubscribe(followMediaParams);
        } else {
            presenter.requestAddSubscribe(followMediaParams);
        }
    }

    /**
     * Shows a toast for the new state, then walks the rows. Each non-null NewsItemBean whose id
     * equals the media id gets its SubscribeBean set to 1 or 0, and that row is redrawn.
     */
    private void handleFollowSubscribe(String id, boolean hasSubscribe) {
        ToastUtils2.showToast(hasSubscribe ? getString(R.string.string_focus) : getString(R.string.cancle_focus));
        if (mAdapter.getDataList() != null && !mAdapter.getDataList().isEmpty()) {
            for (int i = 0; i < mAdapter.getDataList().size(); i++) {
                NewsItemBean newsItemBean = (NewsItemBean) (mAdapter.getDataList().get(i));
                if (newsItemBean != null) {
                    SubscribeBean subscribeBean = newsItemBean.getSubscribeBean();
                    if (id.equals(newsItemBean.getId())) {
                        subscribeBean.setIsSubscribe(hasSubscribe ? 1 : 0);
                        mAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    private void setEmptyState() {
        // An empty adapter shows type 7 in search mode and 9 otherwise. Any rows switch back to
        // type 4.
        if (mAdapter.getItemCount() <= 0) {
            emptyView.setErrorType(type == TYPE_SEARCH ? 7 : 9);
        } else {
            emptyView.setErrorType(4);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The decoration held in divider is removed before it is replaced, so only one divider is
        // drawn: 0.5dp high with 12dp padding.
        recyclerView.removeItemDecoration(divider);
        divider = new DividerDecoration.Builder(activity)
                .setHeight((float) DensityUtils2.dp2px(0.5F))
                .setColor(ContextCompat.getColor(activity, R.color.theme_small_bg_color))
                .setPadding((float) DensityUtils2.dp2px(12f)).build();
        recyclerView.addItemDecoration(divider);
        // Without arguments, keyword and styleCardId stay null and type stays 0, which
        // setEmptyState treats as non-search. The item view listener is also left unset.
        if (null != getArguments()) {
            keyword = getArguments().getString(ARG_KEYWORD);
            type = getArguments().getInt(ARG_TYPE);
            styleCardId = getArguments().getString(ARG_STYLE_CRAD_ID);
            if (null != mAdapter) {
                ((SubscribesAdapter) mAdapter).setKeyword(keyword);
                mAdapter.setOnItemViewClickListener(this);
            }
        }
    }

    @Override
    public void loadData() {
        // Both loadData and onRefresh start over at page 1.
        pageNo = 1;
        getData(pageNo);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        getData(pageNo);
    }

    @Override
    public void onLoadMore() {
        // pageNo is not advanced here. It changes only when handleStyleCardMediaResult reports the
        // page that arrived.
        getData(pageNo + 1);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Each request carries the keyword, the page number, a fixed page size of 15 and the style
     * card id. Results return in handleStyleCardMediaResult, and failures return in handleError.
     */
    private void getData(int pageNum) {
        if (null == presenter) {
            presenter = new SubscribeSearchKeywordPresenter(context, this);
        }
        SearchMediaItemParams searchMediaItemParams = new SearchMediaItemParams();
        searchMediaItemParams.setKeyword(keyword);
        searchMediaItemParams.setPageNum(pageNum);
        searchMediaItemParams.setPageSize(15);
        searchMediaItemParams.setStyleCardId(styleCardId);
        presenter.requestStyleCardMedia(searchMediaItemParams);
    }

    /**
     * Switches to search mode and starts again at page 1. Error type 2 is set before the request
     * is sent. Because type is now TYPE_SEARCH, an empty result afterwards shows type 7.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        this.type = TYPE_SEARCH;
        this.pageNo = 1;
        emptyView.setErrorType(2);
        getData(pageNo);
    }

    @Override
    public void setPresenter(SubscribeSearchKeywordWrapper.Presenter presenter) {
        // The cast requires the presenter passed in to be a SubscribeSearchKeywordPresenter.
        this.presenter = (SubscribeSearchKeywordPresenter) presenter;
    }

    @Override
    public void itemClick(int position, Object item, View view) {
        if (item instanceof NewsItemBean) {
            NewsItemBean newsItemBean = (NewsItemBean) item;
            SubscribeBean subscribeBean = newsItemBean.getSubscribeBean();
            if (null != subscribeBean) {
                NavigationUtils.openSubscribeBean(subscribeBean);
            }
        }
    }

    @Override
    public void itemViewClick(BaseRecyclerAdapter adapter, View view, int position) {
        NewsItemBean newsItemBean = (NewsItemBean) adapter.getDataList().get(position);
        if (null != newsItemBean) {
            SubscribeBean subscribeBean = newsItemBean.getSubscribeBean();
            if (null != subscribeBean && view.getId() == R.id.btn_subs) {
                if (UserManager2.getInstance().hasUserId()) {
                    followSubscribe(newsItemBean.getId(), subscribeBean.getIsSubscribe() == 1);
                } else {
                    NavigationUtils.openLogin(activity);
                }
            }
        }
    }
}
