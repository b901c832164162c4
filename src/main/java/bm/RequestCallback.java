package bm;

/** What cm.RequestHelper reports about one data request, on the main thread. */
public interface RequestCallback<T> {

    void onStart();

    void onSuccess(T result);

    void onError(Throwable e);

    void onComplete();
}
