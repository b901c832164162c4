/*
 * Activity base for lists with inline video that share the player held by VideoManager. A scroll
 * listener added in initWidget releases that player once its playing position leaves the visible
 * range. The back key goes to VideoManager first, and onPause, onResume and onDestroy pause,
 * resume or release playback that carries this screen's tag.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.player.VideoManager;

/**
 * 带视频的 Adapter 列表页面基类
 */
public abstract class BaseListVideoActivity<VB extends ViewBinding> extends BaseRecyclerViewActivity<VB> {

    // 记录 onPause 时是否正在播放
    public boolean wasPlaying = false;

    /**
     * 当需要同一Activity中同存在两个或多个播放器时，videoPlayerTag 必须不同，参见 {@link #getVideoPlayerTag()}playTag
     */
    public String getVideoPlayerTag() {
        // Defaults to the simple class name, so two instances of one class share the same tag.
        return this.getClass().getSimpleName();
    }


    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // 获取第一个视频的位置
            public int firstVisiblePosition, lastVisiblePosition;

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
                    // Header rows are subtracted so that positions count from the first data item:
                    // with one header and adapter rows 3 to 6 visible, the range is 2 to 5, and a
                    // play position of 7 releases the player.
                    firstVisiblePosition = ((LinearLayoutManager) manager).findFirstVisibleItemPosition() - headerCount;
                    lastVisiblePosition = ((LinearLayoutManager) manager).findLastVisibleItemPosition() - headerCount;
                    //大于等于0说明有播放
                    if (VideoManager.getInstance().getPlayPosition() >= 0) {
                        int position = VideoManager.getInstance().getPlayPosition();
                        // Only a player started under this screen's tag is released; playback
                        // tagged by another screen is left alone.
                        if (TextUtils.equals(VideoManager.getInstance().getPlayTag(), getVideoPlayerTag())) {
                            //当前播放的位置
                            if ((position < firstVisiblePosition || position > lastVisiblePosition)) {
                                //如果滑出去了上面和下面
                                if (!VideoManager.isFullscreenShowing(BaseListVideoActivity.this)) {
                                    //不可视的时候，并且非全屏下
                                    VideoManager.releaseVideoPlayer();
                                }
                            }
                        }
                    }
                }

            }
        });
    }


    @Override
    public void onBackPressed() {
        // When VideoManager consumes the back press, the activity stays open.
        if (VideoManager.handleBackPressed(this)) {
            return;
        }
        super.onBackPressed();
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
        // Records whether any player was playing, but pauses only one carrying this screen's tag.
        wasPlaying = videoManager.isPlaying();
        if (wasPlaying) {
            if (videoManager.getPlayTag().equals(getVideoPlayerTag())) {
                VideoManager.pauseVideo();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only if playback was running at pause time and the current tag is still this
        // screen's.
        if (wasPlaying && VideoManager.getInstance().getPlayTag().equals(getVideoPlayerTag())) {
            VideoManager.resumeVideo();
        }
    }
}
