/*
 * Brings up the SDK runtime. It stores the Application, makes sure a shared ViewModelStore exists
 * and builds a ViewModelProvider. It then binds the event, app and API view models into
 * BCApplication's static slots and sets default refresh-layout and LoadSir components. Readiness
 * is tested by reading a value and treating UninitializedPropertyAccessException as "not set", so
 * initSdk and initApplication both return early once the app view model can be read.
 * initApplication hands the work to a registered application listener and calls itself again after
 * a true result.
 */
package app.home.state

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.kingja.loadsir.core.LoadSir
import unnamed.ErrorCallback as ExtraCallback
import unnamed.LoadingCallback as DefaultCallback
import unnamed.RequestLauncher
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.base.BCApplication
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.ex.videosdk.service.ServiceException
import com.ex.videosdk.service.listener.OnCallbackListener
import com.ex.videosdk.service.listener.open.OnInitApplicationListener
import com.ex.videosdk.ui.viewmodel.ApiViewModel
import com.ex.videosdk.ui.viewmodel.AppViewModel
import com.ex.videosdk.ui.viewmodel.EventViewModel
import com.ex.videosdk.util.CrashHandler
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import util.LogUtil2
import util.ResourceUtils

object SdkInitializer {
    @JvmStatic
    fun initApplication(listener: OnCallbackListener<AppViewModel>) {
        // Already initialized: the existing app view model is reported at once, and the registered
        // application listener is not called.
        if (isApplicationReady()) {
            listener.onSuccess(BCApplication.getAppViewModel())
            return
        }
        // With no application listener registered there is nothing to delegate to, so this fails
        // with code 10000.
        if (BCVideoSDK.instance.gOnApplicationListener == null) {
            listener.onError(ServiceException(10000, "application未初始化，请先调用 BCVideoSDK.initApplication"))
            return
        }
        BCVideoSDK.instance.gOnApplicationListener!!.initApplication(object : OnCallbackListener<Any?> {
            override fun onError(e: ServiceException) {
                listener.onError(e)
            }

            override fun onSuccess(result: Any?) {
                // A result that is not a Boolean makes this cast throw, and the caller's listener
                // is not told.
                if (result as Boolean) {
                    // Calling itself again lets the readiness check at the top report success. If
                    // the app view model still cannot be read, the registered listener is asked
                    // again.
                    initApplication(listener)
                } else {
                    listener.onError(ServiceException(10001, "initApplication return false"))
                }
            }
        })
    }

    @JvmStatic
    fun initSdk(application: Application, skinId: Int = 0, listener: OnInitApplicationListener? = null) {
        if (isApplicationReady()) {
            listener?.onInitSuccess()
            return
        }
        try {
            // Must be set before the steps below, because bindViewModels and the provider both
            // read the application instance.
            BCApplication.instance = application
            // Reading the store throws when it was never assigned. Only then is a fresh store
            // created, so an existing store and its view models are kept.
            try {
                BCApplication.mAppViewModelStore
            } catch (e: UninitializedPropertyAccessException) {
                BCApplication.mAppViewModelStore = ViewModelStore()
            }
            CrashHandler.installIfNeeded()
            // For an Application that is not a BCApplication, this provider is backed by the store
            // prepared just above.
            val viewModelProvider = createViewModelProvider(application)
            bindViewModels(viewModelProvider, skinId)
            listener?.onInitSuccess()
        } catch (e: Exception) {
            LogUtil2.error("BCSDKRuntime init error: ${e.message}")
            listener?.onInitError(ServiceException(10002, e.message ?: "SDK 运行时初始化失败"))
        }
    }

    /**
     * Fills the three static view-model slots from the given provider. It needs BCApplication's
     * instance to be set already, because resource setup reads it first.
     */
    fun bindViewModels(viewModelProvider: ViewModelProvider, skinId: Int) {
        LogUtil2.info("BCVideoSdkVersion: 1.3.10")
        val appResourceUtils = ResourceUtils.getInstance()
        appResourceUtils.init(BCApplication.getInstance())

        val eventViewModel: EventViewModel = viewModelProvider.get(EventViewModel::class.java)
        BCApplication.eventViewModelInstance = eventViewModel

        val appViewModel: AppViewModel = viewModelProvider.get(AppViewModel::class.java)
        BCApplication.appViewModelInstance = appViewModel

        val apiViewModel: ApiViewModel = viewModelProvider.get(ApiViewModel::class.java)
        // This slot is the one isRuntimeReady probes.
        BCApplication.gApiViewModelInstance = apiViewModel

        // These creators act as defaults for refresh layouts that do not set their own header or
        // footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(SdkInitializer::createRefreshHeader)
        SmartRefreshLayout.setDefaultRefreshFooterCreator(SdkInitializer::createRefreshFooter)

        // Registers the state callbacks; DefaultCallback is also set as the default one
        LoadSir.beginBuilder()
            .addCallback(DefaultCallback())
            .addCallback(ExtraCallback())
            .addCallback(RequestLauncher())
            .setDefaultCallback(DefaultCallback::class.java)
            .commit()
    }

    @JvmStatic
    fun getViewModelProvider(): ViewModelProvider {
        val application = BCApplication.getInstance()
        return createViewModelProvider(application)
    }

    @JvmStatic
    fun isApplicationReady(): Boolean {
        return try {
            BCApplication.getAppViewModel()
            true
        } catch (e: UninitializedPropertyAccessException) {
            false
        }
    }

    @JvmStatic
    fun isInstanceSet(): Boolean {
        return try {
            BCApplication.getInstance()
            true
        } catch (e: UninitializedPropertyAccessException) {
            false
        }
    }

    @JvmStatic
    fun isRuntimeReady(): Boolean {
        return try {
            BCApplication.gApiViewModelInstance
            true
        } catch (e: UninitializedPropertyAccessException) {
            false
        }
    }

    @JvmStatic
    fun createViewModelProvider(application: Application): ViewModelProvider {
        // A BCApplication supplies its own provider. Any other Application gets one over the
        // static store with the Android view-model factory, which needs mAppViewModelStore to be
        // assigned first, as initSdk does.
        return if (application is BCApplication) {
            application.createDefaultViewModelProvider()
        } else {
            val owner = object : ViewModelStoreOwner {
                override fun getViewModelStore(): ViewModelStore = BCApplication.mAppViewModelStore
            }
            ViewModelProvider(owner, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
        }
    }


    @JvmStatic
    fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
        val header = ClassicsHeader(context)
        // Hides the header's last-refresh-time line.
        header.setEnableLastTime(false)
        return header
    }

    @JvmStatic
    fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
        return ClassicsFooter(context)
    }
}
