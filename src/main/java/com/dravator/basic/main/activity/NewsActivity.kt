/*
 * Shows one news channel in a full-screen activity with a title bar and a single fragment.
 * initData binds the views, injects the route extras, and then either shows the passed ChannelBean
 * at once or loads a channel by channelCode or by channelId. A code is tried first as a JSON file
 * and then as a code query. Each request moves the empty layout between loading, content and error
 * states. addChannelFragment gets the fragment from ChannelFragmentFactory and adjusts the title
 * bar and status bar for its type. needAnalytics is set after the fragment is added, and from then
 * on onResume and onPause report page start and end under the channel name.
 */
package com.dravator.basic.main.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.api.MainApi
import app.helper.RxLifecycleUtils
import app.helper.SiteConfig
import app.route.UrlRouter
import org.greenrobot.eventbus.EventBus
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.umeng.socialize.UMShareAPI
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.utils.ChannelFragmentFactory
import com.dravator.basic.core.utils.ConfigStore
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.events.RFTShareEvent
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.dao.model.params.main.ChannelInfoParams
import com.dravator.basic.dao.model.params.main.ChannelListParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.config.AppTheme
import com.dravator.basic.main.R
import com.dravator.basic.main.fragment.SubstationDetailFragment
import com.dravator.basic.main.fragment.UrlChannelFragment
import com.dravator.basic.main.fragment.UrlChannelOrdosBroadcastFragment
import com.dravator.basic.main.fragment.UrlFragment
import tracker.FragmentPageTracker
import module.ModuleItem
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

@Route(path = "/main/NewsActivity")
class NewsActivity : BaseActivity<Nothing>() {

    /**
     * The channel passed under "channel"; a successful lookup replaces it with the loaded bean
     * before the fragment is added.
     */
    @JvmField
    @Autowired(name = ARG_CHANNEL)
    var channelBean: ChannelBean? = null

    @JvmField
    @Autowired(name = ARG_CHANNEL_ID)
    var channelId: String? = null

    @JvmField
    @Autowired(name = ARG_CHANNEL_CODE)
    var channelCode: String? = null

    @JvmField
    @Autowired(name = ARG_CHANNEL_NAME)
    var channelName: String? = null

    private lateinit var container: LinearLayout
    private lateinit var emptyLayout: EmptyLayout
    /**
     * Becomes true only once a fragment that is not a UrlFragment has been added, and it gates the
     * page events in onResume and onPause.
     */
    var needAnalytics: Boolean = false

    private lateinit var titleTv: TextView
    private lateinit var leftBtn: ImageButton
    private lateinit var rightBtn: ImageButton
    private lateinit var titleBar: AppBarLayout

    companion object {
        private const val ARG_CHANNEL = "channel"
        private const val ARG_CHANNEL_ID = "channelId"
        private const val ARG_CHANNEL_CODE = "channelCode"
        private const val ARG_CHANNEL_NAME = "channelName"
    }


    override fun getContentView() = R.layout.activity_news

    override fun fullScreen() = true

    override fun initData() {
        bindView(rootView)
        // Injection must come before channelBean, channelCode, channelId and channelName are read
        // below; until then they hold their defaults.
        ARouter.getInstance().inject(this)
        StatusBarUtils.setTransparent(this)
        // Pads the container so content sits below the transparent status bar; addChannelFragment
        // removes this padding for URL fragments that hide the title bar.
        StatusBarUtils.setPaddingTop(this, container)
        leftBtn.visibility = View.VISIBLE
        leftBtn.setImageResource(R.drawable.ic_left_back_black)
        // A UrlChannelFragment gets the back press first and can consume it; the activity finishes
        // only when its onBackPressed returns false.
        leftBtn.setOnClickListener {
            val fragment = mFragment
            if (fragment is UrlChannelFragment) {
                if (!fragment.onBackPressed()) {
                    finish()
                }
            } else {
                finish()
            }
        }
        titleTv.visibility = View.VISIBLE
        // Direct display needs a non-virtual bean with a name. An alias starting with "dzbl" also
        // needs an id, and a bean with no alias must not have source type "inner". Example: name
        // "News", alias "dzbl01" and an empty id fail the check, so the code falls through to the
        // branches below.
        val bean = channelBean
        // A complete channel is shown directly; otherwise it is loaded by code or id
        if (bean != null && !bean.isVirtual && !TextUtils.isEmpty(bean.name)
            && (TextUtils.isEmpty(bean.alias) || !bean.alias.startsWith("dzbl") || !TextUtils.isEmpty(bean.id))
            && (!TextUtils.isEmpty(bean.alias) || !TextUtils.equals(bean.sourceType, "inner"))
        ) {
            setTitleBar()
            addChannelFragment(bean)
            // The visit is reported with the bean's description under the "url" key; the other
            // display paths make no such call.
            val hashMap: HashMap<String, String> = HashMap<String, String>()
            hashMap["url"] = bean.description
            AppStatisticUtils.getInstance().applicationVisitIntegral(
                this, this, hashMap
            )
            // Returning here skips every lookup branch, so no request is made for a complete bean.
            return
        }
        // Until a channel loads, the title shows the channelName extra, which may be null.
        titleTv.text = channelName
        // An rft channel of rftType 4 is still shown from the passed bean even when it failed the
        // check above, and no visit is reported for it.
        if (bean != null && bean.rftType == 4 && TextUtils.equals(
                bean.sourceType,
                "rft"
            )
        ) {
            setTitleBar()
            addChannelFragment(bean)
        } else if (!TextUtils.isEmpty(channelCode)) {
            // The code takes priority over the id when both are given.
            getChannelJsonDetailByCode(this, channelCode!!)
        } else if (!TextUtils.isEmpty(channelId)) {
            getChannelDetail(this, channelId!!)
        } else if (channelBean == null) {
            // With no bean, no code and no id, only the error message is shown and no fragment is
            // added.
            emptyLayout.setErrorMessage(1, "该频道已被删除或下线")
        } else {
            setTitleBar()
            // With no usable code or id, the passed bean is shown as it is.
            addChannelFragment(channelBean!!)
        }
    }


    /**
     * Needs channelBean to be non-null. rightBtn can become a search button on wenzheng or baike
     * sites with alias "jx_wenzhengbaike", or a share menu on rft share sites for rft type 4. If
     * both apply, the later icon and listener replace the earlier ones.
     */
    private fun setTitleBar() {
        titleTv.text = channelBean!!.name
        if ((SiteConfig.isWenzhengSearchSite() || SiteConfig.isBaikeSearchSite()) && TextUtils.equals(
                channelBean?.alias, "jx_wenzhengbaike"
            )
        ) {
            rightBtn.visibility = View.VISIBLE
            rightBtn.setImageResource(R.drawable.gyqmp_ic_search)
            rightBtn.setOnClickListener {
                // Search opens with the news tool type, limited to this channel's id.
                ARouter.getInstance().build("/main/searchActivity")
                    .withString("toolType", AppTheme.ToolType.news.name)
                    .withString("channelId", channelBean?.id)
                    .navigation()
            }
        }

        if (SiteConfig.isRftShareSite() && channelBean?.run {
                rftType == 4 && TextUtils.equals(
                    sourceType, "rft"
                )
            }!!) {
            rightBtn.visibility = View.VISIBLE
            rightBtn.setImageResource(R.drawable.ic_more_black)
            rightBtn.setOnClickListener {
                EventBus.getDefault().post(RFTShareEvent())
            }
        }


    }

    /**
     * The parameter shadows the channelBean field, so every bean check in this method uses the
     * passed bean. The bean gets index -1 before the factory builds the fragment. After that, the
     * screen is styled by fragment type or by channel, the page tracker is bound, and page
     * analytics starts on a later main-thread turn.
     */
    private fun addChannelFragment(channelBean: ChannelBean) {
        channelBean.index = -1
        val fragment: Fragment = ChannelFragmentFactory.createFragment(this, channelBean)
        addFragment(R.id.fl_content, fragment)
        // URL fragments show their own header. The title bar and status-bar padding are removed,
        // and the bundle asks the fragment for the HTML title, hides its back button, and carries
        // the channel plus a type-4 WebBean built from the name and linkUrl.
        if (fragment is UrlChannelFragment || fragment is UrlChannelOrdosBroadcastFragment) {
            titleBar.visibility = View.GONE
            StatusBarUtils.resetPaddingTop(this, container)
            // Arguments the factory already set are kept and extended; a new Bundle is made only
            // when none exist.
            var bundle = fragment.arguments
            if (bundle == null) {
                bundle = Bundle()
            }
            bundle.putBoolean("getHtmlTitle", true)
            bundle.putBoolean("SHOW_LEFT_BACK", false)
            bundle.putParcelable("channel", channelBean)
            bundle.putParcelable("web_bean", WebBean(4, channelBean.name, channelBean.linkUrl))
            fragment.arguments = bundle
        } else if (fragment is SubstationDetailFragment) {
            // Substation details paint the status bar and toolbar in the theme colour, so the
            // title and back icon switch to white to stay visible.
            var color: Int = AppThemeInstance.getInstance().themeColor
            StatusBarUtils.setColor(this, color)
            StatusBarUtils.setLightMode(this)
            titleBar.findViewById<View>(R.id.toolbar)?.setBackgroundColor(color)
            titleTv.setTextColor(ContextCompat.getColor(this, com.dravator.basic.core.R.color.white))
            leftBtn.setImageResource(R.drawable.ic_back_white)
        } else if (TextUtils.equals(
                "xinhua_gyqmp", channelCode
            ) || TextUtils.equals(
                "gyrmwz", channelCode
            )
        ) {
            titleBar.visibility = View.GONE
        } else if (channelBean.channelType == 5 && TextUtils.equals(
                "inner", channelBean.sourceType
            )
        ) {
            // Inner channels of type 5 get a black title. On site option 60, a linkUrl containing
            // "service" also replaces the title with a fixed label.
            if (SiteConfig.isSiteOption60() && channelBean.linkUrl.contains("service")) {
                titleTv.text = "服务"
            }
            titleTv.setTextColor(ContextCompat.getColor(this, com.dravator.basic.core.R.color.black))
        }

        // The tracker keys the page by the fragment's hashCode and records the channel name and id
        // as its module item.
        FragmentPageTracker.getInstance().bindPage(fragment.hashCode(), ModuleItem(null, channelBean.name, channelBean.id))
        FragmentPageTracker.getInstance().onPageResumed(fragment.hashCode())

        // This runs later on the main thread, not inside the current call. UrlFragment instances
        // leave needAnalytics false, so they never get page events from this activity.
        container.post {
            if (fragment !is UrlFragment) {
                pageEvent(true)
                needAnalytics = true
            } else {
                needAnalytics = false
            }
        }
    }

    /**
     * Closes the page event opened by addChannelFragment or onResume; nothing is reported before
     * needAnalytics is set.
     */
    override fun onPause() {
        super.onPause()
        if (needAnalytics) {
            pageEvent(false)
        }
    }

    override fun onResume() {
        super.onResume()
        if (needAnalytics) {
            pageEvent(true)
        }
    }

    /**
     * Assigns every lateinit view, so it must run before any other view access in initData.
     */
    private fun bindView(rootView: View) {
        container = rootView.findViewById(R.id.container)
        titleBar = rootView.findViewById(R.id.appbar_layout)
        leftBtn = rootView.findViewById(R.id.left_btn)
        rightBtn = rootView.findViewById(R.id.right_btn)
        titleTv = rootView.findViewById(R.id.title_tv)
        emptyLayout = rootView.findViewById(R.id.empty_view)
    }

    /**
     * Error type 2 is set on subscribe and type 4 on success. A response that is not successful,
     * or an error, shows the offline message. A "link" channel that UrlRouter opens closes this
     * activity; if it is not opened, the channel is shown as a fragment.
     */
    private fun getChannelDetail(mContext: Context, channelId: String) {
        val channelInfoParams = ChannelInfoParams()
        channelInfoParams.id = channelId
        RetrofitManager.getInstance().create(MainApi::class.java).fetchChannelBeanById(channelInfoParams.map)
            .subscribeOn(Schedulers.io()).doOnSubscribe {
                emptyLayout.setErrorType(2)
            }.observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindActivity(this))
            .subscribe(object : Observer<ChannelBean> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: ChannelBean) {
                    // Success here is judged by the response flag, while the two code lookups
                    // judge it by a non-empty id.
                    if (t.isSuccess) {
                        channelBean = t
                        emptyLayout.setErrorType(4)
                        titleTv.text = t.name
                        if (TextUtils.equals(
                                channelBean!!.sourceType, "link"
                            ) && UrlRouter.handleUrl(mContext, channelBean!!.linkUrl)
                        ) {
                            finish()
                        } else {
                            addChannelFragment(channelBean!!)
                        }
                    } else {
                        emptyLayout.setErrorMessage(1, "该频道已被删除或下线")
                    }
                }

                override fun onError(e: Throwable) {
                    emptyLayout.setErrorMessage(1, "该频道已被删除或下线")
                }

                override fun onComplete() {}
            })
    }

    /**
     * Queries the channel by code using the non-null parameter map, and is reached only as the
     * fallback of getChannelJsonDetailByCode. An empty id or an error shows the offline message;
     * otherwise it follows the same link-or-fragment steps as getChannelDetail.
     */
    private fun getChannelDetailByCode(mContext: Context, channelCode: String) {
        val channelListParams = ChannelListParams()
        channelListParams.code = channelCode
        RetrofitManager.getInstance().create(MainApi::class.java).getChannelByCode(channelListParams.mapNotNull)
            .subscribeOn(Schedulers.io()).doOnSubscribe {
                emptyLayout.setErrorType(2)
            }.observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindActivity(this))
            .subscribe(object : Observer<ChannelBean> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: ChannelBean) {
                    // An empty id is treated as "not found", even when the response object itself
                    // arrived.
                    if (!TextUtils.isEmpty(t.id)) {
                        channelBean = t
                        emptyLayout.setErrorType(4)
                        titleTv.text = t.name
                        if (TextUtils.equals(
                                channelBean!!.sourceType, "link"
                            ) && UrlRouter.handleUrl(mContext, channelBean!!.linkUrl)
                        ) {
                            finish()
                        } else {
                            addChannelFragment(channelBean!!)
                        }
                    } else {
                        emptyLayout.setErrorMessage(1, "该频道已被删除或下线")
                    }
                }

                override fun onError(e: Throwable) {
                    emptyLayout.setErrorMessage(1, "该频道已被删除或下线")
                }

                override fun onComplete() {}
            })
    }


    /**
     * Fetches the channel's JSON file built from the code. An empty id or any error falls back to
     * getChannelDetailByCode, so the error message appears only after both requests fail. Example:
     * code "abc" whose file request errors leads to a second request, getChannelByCode, with code
     * "abc".
     */
    private fun getChannelJsonDetailByCode(mContext: Context, channelCode: String) {
        val url: String = String.format("https://channels.example/json/channel/%s.channeljson", channelCode)
        RetrofitManager.getInstance().create(MainApi::class.java).fetchChannelJsonByUrl(url)
            .subscribeOn(Schedulers.io()).doOnSubscribe {
                // The fallback request sets the loading state again in its own subscribe, so the
                // layout stays in loading while it runs.
                emptyLayout.setErrorType(2)
            }.observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindActivity(this))
            .subscribe(object : Observer<ChannelBean> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: ChannelBean) {
                    if (!TextUtils.isEmpty(t.id)) {
                        channelBean = t
                        emptyLayout.setErrorType(4)
                        titleTv.text = t.name
                        if (TextUtils.equals(
                                channelBean!!.sourceType, "link"
                            ) && UrlRouter.handleUrl(mContext, channelBean!!.linkUrl)
                        ) {
                            finish()
                        } else {
                            addChannelFragment(channelBean!!)
                        }
                    } else {
                        getChannelDetailByCode(mContext, channelCode)
                    }
                }

                override fun onError(e: Throwable) {
                    getChannelDetailByCode(mContext, channelCode)
                }

                override fun onComplete() {}
            })

    }


    /**
     * Reports under the loaded channel's name when it has one, otherwise under the channelName
     * extra; with neither, nothing is sent.
     */
    private fun pageEvent(start: Boolean) {
        if (channelBean != null && !TextUtils.isEmpty(
                channelBean!!.name
            )
        ) {
            val name: String = channelBean!!.name
            ConfigStore.getInstance().onPageEvent(name, start)
        } else if (!TextUtils.isEmpty(channelName)) {
            ConfigStore.getInstance().onPageEvent(channelName, start)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is also passed to UMShareAPI after the base handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

}
