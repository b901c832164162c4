/*
 * Connects a location service to map helpers in two ways: one opens a point-selection screen and
 * reports the name of the picked address, and the other runs a location request. Selection goes
 * through a headless GhostFragment that gets a fresh request code. ResultCallback2 then forwards
 * the name and removes that fragment.
 */
package net.dravator.amap

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.ghost.GhostFragment
import com.dravator.basic.common.http.bean.AddressInfo
import com.dravator.basic.common.service.AMapLocationService
import com.dravator.lbsamap.locationPoint.LocationPointActivity
import com.dravator.lbsamap.locationPoint.LocationPointSelect.LocationPageConfig
import app.launcher.RequestCodeGenerator

/**
 * ARouter resolves this implementation by its path, so callers need not reference the class.
 */
@Route(path = "/amap/service/AMapLocationService")
class AMapLocationServiceImpl : AMapLocationService {

    override fun init(context: Context?) {}

    fun skipLocationPointSelect(
        activity: FragmentActivity,
        themeColor: Int,
        needKeyWordHeightLight: Boolean,
        callback: (String) -> Unit,
    ) {
        // Any running location request is stopped before the selection screen opens.
        AMapLocationHelper[activity].stopLocation()

        val config = LocationPageConfig()
        config.themeColor = themeColor
        config.setNeedKeyWordHightLight(needKeyWordHeightLight)

        val intent = Intent(activity, LocationPointActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("BUNDLE_CONFIG_KEY", config)
        intent.putExtras(bundle)

        val fragmentManager = activity.supportFragmentManager
        val fragment = GhostFragment()
        intent.putExtra("GHOST_REQUEST_FLAG", true)
        // every ghost request uses the next request code
        RequestCodeGenerator.requestCode = RequestCodeGenerator.requestCode + 1
        fragment.launchForResult(
            RequestCodeGenerator.requestCode,
            intent,
            null,
            ResultCallback2(fragmentManager, fragment, callback)
        )
        // The fragment has no UI, so it is added only by tag. Allowing state loss lets the commit
        // go through even after the activity has saved its state.
        fragmentManager.beginTransaction().add(fragment, GhostFragment::class.java.simpleName)
            .commitAllowingStateLoss()
    }

    override fun startLocation(context: Context, callback: (AddressInfo?) -> Unit) {
        // Stops any earlier request on the helper before starting a new one.
        AMapLocationHelper[context].stopLocation()
        AMapLocationHelper[context].locate { addressInfo ->
            callback(addressInfo)
        }
    }

}
