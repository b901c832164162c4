package com.ex.videosdk.base

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.multidex.MultiDex
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.service.listener.OnCallbackListener
import com.ex.videosdk.ui.viewmodel.ApiViewModel
import com.ex.videosdk.ui.viewmodel.AppViewModel
import com.ex.videosdk.ui.viewmodel.EventViewModel
import app.home.state.SdkInitializer

/**
 * Application 基类。
 */
abstract class BCApplication : Application(), ViewModelStoreOwner {

    private var mFactory: ViewModelProvider.Factory? = null
    var mFlags: Int = 0

    override fun onCreate() {
        super.onCreate()
        MultiDex.install(this)
        // Keeps flags set before onCreate and adds the SDK instance's flags; with OR, a bit set by
        // either side stays on.
        mFlags = mFlags or BCVideoSDK.getInstance().mFlags
        SdkInitializer.startSdk(this, mFlags)
    }

    /**
     * Backed by the shared companion store, so reading it before mAppViewModelStore is assigned
     * throws.
     */
    override val viewModelStore: ViewModelStore
        get() = mAppViewModelStore

    // ---- ViewModel 工厂 / Provider ----

    private fun getAppFactory(): ViewModelProvider.Factory {
        // Created on first use, and the same factory is returned on every later call.
        if (mFactory == null) {
            mFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(this)
        }
        return mFactory!!
    }

    /**
     * Scoped to the application-wide store, so its ViewModels live as long as the process.
     */
    internal fun createDefaultViewModelProvider(): ViewModelProvider =
        ViewModelProvider(this, getAppFactory())

    /**
     * Returns SdkInitializer's provider, not the one built by createDefaultViewModelProvider.
     */
    fun getAppViewModelProvider(): ViewModelProvider = createAppViewModelProvider()

    companion object {
        lateinit var appViewModelInstance: AppViewModel
        lateinit var eventViewModelInstance: EventViewModel
        lateinit var gApiViewModelInstance: ApiViewModel

        @SuppressLint("StaticFieldLeak")
        lateinit var instance: Application
        lateinit var mAppViewModelStore: ViewModelStore

        @JvmStatic
        fun initApplication(flags: Int) {
            val application = instance
                ?: throw IllegalStateException("BCApplication.instance 未设置")
            SdkInitializer.startSdk(application, flags)
        }

        @JvmStatic
        fun getAppViewModelInstance(listener: OnCallbackListener<AppViewModel>) {
            SdkInitializer.initApplication(listener)
        }

        @JvmStatic
        fun checkApiViewModelInitialization(): Boolean = SdkInitializer.isRuntimeReady

        @JvmStatic
        fun checkAppViewModelInitialization(): Boolean = SdkInitializer.isApplicationReady

        @JvmStatic
        fun checkInstanceInitialized(): Boolean = SdkInitializer.isInstanceSet

        @JvmStatic
        fun createAppViewModelProvider(): ViewModelProvider = SdkInitializer.viewModelProvider
    }
}
