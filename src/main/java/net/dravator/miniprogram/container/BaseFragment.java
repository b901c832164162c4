/*
 * Base fragment that inflates its layout once and returns that same root view on later
 * onCreateView calls, after detaching it from any old parent. Arguments reach initBundle in
 * onCreate, and initWidget and initData run only on the first inflation. onRestartInstance runs
 * from onViewCreated whenever saved state exists. The context field is set in onAttach and cleared
 * in onDetach.
 */
package net.dravator.miniprogram.container;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Fragment基类
 * 提供以下功能
 *
 * <p>1.视图恢复时的回调处理 {@link #onRestartInstance(Bundle)}
 * <p>2.基础通用接口 {@link #onAttach(Context)} {@link #onClickEmptyLayout()}
 * <p>3.使用同一个实例，不重复创建视图
 */
public abstract class BaseFragment extends BaseFragmentKt implements FragmentBackHandler
{

    protected Context context;
    protected View rootView;

    public BaseFragment()
    {
        // Sets an empty Bundle up front, so initBundle gets a non-null bundle unless a caller
        // later passes null to setArguments.
        setArguments(new Bundle());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initBundle(getArguments());
    }

    /**
     * 接收Intent传递过来的参数
     */
    public void initBundle(Bundle bundle)
    {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // rootView is not cleared here, so a reattached instance reuses its old view.
        context = null;
    }

    /**
     * 加载数据
     */
    public void initData(Bundle bundle)
    {

    }

    /**
     * 布局的子view
     */
    public void initWidget(Bundle savedInstanceState)
    {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        if (null != savedInstanceState)
        {
            // Runs whenever saved state exists, even when the cached view was reused instead of
            // inflated.
            onRestartInstance(savedInstanceState);
        }
    }

    /**
     * savedInstanceState 不为空时（视图恢复）回调，用于恢复必要的数据
     */
    public void onRestartInstance(Bundle bundle)
    {

    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState)
    {
        if (rootView != null)
        {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null)
            {
                viewGroup.removeView(rootView);
            }
        }
        else
        {
            rootView = inflater.inflate(getLayoutId(), container, false);
            initWidget(savedInstanceState);
            // initData receives the saved-state bundle, not the arguments, so it is null on a
            // fresh start.
            initData(savedInstanceState);
        }
        return rootView;
    }



    /**
     * 获取child layout(fragment) 布局id
     *
     * @return 布局ID
     */
    public abstract int getLayoutId();

    /**
     * 获取 view
     *
     * @param id 控件id
     * @param <T> 控件泛型
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id)
    {
        // rootView is null before onCreateView, so calling this earlier throws
        // NullPointerException.
        return (T) rootView.findViewById(id);
    }

    @Override
    public boolean onBackPressed()
    {
        return false;
    }

    /**
     * 点击了 EmptyLayout
     */
    public void onClickEmptyLayout()
    {

    }
}
