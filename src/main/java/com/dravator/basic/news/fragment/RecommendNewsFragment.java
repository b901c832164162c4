/*
 * Recommended-news channel that swaps the inherited list layout for its own and adds dislike
 * handling. onBindViewBefore replaces the content view, and initWidget and setRefreshListWidget
 * then point the inherited root, refresh and recycler fields at the new binding's views. After
 * each load, handleNewsListSelf counts recommended items for the refresh tip and jumps to the top
 * on a refresh. Tapping an item's close button opens a popup whose choice goes through disLike.
 * When the reply's isObj is true and thanks is false, the item is removed from the channel's
 * stored cache and from the adapter, looked up by contentId in both.
 */
package com.dravator.basic.news.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.widget.recommend.RecommendSmartRefreshLayout;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.basic.dao.model.params.news.RecommendNewsDislikeParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.common.ObjBoolResponse;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.news.R;
import com.dravator.basic.news.databinding.FragmentRecommendNewsListBinding;
import com.dravator.basic.news.widget.RecommentDeletePopupWindow;

import app.api.NewsApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;

@Route(path = "/news/fragment/RecommendNewsFragment")
public class RecommendNewsFragment extends FirstNewsFragment {

    private RecommendSmartRefreshLayout recommendSmartRefreshLayout;
    private FragmentRecommendNewsListBinding recommendNewsListBinding;

    @Override
    public boolean isFirstChannel() {
        // The current channel counts as first only when it sits at index 0.
        return getCurrentChannel().getIndex() == 0;
    }

    @Override
    public void getData() {
        // Nothing is requested until both the presenter and a current channel exist.
        if (null == presenter) {
            return;
        }
        ChannelBean channelBean = getCurrentChannel();
        if (channelBean == null) {
            return;
        }
        presenter.requestNewsData(channelBean, pageNum, !isResumeLoaded());
    }


    @Override
    public void handleNewsListSelf(NewsContentResult newsContentResult) {
        // The success flag is set on the layout before the inherited handling runs, so it is
        // already in place while the result is applied.
        recommendSmartRefreshLayout.setRecommend(newsContentResult.isSuccess());
        super.handleNewsListSelf(newsContentResult);
        List<NewsItemBean> list = newsContentResult.getList();
        // Counts items flagged as recommended; a null or empty list leaves the count at zero.
        int recommendNum = 0;
        if (list != null && !list.isEmpty()) {
            for (NewsItemBean news : list) {
                if (news.isRecommend()) {
                    recommendNum++;
                }
            }
        }
        // Example: 4 flagged items out of 20 give the completion text formatted with the app name
        // and 4; zero flagged items give the no-content text instead.
        recommendSmartRefreshLayout.setTips(recommendNum == 0 ? getString(R.string.news_refresh_recommend_no_content) : getString(R.string.news_refresh_complete, getString(R.string.app_name), recommendNum));
        if (isRefresh) {

            // The scroll is queued with post so it runs after the current main-thread work, once
            // the handling above has finished.
            recyclerView.post(() -> recyclerView.scrollToPosition(0));
        }

    }


    @Override
    public void refreshEvent(RefreshEvent refreshEvent) {
        if (isResumeLoaded() && isResumeLoaded() && isVisible()) {
            // The list scrolls to the top first and autoRefresh starts 200 ms later, giving the
            // smooth scroll time to move before the refresh begins.
            recyclerView.smoothScrollToPosition(0);
            recyclerView.postDelayed(() -> {
                refreshLayout.autoRefresh();
            }, 200);
        }
    }


    /**
     * thanks chooses between two outcomes: when false, a reply whose isObj is true removes the
     * item from the cache and the list; when true, only the thank-you message is shown.
     */
    private void disLike(String contentId, int position, String reason, boolean thanks) {
        RecommendNewsDislikeParams params = new RecommendNewsDislikeParams(contentId, reason);
        // The m2oId is attached only when a user id exists; otherwise the params carry only
        // contentId and reason.
        if (UserManager2.getInstance().hasUserId()) {
            params.setM2oId(UserManager2.getInstance().getUserInfo().getM2oId());
        }
        RetrofitManager.getInstance().create(NewsApi.class).postDislikeRecommend(params)
                .map(new Function<ObjBoolResponse, ObjBoolResponse>() {
                    @Override
                    public ObjBoolResponse apply(ObjBoolResponse objBoolResponse) throws Exception {

                        // Drop the disliked item from the channel's local cache
                        if (objBoolResponse.isObj() && !thanks) {
                            LocalDataManager localDataManager = new LocalDataManager(context);
                            NewsContentResult newsContentResult = localDataManager.getNewsListCache(channelBean.getId());
                            if (newsContentResult != null && newsContentResult.getList() != null) {
                                Iterator<NewsItemBean> iterator = newsContentResult.getList().iterator();
                                // Only the first item with a matching contentId is removed, and
                                // the cache is saved back after the loop whether or not anything
                                // matched.
                                while (iterator.hasNext()) {
                                    NewsItemBean newsItemBean = iterator.next();

                                    if (TextUtils.equals(newsItemBean.getContentId(), contentId)) {
                                        iterator.remove();
                                        break;
                                    }
                                }
                                localDataManager.saveNewsListCache(channelBean.getId(), newsContentResult);
                            }
                        }
                        return objBoolResponse;
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ObjBoolResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ObjBoolResponse objBoolResponse) {
                // The list may have shifted since the popup opened, so the item is looked up by
                // its contentId rather than by the captured position.
                if (objBoolResponse.isObj() && !thanks) {
                    // Walks the adapter's current data and removes the first NewsItemBean with
                    // that contentId; items of other types are skipped.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        Object item = adapter.getItem(i);
                        if (item instanceof NewsItemBean && TextUtils.equals(((NewsItemBean) item).getContentId(), contentId)) {
                            adapter.removeAt(i);
                            break;
                        }
                    }
                }
                // A message shows for every reply, including one whose isObj is false; thanks
                // selects which of the two fixed texts appears.
                ToastUtils2.show(thanks ? "感谢您的吐槽" : "将减少类似内容推荐");
            }

            // A failed request changes neither the adapter nor the cache and shows no message.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void itemViewClick(BaseRecyclerAdapter adapter, View view, int position) {
        super.itemViewClick(adapter, view, position);
        // Only the close icon opens the dislike popup; other clicks get just the inherited
        // handling above.
        if (view.getId() == R.id.iv_news_close) {
            // The item is read at click time, so the contentId sent later belongs to the tapped
            // row even if the list changes while the popup is open.
            NewsItemBean newsItemBean = (NewsItemBean) adapter.getItem(position);
            RecommentDeletePopupWindow recommentDeletePopupWindow = new RecommentDeletePopupWindow(context);
            recommentDeletePopupWindow.setOnDislikeListener(new RecommentDeletePopupWindow.OnDislikeListener() {
                @Override
                public void onDislike(String reason, boolean thanks) {
                    disLike(newsItemBean.getContentId(), position, reason, thanks);
                }
            });
            recommentDeletePopupWindow.show(view, position);
        }

    }

    @Override
    public void onBindViewBefore() {
        super.onBindViewBefore();
        // recommendNewsListBinding is created only here, and initWidget, setRefreshListWidget and
        // the empty-state methods all read it, so this must run before them.
        baseTitleBinding.layContent.removeView(viewBinding.getRoot());
        recommendNewsListBinding = FragmentRecommendNewsListBinding.inflate(getLayoutInflater());
        baseTitleBinding.layContent.addView(recommendNewsListBinding.getRoot());
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // The inherited root now points at the new layout's root instead of the replaced one.
        rootView = recommendNewsListBinding.baseRoot;
        recommendNewsListBinding.emptyView.setOnLayoutClickListener(view -> {
            // Taps on the empty view retry only while the layout is idle, so a tap while it is
            // already refreshing or loading does not start another request.
            if (refreshLayout.getState() == RefreshState.None) {
                hideEmptyLayout();
                refreshLayout.autoRefresh();
            }
        });
        // The list pattern and fragment are set only when the inherited adapter is a
        // NewsListAdapter.
        if (adapter instanceof NewsListAdapter) {
            ((NewsListAdapter) adapter).setListPattern(107);
            ((NewsListAdapter) adapter).setFragment(this);
        }
    }

    @Override
    public void setRefreshListWidget() {
        super.setRefreshListWidget();
        // refreshLayout and recommendSmartRefreshLayout hold the same view, so inherited refresh
        // code and the recommend tips act on one layout; recommend mode starts on until a result
        // sets it.
        refreshLayout = recommendSmartRefreshLayout = recommendNewsListBinding.refreshLayout;
        recyclerView = recommendNewsListBinding.recyclerView;
        recommendSmartRefreshLayout.setRecommend(true);
    }

    @Override
    public void showNoContent() {
        // The empty view lives inside nestedScrollView; showNoContent and showLoading make it
        // visible with different states, and hideEmptyLayout hides it again.
        recommendNewsListBinding.nestedScrollView.setVisibility(View.VISIBLE);
        recommendNewsListBinding.emptyView.setErrorTypeAndText(9, getString(R.string.news_refresh_no_content));

    }

    @Override
    public void showLoading() {
        recommendNewsListBinding.nestedScrollView.setVisibility(View.VISIBLE);
        recommendNewsListBinding.emptyView.setErrorType(2);
    }

    @Override
    public void hideEmptyLayout() {
        recommendNewsListBinding.nestedScrollView.setVisibility(View.GONE);
    }


}
