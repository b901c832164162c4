/*
 * Runs each DataRequest's call on a new thread with RxJava and delivers start, success, error and
 * completion to that request's callback, with success, error and completion observed on the
 * Android main thread. Every subscription is added to one lazily created CompositeDisposable, so
 * cancel() disposes all requests still running. A batch only issues each of its requests
 * independently; results are neither combined nor ordered.
 */
package cm;

import bm.RequestCallback;

import com.dravator.basic.common.utils.LogUtils2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * <p>数据加载辅助类</p>
 */
public class RequestHelper<TRet> {
    public CompositeDisposable disposables;

    public RequestHelper() {
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static void requestData(DataRequest request, ObservableEmitter emitter) throws Exception {
        try {
            Object t = request.call();
            if (t == null) {
                LogUtils2.log("return null by DataManager request");
                emitter.onError(new Throwable("数据加载失败"));
                return;
            }
            emitter.onNext(t);
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e.getCause() != null ? e.getCause() : e);
        }
    }

    public static CompositeDisposable getDisposables(RequestHelper requestHelper) {
        return requestHelper.disposables;
    }

    public void cancel() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    public final void request(DataRequest<TRet> request) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        // subscribeOn gives every request its own new thread for requestData, and observeOn moves
        // the later callbacks to the main thread.
        Observable.<TRet>create(emitter -> requestData(request, emitter))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TRet>() {
                    private Disposable disposable;
                    private RequestCallback callback = request.getCallback();

                    // onSubscribe runs synchronously on the thread that called request, before the
                    // work starts, so onStart is not moved to the main thread.
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables(RequestHelper.this).add(d);
                        disposable = d;
                        callback.onStart();
                    }

                    @Override
                    public void onNext(TRet ret) {
                        callback.onSuccess(ret);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }
                });
    }

    public void requestBatch(RequestBatch<TRet> requestBatch) {
        // A null or empty batch returns before any disposable container is created.
        if (requestBatch == null || requestBatch.getRequests().size() == 0) {
            return;
        }
        requestEach(requestBatch);
    }

    /**
     * Each request gets its own Observable and thread, so callbacks may arrive in any order, not
     * the collection's order.
     */
    public final void requestEach(RequestBatch<TRet> requestBatch) {
        Collection<DataRequest<TRet>> requests = requestBatch.getRequests();
        for (DataRequest<TRet> request : requests) {
            request(request);
        }
    }

    public static class RequestBatch<TRet> {
        public Collection<DataRequest<TRet>> requests;

        public RequestBatch() {
            // A synchronized list lets addRequest be called from several threads.
            requests = Collections.synchronizedList(new ArrayList<>());
        }

        public void addRequest(DataRequest<TRet> request) {
            requests.add(request);
        }

        public Collection<DataRequest<TRet>> getRequests() {
            return requests;
        }
    }
}
