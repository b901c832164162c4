package app.helper;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Cancellable;

/**
 * Ends a stream when the screen it belongs to is destroyed: each method takes whatever the caller
 * has at hand (a view of a wrapper, a fragment, an activity, a context or an Android view), finds
 * the lifecycle behind it and lets values through until its ON_DESTROY. With no lifecycle behind
 * it, the stream is left as it is.
 */
public class RxLifecycleUtils {

    public static <T> ObservableTransformer<T, T> bindView(Object view) {
        return bind(lifecycleOf(view));
    }

    public static <T> ObservableTransformer<T, T> bindViewOrFragment(Object view, Object fragment) {
        return bind(lifecycleOf(fragment != null ? fragment : view));
    }

    public static <T> ObservableTransformer<T, T> bindToLifecycle(Object owner) {
        return bind(lifecycleOf(owner));
    }

    public static <T> ObservableTransformer<T, T> bindActivity(Object activity) {
        return bind(lifecycleOf(activity));
    }

    public static <T> ObservableTransformer<T, T> bindToContext(Context context) {
        return bind(lifecycleOf(context));
    }

    public static <T> ObservableTransformer<T, T> bindContext(Context context) {
        return bind(lifecycleOf(context));
    }

    static Lifecycle lifecycleOf(Object target) {
        if (target instanceof View) {
            target = ((View) target).getContext();
        }
        while (target instanceof ContextWrapper && !(target instanceof LifecycleOwner)) {
            Context base = ((ContextWrapper) target).getBaseContext();
            if (base == target) {
                break;
            }
            target = base;
        }
        return target instanceof LifecycleOwner ? ((LifecycleOwner) target).getLifecycle() : null;
    }

    private static <T> ObservableTransformer<T, T> bind(final Lifecycle lifecycle) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                if (lifecycle == null) {
                    return upstream;
                }
                return upstream.takeUntil(destroyed(lifecycle));
            }
        };
    }

    private static Observable<Lifecycle.Event> destroyed(final Lifecycle lifecycle) {
        return Observable.create(new ObservableOnSubscribe<Lifecycle.Event>() {
            @Override
            public void subscribe(final ObservableEmitter<Lifecycle.Event> emitter) {
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    emitter.onNext(Lifecycle.Event.ON_DESTROY);
                    return;
                }
                final LifecycleEventObserver observer = new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            emitter.onNext(event);
                        }
                    }
                };
                lifecycle.addObserver(observer);
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                lifecycle.removeObserver(observer);
                            }
                        });
                    }
                });
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}
