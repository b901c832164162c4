/*
 * Hosts ShotDetailsFragment for the shot ID passed in the "SHOT_ID" extra, with a back button and
 * a share button in the title bar. The ID is injected by ARouter before the fragment is created.
 * Activity lifecycle events are forwarded to VideoManager for playback and to the share SDK for
 * results.
 */
package com.dravator.basic.me.shot

import android.content.Intent
import android.view.View
import android.widget.ImageButton

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.umeng.socialize.UMShareAPI
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.me.R
import app.player.VideoManager

@Route(path = "/me/ShotDetailActivity")
class ShotDetailsActivity : BaseActivity<Nothing>() {
    /**
     * Filled by ARouter injection from the "SHOT_ID" extra; stays null if the extra is absent.
     */
    @JvmField
    @Autowired(name = "SHOT_ID")
    var shotId: String? = null


    private var leftBtn: ImageButton? = null
    private var rightBtn: ImageButton? = null
    private var mEmptyLayout: EmptyLayout? = null
    private var mFragment: ShotDetailsFragment? = null
    private var mLeftBtn: View? = null
    private var mRightBtn: View? = null

    override fun getContentView(): Int {
        return R.layout.activity_shot_detail
    }

    private fun bindView(view: View) {
        // leftBtn/mLeftBtn and rightBtn/mRightBtn are found by the same IDs, so each pair refers
        // to one view.
        leftBtn = view.findViewById(R.id.left_btn)
        rightBtn = view.findViewById(R.id.right_btn)
        mEmptyLayout = view.findViewById(R.id.empty_view)
        mLeftBtn = view.findViewById(R.id.left_btn)
        mRightBtn = view.findViewById(R.id.right_btn)
        mLeftBtn?.setOnClickListener(this::onViewClicked)
        mRightBtn?.setOnClickListener(this::onViewClicked)
    }

    private fun onViewClicked(view: View) {
        when (view.id) {
            R.id.left_btn -> finish()
            R.id.right_btn -> {
                // Share does nothing until the fragment has been created in initData.
                mFragment?.setShare()
            }
            else -> {
            }
        }
    }

    override fun initData() {
        // Views are bound first because the !! accesses below require them. Injection must come
        // before newInstance, or the fragment would get a null shotId.
        bindView(rootView)
        ARouter.getInstance().inject(this)
        leftBtn!!.visibility = View.VISIBLE
        rightBtn!!.visibility = View.VISIBLE
        rightBtn!!.setImageResource(R.drawable.ic_share_black)
        mEmptyLayout!!.setErrorType(2)
        mFragment = ShotDetailsFragment.newInstance(shotId)
        addFragment(R.id.fl_content, mFragment!!)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so share flows started through UMShareAPI receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // When VideoManager reports it handled the press, the activity stays open.
        if (VideoManager.handleBackPressed(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        VideoManager.releaseAllPlayers()
    }

    override fun onPause() {
        super.onPause()
        VideoManager.pauseVideo()
    }

    override fun onResume() {
        super.onResume()
        VideoManager.resumeVideo()
    }

    /**
     * Passes the error type straight to the empty layout; initData starts it at 2.
     */
    fun showEmptyView(i: Int) {
        mEmptyLayout!!.setErrorType(i)
    }

    fun showShareBtn(show: Boolean) {
        rightBtn!!.visibility = if (show) View.VISIBLE else View.GONE
    }
}
