package com.ex.videosdk.veiw.xpop;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.ex.videosdk.veiw.xpop.core.BasePopupView;

/** A popup whose content view sits at the bottom of the screen, full width. */
public class BottomPopupViewEx extends BasePopupView {
    public BottomPopupViewEx(Context context, View contentView) {
        super(context, contentView);
    }

    public BottomPopupViewEx(Context context, @LayoutRes int layoutId) {
        super(context, LayoutInflater.from(context).inflate(layoutId, null, false));
    }

    /** Told when the content view is in place, to wire up its views. */
    public interface Listener {
        void onBind(View contentView);
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        if (listener != null) {
            listener.onBind(contentView);
        }
    }

    @Override
    protected int getContentGravity() {
        return Gravity.BOTTOM;
    }
}
