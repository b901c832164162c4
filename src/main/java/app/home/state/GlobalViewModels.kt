package app.home.state

import com.ex.videosdk.base.BCApplication
import com.ex.videosdk.ui.viewmodel.AppViewModel
import com.ex.videosdk.ui.viewmodel.EventViewModel

/**
 * The application-wide view models that SdkInitializer binds, read as properties or through the
 * getters. Reading one before SdkInitializer.initSdk has run throws.
 */
object GlobalViewModels {
    @JvmStatic
    fun getAppViewModel(): AppViewModel = BCApplication.appViewModelInstance

    @JvmStatic
    fun getEventViewModel(): EventViewModel = BCApplication.eventViewModelInstance

    val appViewModel: AppViewModel
        @JvmName("appViewModel") get() = getAppViewModel()

    val eventViewModel: EventViewModel
        @JvmName("eventViewModel") get() = getEventViewModel()
}
