/*
 * Drives a news-list fragment by fetching recommended live broadcasts, splicing them as one card
 * into an already loaded news list, and sending live booking requests. Both pipelines run on the
 * io scheduler, deliver on the main thread and are bound through bindViewOrFragment to the view or
 * the fragment. On either request's error, the stack trace is printed and the view receives no
 * callback.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.live.DoAdvanceNewParams;
import com.dravator.basic.dao.model.response.live.DoAdvanceNewResult;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.STNewsListFragmentWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.api.NewsApi;

import app.helper.RxLifecycleUtils;

public class STNewsListFragmentPresenter extends BasePresenter<STNewsListFragmentWrapper.View>  implements STNewsListFragmentWrapper.Presenter {

    /**
     * Passed to bindViewOrFragment so that these requests follow the fragment's lifecycle as well.
     */
    private Fragment fragment;

    public STNewsListFragmentPresenter(Context context, STNewsListFragmentWrapper.View view, Fragment fragment) {
        super(context, view);
        this.fragment = fragment;
    }

    @Override
    public void handleError(boolean hasNet, String logic, int code, String msg) {

    }

    @Override
    public void requestLiveListByState(NewsContentResult newsContent) {
        BaseParam param = new BaseParam();
        RetrofitManager.getInstance().create(NewsApi.class)
                .getRecommendLiveList(param.getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment))
                .subscribe(new Observer<NewsLiveContentResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewsLiveContentResult result) {

                        // Stays 0 when nothing is inserted. That can be a failed status, an empty
                        // live list, or a null newsContent or news list, so 0 also covers
                        // insertion at the head.
                        int position = 0;
                        if (result != null && result.getList() != null && result.getList().size()>0 &&  result.status == 200) {

                            List<NewsItemBean> listData = new ArrayList<>();
                            List<LiveNewBean> list = result.getList();
                            //只显示前三条
                            List<LiveNewBean> listShow;
                            // At most the first three live items go into the card. subList returns
                            // a view of the response list, not a copy.
                            if (list.size() > 3) {
                                listShow = list.subList(0, 3);
                            } else {
                                listShow = list;
                            }
                            for (LiveNewBean itemBean : listShow) {
                                NewsItemBean newsItemBean = new NewsItemBean();
                                newsItemBean.setNewLiveBean(itemBean);
                                listData.add(newsItemBean);
                            }
                            NewsItemBean itemBean = new NewsItemBean();
                            StyleCardBean styleCardBean = new StyleCardBean();
                            styleCardBean.setContentList(listData);
                            itemBean.setStyleCardBean(styleCardBean);
                            // Type 502 tells the list that this item is a live card holding the
                            // items above.
                            itemBean.setContentType(502);

                            if (newsContent != null) {
                                List<NewsItemBean> listNews = newsContent.getList();
                                if (listNews != null) {
                                    int count = 0;
                                    // Only the first two news items are checked, and each one of
                                    // type 22 or 23 moves the card down by one. For example, types
                                    // [5, 22, 9] give count 1, so the card goes in at index 1.
                                    // Types [22, 23] give count 2.
                                    for (int i = 0; i < Math.min(listNews.size(), 2); i++) {
                                        NewsItemBean news = listNews.get(i);
                                        if (news.getContentType() == 22 || news.getContentType() == 23) {
                                            count++;
                                        }
                                    }
                                    // count never exceeds the list size, so the index is in range,
                                    // but the list must allow adds.
                                    listNews.add(count, itemBean);
                                    position = count;
                                }
                            }
                        }
                        // Reached on every successful response, even when nothing was inserted,
                        // and newsContent may be null here.
                        mView.handleLiveResult(newsContent,  position);

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void doAdvance(String liveId, int position, int type) {
        DoAdvanceNewParams doAdvanceNewParams = new DoAdvanceNewParams();
        doAdvanceNewParams.setLiveId(liveId);
        doAdvanceNewParams.setType(type);
        RetrofitManager.getInstance().create(NewsApi.class)
                .setBooking(doAdvanceNewParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment))
                .subscribe(new Observer<DoAdvanceNewResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(DoAdvanceNewResult result) {
                      // Any other status is dropped without telling the view.
                      if (result.status == 200) {
                          mView.handleDoAdvance(position, type);
                      }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
