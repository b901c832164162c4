/*
 * Keeps the most recently read news items in memory, newest first and capped at 100, and stores
 * them under the "history_cache" key through SpUtils. A single shared instance is created when its
 * holder class is first used. Its constructor loads the stored list and rebuilds the id set used
 * to reject duplicates. addRecord updates both collections and queues a background write for the
 * next idle moment of the calling thread's message queue.
 */
package app.helper;

import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 历史记录保存
 */

public class ReadHistory {
    /**
     * The methods here keep items and ids in step, so every id in ids belongs to an entry in
     * items.
     */
    public List<NewsItemBean> items;
    public Set<String> ids;

    public static ReadHistory getInstance() {
        return SingletonHolder.get();
    }

    public static void scheduleSave(ReadHistory readHistory) {
        readHistory.saveAsync();
    }

    public ReadHistory() {
        items = SpUtils.getList(AppContextProvider.getContext(), "history_cache", NewsItemBean.class);
        if (items == null) {
            items = new ArrayList<>();
        }
        if (ids == null) {
            ids = new HashSet<>();
        }

        for (NewsItemBean newsItemBean : items) {
            ids.add(newsItemBean.getId());
        }
    }

    public static class SingletonHolder {
        public static final ReadHistory instance = new ReadHistory();

        public static ReadHistory get() {
            return instance;
        }
    }

    public void addRecord(@NonNull NewsItemBean newsItemBean) {

        if (!TextUtils.isEmpty(newsItemBean.getId()) && !ids.contains(newsItemBean.getId())) {
            newsItemBean.setReadTime(System.currentTimeMillis());
            newsItemBean.setTitle(newsItemBean.getTitle());
            items.add(0, newsItemBean);
            ids.add(newsItemBean.getId());
            // When a new item brings the count to 101, the entry at index 100 is the oldest. Its
            // id leaves the set, and items becomes a subList view of the first 100 entries.
            if (items.size() > 100) {
                ids.remove(items.get(100).getId());
                items = items.subList(0, 100);
            }
            // 提前在UI消息队列的IdleHandler添加把存取工作立即加入到后台线程中进行
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    scheduleSave(ReadHistory.this);
                    return false;
                }
            });
        }
    }

    /**
     * Only memory is cleared; the stored list stays until the next save or saveAsync.
     */
    public void clear() {
        if (items != null) {
            items.clear();
            ids.clear();
        }
    }

    public List<NewsItemBean> getItems() {
        return items;
    }

    public Set<String> getIds() {
        return ids;
    }

    /**
     * Writes on the calling thread, unlike saveAsync.
     */
    public void save() {
        SpUtils.putList(AppContextProvider.getContext(), "history_cache", items);
    }


    public final void saveAsync() {
        // The copy is taken on the caller's thread, so the io-thread write sees a fixed list even
        // if items changes in the meantime. Write errors end in the empty onError.
        final List<NewsItemBean> snapshot = new ArrayList<>(items);
        Observable.just(Integer.valueOf(1))
                .map(new Function<Integer, Object>() {
                    @Override
                    public Object apply(Integer pageNum) throws Exception {
                        SpUtils.putList(AppContextProvider.getContext(), "history_cache", snapshot);
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object object) {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }
}
