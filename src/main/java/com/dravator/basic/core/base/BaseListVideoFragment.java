/*
 * Fragment base for lists with inline video that share VideoManager's player. In portrait, a
 * scroll listener is attached one second after initWidget or after a return to portrait, and it
 * releases the player once the playing position scrolls out of view. Landscape removes the
 * listener and cancels any attach still pending. Back presses, pause, resume, destroy and
 * pull-to-refresh each pause, resume or release only playback that carries this fragment's tag.
 */
package com.dravator.basic.core.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.player.VideoManager;

/**
 * 带视频的 Adapter 列表页面基类
 */
public abstract class BaseListVideoFragment<VB extends ViewBinding> extends BaseRecyclerViewFragment<VB> {

    /**
     * Whether any player was playing at the last onPause; onResume uses it together with the tag
     * check.
     */
    private boolean isPlaying = false;

    private RecyclerView.OnScrollListener onScrollVideoPlayListener;
    private Runnable addScrollRunnable;

    /**
     * 当需要同一Activity中同存在两个或多个播放器时，videoPlayerTag 必须不同，参见 {@link #getVideoPlayerTag()}playTag
     */
    public String getVideoPlayerTag() {
        return this.getClass().getSimpleName();
    }

    private void addScrollVideoPlayListener() {
        // The listener and its posting runnable are built lazily and reused until
        // removeScrollVideoPlayListener clears them.
        if (onScrollVideoPlayListener == null) {
            onScrollVideoPlayListener = new RecyclerView.OnScrollListener() {
                // 获取第一个视频的位置
                public int firstVisiblePosition;
                public int lastVisiblePosition;

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    if (manager instanceof LinearLayoutManager) {
                        int headerCount = 0;
                        if (recyclerView.getAdapter() instanceof BaseQuickAdapter) {
                            headerCount = ((BaseQuickAdapter) recyclerView.getAdapter()).getHeaderLayoutCount();
                        }
                        // Subtracting header rows makes positions count from the first data item:
                        // with two headers and adapter rows 4 to 8 visible, the range is 2 to 6,
                        // so a play position of 1 is out of view.
                        firstVisiblePosition = ((LinearLayoutManager) manager).findFirstVisibleItemPosition() - headerCount;
                        lastVisiblePosition = ((LinearLayoutManager) manager).findLastVisibleItemPosition() - headerCount;
                        //大于等于0说明有播放
                        if (VideoManager.getInstance().getPlayPosition() >= 0) {
                            int position = VideoManager.getInstance().getPlayPosition();
                            if (TextUtils.equals(VideoManager.getInstance().getPlayTag(), getVideoPlayerTag())) {
                                //当前播放的位置
                                if ((position < firstVisiblePosition || position > lastVisiblePosition)) {
                                    //如果滑出去了上面和下面
                                    if (!VideoManager.isFullscreenShowing((Activity) context)) {
                                        //不可视的时候，并且非全屏下
                                        VideoManager.releaseVideoPlayer();
                                    }
                                }
                            }
                        }
                    }

                }
            };
        }

        if (addScrollRunnable == null) {
            addScrollRunnable = () -> recyclerView.addOnScrollListener(onScrollVideoPlayListener);
        }
        // The listener is attached 1000 ms later, so scrolls before then are not checked.
        recyclerView.postDelayed(addScrollRunnable, 1000);
    }


    private void removeScrollVideoPlayListener() {
        if (addScrollRunnable != null) {
            // Cancels an attach still waiting, so a quick switch to landscape does not add the
            // listener after it was removed.
            recyclerView.removeCallbacks(addScrollRunnable);
            addScrollRunnable = null;
        }

        if (onScrollVideoPlayListener != null) {
            recyclerView.removeOnScrollListener(onScrollVideoPlayListener);
            // Both fields are nulled so that the next add builds a new listener and runnable.
            onScrollVideoPlayListener = null;
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        addScrollVideoPlayListener();
    }


    @Override
    public boolean onBackPressed() {
        // Returns true when VideoManager consumes the back press, so the host does not handle it
        // again.
        if (VideoManager.handleBackPressed(context)) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (VideoManager.getInstance().getPlayTag().equals(getVideoPlayerTag())) {
            VideoManager.releaseVideoPlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoManager videoManager = VideoManager.getInstance();
        // Any playing player sets the flag, but only one carrying this fragment's tag is paused.
        isPlaying = videoManager.isPlaying();
        if (isPlaying) {
            if (videoManager.getPlayTag().equals(getVideoPlayerTag())) {
                VideoManager.pauseVideo();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPlaying && VideoManager.getInstance().getPlayTag().equals(getVideoPlayerTag())) {
            VideoManager.resumeVideo();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The superclass refresh runs first; then a video playing under this fragment's tag is
        // released.
        super.onRefresh(refreshLayout);
        VideoManager videoManager = VideoManager.getInstance();
        if (videoManager.isPlaying()) {
            if (videoManager.getPlayTag().equals(getVideoPlayerTag())) {
                VideoManager.releaseVideoPlayer();
            }
        }
    }

    /**
     * 横竖屏切换时
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientations other than portrait and landscape leave the listener as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            addScrollVideoPlayListener();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            removeScrollVideoPlayListener();
        }
    }
}
