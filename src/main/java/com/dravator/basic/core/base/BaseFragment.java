/*
 * Base fragment that inflates its layout once per instance, wraps it in an EmptyLoadBuilder
 * loading and empty container, and passes setup to overridable hooks. The hooks run in this order:
 * initBundle in onCreate, then initWidget and initData on the first onCreateView, then
 * onRestartInstance in onViewCreated when state is restored. EventBus registration lasts from
 * onCreate to onDestroy and is switched by isEventBus.
 */
package com.dravator.basic.core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.ui.common.BackPressHandler;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback;

import emptyload.EmptyLoadBuilder;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends BaseAbsFragment implements BackPressHandler {


    protected View rootView;
    protected Context context;
    protected EmptyLoadBuilder emptyLoad;

    public BaseFragment() {
        // With an empty Bundle, initBundle gets a non-null argument unless a caller replaces the
        // arguments.
        setArguments(new Bundle());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public boolean onBackPressed() {
        // By default the fragment does not take the back press; BaseListVideoFragment returns true
        // when its player consumed it.
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBundle(getArguments());
        if(isEventBus()) {
            // The isRegistered check keeps EventBus from rejecting a second registration of the
            // same object.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //简单的单例（未加锁），保证界面不随屏幕旋转或其它原因被系统调用onCreateView而刷新
        if (rootView != null) {
            // The cached view may still sit in the previous container, so it is detached before it
            // is returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);
            // getEmptyLoadX reads rootView, so the inflate must come first.
            emptyLoad = getEmptyLoadX();
            // When the builder has moved rootView into its load layout, that layout becomes the
            // returned view.
            if (emptyLoad.getLoadLayout().getChildAt(0) == rootView)
                rootView = emptyLoad.getLoadLayout();
            // Runs only on first creation; later calls return the cached view without running
            // these hooks.
            initWidget(savedInstanceState);
            initData(savedInstanceState);
        }
        return rootView;
    }

    public abstract int getLayoutId();

    public EmptyLoadBuilder getEmptyLoadX() {
        return EmptyLoadBuilder.newBuilder().target(rootView)
                .setOnReloadListener(new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View view) {
                        onClickEmptyLayout();
                    }
                })
                .build();
    }

    /**
     * 解析参数
     */
    public void initBundle(final Bundle bundle) {

    }

    /**
     * 加载数据
     */
    public void initData(final Bundle savedInstanceState) {
    }

    /**
     * 初始化控件
     */
    public void initWidget(final Bundle savedInstanceState) {

    }

    /**
     *
     * @param savedInstanceState : 数据
     */
    public void onRestartInstance(final Bundle savedInstanceState){
    }

    public <T extends View> T findViewById(int viewId) {
        return rootView.findViewById(viewId);
    }

    @Override
    public void onViewCreated(View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // Only a restored instance has saved state, so a fresh fragment skips this hook.
            onRestartInstance(savedInstanceState);
        }
    }

    public void onClickEmptyLayout() {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
    }

    public boolean isEventBus() {
        // A subclass returns false to skip both the register in onCreate and the unregister in
        // onDestroy.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isEventBus()) {
            //解绑 EventBus
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

}
