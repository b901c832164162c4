/*
 * Home-screen fragment variant whose title bar carries a weather icon inside the search container
 * and switches between a white and a dark style. initCustomTitleBar creates the icon, starts the
 * weather request, binds the bar and applies the white style. The request's result later fills in
 * the icon on the main thread. All three style overrides end in one of two private helpers,
 * setWhiteState or setNormalState. setNormalState relies on the search container assigned in
 * initCustomTitleBar.
 */
package com.dravator.basic.main.fragment

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.response.news.GDWeatherRsp
import com.dravator.basic.main.R
import app.api.NewsApi
import app.helper.AppFeatureSwitch
import app.helper.IconLoader
import app.helper.RxLifecycleUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColor

@Route(path = "/main/MainWXSJZFragment")
class MainWXSJZFragment : MainWhiteFragment() {
    private val appColor = AppThemeInstance.getInstance().themeColor
    /**
     * setNormalState reads searchContainer and the weather callback writes imgWeather, so neither
     * may run before initCustomTitleBar.
     */
    private lateinit var imgWeather: ImageView
    private lateinit var searchContainer: LinearLayout
    private fun handWeatherIcon() {
        val url = "https://restapi.amap.com/v3/weather/weatherInfo?key=YOUR_AMAP_KEY&city=130100"
        // Fetches on the io scheduler, delivers on the main thread, and is bound to the context
        // lifecycle through RxLifecycleUtils.
        RetrofitManager.getInstance().create(NewsApi::class.java).fetchWeatherRx(url).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindToContext(context)).subscribe(object : Observer<GDWeatherRsp> {
            override fun onComplete() {
            }

            // Errors are only printed, and the icon stays empty.
            override fun onError(e: Throwable) {
                e.printStackTrace()
            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(gdWeatherRsp: GDWeatherRsp) {
                // Only the first live report is used; a null or empty list leaves the icon
                // unchanged. Its weather text is mapped to an icon name and loaded as a .png file.
                gdWeatherRsp.lives?.firstOrNull()?.let {
                    val weather = it.weather
                    IconLoader.loadIcon(imgWeather, AppFeatureSwitch.getWeatherIconName(weather) + ".png")
                }
            }

        })
    }

    /**
     * Dark style: black tint on the add-channel icon, the black rounded search background, the
     * dark search icon and the black_40 hint color.
     */
    private fun setNormalState() {
        customTitleBar.let {
            it.addChannelImage.setColorFilter(Color.BLACK)
            searchContainer.backgroundResource = R.drawable.shape_nav_top_search_bg_corner30_black
            Glide.with(it.context)
                .asBitmap()
                .load(R.mipmap.main_icon_search)
                .into(it.searchBoxImage)
            it.searchTextView.textColor = ContextCompat.getColor(it.context, R.color.black_40)
        }
    }

    private fun setWhiteState() {
        customTitleBar.let {
            it.addChannelImage.setColorFilter(Color.WHITE)
            it.searchTextView.setTextColor(Color.WHITE)
            Glide.with(it.context).asBitmap().load(R.mipmap.main_icon_search_white).into(it.searchBoxImage)
            it.navTopMiddleContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white30)
        }
    }

    override fun initCustomTitleBar() {
        customTitleBar.let {
            // The icon is created before the request starts, so onNext always has a view to fill.
            // It is then added to the search container at 34dp wide with padding.
            imgWeather = ImageView(it.context)
            searchContainer = it.navTopMiddleContainer
            val layoutParams = LinearLayout.LayoutParams(SizeUtils.dp2px(34f), ViewGroup.LayoutParams.WRAP_CONTENT)
            imgWeather.setPadding(0, SizeUtils.dp2px(8f), SizeUtils.dp2px(14f), SizeUtils.dp2px(8f))
            handWeatherIcon()
            searchContainer.addView(imgWeather, layoutParams)
            it.bindWithBackground(mAppTheme, mIdx) { view, bean -> customTitleBarClick(view, bean) }
            Glide.with(it.context).asBitmap().load(R.mipmap.main_icon_search_white).into(it.searchBoxImage)
            it.navTopMiddleContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white30)
            it.searchTextView.setTextColor(Color.WHITE)
            // The bar gets a fixed background from color_bg_ff_1d1d1e.
            customTitleBar.backgroundColor = ContextCompat.getColor(it.context, R.color.color_bg_ff_1d1d1e)
            // 默认让顶部栏是白色的
            switchWhiteState()
        }
    }

    /**
     * Applies the base normal style first, then this bar's dark styling on top.
     */
    override fun switchNormalState() {
        super.switchNormalState()
        setNormalState()
    }

    /**
     * 是否是白色状态，true为白色，false为灰色
     */
    override fun switchTwoStateWidget(isWhiteState: Boolean) {
        super.switchTwoStateWidget(isWhiteState)
        if (isWhiteState) {
            setWhiteState()
        } else {
            setNormalState()
        }
    }

    /**
     * Same order as switchNormalState: the base white style first, then the white search styling.
     */
    override fun switchWhiteState() {
        super.switchWhiteState()
        setWhiteState()
    }
}
