/*
 * Adds a collapsing header with a banner carousel above the channel tabs and pager of a
 * child-channel fragment. initView finds the app bar and banner after the superclass builds its
 * views. initData then adds a page listener that collapses the header for channels of type 5 and
 * starts the banner request. getCommonNavAdapter restyles the tab strip and builds tab indicators
 * and titles from mChannelList. The banner JSON is fetched on an IO thread, parsed into a
 * NewsContentResult and delivered on the main thread, where handleBannerResult shows or hides the
 * carousel.
 */
package com.dravator.basic.main.fragment;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.core.widget.CustomLinePageIndicator;
import com.dravator.basic.core.widget.carousel.CommonCarouselView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.MainChannelTitleView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import app.api.NewsApi;

import app.helper.NewsContentParser;
import app.helper.RxLifecycleUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

@Route(path = "/main/fragment/NuanRongRongFragment")
public class NuanRongRongFragment extends ChildChannelFragment {

    private AppBarLayout appBarLayout;
    protected CommonCarouselView<NewsItemBean> bannerView;

    protected List<NewsItemBean> bannerNewsList;

    @Override
    public void initView() {
        super.initView();
        // These lookups come after super.initView because they read rootView, which the superclass
        // prepares.
        appBarLayout = rootView.findViewById(R.id.app_bar);
        bannerView = rootView.findViewById(R.id.banner);
    }

    @Override
    public void initData() {
        // super.initData runs first so viewPager and mChannelList are set up before the listener
        // and the banner request use them.
        super.initData();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Collapse the banner header for channels of type 5
                if (mChannelList != null && !mChannelList.isEmpty() && position >= 0 && position < mChannelList.size()) {
                    if (mChannelList.get(position).getChannelType() == 5) {
                        appBarLayout.setExpanded(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        getBannerData();
    }


    @Override
    public int layoutRes() {
        // This layout must provide the app_bar and banner ids that initView looks up.
        return R.layout.fragment_child_channel_nuanrongrong;
    }

    @Override
    public CommonNavigatorAdapter getCommonNavAdapter() {
        // Building the adapter also restyles the indicator container: a white background and 8dp
        // of top and bottom padding.
        flMagicIndicatorContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        flMagicIndicatorContainer.setPadding(0, DensityUtils.dpToPx(context, 8f), 0, DensityUtils.dpToPx(context, 8f));
        // The indicator wraps its content width, is 40dp tall and is centred horizontally in its
        // RelativeLayout parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(context, 40f));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        magicIndicator.setLayoutParams(layoutParams);
        return new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows mChannelList, so titles and pager pages stay
                // index-aligned.
                return mChannelList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new CustomLinePageIndicator(context);
                // The indicator is styled with the theme colour, a 65dp by 3dp line and square
                // ends only when magicIndicator exists; otherwise it keeps its defaults.
                if (magicIndicator != null) {
                    indicator.setColors(AppThemeInstance.getInstance().getThemeColor());
                    indicator.setLineWidth(SizeUtils.dp2px(65f));
                    indicator.setLineHeight(SizeUtils.dp2px(3f));
                    indicator.setRoundRadius(0f);
                }
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MainChannelTitleView mainChannelTitleView = new MainChannelTitleView(context);
                // The 65dp minimum title width matches the 65dp indicator line, so the line is no
                // wider than its tab.
                mainChannelTitleView.setMinWidth(SizeUtils.dp2px(65f));
                mainChannelTitleView.setNeedBold(true);
                mainChannelTitleView.setSelectedColor(AppThemeInstance.getInstance().getThemeColor());
                mainChannelTitleView.setNormalColor(ContextCompat.getColor(context, R.color.theme_black));
                mainChannelTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

                ChannelBean channel = mChannelList.get(index);
                // Virtual channels show their virtual name, and all other channels show their
                // normal name.
                mainChannelTitleView.setText(channel.isVirtual() ? channel.getVirtualName() : channel.getName());
                mainChannelTitleView.setOnClickListener((view) -> selectItem(index, view));
                return mainChannelTitleView;
            }

            private void selectItem(int index, View view) {
                // Tapping a tab jumps to that page without a smooth-scroll animation.
                viewPager.setCurrentItem(index, false);
            }
        };
    }


    private void getBannerData() {
        // The banner URL is built by inserting the current channel's alias into a fixed carousel
        // JSON address, and the response is parsed with NewsContentParser.
        RetrofitManager.getInstance().create(NewsApi.class)
                .fetchBaseUrlEchoRx(
                        String.format("https://carousel.example/json/carousel/%s.carouseljson", mChannel.getAlias()))
                .map(NewsContentParser::parse)
                .onErrorResumeNext(throwable -> {
                    // Any fetch or parse error becomes an empty NewsContentResult, so onNext still
                    // runs and handleBannerResult can hide the banner instead of the stream ending
                    // in onError.
                    return Observable.just(new NewsContentResult());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(this))
                .subscribe(new Observer<NewsContentResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewsContentResult newsContentResult) {
                        handleBannerResult(newsContentResult);

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void handleBannerResult(NewsContentResult result) {
        // The banner is shown only when the list is non-null and non-empty; an error result falls
        // into the hidden branch when its list is null or empty.
        bannerNewsList = result.getList();
        if (bannerNewsList != null && !bannerNewsList.isEmpty()) {
            bannerView.setVisibility(View.VISIBLE);
            setBannerData();
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    public void setBannerData() {
        // Binds the stored bannerNewsList, so handleBannerResult must assign it before this call.
        bannerView.bindCarouselData(context, bannerNewsList, 105, AppThemeInstance.getInstance().getThemeColor());

        // The enlarge animation is hooked to page changes only when the banner show style is
        // enabled; otherwise the carousel keeps its default paging.
        if (AppThemeInstance.getInstance().isBannerShowStyle()) {
            bannerView.setOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    bannerView.startEnlargeAnimation();
                }
            });
        }


    }
}
