/*
 * Shows one media account's content as a paged, refreshable list and opens an item when it is
 * tapped. Arguments packed by newInstance are read back in initBundle. requestNewsList sends each
 * page request through loadNet to the presenter, which answers through handleMediaNewsList or
 * handleError. contentType chooses between a two-column grid and the base layout, and adapterType
 * chooses which of three request parameter types is sent. totalSize is filled from each response
 * and passed on when a short video is opened.
 */
package com.dravator.basic.subscribe.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.widget.divider.GridItemDecoration;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.base.BaseNewsListFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.NewsItemCache;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.params.subscribe.GetContentListByCategoryParams;
import com.dravator.basic.dao.model.params.subscribe.GetContentListByRelativeParams;
import com.dravator.basic.dao.model.params.subscribe.GetContentListByTypeParams;
import com.dravator.basic.dao.model.params.subscribe.RequestPushUrlParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.AudioBean;
import com.dravator.basic.dao.model.response.subscribe.GetPushUrlResult;
import com.dravator.basic.dao.presenter.subscribe.MediaNewsListPresenter;
import com.dravator.basic.dao.wrapper.subscribe.MediaNewsListWrapper;
import com.dravator.basic.subscribe.activity.MediaShortVideoListActivity;
import com.dravator.basic.subscribe.adapter.MediaNewsListAdapter;
import com.dravator.luck.picture.lib.tools.ScreenUtils;

@Route(path = "/subscribe/fragment/MediaNewsListFragment")
public class MediaNewsListFragment extends BaseNewsListFragment implements MediaNewsListWrapper.View {

    /**
     * Argument keys shared by newInstance, which writes them, and initBundle, which reads them; if
     * the two sides used different keys, strings would read back as null and ints as 0.
     */
    private static final String FLAG_CHANNEL_ID = "MediaNewsListFragment_channelId";
    private static final String FLAG_ID = "MediaNewsListFragment_id";
    private static final String FLAG_NAME = "MediaNewsListFragment_name";
    private static final String FLAG_CONTENTTYPE = "MediaNewsListFragment_contentType";
    private static final String FLAG_ADAPTERTYPE = "MediaNewsListFragment_adapterType";
    private static final String FLAG_ISOWNER = "MediaNewsListFragment_isOwner";

    private String channelId;
    private String mediaId;
    private String mediaName;
    private String contentType;
    private int adapterType;
    private int isOwner;
    private MediaNewsListWrapper.Presenter mPresenter;

    /**
     * Total item count from the most recent response; it is forwarded under "pages" when a short
     * video is opened.
     */
    private int totalSize = 0;

    /**
     * Builds one request for the current pageNum, shaped by adapterType, and sends it. The
     * presenter is created here if missing, because onDestroy nulls it. An adapterType other than
     * the three handled values sends nothing, and that includes the 0 that initBundle yields when
     * the argument is absent.
     */
    private void loadNet() {
        if (mPresenter == null) {
            mPresenter = new MediaNewsListPresenter(context, this);
        }
        if (adapterType == 111) {
            GetContentListByTypeParams typeParams = new GetContentListByTypeParams();
            typeParams.mediaId = this.mediaId;
            typeParams.isOwner = isOwner;
            typeParams.contentTypes = contentType;
            typeParams.pageNum = pageNum;
            typeParams.userId = UserManager2.getInstance().getUserId();
            mPresenter.requestMediaNewsList(typeParams);
        } else if (adapterType == 112) {
            GetContentListByCategoryParams categoryParams = new GetContentListByCategoryParams();
            // When contentType is "0", categoryId is sent as ""; any other contentType sends
            // channelId, which is "" when the five-argument newInstance was used.
            categoryParams.categoryId = TextUtils.equals("0", contentType) ? "" : channelId;
            categoryParams.mediaId = this.mediaId;
            categoryParams.userId = UserManager2.getInstance().getUserId();
            categoryParams.pageNum = pageNum;
            mPresenter.requestMediaNewsList(categoryParams);
        } else if (adapterType == 113){
            // This request shape carries only the media id and the page, with no user or owner
            // fields.
            GetContentListByRelativeParams relativeParams = new GetContentListByRelativeParams();
            relativeParams.mediaId = this.mediaId;
            relativeParams.pageNum = pageNum;
            mPresenter.requestMediaNewsList(relativeParams);
        }
    }

    /**
     * Same as the six-argument overload, with channelId set to "".
     */
    public static MediaNewsListFragment newInstance(int isOwner, String mediaId, String contentType, int adapterType, String mediaName) {
        return newInstance(isOwner, mediaId, contentType, adapterType, mediaName, "");

    }

    public static MediaNewsListFragment newInstance(int isOwner, String mediaId, String contentType,
                                                    int adapterType, String mediaName,
                                                    String channelId) {
        // Creates the fragment through the router path declared on this class, with the arguments
        // attached as the bundle that initBundle later reads; the cast relies on that path
        // resolving to this class.
        return (MediaNewsListFragment) ARouter.getInstance()
                .build("/subscribe/fragment/MediaNewsListFragment")
                .withString(FLAG_ID, mediaId)
                .withString(FLAG_NAME, mediaName)
                .withString(FLAG_CONTENTTYPE, contentType)
                .withString(FLAG_CHANNEL_ID, channelId)
                .withInt(FLAG_ISOWNER, isOwner)
                .withInt(FLAG_ADAPTERTYPE, adapterType)
                .navigation();
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        channelId = bundle.getString(FLAG_CHANNEL_ID);
        mediaId = bundle.getString(FLAG_ID);
        mediaName = bundle.getString(FLAG_NAME);
        contentType = bundle.getString(FLAG_CONTENTTYPE);
        // A missing int reads back as 0, so an absent adapterType leaves loadNet sending no
        // request.
        adapterType = bundle.getInt(FLAG_ADAPTERTYPE);
        isOwner = bundle.getInt(FLAG_ISOWNER, 0);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The loading state is shown before the first request. The presenter is also created
        // lazily in loadNet, so either path makes sure it exists before a request is made.
        showLoading();
        if (mPresenter == null)
            mPresenter = new MediaNewsListPresenter(context, this);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        // Turns on automatic loading of further pages; the page counter used for each request is
        // the base fragment's pageNum.
        refreshLayout.setEnableAutoLoadMore(true);
        // The adapter normally comes from getRecyclerAdapter, so this check passes, and the list
        // pattern is set before any data arrives.
        if (adapter instanceof MediaNewsListAdapter)
            ((MediaNewsListAdapter) adapter).setListPattern(111);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Content types "17" and "13" show as a two-column grid with the matching grid divider
        // below. Every other type keeps the base layout and divider, so the two overrides must
        // test the same values.
        if (contentType.equals("17") || contentType.equals("13"))
            return new GridLayoutManager(context, 2);
        return super.getLayoutManager();
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        if (contentType.equals("17") || contentType.equals("13"))
            return new GridItemDecoration(ScreenUtils.dip2px(context, 2));
        return super.getDividerItemDecoration();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released and nulled so that a later loadNet builds a fresh one instead
        // of reusing a destroyed one.
        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }
    }

    @Override
    public void setPresenter(MediaNewsListWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new MediaNewsListAdapter(context);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Only taps from a NewsListAdapter are handled; taps from any other adapter do nothing.
        if (adapter instanceof NewsListAdapter) {
            BaseQuickAdapter adapterMedia = (NewsListAdapter) adapter;
            NewsItemBean news = (NewsItemBean) adapterMedia.getItem(position);
            // Content type 13 opens the short-video list screen; any other type opens as a news
            // item.
            if (news.getContentType() == 13) {
                //open video
                Bundle bundle = new Bundle();
                // The whole current list is handed to the video screen through the shared
                // NewsItemCache rather than the bundle. The bundle carries only paging and
                // position: page_num is pageNum minus one, and pages is totalSize.
                NewsItemCache.INSTANCE.setPendingNews(adapterMedia.getData());
                bundle.putInt("page_num", pageNum - 1);
                bundle.putInt("pages", totalSize);
                bundle.putInt("mPosition", position);
                // The bundle also carries the same pattern value that initWidget gives the
                // adapter, plus the media id and the owner flag.
                bundle.putInt("type", 111);
                bundle.putString("mediaId", mediaId);
                bundle.putInt("isOwner", isOwner);
                MediaShortVideoListActivity.startAction(activity, bundle);
            } else {
                AudioBean audioBean = new AudioBean(5);
                audioBean.setMediaId(mediaId);
                //open news
                String channelId = news.getChannelId();
                String channelName = news.getChannelName();
                // An item without its own channel falls back to the media's id and name. These
                // values are written back into the list item itself before it is opened.
                if (TextUtils.isEmpty(channelId)) {
                    channelId = mediaId;
                }
                if (TextUtils.isEmpty(channelName)) {
                    channelName = mediaName;
                }
                news.setChannelId(channelId);
                news.setChannelName(channelName);
                NavigationUtils.openNewsItem(context, news, audioBean);
            }

        }
    }

    @Override
    public void requestNewsList() {
        // The base behaviour runs first, then the media request for the current pageNum is sent.
        super.requestNewsList();
        loadNet();
    }

    @Override
    public void handleError(boolean isLazyRequest, String url, int errorType, String errorMessage) {
        // The refresh indicator stops on every failure, but the no-content view appears only when
        // nothing is loaded. A failed later page therefore keeps the items already shown.
        finishRefreshLayout();
        if (adapter.getData().size() == 0)
            showNoContent();
    }

    @Override
    public void handleMediaNewsList(NewsContentResult newsContentResult) {
        // The end-of-list flag is applied before the items reach the base list handling, and
        // totalSize is updated for later video launches.
        noMoreData(newsContentResult.noMoreData());
        totalSize = newsContentResult.getTotal();
        handleNewsList(newsContentResult.getList());
    }

    @Override
    public void handleLiveList(NewsContentResult newsContentResult) {

    }

    @Override
    public void handlePushUrl(RequestPushUrlParams urlParams, GetPushUrlResult getPushUrlResult) {

    }
}
