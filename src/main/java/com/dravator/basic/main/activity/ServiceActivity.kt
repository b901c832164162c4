/*
 * Full-screen activity that shows a service-list fragment under a title bar. initData binds the
 * views and fits the status bar. It then has ARouter fill newsItemBean from the intent, and that
 * must happen before the title is chosen. The title text is then passed on to the fragment, which
 * is picked by route path from the store-market and site flags and added to fl_content once.
 */
package com.dravator.basic.main.activity

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.main.R
import app.helper.SiteConfig

@Route(path = "/main/activity/ServiceActivity")
class ServiceActivity : BaseActivity<Nothing>() {

    /**
     * Filled by ARouter injection from the "newsItemBean" extra; it stays null when the extra is
     * absent, and the title then falls back to the hot-services string.
     */
    @Autowired
    @JvmField
    var newsItemBean: NewsItemBean? = null

    /**
     * Read from the "isAnimation" extra; when true, finish plays R.anim.activity_close as the exit
     * transition.
     */
    private var isAnimation: Boolean = false

    private lateinit var mTvTitle: TextView
    private lateinit var flContent: FrameLayout
    private lateinit var mImgBtn: ImageButton
    private var serviceFragment: Fragment? = null

    override fun fullScreen(): Boolean {
        return true
    }
    override fun getContentView(): Int {
        return R.layout.activity_service
    }

    private fun bindView(view: View) {
        mTvTitle = view.findViewById(R.id.title_tv)
        flContent = view.findViewById(R.id.fl_content)
        mImgBtn = view.findViewById(R.id.right_btn)
    }

    override fun finish() {
        super.finish()
        // The transition is overridden right after super.finish so it applies to this exit; 0
        // gives no enter animation to the activity underneath.
        if (isAnimation) {
            overridePendingTransition(0, R.anim.activity_close)
        }
    }

    override fun initData() {
        bindView(rootView)
        val titleContainer = findViewById<View>(R.id.ll_title_container)
        StatusBarUtils.fitStatusBar(this, titleContainer)
        ARouter.getInstance().inject(this)
        isAnimation = intent.getBooleanExtra("isAnimation", false)
        // The card title is used only when the bean, its style card and the title are all present
        // and non-empty.
        if (null != newsItemBean && null != newsItemBean!!.styleCardBean && !TextUtils.isEmpty(newsItemBean!!.styleCardBean.title))
            mTvTitle.text = newsItemBean!!.styleCardBean.title
        else
            mTvTitle.text = resources.getString(R.string.hot_services)
        mImgBtn.setOnClickListener { finish() }
        StatusBarUtils.initStatusBar(this)
        // A fragment already held in fl_content (restored on recreation) is reused as it is; a new
        // one is routed and added only when none is found.
        serviceFragment = supportFragmentManager.findFragmentById(R.id.fl_content)

             if(serviceFragment==null) {
                 // Store-market mode always gets the generic service list; otherwise the first
                 // matching site option wins, checked in the order 7, 43, 32, 56.
                 val isStoreMarket = AppThemeInstance.getInstance().checkStoreMarket(activity);
                 var navPath = "/main/serviceListFragment"
                 if (!isStoreMarket) {
                     navPath =
                         if (SiteConfig.isSiteOption7()) "/main/HJServiceListFragment"
                         else if (SiteConfig.isSiteOption43()) "/main/SjServiceFragment"
                         else if (SiteConfig.isSiteOption32()) "/main/GovernmentServiceFragment"
                         else if (SiteConfig.isSiteOption56()) {
                             // Only site option 56 hides the title bar, so its fragment fills the
                             // screen without it.
                             titleContainer.setVisibility(View.GONE)
                             "/main/DGServiceFragment"
                         }
                         else
                             "/main/serviceListFragment"
                 }
                 // The title set above is passed as serviceTitle, so this must run after it; a
                 // null or non-Fragment route result makes the cast throw.
                 serviceFragment = ARouter.getInstance()
                     .build(navPath)
                     .withString("tabName", "activity")
                     .withBoolean("isDetaild", true)
                     .withString("serviceTitle", mTvTitle.text.toString()).navigation() as Fragment
                 // commitAllowingStateLoss lets the add go through even after state was saved, but
                 // then the add may not survive a restore.
                 supportFragmentManager.beginTransaction()
                     .add(R.id.fl_content, serviceFragment!!)
                     .commitAllowingStateLoss()
             }

    }
}
