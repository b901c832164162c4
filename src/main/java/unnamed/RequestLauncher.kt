package unnamed

import com.ex.videosdk.R
import com.kingja.loadsir.callback.Callback

/**
 * Empty view of a list page (evs_layout_empty); LoadViewHelper.showEmpty fills it in.
 */
class RequestLauncher : Callback() {
    override fun onCreateView(): Int = R.layout.evs_layout_empty
}
