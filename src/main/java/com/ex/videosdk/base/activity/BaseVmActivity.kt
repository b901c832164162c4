package com.ex.videosdk.base.activity

import android.os.Bundle
import android.view.LayoutInflater
import util.ResourceUtils
import com.ex.videosdk.R
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.home.state.SdkInitializer
import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.ex.videosdk.ext.getVmClazzs
import com.ex.videosdk.service.ServiceException
import com.ex.videosdk.service.listener.OnCallbackListener
import com.ex.videosdk.ui.viewmodel.AppViewModel
import java.lang.reflect.ParameterizedType
import util.LogUtil2

/**
 * 所有带有 ViewModel 的 Activity 基类：VB 由其 inflate(LayoutInflater) 创建并设为内容，SDK
 * 就绪后创建 VM，再依次 initView、initClick、createObserver
 */
abstract class BaseVmActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {
    lateinit var viewBinding: VB

    lateinit var mViewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        val vbClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        @Suppress("UNCHECKED_CAST")
        viewBinding = vbClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
        setContentView(viewBinding.root)
        SdkInitializer.initApplication(object : OnCallbackListener<AppViewModel> {
            override fun onSuccess(result: AppViewModel) {
                mViewModel = createViewModel()
                registerUiChange()
                initView(savedInstanceState)
                initClick()
                createObserver()
            }

            override fun onError(e: ServiceException?) {
                LogUtil2.error("BaseVmActivity onCreate error: ${e?.message}")
            }
        })
    }

    /** 与当前 Activity 绑定的 ViewModel */
    open fun createViewModel(): VM = ViewModelProvider(this).get(getVmClazzs(this))

    private fun registerUiChange() {
        mViewModel.loadingChange.showLoadingEvent.observe(this) { showLoading(it) }
        mViewModel.loadingChange.dismissLoadingEvent.observe(this) { dismissLoading() }
    }

    abstract fun initView(savedInstanceState: Bundle?)

    open fun initClick() {}

    abstract fun createObserver()

    abstract fun showLoading(message: String = ResourceUtils.getString(R.string.bc_loading_network))

    abstract fun dismissLoading()
}
