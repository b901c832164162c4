/*
 * Shows keyword search results for one channel as a news list, requesting pages through a
 * SearchNewsFragmentWrapper presenter and receiving them back through the View callbacks.
 * initBundle unpacks the newInstance arguments into channelBean, searchKey and searchEvent, and
 * getData and the extra requests then read them. For virtual channels, when the matching
 * SiteConfig switches are on, lazy load and refresh also ask for VOD programs and media accounts.
 * Those results are added as header views above the list. An optional floating search popup
 * appears on downward scroll, on refresh, or after results arrive when the list view is shorter
 * than the refresh layout. It is dismissed on upward scroll, on feedback events and in onDestroy.
 */
package com.dravator.basic.main.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.core.adapter.HVideoNewsListAdapter;
import com.dravator.basic.core.adapter.HuTuNewsAdapter;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.adapter.NewsTopicOnlyImageListAdapter;
import com.dravator.basic.core.base.BaseNewsListFragment;
import com.dravator.basic.core.utils.RecyclerDividerHelper;
import com.dravator.basic.core.widget.SearchDgMediaHeadView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.news.GetChannelAllContentsLogic;
import com.dravator.basic.dao.model.events.FollowListChangeEvent;
import com.dravator.basic.dao.model.events.RemoveFeedbackToastEvent;
import com.dravator.basic.dao.model.events.SearchEvent;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.params.subscribe.SearchMediaItemParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.presenter.main.SearchNewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.main.SearchNewsFragmentWrapper;
import com.dravator.basic.main.widget.SearchProgramHeadView;

import java.util.List;

import app.helper.ChannelUtil;
import app.helper.SiteConfig;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import popup.SearchFloatPopup;

/**
 * 搜索新闻列表，关注列表变化时刷新
 */
public class SearchNewsFragment extends BaseNewsListFragment implements SearchNewsFragmentWrapper.View {
    public ChannelBean channelBean;
    public String searchKey;
    public SearchEvent searchEvent;
    public SearchNewsFragmentWrapper.Presenter presenter;

    /**
     * Read once at construction. Together with channelBean.isVirtual(), it decides whether
     * requestSearchVod runs on lazy load and refresh.
     */
    public final boolean searchVodEnabled = SiteConfig.isSearchVodEnabled();
    /**
     * Created lazily by showProgramHeadView and added to the adapter as a header only once. Later
     * results only change its visibility and data.
     */
    public SearchProgramHeadView programHeadView;
    /**
     * Created lazily by initDgMediaView and added as a header only once. Empty or failed results
     * hide it rather than remove it.
     */
    public SearchDgMediaHeadView dgMediaHeadView;
    /**
     * Gates the media-account lookups. It also makes handleNewsList stamp each kept item with this
     * channel's id.
     */
    public final boolean dgMediaEnabled = SiteConfig.isDgMediaEnabled();

    /**
     * Stays null until the first showSearchPopup call and is reused after that, so every dismiss
     * path checks for null first.
     */
    public SearchFloatPopup searchPopup;

    /**
     * initBundle reads the arguments back under the same keys. searchEvent may be null, which
     * getData and requestSearchVod treat as no date range.
     */
    public static SearchNewsFragment newInstance(ChannelBean channelBean, String searchKey, SearchEvent searchEvent) {
        SearchNewsFragment articleListFragment = new SearchNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("channel_bean", channelBean);
        bundle.putString("search_key", searchKey);
        bundle.putSerializable("search_event", searchEvent);
        articleListFragment.setArguments(bundle);
        return articleListFragment;
    }

    /**
     * Builds a bare virtual ChannelBean that holds only the id. Because it is virtual, getData
     * sends no channel id, and the alias and source type it sends are unset on this bean.
     */
    public static SearchNewsFragment newInstanceForVirtualChannel(String channelId, String searchKey, SearchEvent searchEvent) {
        ChannelBean bean = new ChannelBean();
        bean.setId(channelId);
        bean.setVirtual(true);
        return newInstance(bean, searchKey, searchEvent);
    }

    /**
     * Builds one page request from the pageNum and pageSize kept by the base list fragment. A
     * non-virtual channel sends its external id when the source type is "other" and its own id
     * otherwise; a virtual channel sends none. Search type is 1 when the title-search preference
     * is set, else 0.
     */
    private void getData() {
        GetChannelAllContentsParams params = new GetChannelAllContentsParams();
        if (!channelBean.isVirtual()) {
            String channelId = TextUtils.equals(channelBean.getSourceType(), "other") ?
                    channelBean.getOtherChannelId() : channelBean.getId();
            params.setChannelId(channelId);
        }
        params.setChannelCode(channelBean.getAlias());
        params.setChannelSource(channelBean.getSourceType());
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        params.setKeyword(searchKey);
        params.setSearchType(SpUtils.getBoolean(context, "KEY_IS_TITLE_SEARCH") ? 1 : 0);
        params.setColor(AppThemeInstance.getInstance().getThemeColorName());
        if (searchEvent != null) {
            params.setStartDate(searchEvent.getStartDate());
            params.setEndDate(searchEvent.getEndDate());
        }
        presenter.requestChannelAllContents(params);
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        channelBean = bundle.getParcelable("channel_bean");
        searchKey = bundle.getString("search_key");
        searchEvent = (SearchEvent) bundle.getSerializable("search_event");
    }

    /**
     * Keeps a presenter injected through setPresenter if there is one. The scroll listener is
     * attached only when the popup switch is on, so there is no scroll-driven popup otherwise.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (presenter == null) {
            presenter = new SearchNewsFragmentPresenter(context, this);
        }
        if (SiteConfig.isSearchPopupEnabled()) {
            addPopupScrollListener();
        }
    }

    /**
     * Blocking descendant focus stops row views from taking focus inside the list. channelBean
     * must already be set by initBundle here. List pattern 110 is applied only when the adapter is
     * a plain NewsListAdapter and the channel is virtual.
     */
    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (adapter instanceof NewsListAdapter) {
            ((NewsListAdapter) adapter).setChannel(channelBean);
            if (channelBean.isVirtual()) {
                ((NewsListAdapter) adapter).setListPattern(110);
            }
        }
    }

    /**
     * Returns false so the back press is left to the host.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Dismisses any showing popup, then destroys the presenter and nulls it, so later calls see no
     * presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hideSearchPopup();
        if (null != presenter) {
            presenter.destroy();
            presenter = null;
        }
    }

    /**
     * Runs on the main thread because it touches the RecyclerView. It calls refresh and returns
     * the list to the top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowListChangeEvent followListChangeEvent) {
        refresh();
        recyclerView.scrollToPosition(0);
    }

    /**
     * On the first visible load, shows loading and requests the news page. For virtual channels it
     * also requests the VOD and media headers when their switches are on. These requests are
     * independent, so their results may arrive in any order.
     */
    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        showLoading();
        getData();
        if (searchVodEnabled && channelBean.isVirtual()) {
            requestSearchVod();
        }
        if (dgMediaEnabled && channelBean.isVirtual()) {
            getDgMedia();
        }
    }

    /**
     * Only the news list pages here; the VOD and media headers are not requested again on
     * load-more.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        getData();
    }

    /**
     * Unlike load-more, a refresh requests both headers again. With the popup switch on, it also
     * shows the popup right away.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        getData();
        if (searchVodEnabled && channelBean.isVirtual()) {
            requestSearchVod();
        }
        if (dgMediaEnabled && channelBean.isVirtual()) {
            getDgMedia();
        }
        if (SiteConfig.isSearchPopupEnabled()){
            showSearchPopup();
        }
    }

    /**
     * Uses the same channel checks, in the same order, as getRecyclerAdapter, so the recommend and
     * hutu adapters get their matching dividers. Topic-image channels fall through to the default
     * divider.
     */
    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        if (ChannelUtil.isRecommendChannel(channelBean)) {
            return RecyclerDividerHelper.createHeaderDividerDecoration(context);
        } else if (isHutuChannel()) {
            return RecyclerDividerHelper.createCardDecoration(context);
        } else {
            return super.getDividerItemDecoration();
        }
    }

    /**
     * Order matters: a recommend channel wins even when its alias also matches hutu or
     * topic_image. Only the fallback is a NewsListAdapter, so the setChannel and list-pattern
     * calls in initWidget apply to that case alone.
     */
    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        if (ChannelUtil.isRecommendChannel(channelBean)) {
            return new HVideoNewsListAdapter(context);
        } else if (isHutuChannel()) {
            return new HuTuNewsAdapter(context);
        } else if (isTopicImageChannel()) {
            return new NewsTopicOnlyImageListAdapter(context);
        } else {
            return new NewsListAdapter(context);
        }
    }

    /**
     * The no-more state is set before the list is passed on. With the popup switch on, the size
     * check is posted so it runs after the RecyclerView has laid out the new rows.
     */
    @Override
    public void handleChannelAllContentsResult(final NewsContentResult result) {
        //结果列表回调
        boolean noMoreData = result.noMoreData();
        noMoreData(noMoreData);
        handleNewsList(result.getList());
        if (SiteConfig.isSearchPopupEnabled()) {
            recyclerView.post(() -> loadMoreIfNotFull());
        }
    }

    /**
     * The url argument is compared with the logic class name to pick out the news-list request;
     * errors from other requests change nothing here. If rows are already shown, they are kept and
     * the empty layout is hidden; if there are none, the no-content view appears.
     */
    @Override
    public void handleError(boolean showErrorMsg, String url, int errorCode, String errorMsg) {
        //http 请求出错后回调，可以区分类型处理
        if (GetChannelAllContentsLogic.class.getName().equalsIgnoreCase(url)) {
            if (adapter.getItemCount() > 0) {
                hideEmptyLayout();
            } else {
                showNoContent();
            }
        }
    }

    /**
     * After a follow action, the media header is requested again for virtual channels when the
     * media switch is on.
     */
    @Override
    public void handleFollowSubscribe() {
        super.handleFollowSubscribe();
        if (dgMediaEnabled && channelBean.isVirtual()) {
            getDgMedia();
        }
    }

    /**
     * Removes filtered items from the list in place before the base class sees it. With the media
     * switch on, every remaining item is then stamped with this channel's id, overwriting its own.
     * This runs after filtering, so shouldFilterNews has already checked the original ids.
     */
    @Override
    public void handleNewsList(List<NewsItemBean> list) {
        if (list != null && !list.isEmpty()) {
            list.removeIf(this::shouldFilterNews);
        }

        if (dgMediaEnabled && channelBean != null && list != null && !list.isEmpty()) {
            for (NewsItemBean item : list) {
                item.setChannelId(channelBean.getId());
            }
        }
        super.handleNewsList(list);
    }

    /**
     * Channel type 4 counts as audio. A missing channel does not.
     */
    @Override
    public boolean isAudioChannel() {
        return channelBean != null && channelBean.getChannelType() == 4;
    }

    /**
     * Falls back to an empty tag when no channel is set.
     */
    @Override
    public String getVideoPlayerTag() {
        return channelBean != null ? channelBean.getId() : "";
    }

    /**
     * Null items are kept, and items from an inner-test channel id are always removed. For content
     * type 20 with a style card, card types 12, 17, 18 and 19 are removed, and type 1 is removed
     * too when the popup switch is on. Example: a type-20 item with card type 1 stays while the
     * popup is off and is dropped while it is on.
     */
    public final boolean shouldFilterNews(NewsItemBean newsItemBean) {
        if (newsItemBean == null) {
            return false;
        }
        if (ChannelUtil.isInnerTestId(newsItemBean.getChannelId())) {
            return true;
        }

        if (newsItemBean.getContentType() == 20) {
            final StyleCardBean bean = newsItemBean.getStyleCardBean();
            if (bean != null) {
                boolean isEvent = bean.getCardType() == 12 || bean.getCardType() == 17
                        || bean.getCardType() == 18
                        || bean.getCardType() == 19;

                if (SiteConfig.isSearchPopupEnabled()) {
                    return isEvent || bean.getCardType() == 1;
                }
                return isEvent;
            }
        }
        return false;
    }

    /**
     * Adds the header only on the first call; later calls just make it visible again.
     */
    public final void initDgMediaView() {
        if (dgMediaHeadView == null) {
            dgMediaHeadView = new SearchDgMediaHeadView(context);
            adapter.addHeaderView(dgMediaHeadView);
        }
        dgMediaHeadView.setVisibility(View.VISIBLE);
    }

    /**
     * Sends only the keyword; the answer arrives in handleSearchDgMediaResult.
     */
    public final void getDgMedia() {
        SearchMediaItemParams params = new SearchMediaItemParams();
        params.setKeyword(searchKey);
        presenter.getMediaListByKeyword(params);
    }

    /**
     * A failed or empty result hides an existing header but never creates one. Only the first
     * account is shown: a list of three becomes subList(0, 1). Showing the header also hides the
     * empty layout, so the page is not marked empty while the header is visible.
     */
    @Override
    public void handleSearchDgMediaResult(SubscribeRecommendListResult result) {
        if (result != null && result.isSuccess()) {
            List<SubscribeBean> list = result.getList();
            if (list != null && !list.isEmpty()) {
                initDgMediaView();
                dgMediaHeadView.setListData(list.size() > 1 ? list.subList(0, 1) : list);
                hideEmptyLayout();
            } else if (dgMediaHeadView != null) {
                dgMediaHeadView.setVisibility(View.GONE);
            }
        } else if (dgMediaHeadView != null) {
            dgMediaHeadView.setVisibility(View.GONE);
        }
    }

    public final boolean isHutuChannel() {
        return channelBean != null && "xinhua_hutu_1_temp".equals(channelBean.getAlias());
    }

    public final boolean isTopicImageChannel() {
        return channelBean != null && "topic_image".equals(channelBean.getAlias());
    }

    /**
     * Shows the empty view, set to error type 7, inside the nested scroll view.
     */
    @Override
    public void showNoContent() {
        viewBinding.nestedScrollView.setVisibility(View.VISIBLE);
        viewBinding.emptyView.setErrorType(7);
    }

    /**
     * Always asks for page 1 with a size of 3, without a channel id or theme color, so the list's
     * paging does not affect it. Search type and date range follow the same rules as getData.
     */
    public final void requestSearchVod() {
        GetChannelAllContentsParams params = new GetChannelAllContentsParams();
        params.setPageNum(1);
        params.setPageSize(3);
        params.setKeyword(searchKey);
        params.setSearchType(SpUtils.getBoolean(context, "KEY_IS_TITLE_SEARCH") ? 1 : 0);
        if (searchEvent != null) {
            params.setStartDate(searchEvent.getStartDate());
            params.setEndDate(searchEvent.getEndDate());
        }
        presenter.requestSearchVod(params);
    }

    /**
     * A null result or an empty list hides the header if it exists. Otherwise at most three
     * programs are shown: five results give subList(0, 3), and two results give both.
     */
    @Override
    public void handleSearchVodResult(VodProgramListResult result) {
        if (result == null) {
            if (programHeadView != null) {
                programHeadView.setVisibility(View.GONE);
            }
            return;
        }
        List<VodProgramBean> vodProgramBeanList = result.getList();
        if (vodProgramBeanList == null || vodProgramBeanList.isEmpty()) {
            if (programHeadView != null) {
                programHeadView.setVisibility(View.GONE);
            }
            return;
        }
        showProgramHeadView(vodProgramBeanList.subList(0, Math.min(3, vodProgramBeanList.size())));
        hideEmptyLayout();
    }

    /**
     * Builds the header once with the current searchKey and reuses it; each call replaces its data
     * and makes it visible.
     */
    public final void showProgramHeadView(List<VodProgramBean> list) {
        if (programHeadView == null) {
            programHeadView = new SearchProgramHeadView(context, searchKey);
            adapter.addHeaderView(programHeadView);
        }
        programHeadView.setVisibility(View.VISIBLE);
        programHeadView.setListData(list);
    }

    @Override
    public void setPresenter(SearchNewsFragmentWrapper.Presenter presenter1) {
        presenter = presenter1;
    }

    /**
     * Heights are read only after layout, because this is posted from
     * handleChannelAllContentsResult. The popup is shown when the RecyclerView is shorter than the
     * refresh layout's inner view.
     */
    public final void loadMoreIfNotFull() {
        int scrollViewHeight = recyclerView.getHeight();
        int contentHeight = refreshLayout.getLayout().getHeight();
        if (scrollViewHeight < contentHeight) {
            // 列表高度小于刷新布局高度，视为已到底部，显示搜索浮层
            showSearchPopup();
        }
    }


    /**
     * Does nothing when the popup was never created or is already hidden.
     */
    public void hideSearchPopup() {
        if (searchPopup != null && searchPopup.isShowing()) {
            searchPopup.dismiss();
        }
    }

    /**
     * requireActivity throws if the fragment is not attached, so this must run while attached. The
     * popup keeps the searchKey it was built with.
     */
    public void showSearchPopup() {
        if (searchPopup == null) {
            searchPopup = new SearchFloatPopup(requireActivity(), searchKey);
        }
        if (!searchPopup.isShowing()) {
            searchPopup.show();
        }
    }
    /**
     * Handled on the main thread because dismissing a popup touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveFeedbackToastEvent(RemoveFeedbackToastEvent feedbackToastEvent) {
        hideSearchPopup();
    }

    /**
     * A downward scroll (positive dy) shows the popup and an upward one dismisses it. A dy of
     * zero, as reported after a layout pass, leaves the popup as it is.
     */
    public void addPopupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy > 0 表示向下滑动
                if (dy > 0) {
                    showSearchPopup();
                }
                else if (dy < 0){
                    if (getSearchPopup(SearchNewsFragment.this) != null && getSearchPopup(SearchNewsFragment.this).isShowing())
                        getSearchPopup(SearchNewsFragment.this).dismiss();
                }
            }
        });
    }

    /**
     * Static accessor used by the anonymous scroll listener to reach the popup.
     */
    public static SearchFloatPopup getSearchPopup(SearchNewsFragment fragment) {
        return fragment.searchPopup;
    }
}
