/*
 * Base Application that installs MultiDex before anything else, then in onCreate merges its own
 * flag bits with those of BCVideoSDK.instance and passes them to SdkInitializer. It is also the
 * ViewModelStoreOwner for the companion-held store, so view models created through providers built
 * on it live as long as the process. The companion mostly forwards readiness checks and provider
 * creation to SdkInitializer. It also keeps lateinit holders for the shared view models and the
 * Application, and each must be assigned before it is read.
 */
package com.ex.videosdk.base

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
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

    /**
     * Stays null until getAppFactory first runs, then holds the same factory for every later call.
     */
    private var mFactory: ViewModelProvider.Factory? = null
    /**
     * Subclasses may set bits before onCreate; they are kept because onCreate ORs rather than
     * assigns, e.g. 0b01 here with 0b10 from the SDK gives 0b11.
     */
    var mFlags: Int = 0

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can be loaded during startup.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        mFlags = mFlags or BCVideoSDK.instance.mFlags
        SdkInitializer.initSdk(this, mFlags)
    }

    /**
     * Returns the companion's shared store, and reading it before mAppViewModelStore is assigned
     * throws UninitializedPropertyAccessException.
     */
    override fun getViewModelStore(): ViewModelStore = mAppViewModelStore

    // ---- ViewModel 工厂 / Provider ----

    private fun getAppFactory(): ViewModelProvider.Factory {
        if (mFactory == null) {
            mFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(this)
        }
        return mFactory!!
    }

    /**
     * Uses AndroidViewModelFactory, so view models whose constructor takes the Application can be
     * created in this store.
     */
    internal fun createDefaultViewModelProvider(): ViewModelProvider =
        ViewModelProvider(this, getAppFactory())

    /**
     * Goes through SdkInitializer's provider, not createDefaultViewModelProvider.
     */
    fun getAppViewModelProvider(): ViewModelProvider = createAppViewModelProvider()

    companion object {
        lateinit var appViewModelInstance: AppViewModel
        lateinit var eventViewModelInstance: EventViewModel
        lateinit var gApiViewModelInstance: ApiViewModel

        // Lint flags holding a context in a static field, which is why the warning is suppressed
        // here.
        @SuppressLint("StaticFieldLeak")
        @get:JvmName("instanceApplication")
        lateinit var instance: Application
        lateinit var mAppViewModelStore: ViewModelStore

        @JvmStatic
        fun initApplication(flags: Int) {
            // Reads the lateinit instance, so this must only be called after instance has been
            // assigned.
            val application = instance
            SdkInitializer.initSdk(application, flags)
        }

        @JvmStatic
        fun getAppViewModelInstance(listener: OnCallbackListener<AppViewModel>) {
            // Only hands the listener on, and nothing is returned here.
            SdkInitializer.initApplication(listener)
        }

        @JvmStatic
        fun checkApiViewModelInitialization(): Boolean = SdkInitializer.isRuntimeReady()

        @JvmStatic
        fun checkAppViewModelInitialization(): Boolean = SdkInitializer.isApplicationReady()

        @JvmStatic
        fun checkInstanceInitialized(): Boolean = SdkInitializer.isInstanceSet()

        @JvmStatic
        fun createAppViewModelProvider(): ViewModelProvider = SdkInitializer.getViewModelProvider()
        @JvmStatic
        fun getInstance(): Application = instance

        @JvmStatic
        fun getAppViewModel(): AppViewModel = appViewModelInstance

        @JvmStatic
        fun getEventViewModel(): EventViewModel = eventViewModelInstance

        // isInitialized, isLoggedIn, isAppViewModelReady and isVideoEnabled all return the same
        // application-readiness check.
        @JvmStatic
        fun isInitialized(): Boolean = checkAppViewModelInitialization()

        @JvmStatic
        fun isLoggedIn(): Boolean = checkAppViewModelInitialization()

        val isAppViewModelReady: Boolean get() = checkAppViewModelInitialization()

        val isVideoEnabled: Boolean get() = checkAppViewModelInitialization()

        val isInstanceReady: Boolean get() = checkInstanceInitialized()
    }
}
