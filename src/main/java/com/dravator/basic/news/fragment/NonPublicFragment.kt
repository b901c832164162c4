/*
 * Shows a screen describing another site: it reads the route arguments otherSite and type, asks
 * OtherSitePersenter for that site's info, then shows the site's logo and name. initData binds the
 * views, injects the arguments and sends the request. The presenter then answers through
 * handleOtherSiteInfo or handleError, which switch the EmptyLayout between its error-type codes.
 * The logo is loaded as a Bitmap and combined with the result's downloadUrl by ScanImageUtils into
 * qrBitmap, which this fragment owns and recycles in onDestroyView. A long press on the logo opens
 * downloadUrl with ACTION_VIEW.
 */
package com.dravator.basic.news.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.dravator.basic.common.utils.ImageLoaderUtils
import com.dravator.basic.common.utils.ScanImageUtils
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BasePresenterFragment
import com.dravator.basic.dao.model.params.news.OtherSiteParams
import com.dravator.basic.dao.model.response.news.OtherSiteResult
import com.dravator.basic.dao.presenter.news.OtherSitePersenter
import com.dravator.basic.dao.wrapper.news.OtherSiteWrapper
import com.dravator.basic.news.R
import com.dravator.luck.picture.lib.tools.ScreenUtils

@Route(path = "/news/NonPublicFragment")
class NonPublicFragment : BasePresenterFragment<OtherSitePersenter>(), OtherSiteWrapper.View {

    /**
     * The view fields are lateinit and are assigned only in bindView. Reading one before initData
     * has run throws UninitializedPropertyAccessException.
     */
    private lateinit var empty_view: EmptyLayout
    private lateinit var left_btn: ImageButton
    private lateinit var base_layout: FrameLayout
    private lateinit var ic_other_close: ImageView
    private lateinit var other_app_logo: ImageView
    private lateinit var other_app_name: TextView
    private lateinit var tvContent: TextView
    private lateinit var flActionBar: FrameLayout
    /**
     * Holds the last non-null result from handleOtherSiteInfo. While it is null, the long-press
     * handler returns false and opens nothing.
     */
    private var siteResult: OtherSiteResult? = null
    /**
     * Holds the bitmap built from the logo and the download URL. It is shown in other_app_logo,
     * then recycled and set to null in onDestroyView.
     */
    private var qrBitmap: Bitmap? = null

    /**
     * ARouter.inject fills this in initData from the route arguments. It is then copied into
     * OtherSiteParams for the request.
     */
    @Autowired
    @JvmField
    var otherSite: String? = null

    /**
     * Only TYPE_ARTICLE picks the article text. Any other value, including the default 0 and
     * TYPE_MEDIA, picks the media text.
     */
    @Autowired
    @JvmField
    var type: Int = 0

    private fun bindView(view: View) {
        empty_view = view.findViewById(R.id.empty_view)
        left_btn = view.findViewById(R.id.left_btn)
        base_layout = view.findViewById(R.id.base_layout)
        ic_other_close = view.findViewById(R.id.ic_other_close)
        other_app_logo = view.findViewById(R.id.other_app_logo)
        other_app_name = view.findViewById(R.id.other_app_name)
        tvContent = view.findViewById(R.id.tv_content)
        flActionBar = view.findViewById(R.id.fl_action_bar)
    }

    /**
     * The unchecked cast throws if the presenter is null or is any implementation other than
     * OtherSitePersenter.
     */
    override fun setPresenter(presenter: OtherSiteWrapper.Presenter?) {
        this.presenter = presenter as OtherSitePersenter
    }

    /**
     * Every failure sets error type 1, whatever the arguments are.
     */
    override fun handleError(success: Boolean, logicName: String?, errorCode: Int, errorMsg: String?) {
        empty_view?.setErrorType(1)
    }

    override fun handleOtherSiteInfo(result: OtherSiteResult?) {
        if (result != null) {
            siteResult = result
            base_layout?.visibility = View.VISIBLE
            empty_view?.setErrorType(4)
            // The Glide target is bound to other_app_logo, but onResourceReady does not show the
            // loaded logo itself; it shows only the derived qrBitmap.
            ImageLoaderUtils.loadImage(Bitmap::class.java, 1, context, result.logo, object : CustomViewTarget<ImageView, Bitmap>(other_app_logo) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The scanned bitmap is built from the context, the download URL and the
                    // loaded logo. When it is null, the image view keeps whatever it showed
                    // before.
                    qrBitmap = ScanImageUtils.getScaledScannedBitmap(context, result.downloadUrl, resource)
                    if (null != qrBitmap) {
                        other_app_logo?.setImageBitmap(qrBitmap)
                    }
                }

                // Load failures and clears are ignored, so the logo view is left unchanged.
                override fun onLoadFailed(errorDrawable: Drawable?) {

                }

                override fun onResourceCleared(placeholder: Drawable?) {
                }

            })
            other_app_name?.text = result.name
        } else {
            // A null result sets error type 9, and base_layout keeps its current visibility.
            empty_view?.setErrorType(9)
        }
    }

    /**
     * bindView must run first because every later line uses the views, and inject must run before
     * otherSite and type are read.
     */
    override fun initData() {
        bindView(rootView)
        ARouter.getInstance().inject(this)
        // Gives the action bar a top margin equal to the status bar height, so it sits below the
        // status bar.
        val params = flActionBar.layoutParams as FrameLayout.LayoutParams
        params.setMargins(0, ScreenUtils.getStatusBarHeight(activity), 0, 0)
        flActionBar.layoutParams = params
        // Type 2 is shown before the request; the presenter callbacks later replace it with 4, 1
        // or 9.
        empty_view.setErrorType(2)
        // A presenter already given through setPresenter is kept; one is created here only when
        // none is set.
        if (null == presenter) {
            presenter = OtherSitePersenter(context, this)
        }
        val paramsOtherSite = OtherSiteParams()
        paramsOtherSite.otherSite = otherSite
        presenter.requestOtherSiteInfo(paramsOtherSite)
        left_btn.setOnClickListener { activity.finish() }
        ic_other_close.setOnClickListener { activity.finish() }
        // Returning true consumes the long press only when a result with a non-empty downloadUrl
        // exists. Otherwise it returns false so the event is not consumed.
        other_app_logo.setOnLongClickListener {
            if (siteResult != null && !TextUtils.isEmpty(siteResult?.downloadUrl)) {
                val uri = Uri.parse(siteResult?.downloadUrl)
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = uri
                startActivity(intent)
                return@setOnLongClickListener true
            } else {
                return@setOnLongClickListener false
            }
        }

        if (type == TYPE_ARTICLE) {
            tvContent.setText(R.string.string_non_public_article)
        } else {
            tvContent.setText(R.string.string_non_public_media)
        }
    }

    override fun layoutRes(): Int {
        return R.layout.fragment_non_public
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Recycles the bitmap only after the views are torn down, and sets the field to null so a
     * later call skips it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (qrBitmap != null) {
            qrBitmap?.recycle()
            qrBitmap = null
        }
    }

    companion object {
        /**
         * These values are compared against the injected type field.
         */
        const val TYPE_ARTICLE = 0x01
        const val TYPE_MEDIA = 0x02

    }
}
