/*
 * Shows a black-background video list that starts from a list handed over through NewsItemCache,
 * scrolls to a given row and starts playback there. newInstance stores position and pageNum in the
 * arguments. initBundle reads them back and takes the pending list, and initData feeds that list
 * to handleNewsListSelf as if it were a loaded result. The overrides of autoPlayVideo and
 * addScrollAutoPlayListener are empty, so playback starts only through the explicit super calls in
 * handleNewsListSelf. isFirstLoad links handleNewsListSelf and onRefresh, so pull-to-refresh does
 * nothing until the first list has been handled.
 */
package com.dravator.basic.news.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.adapter.VideoListDarkAdapter;
import com.dravator.basic.core.holder.NewsVideoDarkHolder;
import com.dravator.basic.core.holder.NewsVideoHolder;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.NewsItemCache;
import com.dravator.basic.dao.model.events.NewsListVideoAutoPlayEvent;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.AudioBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 黑色背景的视频列表fragment
 */
public class VideoListDarkFragment extends NewsFragment {

    /**
     * 是否是初次加载
     */
    private boolean isFirstLoad = true;

    /**
     * 直接将这个列表数据展示出来
     */
    private List<NewsItemBean> cachedNewsList;

    /**
     * 项位置
     */
    private int position;

    /**
     * Factory method; initBundle reads "position" and "pageNum" back from the arguments under
     * these same keys.
     */
    public static VideoListDarkFragment newInstance(ChannelBean channelBean, int position, int pageNum) {
        VideoListDarkFragment fragment = new VideoListDarkFragment();
        Bundle args = new Bundle();
        args.putParcelable("channel", channelBean);
        args.putInt("position", position);
        args.putInt("pageNum", pageNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getData() {
        // Requests page pageNum of the current channel; the three flags keep the meaning the
        // presenter gives them.
        presenter.requestNewsData(false, false,
                false, getCurrentChannel(), pageNum);
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Divider thickness and colour both come from resources rather than fixed pixel values.
        return new HorizontalDividerItemDecoration.Builder(context)
                .sizeResId(R.dimen.dimen6)
                .colorResId(R.color.white_p10)
                .build();
    }

    @Override
    public com.chad.library.adapter.base.BaseQuickAdapter getRecyclerAdapter() {
        // The adapter is always a VideoListDarkAdapter, which is what lets onResumeLoaded and
        // onVideoNetEvent cast the adapter field without a check.
        return new VideoListDarkAdapter(context);
    }

    @Override
    public boolean isRequestNewsPropertiesList() {
        return true;
    }

    /**
     * On the first load this scrolls to the starting position and starts playback there. Later
     * loads auto-play only when they are a refresh. A null or empty list clears isFirstLoad
     * and returns, so later refreshes still load.
     */
    @Override
    public void handleNewsListSelf(NewsContentResult newsContentResult) {
        // The parent handles the result first, so its items are in place before the list scrolls
        // to them.
        super.handleNewsListSelf(newsContentResult);

        List<NewsItemBean> items = newsContentResult.getList();
        // The list from initData is whatever the cache returned, which may be null; the first-load
        // state still ends here.
        if (items == null || items.isEmpty()) {
            isFirstLoad = false;
            return;
        }
        if (isFirstLoad) {
            // post defers the scroll until the current layout pass has run, so the row at position
            // exists when it is scrolled to.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.scrollToPosition(position);
                    // Playback starts 200 ms after the scroll request rather than straight away.
                    recyclerView.postDelayed(() -> autoPlayAtPosition(), 200);
                }

                private void autoPlayAtPosition() {
                    // 本类的 addScrollAutoPlayListener 为空实现，这里调用父类的
                    VideoListDarkFragment.super.addScrollAutoPlayListener();
                    scrollCalculatorHelper.onScroll(position, position);
                    // Fires the auto-play event directly for the start row, tagged with this
                    // fragment's player tag.
                    onAutoPlayEvent(new NewsListVideoAutoPlayEvent(position, false, getVideoPlayerTag()));
                }
            });
        } else if (isRefresh) {
            // A result that appends a page has isRefresh false, so only refreshes restart
            // auto-play.
            super.autoPlayVideo();
        }
        // This is cleared after both branches, so only the first handled result takes the
        // scroll-and-play path.
        isFirstLoad = false;
    }

    /**
     * Empty so the parent's automatic play does not run; handleNewsListSelf calls
     * super.autoPlayVideo when play is wanted.
     */
    @Override
    public void autoPlayVideo() {

    }


    /**
     * Empty so the scroll listener is not attached at the usual point; autoPlayAtPosition attaches
     * the parent's listener itself.
     */
    @Override
    public void addScrollAutoPlayListener() {

    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            pageNum = bundle.getInt("pageNum");
            // The pending list is taken here and shown by initData, which runs later.
            cachedNewsList = NewsItemCache.INSTANCE.takePendingNews();
            position = bundle.getInt("position");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (adapter instanceof NewsListAdapter) {
            ((NewsListAdapter) adapter).setChannel(getCurrentChannel());
        }
        // Wraps the cached list as a result so it goes through the same path as network data;
        // isFirstLoad is still true, so this call does the initial scroll and play.
        NewsContentResult resource = new NewsContentResult();
        resource.setList(cachedNewsList);
        handleNewsListSelf(resource);
    }

    /**
     * Empty on purpose: taps on a whole row do nothing, and only the child views handled in
     * itemViewClick respond.
     */
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

    }

    @Override
    public void itemViewClick(BaseRecyclerAdapter adapter, View view, int position) {
        super.itemViewClick(adapter, view, position);
        // The praise button goes to onClickPraiseBtn. A tap on the title opens the detail page and
        // pauses auto-play; onResumeLoaded clears that pause.
        if (view.getId() == R.id.fl_praise) {
            onClickPraiseBtn(position, (NewsItemBean) adapter.getItemAt(position));
        } else if (view.getId() == R.id.tv_news_title) {
            Object item = adapter.getItem(position);
            if (item instanceof NewsItemBean) {
                startNewsDetailActivity(view, (NewsItemBean) item);
                ((VideoListDarkAdapter) adapter).setAutoPlayPaused(true);
            }
        }
    }

    @Override
    public void startNewsDetailActivity(View view, NewsItemBean newsItemBean) {
        AudioBean audioBean = new AudioBean();
        // Content types 5 and 15 set from type 2 on the AudioBean; other types pass it unchanged.
        if (newsItemBean.getContentType() == 5 ||
                newsItemBean.getContentType() == 15) {
            audioBean.setFromType(2);
        }
        NavigationUtils.openNewsListItem(view,
                context, null, newsItemBean, audioBean,
                getCurrentChannel(), false);
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        // Black is set here and again in setBgColor, so a colour applied by the parent does not
        // replace it.
        rootView.setBackgroundResource(R.color.black);
    }

    @Override
    public void setBgColor() {
        rootView.setBackgroundResource(R.color.black);
    }

    @Override
    public void onLazyLoadResume() {
        // Only starts the statistics timer and does not call the parent's version.
        statisticTMStart();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh is ignored until the first load has been handled once.
        if (isFirstLoad) {
            return;
        }
        super.onRefresh(refreshLayout);
    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        // Clears the pause set when a title was tapped, so auto-play works again after returning.
        if (adapter != null) {
            ((VideoListDarkAdapter)adapter).setAutoPlayPaused(false);
        }
    }

    /**
     * EventBus matches subscribers by event type, so every String posted on the bus reaches this
     * method on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoNetEvent(String tag) {
        if (adapter == null) {
            return;
        }
        VideoListDarkAdapter videoListDarkAdapter = (VideoListDarkAdapter) adapter;
        // An empty or null tag changes nothing.
        if (!TextUtils.isEmpty(tag)) {
            for (int i = 0; i < videoListDarkAdapter.getData().size(); i++) {
                NewsItemBean newsItemBean = videoListDarkAdapter.getData().get(i);
                // Items with no holder from this lookup are skipped and not redrawn.
                NewsVideoHolder holder = (NewsVideoDarkHolder) videoListDarkAdapter.newViewHolder(109,
                        videoListDarkAdapter.getItemKey(newsItemBean));
                if (holder != null) {
                    String tag1 = holder.getVideoTag(newsItemBean);
                    // Marks the item whose video tag equals the event tag as selected and clears
                    // any other item that was selected.
                    if (TextUtils.equals(tag, tag1)) {
                        newsItemBean.setSelect(true);
                    } else if (!TextUtils.equals(tag, tag1) && newsItemBean.isSelect()) {
                        newsItemBean.setSelect(false);
                    }
                    // Adapter positions count header views, so the data index is shifted; with one
                    // header, data index 0 is refreshed at position 1. The payload 888 is passed
                    // so the adapter can tell this partial update apart.
                    videoListDarkAdapter.notifyItemChanged(i + videoListDarkAdapter.getHeaderLayoutCount(),
                            888);
                }
            }
        }
    }
}
