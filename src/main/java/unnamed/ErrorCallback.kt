package unnamed

import com.ex.videosdk.R
import com.kingja.loadsir.callback.Callback

/**
 * Error view of a list page (evs_layout_error); LoadViewHelper.showError fills it in.
 */
class ErrorCallback : Callback() {
    override fun onCreateView(): Int = R.layout.evs_layout_error
}
