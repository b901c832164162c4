/*
 * Base fragment that builds its ViewBinding by reflection, then waits for
 * SdkInitializer.initApplication to succeed before creating the ViewModel and running subclass
 * setup. Both onViewCreated and onResume request initialization, and ensurePageViewModel creates
 * the ViewModel on the first success and reuses it afterwards. onViewCreated then calls initView,
 * initClick, createObserver, the loading observers and initData, in that order. onResume leads to
 * onVisible, which calls lazyLoadData once per view while isFirst is true and then starts
 * forwarding network state; loading events from the ViewModel are sent to showLoading and
 * dismissLoading.
 */
package com.ex.videosdk.base.fragment

import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import app.home.state.SdkInitializer
import app.instance.SdkHolder
import com.ex.videosdk.R
import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.ex.videosdk.ext.getVmClazzs
import com.ex.videosdk.service.ServiceException
import com.ex.videosdk.service.listener.OnCallbackListener
import com.ex.videosdk.ui.viewmodel.AppViewModel
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import network.NetState
import util.ResourceUtils
import util.LogUtil2 as LogUtil
import java.io.Serializable
import java.lang.reflect.ParameterizedType

/**
 * 所有带有viewModel的fragment基类
 */
//泛型实例化注意事项 父类限定上限 才能调用子类方法
abstract class BaseVmFragment<VB : ViewBinding, VM : BaseViewModel>: Fragment(), Serializable {
    //该类绑定的ViewBinding
    lateinit var viewBinding:VB

    //该类绑定的ViewModel
    lateinit var mViewModel:VM

    /**
     * Set in onAttach by casting the context, so a host that is not an AppCompatActivity throws
     * ClassCastException there.
     */
    lateinit var mActivity: AppCompatActivity

    //刚进入界面的时候 是第一次显示
    var isFirst: Boolean = true

    /**
     * The no-argument Handler uses the looper of the thread that creates the fragment; it is used
     * only to post the deferred loading-observer registration.
     */
    private val handler = Handler()

    /**
     * Ensures the SdkHolder state observer is added only once per fragment instance, although
     * isFirst is reset for every new view.
     */
    private var netStateObserved = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as AppCompatActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reads the first type argument of the direct superclass, so the concrete subclass must
        // extend BaseVmFragment directly with a concrete binding; for example,
        // BaseVmFragment<FragmentHomeBinding, HomeVm> gives FragmentHomeBinding, and an
        // intermediate generic class breaks the cast.
        val type = javaClass.genericSuperclass
        val vbClass = (type as ParameterizedType).actualTypeArguments[0] as Class<*>
        val inflate = vbClass.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java,
            java.lang.Boolean.TYPE
        )
        Log.i("FitzTest", "onCreateView ${vbClass.name}")
        try {
            // Calls the binding's static inflate(inflater, container, false); false leaves
            // attaching the root to the fragment manager. On failure it returns null and
            // viewBinding stays uninitialized.
            viewBinding = inflate.invoke(null, inflater, container, false) as VB
        } catch (e: Exception) {
            Log.e("FitzTest", "onCreateView exception: ${e.message}")
            return null
        }
        return viewBinding.root
    }


    open fun initData(){

    }

    open fun initClick(){

    }

    //子类可重写
    open fun lazyLoadTime(): Long = 0L

    private fun ensurePageViewModel() {
        // Creates the ViewModel only on the first successful init callback; later calls from
        // onResume keep the same instance.
        if (!::mViewModel.isInitialized) {
            mViewModel = when {
                isNavigation() -> createNavViewModel()
                else -> createViewModel()
            }
        }

        (mViewModel as? HomeVideoViewModel)?.syncAppViewModelState()
    }
    override fun onResume() {
        super.onResume()
        SdkInitializer.initApplication(object : OnCallbackListener<AppViewModel> {
            override fun onSuccess(result: AppViewModel) {
                ensurePageViewModel()
                onVisible()
            }

            override fun onError(error: ServiceException?) {
                LogUtil.error("BaseVimFragment onResume error: ${error?.message}")
            }
        })

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset for each new view, so lazyLoadData can run again after the view is recreated.
        isFirst = true
        // SDK初始化，统一通过回调处理
        SdkInitializer.initApplication(object : OnCallbackListener<AppViewModel> {
            override fun onSuccess(result: AppViewModel) {
                // The ViewModel must exist before initView and the loading observers, because both
                // read mViewModel.
                ensurePageViewModel()
                initView(savedInstanceState)
                initClick()
                createObserver()
                registorDefUIChange()
                initData()
            }

            override fun onError(error: ServiceException?) {
                LogUtil.error("BaseVimFragment onViewCreated error: ${error?.message}")
            }
        })
    }

    private fun onVisible() {
        // Does nothing unless the lifecycle state is exactly STARTED and this view has not been
        // shown yet.
        if (lifecycle.currentState == Lifecycle.State.STARTED && isFirst) { //perform your fragment business like loading data
            lazyLoadData()
            // 网络状态变化监听
            if (!netStateObserved) {
                netStateObserved = true
                // Uses the fragment, not the view, as owner, so the observer lasts until the
                // fragment is destroyed. LiveData delivers the current value at once, but isFirst
                // is still true then, so that first value is skipped.
                SdkHolder.instance.state.observe(this){
                    if(!isFirst) onNetworkStateChanged(it)
                }
            }
            isFirst = false
        }
    }

    private fun registorDefUIChange() {
        // 确保在Fragment添加到宿主后再访问ViewLifecycleOwner
        handler.post {
            try {
                // 检查Fragment是否已添加到宿主且View已创建
                if (isAdded && !isDetached && view != null) {
                    mViewModel.loadingChange.showLoadingEvent.observe(viewLifecycleOwner) {
                        showLoading(it)
                    }

                    mViewModel.loadingChange.dismissLoadingEvent.observe(viewLifecycleOwner) {
                        dismissLoading()
                    }
                }
            } catch (e: IllegalStateException) {
                LogUtil.error("Fragment View LifecycleOwner access error: ${e.message}")
            }
        }
    }

    /** 获取与Activity共享的viewModel */
    private fun createNavViewModel():VM{
        // Scoped to the activity, so fragments of the same activity that ask for the same class
        // share one instance.
        return ViewModelProvider(mActivity).get(getVmClazzs(this))
    }

    /** 获取与当前Fragment绑定的viewModel */
    open fun createViewModel():VM{
        val viewModelStoreOwner: ViewModelStoreOwner = this
        // Scoped to this fragment and cleared when the fragment is destroyed.
        return ViewModelProvider(viewModelStoreOwner).get(getVmClazzs(this))
    }

    /**
     * Fragment-scoped lookup for an extra ViewModel of any BaseViewModel class.
     */
    open fun <T:BaseViewModel>createViewModel(vm:Class<T>):T{
        val viewModelStoreOwner: ViewModelStoreOwner = this
        return ViewModelProvider(viewModelStoreOwner).get(vm)
    }

    /**
     * 网络变化监听 子类重写
     */
    open fun onNetworkStateChanged(netState: NetState) {}


    /**
     * 判断viewBinding是否已初始化
     */
    fun checkViewBindingIsInit(): Boolean {
        // False before onCreateView has run, or when reflective inflation failed.
        return ::viewBinding.isInitialized
    }

    //是否使用navigation的viewModel
    abstract fun isNavigation():Boolean

    /** 子类初始化视图等数据初始化操作 */
    abstract fun initView(savedInstanceState: Bundle?)
    /**创建LiveData观察者*/
    abstract fun createObserver()
    //调用时机：onViewCreated之后 子类初始化一些必要参数时可能会用到这个时机的isFirst 这个是在界面第一次被调出来的时候 可以做一些第一次进入界面的初始化
    abstract fun lazyLoadData()

    /**
     * 显示加载框
     */
    abstract fun showLoading(message: String = ResourceUtils.getString(R.string.bc_loading_network))

    /**
     * 隐藏加载框
     */
    abstract fun dismissLoading()

    /**
     * 定位服务（GPS或网络定位）是否开启
     */
    fun isLocServiceEnable(context: Context): Boolean {
        val locationManager: LocationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps: Boolean = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network: Boolean = locationManager.isProviderEnabled(
            LocationManager.NETWORK_PROVIDER
        )
        // True when either provider is enabled.
        return gps || network
    }


    /**
     * 添加监听加载状态
     */
    fun addLoadingObserve(vararg viewModels: BaseViewModel) {
        // Observers use the fragment as owner; calling this twice for the same ViewModel registers
        // duplicates, so each event reaches showLoading twice.
        viewModels.forEach { viewModel ->
            viewModel.loadingChange.showLoadingEvent.observe(this) {
                showLoading(it)
            }
            viewModel.loadingChange.dismissLoadingEvent.observe(this) {
                dismissLoading()
            }
        }
    }

}
