/*
 * Full-screen page that shows a hot-rank news list inside a FlashHotRankListFragment, driven by
 * the StyleCardBean passed in the launch bundle. initBundle stores the card, and initWidget moves
 * the back button below the translucent status bar and builds the channel handed to the fragment.
 * initData fetches the channel info to choose the header text image. onResume and onPause report
 * page start and end under the card's title.
 */
package com.dravator.basic.news.detail

import android.os.Bundle
import android.text.TextUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.dravator.basic.core.base.BaseViewBindingActivity
import com.dravator.basic.core.utils.ConfigStore
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.news.StyleCardBean
import com.dravator.basic.news.databinding.ActivityFlashHotRankBinding
import com.dravator.basic.news.fragment.FlashHotRankListFragment
import app.helper.ChannelUtil
import app.helper.IconLoader
import app.helper.RxLifecycleUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk27.coroutines.onClick

@Route(path = "/news/FlashHotRankActivity")
class FlashHotRankActivity : BaseViewBindingActivity<ActivityFlashHotRankBinding>() {

    /**
     * Null until initBundle reads the "styleCardBean" parcelable; initWidget tolerates null
     * through safe calls, but requestHeaderPic does not.
     */
    var styleCardBean: StyleCardBean? = null


    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)




        val layoutParams = viewBinding.ivBack.layoutParams as ConstraintLayout.LayoutParams
        // onCreate makes the status bar translucent, so content draws under it; a top margin equal
        // to its height keeps the back button clear of it.
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this)
        viewBinding.ivBack.layoutParams = layoutParams
        viewBinding.ivBack.onClick { finish() }
        val fragment = FlashHotRankListFragment()
        // With no card, the channel gets a null id, name and alias and no jsonPath.
        val channelBean = ChannelBean(styleCardBean?.channelId, styleCardBean?.fromChannelName)
        channelBean.alias = styleCardBean?.channelCode
        if (!TextUtils.isEmpty(styleCardBean?.channelCode)) {
            // The feed URL is built only from a non-empty code, which fills the %s path segment.
            channelBean.jsonPath = String.format("https://feeds.example/json/channel/%s/list.json", styleCardBean?.channelCode)
        }
        fragment.arguments = bundleOf("channel" to channelBean)
        // replace leaves a single fragment in the container, and the channel is passed to it under
        // the "channel" key.
        supportFragmentManager.beginTransaction().replace(viewBinding.flFragmentContainer.id, fragment).commit()
    }





    private fun requestHeaderPic() {
        // The !! throws NullPointerException if no card arrived in the bundle.
        ChannelUtil.requestChannelInfo(styleCardBean!!.channelCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToContext(this))
                .subscribe(object : Observer<ChannelBean> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(channelBean: ChannelBean) {
                        // A blank thumb falls back to the bundled icon_hot_top_text.png, as a
                        // failed request does below.
                        if (!TextUtils.isEmpty(channelBean.thumb)) {
                            Glide.with(viewBinding.ivText)
                                    .load(channelBean.thumb)
                                    .into(viewBinding.ivText)

                        } else {
                            IconLoader.loadIcon(viewBinding.ivText, "icon_hot_top_text.png")
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        IconLoader.loadIcon(viewBinding.ivText, "icon_hot_top_text.png")
                    }

                    override fun onComplete() {}
                })
    }



    override fun initBundle(bundle: Bundle?): Boolean {
        if (bundle != null) {
            styleCardBean = bundle.getParcelable("styleCardBean")
        }
        return super.initBundle(bundle)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        requestHeaderPic()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setTranslucentStatusBar(this)
        StatusBarUtils.setStatusBarTextMode(this)
    }

    /**
     * Called with true from onResume and false from onPause, so each visible period is reported as
     * a start and an end; nothing is reported without a card or with an empty title.
     */
    private fun pageEvent(pageStart: Boolean) {
        if (styleCardBean != null && !TextUtils.isEmpty(styleCardBean!!.title)) {
            ConfigStore.getInstance().onPageEvent(styleCardBean!!.title, pageStart)
        }
    }


    override fun onResume() {
        super.onResume()
        pageEvent(true)
    }

    override fun onPause() {
        super.onPause()
        pageEvent(false)
    }
}
