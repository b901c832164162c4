package com.dravator.basic.core.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Plays the list's videos by themselves as the list scrolls: when the list stops, the first
 * visible row whose player (playId) lies wholly inside the play window (rangeTop to rangeBottom
 * on screen) starts; a playing video that scrolls out of the visible rows stops.
 */
public class ScrollCalculatorHelper {

    private final int playId;
    private final int rangeTop;
    private final int rangeBottom;
    private int firstVisible;
    private int lastVisible;
    private XYVideoPlayer playingPlayer;
    private int playingPosition = RecyclerView.NO_POSITION;

    public ScrollCalculatorHelper(int playId, int rangeTop, int rangeBottom) {
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }

    /**
     * Plays the visible video when the list comes to rest; true when it rests at its end (it
     * cannot scroll further down).
     */
    public boolean handleScrollState(RecyclerView view, int scrollState) {
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return false;
        }
        playVisibleVideo(view);
        return !view.canScrollVertically(1);
    }

    /** The rows now visible; the playing video stops once its row is not among them. */
    public void onScroll(int firstVisibleItem, int lastVisibleItem) {
        firstVisible = firstVisibleItem;
        lastVisible = lastVisibleItem;
        if (playingPlayer != null && (playingPosition < firstVisible || playingPosition > lastVisible)) {
            GSYVideoManager.releaseAllVideos();
            playingPlayer = null;
            playingPosition = RecyclerView.NO_POSITION;
        }
    }

    /**
     * Starts the first visible video inside the play window, unless it plays already, and hands it
     * back; null when no video is in the window.
     */
    public XYVideoPlayer playVisibleVideo(RecyclerView recyclerView) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            XYVideoPlayer player = child.findViewById(playId);
            if (player != null && inPlayWindow(player)) {
                int position = recyclerView.getChildAdapterPosition(child);
                if (player != playingPlayer) {
                    playingPosition = position;
                    startPlay(player);
                }
                return player;
            }
        }
        return null;
    }

    /** The player of the row at the adapter position, or null while that row is not laid out. */
    public XYVideoPlayer getVideoPlayer(RecyclerView recyclerView, int position, int playerId) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(playerId);
    }

    /** Plays the video of the row at the adapter position, when that row is laid out. */
    public void playAt(RecyclerView recyclerView, int position) {
        XYVideoPlayer player = getVideoPlayer(recyclerView, position, playId);
        if (player != null) {
            playingPosition = position;
            startPlay(player);
        }
    }

    public void startPlay(XYVideoPlayer player) {
        playingPlayer = player;
        player.startPlayLogic();
    }

    private boolean inPlayWindow(View player) {
        int[] location = new int[2];
        player.getLocationOnScreen(location);
        return location[1] >= rangeTop && location[1] + player.getHeight() <= rangeBottom;
    }
}
