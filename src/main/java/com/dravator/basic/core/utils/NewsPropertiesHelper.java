/*
 * Builds a comma-separated list of "id_contentType" entries from a news list, sends it as one
 * batch request, and hands the NewsPropertiesResult to a Kotlin callback on the Android main
 * thread. Each batch pipeline runs its mapping and request on the io scheduler. An empty id string
 * skips the network and yields an empty result. A failed request is logged and replaced by an
 * empty result. A separate path fetches the read count of a single item, writes it into that item
 * in place and posts an event.
 */
package com.dravator.basic.core.utils;

import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.events.ReadCountEvent;
import com.dravator.basic.dao.model.params.IdParam;
import com.dravator.basic.dao.model.params.news.NewsPropertiesParams;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;

import app.api.NewsApi;
import app.helper.AppFeatureSwitch;
import app.helper.SiteConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class NewsPropertiesHelper {

    public static void loadNewsProperties(List<NewsItemBean> newsItemList, final Function1<NewsPropertiesResult, Unit> callback) {
        // The SiteConfig check picks the batch variant: the simple one sends every item and calls
        // getReadCountBatch; the extended one filters items, adds card contents and calls
        // getStatisticsCountBatch.
        if (SiteConfig.isSiteOption25()) {
            loadPropertiesSimple(newsItemList, callback);
        } else {
            loadPropertiesExtended(newsItemList, callback);
        }
    }

    public static void loadPropertiesExtended(List<NewsItemBean> newsItemList, final Function1<NewsPropertiesResult, Unit> callback) {
        // A null list becomes an empty list because RxJava 2 Observable.just rejects null; that
        // empty list then produces an empty id string and no request.
        Observable.just(newsItemList == null ? new ArrayList<NewsItemBean>() : newsItemList).map(new Function<List<NewsItemBean>, NewsPropertiesParams>() {
            @Override
            public NewsPropertiesParams apply(List<NewsItemBean> newsItems) throws Exception {
                // Comma-separated list of "id_contentType" entries
                StringBuilder stringBuilder = new StringBuilder();
                for (NewsItemBean newsItemBean : newsItems) {
                    // Adverts, activity articles and new live links add nothing to the list, and
                    // neither do any of their nested items.
                    if (newsItemBean.isAdvert() || newsItemBean.isActivityArticle() || newsItemBean.isNewLiveLink()) {
                        continue;
                    }
                    int contentType = newsItemBean.getContentType();
                    // Type 6 entries use the content id rather than the item id, matching what
                    // fetchReadCount sends for a single type 6 item. Example: item id "a", type 1
                    // gives "a_1,"; type 6 with content id "c" gives "c_6,".
                    stringBuilder.append(contentType == 6 ? newsItemBean.getContentId() : newsItemBean.getId()).append("_").append(contentType).append(",");
                    // Cover items are added only when cover style is 1, and they are not
                    // deduplicated. Example: covers x (type 2) and y (type 3) after "c_6," give
                    // "c_6,x_2,y_3,".
                    if (contentType == 6 && newsItemBean.getTopicBean() != null
                            && newsItemBean.getTopicBean().getCoverList() != null
                            && !newsItemBean.getTopicBean().getCoverList().isEmpty()
                            && newsItemBean.getTopicBean().getCoverStyle() == 1) {
                        for (NewsItemBean featureItem : newsItemBean.getTopicBean().getCoverList()) {
                            stringBuilder.append(featureItem.getId()).append("_").append(featureItem.getContentType()).append(",");
                        }
                    } else if (contentType == 20 && newsItemBean.getStyleCardBean() != null
                            && newsItemBean.getStyleCardBean().getCardType() == 3
                            && newsItemBean.getStyleCardBean().getContentList() != null
                            && !newsItemBean.getStyleCardBean().getContentList().isEmpty()) {
                        for (NewsItemBean switchBeans : newsItemBean.getStyleCardBean().getContentList()) {
                            String suffix = switchBeans.getId() + "_" + switchBeans.getContentType() + ",";
                            // A card item is skipped if its "id_type," entry is already a whole
                            // entry in the list built so far. This scans the whole string once
                            // per item.
                            if (!("," + stringBuilder).contains("," + suffix)) {
                                stringBuilder.append(suffix);
                            }
                        }
                    }
                }
                String allIds = stringBuilder.toString();
                // Drops the final trailing comma, so "a_1,c_6," becomes "a_1,c_6"; an empty
                // builder stays "".
                allIds = stringBuilder.length() > 0 ? allIds.substring(0, allIds.length() - 1) : allIds;
                NewsPropertiesParams newsPropertiesParams = new NewsPropertiesParams();
                newsPropertiesParams.setContentIds(allIds);
                return newsPropertiesParams;
            }
        }).flatMap(new Function<NewsPropertiesParams, ObservableSource<NewsPropertiesResult>>() {
            @Override
            public ObservableSource<NewsPropertiesResult> apply(NewsPropertiesParams newsPropertiesParams) throws Exception {
                // TextUtils.isEmpty is true for both null and "", so an all-filtered list
                // short-circuits to an empty result here instead of making a request.
                if (TextUtils.isEmpty(newsPropertiesParams.getContentIds())) {
                    return Observable.just(new NewsPropertiesResult());
                }
                return RetrofitManager.getInstance().create(NewsApi.class).getStatisticsCountBatch(newsPropertiesParams.getMapNotNull());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<NewsPropertiesResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NewsPropertiesResult result) {
                // Runs on the main thread because of observeOn, so the callback may touch views
                // directly.
                callback.invoke(result);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // The callback receives an empty result on failure, so callers get called back on
                // error as well as on success.
                callback.invoke(new NewsPropertiesResult());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public static void loadPropertiesSimple(List<NewsItemBean> newsItemList, final Function1<NewsPropertiesResult, Unit> callback) {
        Observable.just(newsItemList == null ? new ArrayList<NewsItemBean>() : newsItemList).map(new Function<List<NewsItemBean>, NewsPropertiesParams>() {
            @Override
            public NewsPropertiesParams apply(List<NewsItemBean> newsItems) throws Exception {
                StringBuilder stringBuilder = new StringBuilder();
                for (NewsItemBean newsItemBean : newsItems) {
                    // Unlike the extended variant, this variant filters out no items, and type 6
                    // items send their own id rather than their content id.
                    stringBuilder.append(newsItemBean.getId()).append("_").append(newsItemBean.getContentType()).append(",");
                    if (newsItemBean.getContentType() == 6 && newsItemBean.getTopicBean() != null
                            && newsItemBean.getTopicBean().getCoverList() != null
                            && !newsItemBean.getTopicBean().getCoverList().isEmpty()
                            && newsItemBean.getTopicBean().getCoverStyle() == 1) {
                        for (NewsItemBean featureItem : newsItemBean.getTopicBean().getCoverList()) {
                            stringBuilder.append(featureItem.getId()).append("_").append(featureItem.getContentType()).append(",");
                        }
                    }
                }
                String allIds = stringBuilder.toString();
                allIds = stringBuilder.length() > 0 ? allIds.substring(0, allIds.length() - 1) : allIds;
                NewsPropertiesParams newsPropertiesParams = new NewsPropertiesParams();
                newsPropertiesParams.setContentIds(allIds);
                return newsPropertiesParams;
            }
        }).flatMap(new Function<NewsPropertiesParams, ObservableSource<NewsPropertiesResult>>() {
            @Override
            public ObservableSource<NewsPropertiesResult> apply(NewsPropertiesParams newsPropertiesParams) throws Exception {
                if (TextUtils.isEmpty(newsPropertiesParams.getContentIds())) {
                    return Observable.just(new NewsPropertiesResult());
                }
                return RetrofitManager.getInstance().create(NewsApi.class).getReadCountBatch(newsPropertiesParams.getMapNotNull());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<NewsPropertiesResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NewsPropertiesResult result) {
                callback.invoke(result);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                callback.invoke(new NewsPropertiesResult());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 单独获取新闻阅读量
     */
    public static void fetchReadCount(NewsItemBean newsItemBean) {
        // When the feature switch returns false, no request is made and the bean is left
        // untouched.
        if (!AppFeatureSwitch.isShowNewsViewOnNewsList()) {
            return;
        }
        Observable<NewsPropertiesBean> newsPropertiesObserver;
        if (newsItemBean.isSubscribe()) {
            // Subscribe items are looked up by their own id through getMpReadCount. All other
            // items go through getReadCount, and type 6 items use their content id there.
            newsPropertiesObserver = RetrofitManager.getInstance().create(NewsApi.class).getMpReadCount(new IdParam(newsItemBean.getId()).getMapNotNull());
        } else {
            newsPropertiesObserver = RetrofitManager.getInstance().create(NewsApi.class).getReadCount(new IdParam(newsItemBean.getContentType() == 6 ? newsItemBean.getContentId() : newsItemBean.getId()).getMapNotNull());
        }
        newsPropertiesObserver.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<NewsPropertiesBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NewsPropertiesBean newsPropertiesBean) {
                // The bean passed in is changed in place. A ReadCountEvent wrapping that same bean
                // is then handed to EventBus.getDefault().l.
                newsItemBean.setVisitCount(newsPropertiesBean.getReadCount());
                EventBus.getDefault().post(new ReadCountEvent(newsItemBean));
            }

            @Override
            public void onError(Throwable e) {
                // On failure, the visit count keeps its old value and no ReadCountEvent is posted.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }

}
