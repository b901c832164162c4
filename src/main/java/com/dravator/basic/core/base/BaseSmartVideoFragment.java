/*
 * Adds video-player handling to the smart refresh fragment, tied to a tag. The player shared
 * through VideoManager is released when its item scrolls off screen, when the list refreshes
 * during playback, and when the fragment is destroyed, but only while VideoManager's play tag
 * equals getVideoPlayerTag(). onPause records whether anything was playing and pauses a player
 * with this tag, and onResume resumes it under the same tag check.
 */
package com.dravator.basic.core.base;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.dao.presenter.BasePresenter;

import app.player.VideoManager;

public abstract class BaseSmartVideoFragment<P extends BasePresenter> extends BaseSmartRefreshFragment<P> {
    /**
     * 类名标签
     * 尽量在实现类中重写
     */
    public String getVideoPlayerTag(){
        // The default tag is the simple class name, so two instances of the same class share a tag
        // and either one can release or pause the other's player.
        return this.getClass().getSimpleName();
    }

    @Override
    public void initView() {
        super.initView();
        // Added after super.initView(), which has already assigned recyclerView and adapter.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int firstVisiblePosition;
            public int lastVisiblePosition;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, can
                // report the first and last visible positions; any other manager skips the check.
                if (!(layoutManager instanceof LinearLayoutManager))  return;
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                firstVisiblePosition = linearManager.findFirstVisibleItemPosition();
                lastVisiblePosition = linearManager.findLastVisibleItemPosition();

                // A negative play position means there is nothing to check. The play position is
                // shifted by adapter.getHeaderLayoutCount() before it is compared with layout positions: play
                // position 2 with R() of 1 gives 3, which lies outside a visible range of 5 to 9,
                // so the player is released.
                if (VideoManager.getInstance().getPlayPosition()>=0){
                    //当前播放的位置
                    int position = VideoManager.getInstance().getPlayPosition()+adapter.getHeaderLayoutCount();
                    //对应的播放列表TAG
                    if (TextUtils.equals(VideoManager.getInstance().getPlayTag(),getVideoPlayerTag())&&
                            (position < firstVisiblePosition || position > lastVisiblePosition)) {
                        //播放的视频已滑出列表显示区域时释放
                        boolean fullscreenShowing = VideoManager.isFullscreenShowing((Activity) context);
                        // In fullscreen the player is kept even when its item is off screen. The
                        // cast means context must be an Activity.
                        if (!fullscreenShowing){
                            VideoManager.releaseVideoPlayer();
                        }

                    }
                }

            }
        });
    }

    /**
     * Falls back to the parent's back handling when VideoManager does not take the press.
     */
    @Override
    public boolean onBackPressed() {
        if (VideoManager.handleBackPressed(context)) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy() runs first, which destroys the presenter; the player is released
        // afterwards if it carries this list's tag.
        if (VideoManager.getInstance().getPlayTag().equals(getVideoPlayerTag())) {
            //如果列表回收了，则释放掉
            VideoManager.releaseVideoPlayer();
        } 
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Runs after super has set pageNo back to 1. A paused player, or one with another tag, is
        // left alone.
        if (VideoManager.getInstance().isPlaying()
                && VideoManager.getInstance().getPlayTag().equals(getVideoPlayerTag())) {
            //如果列表加载数据了，则释放掉
            VideoManager.releaseVideoPlayer();

        }
    }

    /**
     * Records whether any player was playing at pause, whatever its tag. onResume resumes only
     * when this is true and the tag matches at that moment.
     */
    private boolean isPlaying = false;
    @Override
    public void onPause() {
        super.onPause();
        VideoManager instance = VideoManager.getInstance();
        isPlaying = instance.isPlaying();
        if (isPlaying
                &&instance.getPlayTag().equals(getVideoPlayerTag())) {

            VideoManager.pauseVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPlaying&&
                VideoManager.getInstance().getPlayTag().equals(getVideoPlayerTag())) {
            VideoManager.resumeVideo();
        }
    }
}
