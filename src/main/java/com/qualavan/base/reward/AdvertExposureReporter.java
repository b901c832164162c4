package com.qualavan.base.reward;

import android.content.Context;
import android.widget.FrameLayout;

import com.qualavan.InterstitialContentView;
import com.qualavan.VideoPlayerView;
import com.qualavan.base.models.AdgainAdUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through a reward ad's units, one on screen at a time: a tap on a page moves to the next, and
 * leaving the last one completes the playback. The listener hears of the start, each page shown,
 * the completion (the reward follows from it) and the close.
 */
public class AdvertExposureReporter extends FrameLayout {
    public interface Listener {
        void onProgress(int index, int value);

        void onClose();

        void onComplete();

        void onReward();

        void onStart();

        void onPageShown(int index, int value);
    }

    /** The player of the page on screen. */
    public final VideoPlayerView player;
    private final List<AdgainAdUnit> units = new ArrayList<>();
    private Listener listener;
    private int currentIndex;
    private boolean finished;

    public AdvertExposureReporter(Context context) {
        super(context);
        player = new VideoPlayerView(context);
    }

    public void setAdUnits(List<AdgainAdUnit> adUnits, Listener listener) {
        units.clear();
        units.addAll(adUnits);
        this.listener = listener;
        currentIndex = 0;
        finished = false;
        listener.onStart();
        showPage();
    }

    private void showPage() {
        removeAllViews();
        InterstitialContentView page = new InterstitialContentView(getContext(), units.get(currentIndex));
        page.setClickListener(v -> next());
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onPageShown(currentIndex, 0);
        }
    }

    private void next() {
        if (currentIndex + 1 < units.size()) {
            currentIndex++;
            showPage();
        } else if (!finished && listener != null) {
            listener.onComplete();
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** Ends the playback; a later tap completes nothing more. */
    public void finishPlayback() {
        finished = true;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void stop() {
    }

    /** Back to the first page. */
    public void reset() {
        if (!units.isEmpty()) {
            currentIndex = 0;
            showPage();
        }
    }

    public void release() {
        listener = null;
        removeAllViews();
        units.clear();
    }
}
