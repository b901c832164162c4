/*
 * Shows a bottom dialog with a horizontal news carousel and a matching row of indicator items,
 * plus buttons to close the dialog or open the news channel. initBundle must run before
 * initWidget, because the carousel and indicator are built only when the list read from the bundle
 * is non-empty. Each page change posts payload updates to the selected page and its neighbours,
 * syncs the indicator, and stops the video only if this dialog started it. Video ownership is
 * checked by comparing VideoManager's play tag with this class's simple name, both on page changes
 * and in pause, resume and destroy.
 */
package com.dravator.basic.core.widget;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.player.VideoManager;

import com.dravator.basic.common.base.BaseBottomDialog;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.widget.banner.GalleryPageTransformer;
import com.dravator.basic.core.widget.banner.NewsFlashCarouselAdapter;
import com.dravator.basic.core.widget.banner.NewsFlashIndicatorAdapter;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.carousel.CarouselView3;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.VerticalDividerItemDecoration;

import java.util.List;

public class FlashBottomNewsDialog extends BaseBottomDialog {
    private CarouselView3 banner;
    private RecyclerView indicatorRecycler;
    /**
     * Stays null if no bundle is delivered, so the more button would then pass null to the channel
     * lookup.
     */
    private String channelAlias;
    /**
     * Nullable list from the bundle, shared by the carousel adapter and the indicator count.
     */
    private List<NewsItemBean> newsList;

    /**
     * 是否之前正在播放
     */
    private boolean wasPlaying = false;

    @Override
    public float getBackgroundAmount() {
        return 0.4f;
    }

    @Override
    public int getBackgroundColorRes() {
        return R.color.white_p80;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.layout_dialog_bottom_news_flash;
    }

    /**
     * 顶部圆角 原生实现方式，如果使用了glide或者picasso可以用他们的圆角转化类
     */
    @Override
    public GradientDrawable getGradientDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        float radius = DensityUtils.dpToPx(context, 16);
        // Radii go in x/y pairs for top-left, top-right, bottom-right and bottom-left, so only the
        // top two corners are rounded, by 16dp each.
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f});
        drawable.setColor(ContextCompat.getColor(context, getBackgroundColorRes()));
        return drawable;
    }

    /**
     * 获取视频播放视频的标签
     */
    public String getVideoPlayerTag() {
        // Every instance of this dialog shares the same tag, so one dialog cannot tell its video
        // apart from another instance's video.
        return getClass().getSimpleName();
    }

    @Override
    public void initBundle(@Nullable Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            // The default is used when the key is missing, and also when it maps to null.
            channelAlias = bundle.getString("channel_alias", "kuaixun");
            // May be null or empty. The check in initWidget skips the carousel setup in both
            // cases.
            newsList = bundle.getParcelableArrayList("contentList");
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        ImageView cancelImageView = (ImageView) findViewById(R.id.iv_cancel_left1);
        ImageView moreImageView = (ImageView) findViewById(R.id.iv_more);
        ImageView headImageView = (ImageView) findViewById(R.id.iv_logo);
        headImageView.setColorFilter(AppThemeInstance.getInstance().getThemeColor());
        moreImageView.setColorFilter(AppThemeInstance.getInstance().getThemeColor());
        cancelImageView.setColorFilter(AppThemeInstance.getInstance().getThemeColor());
        cancelImageView.setOnClickListener(v -> dismiss());


        moreImageView.setOnClickListener(v -> NavigationUtils.openChannelByAlias(context, channelAlias));


        banner = (CarouselView3) findViewById(R.id.rv_banner);
        indicatorRecycler = (RecyclerView) findViewById(R.id.rv_indicator);

        // Lets back presses dismiss the dialog, alongside the cancel button.
        setCancelable(true);

        // With no items, the carousel gets no adapter or page callback, and the indicator gets no
        // adapter.
        if (newsList != null && !newsList.isEmpty()) {
            setupBanner();
            setupIndicator();
        }
    }

    private void setupBanner() {
        // 获得屏幕宽度
        int screenWidth = DensityUtils.getScreenWidth(context);

        // 默认印象item的高度
        int height = DensityUtils.dpToPxSystem(190);


        // The carousel height is built from the screen width plus the fixed height; multiplying
        // before dividing keeps the truncation to one step. With a width of 1080, dpToPx(100) =
        // 300 and a height of 570: (780 * 3 / 4) + 570 = 585 + 570 = 1155.
        int itemWidth = (screenWidth - DensityUtils.dpToPx(getContext(), 100)) * 3 / 4 + height;

        // 设置轮播高度
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) banner.getLayoutParams();
        params.height = itemWidth;
        banner.setLayoutParams(params);


        NewsFlashCarouselAdapter carouselAdapter = new NewsFlashCarouselAdapter(newsList, getVideoPlayerTag());
        banner.setPageTransformers(new GalleryPageTransformer(context, 0.8f));
        // 关闭越界回弹效果
        banner.setRecyclerOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        banner.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            // Holds the adapter position of the last selected page, which is refreshed once
            // scrolling stops. It stays 0 until the first selection.
            private int mCurrentPosition = 0;

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

                // 0 is ViewPager2.SCROLL_STATE_IDLE, so the payload-10 refresh runs once, after
                // the fling settles, and not during the drag.
                if (state == 0) {
                    // 用户停下来，此时再刷新
                    refreshCurrentItem(carouselAdapter, mCurrentPosition);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mCurrentPosition = position;
                // Adapter positions are mapped back to list indices, because the indicator has
                // exactly newsList.size() items.
                int actualPosition = carouselAdapter.getRealPosition(position);

                updateItemsAround(carouselAdapter, mCurrentPosition );


                // The indicator may have no adapter yet if a page is selected before
                // setupIndicator runs.
                if (indicatorRecycler != null && indicatorRecycler.getAdapter() != null) {
                    NewsFlashIndicatorAdapter indicatorAdapter = (NewsFlashIndicatorAdapter) indicatorRecycler.getAdapter();
                    indicatorAdapter.setSelectedPosition(actualPosition);
                }

                VideoManager videoManager = VideoManager.getInstance();
                // Only a video that is playing under this dialog's tag is released, so playback
                // started elsewhere keeps running.
                if (videoManager.isPlaying() && videoManager.getPlayTag().equals(getVideoPlayerTag())) {
                    // 切换界面，释放视频播放
                    VideoManager.releaseVideoPlayer();
                }
            }
        });

        carouselAdapter.setOnItemClickListener((item, position) -> {
            // 处理点击事件
            onNewsItemClick(item, position);
        });
        // Pages are set before the initial updates because those updates use the adapter's centre
        // position.
        banner.setPages(carouselAdapter);
        // 呼叫完成时，立即更新一次
        updateItemsAround(carouselAdapter, carouselAdapter.getCenterPosition());

        refreshCurrentItem(carouselAdapter, carouselAdapter.getCenterPosition());
    }

    /**
     * Posting defers the payload-10 rebind until the banner's current layout pass has finished.
     */
    private void refreshCurrentItem(NewsFlashCarouselAdapter carouselAdapter, int position) {
        banner.post(new Runnable() {
            @Override
            public void run() {
                // 刷新自身
                carouselAdapter.notifyItemChanged(position, 10);
            }
        });
    }

    private void setupIndicator() {
        // Transparent dividers of dimen8 act only as spacing between indicator items.
        indicatorRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        indicatorRecycler.addItemDecoration(
                new VerticalDividerItemDecoration.Builder(context)
                        .sizeResId(R.dimen.dimen8)
                        .colorResId(R.color.trans)
                        .build()
        );

        NewsFlashIndicatorAdapter indicatorAdapter = new NewsFlashIndicatorAdapter(newsList.size());
        indicatorRecycler.setAdapter(indicatorAdapter);
    }

    private void onNewsItemClick(NewsItemBean item, int position) {
        NavigationUtils.openNews(context, item);
    }

    /**
     * Payloads encode distance from the selected page: 0 for the page itself, 1 for its direct
     * neighbours, and 2 for pages two away. For example, with position 0 and 5 items, items 0, 1
     * and 2 get payloads 0, 1 and 2, and the negative positions are skipped by the bounds checks.
     */
    private void updateItemsAround(NewsFlashCarouselAdapter carouselAdapter, int currentPosition) {
        // 确保更新发生在RecyclerView的绘制过程完成后
        banner.post(new Runnable() {
            @Override
            public void run() {
                // 更新当前项
                carouselAdapter.notifyItemChanged(currentPosition, 0);

                // 更新下一项
                if (currentPosition + 1 < carouselAdapter.getItemCount()) {
                    carouselAdapter.notifyItemChanged(currentPosition + 1, 1);
                }

                // 更新上一项
                if (currentPosition - 1 >= 0) {
                    carouselAdapter.notifyItemChanged(currentPosition - 1, 1);
                }

                // 更新+2项
                if (currentPosition + 2 < carouselAdapter.getItemCount()) {
                    carouselAdapter.notifyItemChanged(currentPosition + 2, 2);
                }
                // 更新-2项
                if (currentPosition - 2 >= 0) {
                    carouselAdapter.notifyItemChanged(currentPosition - 2, 2);
                }
            }
        });
    }

    /**
     * Unlike a page change, this releases the player even when it is paused, as long as the tag
     * matches.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        VideoManager videoManager = VideoManager.getInstance();
        if (videoManager.getPlayTag().equals(getVideoPlayerTag())) {
            // 释放视频
            VideoManager.releaseVideoPlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // 暂停播放
        VideoManager videoManager = VideoManager.getInstance();
        // The playing state is recorded whatever the tag, but playback is paused only when this
        // dialog owns it.
        wasPlaying = videoManager.isPlaying();
        if (wasPlaying && videoManager.getPlayTag().equals(getVideoPlayerTag())) {
            VideoManager.pauseVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes only if something was playing at pause time and the current tag still belongs to
        // this dialog.
        if (wasPlaying && VideoManager.getInstance().getPlayTag().equals(getVideoPlayerTag())) {
            // 恢复播放
            VideoManager.resumeVideo();
        }

    }
}
