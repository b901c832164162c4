/*
 * Prepends leader news from a separate channel fetch to each news list before the inherited list
 * handling runs. handleNewsList asks getLeaderNewsData for the "nxwleadernews" channel, which
 * fetches on an io thread and calls back on the main thread; the callback merges the leader items
 * into the front of the incoming list and then passes it to super.handleNewsList.
 */
package com.dravator.basic.news.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.helper.NewsHelper;
import app.helper.RxLifecycleUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import kotlin.jvm.functions.Function1;

@Route(path = "/news/fragment/NxwJuJiaoNewsFragment")
public class NxwJuJiaoNewsFragment extends FirstNewsFragment {
    /**
     * Reports through function: the fetched list on success and null on error; function is not
     * invoked if the stream completes without emitting an item.
     */
    private void getLeaderNewsData(Function1<List<NewsItemBean>, Object> function) {
        NewsHelper.fetchChannelList("nxwleadernews").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindViewOrFragment(null, this)).subscribe(new Observer<NewsContentResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NewsContentResult newsContentResult) {
                function.invoke(newsContentResult.getList());
            }

            @Override
            public void onError(Throwable e) {
                function.invoke(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void handleNewsList(List<NewsItemBean> newsItemBeans) {
        // The list reaches super.handleNewsList only from inside this callback, so it is handled
        // once the leader fetch finishes, with or without leader items.
        getLeaderNewsData(leaderNews -> {
            // Put at most 10 leader news items at the top of the list
            if (null != leaderNews && leaderNews.size() > 0) {
                // Example: 15 leader items put items 0 to 9 at indexes 0 to 9 and shift the
                // original entries back by ten; 3 items are all inserted. A null or empty result
                // leaves the list unchanged.
                newsItemBeans.addAll(0, leaderNews.subList(0, Math.min(leaderNews.size(), 10)));
            }
            super.handleNewsList(newsItemBeans);
            return null;
        });
    }
}
