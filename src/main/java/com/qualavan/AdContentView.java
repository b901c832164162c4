package com.qualavan;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One ad unit's content inside a full-screen ad: it tells its listener when it is shown and closed,
 * hands clicks on, and offers its sound control and its playback position.
 */
public class AdContentView extends FrameLayout {
    public interface Listener {
        void onAdShow();

        void onAdClose();
    }

    public interface SoundController {
        void setMuted(boolean muted);
    }

    public interface InfoProvider {
        /** The playback position, in milliseconds. */
        long getInfo();
    }

    public SoundController soundController;
    public InfoProvider infoProvider = () -> 0L;
    private Listener listener;
    private boolean shown;

    public AdContentView(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        setOnClickListener(clickListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown && listener != null) {
            shown = true;
            listener.onAdShow();
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** Closes the view's ad; the listener hears of it. */
    public void close(AdContentView view) {
        view.hide();
        if (view.listener != null) {
            view.listener.onAdClose();
        }
    }

    public void release() {
        listener = null;
        removeAllViews();
    }
}
