/*
 * A shared activity base that adds a load-state handle and a reusable loading popup on top of
 * BaseVmActivity. initView builds the popup, locks the screen to portrait and configures the popup
 * through XPopup. showLoading and dismissLoading depend on initView having run first.
 */
package com.ex.videosdk.base.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.ex.videosdk.databinding.EvsDialogLoadingBinding
import com.ex.videosdk.veiw.xpop.CenterPopupViewEx
import com.ex.videosdk.veiw.xpop.XPopup
import com.kingja.loadsir.core.LoadService

/**
 * 一些公用方法
 */
abstract class BaseActivity<VB : ViewBinding, VM : BaseViewModel> : BaseVmActivity<VB, VM>() {


    /**
     * loadsir
     */
    lateinit var loadsir: LoadService<Any>

    /**
     * Lets callers check before reading loadsir, since reading an unassigned lateinit throws.
     */
    fun checkLoadsirIsInitialized(): Boolean {
        return ::loadsir.isInitialized
    }
    /**
     * Loading
     */
    lateinit var loadingDialog: CenterPopupViewEx

    /**
     * This throws if called before initView has assigned loadingDialog.
     */
    override fun showLoading(message: String) {
        loadingDialog.show()
    }

    override fun dismissLoading() {
        loadingDialog.dismiss()
    }

    override fun initView(savedInstanceState: Bundle?) {
        val dialogBinding = EvsDialogLoadingBinding.inflate(layoutInflater)
        loadingDialog = CenterPopupViewEx(this, dialogBinding.root)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT

        // With destroy-on-dismiss off, the same popup can be shown again after each dismiss.
        // Outside touches don't close it, and it draws no shadow backdrop.
        XPopup.Builder(this)
            .isDestroyOnDismiss(false)
            .dismissOnTouchOutside(false)
            .hasShadowBg(false)
            .asCustom(loadingDialog)

    }
}
