/*
 * Network helpers for news lists and articles, built on RetrofitManager's NewsApi and RxJava
 * Observables. Each load method runs the request on the io scheduler, delivers on the main thread
 * and binds the stream to the given fragment's lifecycle through RxLifecycleUtils. It then hands
 * results to a Kotlin Function1 callback. The last two methods turn a news item's content type,
 * list pattern and live state into the label text shown on it.
 */
package app.helper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.IdsParam;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.api.NewsApi;

public class NewsHelper {

    /**
     * Builds the channel list URL from channelId and maps the raw feed through
     * NewsContentParser.parseContentResult. No scheduler is set, so the caller chooses the
     * threading, as loadChannelContent does.
     */
    public static Observable<NewsContentResult> fetchChannelList(@NonNull String channelId) {
        String url = String.format("https://news.example/json/channel/%s/list.json", channelId);
        return RetrofitManager.getInstance()
                .create(NewsApi.class)
                .fetchBaseUrlFeedRx(url)
                .map(NewsContentParser::parseContentResult);
    }

    public static void loadChannelContent(Fragment fragment,
                                          String channelId,
                                          Function1<NewsContentResult, Unit> contentFunction1) {
        fetchChannelList(channelId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(null, fragment))
                .subscribe(new io.reactivex.Observer<NewsContentResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull NewsContentResult newsContentResult) {
                        if (contentFunction1 != null) {
                            contentFunction1.invoke(newsContentResult);
                        }
                    }

                    // On failure the callback still runs, with a fresh empty NewsContentResult, so
                    // callers cannot tell a failed load from an empty one here.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        if (contentFunction1 != null) {
                            contentFunction1.invoke(new NewsContentResult());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The article path uses the item's creation time formatted as yyyy/MM/dd plus the item id, so
     * getArticleBean() must be non-null. Errors are ignored, and the callback is not invoked in
     * that case.
     */
    public static void loadArticle(Fragment fragment,
                                   NewsItemBean newsItemBean,
                                   Function1<NewsArticleBean, Void> contentFunction1) {
        String date = DateUtils2.formatDate(newsItemBean.getArticleBean().getCreatetime(), "yyyy/MM/dd");
        RetrofitManager.getInstance()
                .create(NewsApi.class)
                .fetchBaseUrlArticleRx(String.format("https://news.example/json/content/%s/%s.detailjson", date, newsItemBean.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(null, fragment))
                .subscribe(new io.reactivex.Observer<NewsArticleBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull NewsArticleBean newsArticleBean) {
                        if (contentFunction1 != null) {
                            contentFunction1.invoke(newsArticleBean);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void fetchStatusMap(Fragment fragment,
                                      List<NewsItemBean> newsItemBeans,
                                      Function1<HashMap<String, String>, Void> function1) {
        // Each id is appended followed by a comma: for ids a and b the builder holds "a,b," and
        // the trim below leaves "a,b". An empty list gives an empty ids string, and the request is
        // still sent.
        StringBuilder builder = new StringBuilder();
        if (!newsItemBeans.isEmpty()) {
            for (NewsItemBean bean : newsItemBeans) {
                builder.append(bean.getId());
                builder.append(",");
            }
        }
        // 去掉末尾的逗号
        IdsParam idsParam = new IdsParam(builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "");
        RetrofitManager.getInstance()
                .create(NewsApi.class)
                .getStatusMap(idsParam.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(null, fragment))
                .subscribe(new io.reactivex.Observer<HashMap<String, String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull HashMap<String, String> stringStringHashMap) {
                        // A null function1 simply discards the returned map.
                        if (function1 != null) {
                            function1.invoke(stringStringHashMap);
                        }
                    }

                    // A failed request leaves function1 uncalled.
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The praise counts of the given items (the NRR praises), by item id, in one request; on error
     * the callback is never invoked.
     */
    public static void requestNrrPraises(Fragment fragment,
                                         List<NewsItemBean> newsItemBeans,
                                         Function1<HashMap<String, String>, Void> function1) {
        StringBuilder ids = new StringBuilder();
        for (NewsItemBean bean : newsItemBeans) {
            // The comma is written before every id except the first, so ids 7 and 9 give "7,9"
            // with nothing to trim.
            ids.append(ids.length() > 0 ? "," : "").append(bean.getId());
        }
        RetrofitManager.getInstance()
                .create(NewsApi.class)
                .getPraiseByUserNumRx(new IdsParam(ids.toString()).getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(null, fragment))
                .subscribe(function1::invoke, e -> {
                });
    }

    /**
     * Returns null when no rule below matches, and an empty string only for the suppressed gallery
     * case. Rules are checked in order on content type first. Most of them exclude list patterns
     * 10 and 2, while type 6 instead requires pattern 1, 3 or 4. Example: type 53 with pattern 3
     * and a live bean whose state is 2 gives "直播中".
     */
    public static String getContentTypeLabel(NewsItemBean newsItemBean) {
        String typeValue = null;
        int contenttype = newsItemBean.getContentType();
        int listpattern = newsItemBean.getMListpattern();

        if (contenttype == 2) {

            // Type 2 normally gets "图集", but a site with option 7 hides the label for list pattern
            // 3.
            if (SiteConfig.isSiteOption7() && newsItemBean.getMListpattern() == 3) {
                //不显示
                typeValue = "";
            } else {
                typeValue = "图集";
            }
        } else if ((contenttype == 4 || contenttype == 14)
                && listpattern != 10 && listpattern != 2 && listpattern != 1) {
            typeValue = "视频";
        } else if ((contenttype == 5 || contenttype == 15)
                && listpattern != 10 && listpattern != 2 && listpattern != 1) {
            typeValue = "音频";
        } else if (contenttype == 6 && (listpattern == 1 || listpattern == 3 || listpattern == 4)) {
            typeValue = "专题";
        } else if (contenttype == 53
                && listpattern != 10 && listpattern != 2 && listpattern != 5
                && listpattern != 6) {
            typeValue = "直播";
            // Types 53 and 7 share the default "直播" label but read the live state from different
            // beans: getNewLiveBean().getLiveState() here and getLiveBean().getState() below.
            // Without a bean the default label stays.
            LiveNewBean liveNewBean = newsItemBean.getNewLiveBean();
            if (liveNewBean != null) {
                typeValue = NewsHelper.getLiveStateText(liveNewBean.getLiveState());
            }
        } else if (contenttype == 7
                && listpattern != 10 && listpattern != 2 && listpattern != 5
                && listpattern != 6) {
            typeValue = "直播";
            NewsLiveBean liveBean = newsItemBean.getLiveBean();
            if (liveBean != null) {
                typeValue = NewsHelper.getLiveStateText(liveBean.getState());
            }
        } else if (contenttype == 8
                && listpattern != 10 && listpattern != 2) {
            typeValue = "投票";
        } else if (contenttype == 9
                && listpattern != 10 && listpattern != 2) {
            typeValue = "报名";
        } else if (contenttype == 10
                && listpattern != 10 && listpattern != 2) {
            typeValue = "问卷";
        }
        return typeValue;
    }

    /**
     * States 1, 2 and 3 map to their own labels. Any other value, 0 included, gives "直播", the same
     * text getContentTypeLabel uses when no live bean exists.
     */
    public static String getLiveStateText(int liveState) {
        String liveStateStr = "";
        switch (liveState) {
            case 1:
                liveStateStr = "预告";
                break;
            case 2:
                liveStateStr = "直播中";
                break;
            case 3:
                liveStateStr = "回放";
                break;
            default:
                liveStateStr = "直播";
                break;
        }
        return liveStateStr;
    }
}
