package emptyload;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.ErrorCallback;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.NoDataCallback;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.NoNetWorkCallback;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.ProgressCallback;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadLayout;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

/**
 * The empty-load engine's builder. Without a target, build() (or commit()) sets up the state views
 * that every page uses: loading, no data, error and no network, and the state a page starts in
 * (the EmptyLayout codes: 1 error, 2 loading, 3 no data, 4 the content). With a target (a view or
 * an activity), build() puts the target under a load layout and returns the builder, whose show
 * methods then switch between the content and the state views; a tap on a state view calls the
 * reload listener.
 */
public class EmptyLoadBuilder {

    private static Callback progressState = new ProgressCallback();
    private static Callback noDataState = new NoDataCallback();
    private static Callback errorState = new ErrorCallback();
    private static Callback noNetworkState = new NoNetWorkCallback();
    private static int defaultState = 4;

    private Callback progress;
    private Callback noData;
    private Callback error;
    private Callback noNetwork;
    private Integer defaultIndex;
    private Object target;
    private Callback.OnReloadListener reloadListener;
    private LoadService<?> loadService;

    public static EmptyLoadBuilder newBuilder() {
        return new EmptyLoadBuilder();
    }

    public static EmptyLoadBuilder builder() {
        return new EmptyLoadBuilder();
    }

    public static EmptyLoadBuilder beginBuilder() {
        return new EmptyLoadBuilder();
    }

    public EmptyLoadBuilder setProgressCallback(Callback callback) {
        progress = callback;
        return this;
    }

    public EmptyLoadBuilder addLoadingCallback(Callback callback) {
        return setProgressCallback(callback);
    }

    public EmptyLoadBuilder setNoDataCallback(Callback callback) {
        noData = callback;
        return this;
    }

    public EmptyLoadBuilder addEmptyCallback(Callback callback) {
        return setNoDataCallback(callback);
    }

    public EmptyLoadBuilder setErrorCallback(Callback callback) {
        error = callback;
        return this;
    }

    public EmptyLoadBuilder addErrorCallback(Callback callback) {
        return setErrorCallback(callback);
    }

    public EmptyLoadBuilder setNoNetworkCallback(Callback callback) {
        noNetwork = callback;
        return this;
    }

    public EmptyLoadBuilder addNoNetworkCallback(Callback callback) {
        return setNoNetworkCallback(callback);
    }

    public EmptyLoadBuilder setDefaultIndex(int index) {
        defaultIndex = index;
        return this;
    }

    public EmptyLoadBuilder setDefaultStatus(int index) {
        return setDefaultIndex(index);
    }

    public EmptyLoadBuilder target(Object target) {
        this.target = target;
        return this;
    }

    public EmptyLoadBuilder setTarget(Object target) {
        return target(target);
    }

    public EmptyLoadBuilder setTargetView(View target) {
        return target(target);
    }

    public EmptyLoadBuilder register(Object target) {
        return target(target);
    }

    public EmptyLoadBuilder setOnReloadListener(Callback.OnReloadListener listener) {
        reloadListener = listener;
        return this;
    }

    public EmptyLoadBuilder reloadListener(Callback.OnReloadListener listener) {
        return setOnReloadListener(listener);
    }

    public EmptyLoadBuilder onReloadListener(Callback.OnReloadListener listener) {
        return setOnReloadListener(listener);
    }

    public EmptyLoadBuilder onReloadClick(Callback.OnReloadListener listener) {
        return setOnReloadListener(listener);
    }

    public EmptyLoadBuilder onEmptyClick(Callback.OnReloadListener listener) {
        return setOnReloadListener(listener);
    }

    public EmptyLoadBuilder onRetry(Callback.OnReloadListener listener) {
        return setOnReloadListener(listener);
    }

    public EmptyLoadBuilder setOnRetryClickListener(Callback.OnReloadListener listener) {
        return setOnReloadListener(listener);
    }

    /** Sets up the shared state views (no target), or registers the target. */
    public EmptyLoadBuilder build() {
        if (target == null) {
            commit();
            return this;
        }
        View view = target instanceof Activity
                ? ((ViewGroup) ((Activity) target).findViewById(android.R.id.content)).getChildAt(0)
                : (View) target;
        progress = progressState;
        noData = noDataState;
        error = errorState;
        noNetwork = noNetworkState;
        loadService = LoadSir.beginBuilder()
                .addCallback(progress)
                .addCallback(noData)
                .addCallback(error)
                .addCallback(noNetwork)
                .build()
                .register(view, reloadListener);
        show(defaultState);
        return this;
    }

    public void commit() {
        if (progress != null) {
            progressState = progress;
        }
        if (noData != null) {
            noDataState = noData;
        }
        if (error != null) {
            errorState = error;
        }
        if (noNetwork != null) {
            noNetworkState = noNetwork;
        }
        if (defaultIndex != null) {
            defaultState = defaultIndex;
        }
    }

    private void show(int state) {
        switch (state) {
            case 1:
                showError();
                break;
            case 2:
                showLoading();
                break;
            case 3:
                showEmpty();
                break;
            default:
                showContent();
                break;
        }
    }

    public LoadLayout getLoadLayout() {
        return loadService.getLoadLayout();
    }

    public void showLoading() {
        loadService.showCallback(progress.getClass());
    }

    public void showEmpty() {
        loadService.showCallback(noData.getClass());
    }

    public void showEmpty(int drawableRes) {
        showEmpty(drawableRes, null);
    }

    /** The empty state with the given picture and, when not empty, the given message. */
    public void showEmpty(int drawableRes, String message) {
        loadService.showCallback(noData.getClass());
        loadService.setCallBack(noData.getClass(), (context, view) -> {
            ImageView icon = view.findViewById(R.id.empty_load_icon);
            if (icon != null) {
                icon.setImageResource(drawableRes);
            }
            TextView text = view.findViewById(R.id.empty_load_text);
            if (text != null && !TextUtils.isEmpty(message)) {
                text.setText(message);
            }
        });
    }

    public void showEmptyState(int drawableRes, String message) {
        showEmpty(drawableRes, message);
    }

    public void showError() {
        loadService.showCallback(error.getClass());
    }

    public void showContent() {
        loadService.showCallback(SuccessCallback.class);
    }

    public void showSuccess() {
        showContent();
    }

    public void hide() {
        showContent();
    }
}
