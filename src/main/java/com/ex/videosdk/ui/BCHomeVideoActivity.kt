/*
 * Hosts the home screen: on start it reads two intent extras and installs either BCRootFragment or
 * BCHomeFragment into layoutHome, passing the first tab to show. On destroy it notifies the SDK's
 * home lifecycle listener and, when video is enabled, clears the shared current-fragment value.
 */
package com.ex.videosdk.ui

import android.os.Bundle
import app.home.state.GlobalViewModels as HomeState
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.BCApplication
import com.ex.videosdk.base.activity.BaseVmActivity
import com.ex.videosdk.databinding.EvsActivityHomeBinding
import com.ex.videosdk.ext.statusBarLight
import com.ex.videosdk.ui.viewmodel.MainViewModel

class BCHomeVideoActivity : BaseVmActivity<EvsActivityHomeBinding, MainViewModel>() {

    override fun createObserver() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        statusBarLight(this, false)
        val initialIsNewHome = intent.getBooleanExtra("isNewHome", true)
        // The default tab depends on which home is used: with no defaultSelectTab extra, the new
        // home opens at tab 0 and the legacy home (isNewHome false) opens at tab 2.
        val defaultSelectTab = intent.getIntExtra("defaultSelectTab", if (!initialIsNewHome) 2 else 0)
        if (initialIsNewHome) {
            val newHomeFragment = BCRootFragment.create(defaultSelectTab)
            supportFragmentManager.beginTransaction()
                .replace(R.id.layoutHome, newHomeFragment)
                .commit()
        } else {
            val legacyFragment = BCHomeFragment.newInstance(defaultSelectTab)
            supportFragmentManager.beginTransaction()
                .replace(R.id.layoutHome, legacyFragment)
                .commit()
        }
    }

    override fun initClick() {

    }

    override fun showLoading(message: String) {

    }

    override fun dismissLoading() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is nullable, so nothing is notified when none is registered.
        BCVideoSDK.instance.gOnHomeLifecycleListener?.onDestroy()
        if (BCApplication.isVideoEnabled){
            HomeState.appViewModel.homeCurrentFragment = null
        }
    }

}
