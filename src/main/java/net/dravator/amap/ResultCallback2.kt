/*
 * Handles the point-selection result by reading the chosen entity from the intent, forwarding its
 * address name and detaching the GhostFragment.
 */
package net.dravator.amap

import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.dravator.basic.common.ghost.GhostFragment
import com.dravator.lbsamap.locationPoint.LocationPointEntity

class ResultCallback2(val manager: FragmentManager, val fragment: GhostFragment, val callback: (String) -> Unit) : (Int, Intent?) -> Unit {

    fun onResult(requestCode: Int, intent: Intent?) {
        var entity : LocationPointEntity? = null
        val bundle = intent?.extras
        if (intent != null && bundle != null) {
            entity = bundle.getParcelable<LocationPointEntity>("BUNDLE_RESULT_KEY")
        }
        // With no intent, no extras or no entity, the callback is skipped, but the fragment is
        // still removed.
        if (entity != null){
            callback.invoke(entity.addressName)
        }

        manager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }

    override fun invoke(requestCode: Int, intent: Intent?) {
        onResult(requestCode, intent)
    }
}
