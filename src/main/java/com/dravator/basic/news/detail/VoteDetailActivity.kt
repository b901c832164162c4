/*
 * Hosts one detail fragment under the /news/voteDetail route, chosen by contentType. After
 * injection it builds a bundle of contentId, contentType and webUrl, fetches the fragment through
 * ARouter and places it in contentFrame. Types 8 and 1 open VoteDetailFragment, 9 and 2 open
 * EntryDetailFragment, and 10 and 3 open SurveyDetailFragment. A login event navigates back to
 * this route with CLEAR_TOP and SINGLE_TOP. Android can deliver that intent to this instance
 * through onNewIntent, which rebuilds the fragment from the new extras.
 */
package com.dravator.basic.news.detail

import android.content.Intent
import android.os.Bundle

import org.greenrobot.eventbus.Subscribe

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.umeng.socialize.UMShareAPI
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.model.events.LoginSuccessEvent
import com.dravator.basic.news.R
import com.dravator.basic.news.fragment.EntryDetailFragment
import com.dravator.basic.news.fragment.SurveyDetailFragment
import com.dravator.basic.news.fragment.VoteDetailFragment

import org.greenrobot.eventbus.ThreadMode

@Route(path = "/news/voteDetail")
open class VoteDetailActivity : BaseActivity<Nothing>() {

    override fun getContentView() = R.layout.activity_vote_deatil

    /**
     * Only the field for the chosen type is initialized. The others remain unset and are not read
     * in this class.
     */
    private lateinit var voteDetailFragment: VoteDetailFragment
    private lateinit var entryDetailFragment: EntryDetailFragment
    private lateinit var surveyDetailFragment: SurveyDetailFragment

    /**
     * The name matches the extra key the injector reads, while webUrl uses its own field name as
     * its key.
     */
    @JvmField
    @Autowired(name = "contentId")
    var contentId: String? = null

    @JvmField
    @Autowired(name = "contentType")
    var contentType: Int = 0

    @JvmField
    @Autowired
    var webUrl: String? = null

    override fun initData() {
        ARouter.getInstance().inject(this)
        // Any other value matches no branch and leaves contentFrame as it was, including the
        // default 0 when the extra is missing.
        when (contentType) {
            8, 1 -> {
                val bundle = Bundle()
                bundle.putString("contentId", contentId)
                bundle.putInt("contentType", contentType)
                // The fragments receive the URL under the key contentUrl, not webUrl.
                bundle.putString("contentUrl", webUrl)
                voteDetailFragment = ARouter.getInstance().build("/news/VoteDetailFragment")
                    .with(bundle).navigation() as VoteDetailFragment
                // replace removes any fragment already in contentFrame, so a repeat from
                // onNewIntent swaps fragments instead of stacking them. commitAllowingStateLoss
                // commits even after the state has been saved.
                supportFragmentManager.beginTransaction().replace(
                    R.id.contentFrame,
                    voteDetailFragment
                ).commitAllowingStateLoss()

            }
            9, 2 -> {
                val bundle = Bundle()
                bundle.putString("contentId", contentId)
                bundle.putInt("contentType", contentType)
                bundle.putString("contentUrl", webUrl)
                entryDetailFragment = ARouter.getInstance().build("/news/EntryDetailFragment")
                    .with(bundle).navigation() as EntryDetailFragment
                supportFragmentManager.beginTransaction().replace(
                    R.id.contentFrame,
                    entryDetailFragment
                ).commitAllowingStateLoss()
            }
            10, 3 -> {
                val bundle = Bundle()
                bundle.putString("contentId", contentId)
                bundle.putInt("contentType", contentType)
                bundle.putString("contentUrl", webUrl)
                surveyDetailFragment = ARouter.getInstance().build("/news/SurveyDetailFragment")
                    .with(bundle).navigation() as SurveyDetailFragment
                supportFragmentManager.beginTransaction().replace(R.id.contentFrame, surveyDetailFragment)
                    .commitAllowingStateLoss()
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes the injection read the new extras.
        setIntent(intent)
        initData()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every activity result to the UMShareAPI instance after the default handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Runs on the main thread and ignores the event's contents. The navigation repeats the current
     * values and adds code_flag, which this activity's injector does not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(event: LoginSuccessEvent?) {
        ARouter.getInstance()
            .build("/news/voteDetail")
            .withString("contentId", contentId)
            .withInt("contentType", contentType)
            .withInt("code_flag", contentType)
            .withString("webUrl", webUrl)
            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .navigation()
    }

    override fun isEventBus() = true
}
