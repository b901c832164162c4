/*
 * Base fragment that builds its view from a ViewBinding class found by reflection on its generic
 * superclass. onAttach stores the context. onCreate reads the arguments and registers with
 * EventBus. onCreateView then calls onBindViewBefore, initContentView, the ButterKnife bind,
 * onRestartInstance, initWidget and initData in that order. The root view is cached, so a later
 * onCreateView returns the same view without running setup again. onLazyLoad runs the first time
 * the fragment is both created and visible; later visibility changes go to onResumeWithViewPager
 * and onPauseWithViewPager.
 */
package com.dravator.xinhuasdk.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.trello.rxlifecycle3.components.support.RxFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import baseview.BaseView;

import org.greenrobot.eventbus.ThreadMode;

public abstract  class VBaseFragment<VB extends ViewBinding> extends RxFragment implements BaseView ,AdvertExposureReporter {
    /**
     * Guards onLazyLoad so it runs at most once per fragment instance.
     */
    public boolean lazyLoaded=false;
    /**
     * Set at the end of onCreateView. Until then, setUserVisibleHint leaves the lazy-load decision
     * to onCreateView.
     */
    public boolean viewCreated=false;
    /**
     * Holds the context only between onAttach and onDetach; it is null outside that span.
     */
    public Context attachedContext;
    public View rootView;
    public VB viewBinding;
    public Unbinder unbinder;
    public VBaseFragment() {
        // Fragment 的一个无参构造函数，Fragment必须要有一个的无参构造函数
        // Fragment重定向的时候防止出现异常，因为该构造函数是反射调用的，所以不要放其他逻辑
        setArguments(new Bundle());
    }
    public <T extends View> T findViewById(int id) {
        // Depends on viewBinding, which stays null if reflective inflation failed.
        return viewBinding.getRoot().findViewById(id);
    }

    /**
     * 是否注册EventBus，默认注册，不需要时重写返回 false
     *
     * @return
     */
    public boolean useEventBus() {
        return true;
    }
    private void registerEventBus() {
        if (useEventBus()) {
            // EventBus rejects subscribers without @Subscribe methods; onMessageEvent below gives
            // every subclass one.
            EventBus.getDefault().register(this);
        }
    }
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object message) {
        /* Call after BUS receieve a msg  */
    }
    public void onRestartInstance(Bundle bundle) {
    }

    /**
     * 若该fragment内嵌在viewPager中，需重写这两个方法
     */
    public void onPauseWithViewPager(){}
    public void onResumeWithViewPager(){}
    @Override
    public boolean onBackPressed() {
        // 如果你想在Fragment中监听用户的返回键，那么请重写该方法
        // 注意：需要Activity将用户的返回键动作交由Fragment处理
        // 如果该Fragment添加了子Fragment，那么需要判断子Fragment是否处理了返回键，没有才进行自身的逻辑
        return false;
    }
    public View initContentView() {
        return viewBinding.getRoot();
    }


    public void onBindViewBefore() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view is recreated, the cached root is detached from its old parent so the new
        // container can take it, and no setup runs again.
        if (this.rootView != null) {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        } else {
            try {
                viewBinding = getViewBinding();
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                // Reflection failures are only printed, leaving viewBinding null for the steps
                // below.
                e.printStackTrace();
            }
            // Runs before initContentView so a subclass can wrap the binding's root, as
            // VBaseTitleFragment does.
            onBindViewBefore();
            rootView = initContentView();
            unbinder = ButterKnife.bind(this, rootView);
            if (savedInstanceState != null) {
                onRestartInstance(savedInstanceState);
            }

            initWidget(savedInstanceState);
            initData(savedInstanceState);


            viewCreated=true;
            // Covers a fragment that is already visible when its view is first made.
            if(getUserVisibleHint()&&!lazyLoaded){
                onLazyLoad();
                lazyLoaded=true;
            }
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //在这里返回的context为Activity，避免上下文的问题
        this.attachedContext = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.attachedContext = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extract any relevant screen data from bundle.
        initBundle(this.getArguments());
        registerEventBus();
    }

    /**
     * 获取 绑定的ViewBinding 对象
     *
     * @return
     */
    @SuppressWarnings("unchecked")
    public VB getViewBinding() throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // Finds the binding class and calls its static inflate(LayoutInflater) with a null
        // receiver. For VBaseViewPagerFragment this inflates FragmentBaseViewpagerBinding. Returns
        // null when no binding class is found.
        Type type= getBindingBaseClass(getClass());
        if(type==null){return null;}
        Class clazz=(Class)type;
        Method inflate = clazz.getDeclaredMethod("inflate", LayoutInflater.class);
        return (VB) inflate.invoke(null, getLayoutInflater());
    }

    /**
     * 获取 带有ViewBinding 对象
     * @param clazz
     * @return
     */
    public final Type getBindingBaseClass(Class<?> clazz) {
        // Checks each class's generic superclass for a type argument whose class name ends in
        // "Binding". Type variables are not Class instances and are skipped. For X extends
        // VBaseTitleFragment<FooBinding, P>, FooBinding is returned; otherwise the search climbs
        // to the superclass and ends with null past Object.
        if (clazz == null) {  return null; }
        Type type = clazz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            //查找泛型父类中类名以 Binding 结尾的实际类型参数
            for (Type t : ((ParameterizedType) type).getActualTypeArguments()) {
                if (t instanceof Class) {
                    String name = ((Class) t).getName();
                    if (name.endsWith("Binding")) {
                        return t;
                    }
                }
            }
            return getBindingBaseClass(clazz.getSuperclass());
        } else {
            return getBindingBaseClass(clazz.getSuperclass());
        }
    }



    /**
     * 初始化一些参数，一些从上个activity中传过来的参数，在这初始化
     */
    public void initBundle(Bundle bundle) {
    }

    /**
     * 对控件，事件进行初始化或绑定的操作，已经进行了ButterKnife.bind(this, mView)
     */
    public void initWidget(Bundle savedInstanceState) {
    }

    /**
     * 对数据进行处理
     */
    public void initData(Bundle savedInstanceState) {
    }
    /**
     * 使用第一次加载
     */
    public void onLazyLoad() {}

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //视图尚未创建时不处理
        if (!viewCreated) {
            return;
        }
        // The first visible call lazy-loads; later visible calls resume. Any hidden call after
        // view creation pauses, even if the fragment was never loaded.
        if (isVisibleToUser) {
            if(!lazyLoaded){
                onLazyLoad();
                lazyLoaded=true;
            }else{
                onResumeWithViewPager();
            }

        } else {
            onPauseWithViewPager();
        }
    }
}
