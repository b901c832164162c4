/*
 * Top-level shortcuts to the SDK's app and event view models, resolved on first access.
 */
package app.home.state

import com.ex.videosdk.base.BCApplication
import com.ex.videosdk.ui.viewmodel.AppViewModel
import com.ex.videosdk.ui.viewmodel.EventViewModel

val appViewModel: AppViewModel by lazy { BCApplication.getAppViewModel() }
val eventViewModel: EventViewModel by lazy { BCApplication.getEventViewModel() }
