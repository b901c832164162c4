/*
 * Binds a news-list row that shows a carousel of activity cards over a blurred background image.
 * bindData first lets the title holder bind. It then either hides the carousel for an empty list,
 * or fills a reused StyleCardActivityCreator adapter and sets margins, looping and auto-play by
 * card count. When a page is selected, the registered callback reads that card and calls
 * setImgBlurOnly, which loads the cover with Glide. BlurImageRequestListener blurs the loaded
 * image into the background view, while BlankDrawableTarget only receives the load.
 */
package com.dravator.basic.core.holder

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import app.helper.AppFeatureSwitch
import app.helper.SiteConfig
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.dravator.basic.common.utils.ImageLoader2
import com.dravator.basic.core.R
import com.dravator.basic.core.adapter.NewsListAdapter
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.widget.carousel.CarouselView4
import com.dravator.basic.core.widget.carousel.OverlayTransformer3
import com.dravator.basic.core.widget.carousel.StyleCardActivityCreator
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.StyleCardActivityBean
import com.dravator.carousel.Carousel3Adapter
import com.dravator.module_uar.util.ModuleUtil

//活动卡片
class NewsStyleCardActivityHolder(listAdapter: NewsListAdapter) : NewsStyleCardTitleHolder(listAdapter) {

    /**
     * Created with a list on the first bind and kept for this holder's life; later binds only swap
     * its data.
     */
    private var mAdapter: Carousel3Adapter<StyleCardActivityBean>? = null
    /**
     * Used with dpTwo (24dp) and dp32 (32dp) as the arguments to setPageMargins in bindData.
     */
    private val dpLeft = ModuleUtil.getApplication().resources.getDimensionPixelSize(R.dimen.list_item_margin)
    private val dpTwo = SizeUtils.dp2px(24f)
    private val dp32 = SizeUtils.dp2px(32f)

    /**
     * The result reaches the screen only through the listener, which sets the view's background
     * rather than its image; ImageLoader2 decides whether the load may only use the cache.
     */
    fun setImgBlurOnly(view: ImageView, url: String?, placeHolder: Int) {
        Glide.with(view.context)
                .asDrawable()
                .load(url)
                .apply(
                    RequestOptions()
                        .onlyRetrieveFromCache(
                            ImageLoader2.shouldRetrieveFromCache(view.context)
                        )
                )
                .placeholder(placeHolder)
                .listener(BlurImageRequestListener(view, placeHolder))
                .into(BlankDrawableTarget())
    }

    /**
     * Both callbacks return false, so Glide still hands the result to the target, which ignores
     * it.
     */
    class BlurImageRequestListener(private val imageView: ImageView, private val placeHolder: Int) :
            RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            // On failure the placeholder resource is shown as the background.
            imageView.setBackgroundResource(placeHolder)
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ): Boolean {
            // Only bitmap-backed drawables are blurred; any other drawable type leaves the current
            // background untouched.
            if (resource is BitmapDrawable) {
                val drawable = resource
                try {
                    // The blur scale comes from AppFeatureSwitch and the radius is fixed at 25; if
                    // blurring throws, the placeholder is shown instead.
                    val bitmap =
                        ImageUtils.fastBlur(drawable.bitmap, AppFeatureSwitch.getDefaultMaskRatio(), 25f)
                    imageView.background = BitmapDrawable(imageView.resources, bitmap)
                } catch (e: Exception) {
                    imageView.setBackgroundResource(placeHolder)
                }
            }
            return false
        }
    }

    /**
     * Gives Glide somewhere to deliver the drawable without placing it into any view, so the
     * ImageView's own image content is never replaced.
     */
    class BlankDrawableTarget : CustomTarget<Drawable>() {
        override fun onLoadCleared(placeholder: Drawable?) {

        }

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {

        }
    }

    /**
     * When the item has no style card bean, this returns right after the title is bound, leaving
     * the carousel as an earlier bind left it.
     */
    override fun bindData(holder: XYBaseViewHolder, data: NewsItemBean, position: Int) {
        super.bindData(holder, data, position)
        val styleCardBean = data.styleCardBean ?: return
        val activityBeans = styleCardBean.activityList

        val carouselView = holder.getView(R.id.carousel) as CarouselView4
        if (SiteConfig.isSiteOption38()) {
            carouselView.setDuration(2000)
        }
        // Auto-play is stopped on every bind before the list is checked, so a hidden or
        // single-card carousel does not keep paging from an earlier bind; it restarts below only
        // for two or more cards.
        carouselView.stopAutoPlay()

        if (activityBeans.isNullOrEmpty()) {
            carouselView.setVisibility(View.GONE)
            return
        }
        carouselView.setVisibility(View.VISIBLE)

        // The adapter and its click handler are set up only on the first bind. Later binds only
        // replace the data.
        if (mAdapter == null) {
            mAdapter = StyleCardActivityCreator(activityBeans)
            mAdapter!!.setOnItemClickListener { item, _ ->
                NavigationUtils.openUrl(holder.context, item.url)
            }
        }
        // The second margin depends on card count: 1 card uses dpLeft, 2 cards use 24dp, and 3 or
        // more use 32dp; for example, a list of 4 gets dpLeft and 32dp.
        carouselView.setPageMargins(
            dpLeft,
            if (activityBeans.size == 1) dpLeft else if (activityBeans.size == 2) dpTwo else dp32
        )
        // The transformer and page callback are set once per carousel view, before its first adapter.
        if (carouselView.adapter == null) {
            carouselView.setPageTransformers(OverlayTransformer3())
            carouselView.addOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Maps the looping adapter position back to an index into the list before
                    // reading the cover. The carousel's current adapter holds the last bound list.
                    val item = (carouselView.adapter as StyleCardActivityCreator).getItem(position)

                    setImgBlurOnly(
                        holder.getView(R.id.iv_bg) as ImageView,
                        item.activityCover, R.drawable.vc_default_image_3_1
                    )
                }
            })
        }
        // The data is replaced before setAdapter, so the carousel gets the current list even when
        // the same adapter instance is set again.
        mAdapter!!.setData(activityBeans)
        carouselView.setAdapter(mAdapter!!)
        // Looping and auto-play are enabled together only for two or more cards.
        if (activityBeans.size > 1) {
            carouselView.startAutoPlay()
            carouselView.setIsInfinite(true)
        } else {
            carouselView.setIsInfinite(false)
        }

        // The background starts from the first card's cover; later page selections replace it with
        // the selected card's cover.
        setImgBlurOnly(
            holder.getView(R.id.iv_bg) as ImageView, activityBeans[0].activityCover,
            R.drawable.vc_default_image_3_1
        )
    }

}
