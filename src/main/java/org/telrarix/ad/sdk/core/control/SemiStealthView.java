package org.telrarix.ad.sdk.core.control;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.telrarix.ad.sdk.listener.SuperAdListener;

/** The floating red-packet button: the advertiser's icon; a tap is a click on the ad. */
public class SemiStealthView extends FrameLayout {
    private final ImageView icon;

    public SemiStealthView(Context context) {
        super(context);
        icon = new ImageView(context);
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        addView(icon, new LayoutParams(size, size));
    }

    public void updateConfig(SuperAdListener listener, Handler handler, String iconUrl) {
        icon.setOnClickListener(v -> listener.clicks());
        handler.post(() -> Glide.with(getContext().getApplicationContext()).load(iconUrl).into(icon));
    }

    /** Floats the button over the bottom end of its activity's screen. */
    public void show() {
        if (getParent() != null || !(getContext() instanceof Activity)) {
            return;
        }
        ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        int margin = (int) (24 * getResources().getDisplayMetrics().density);
        params.setMargins(margin, margin, margin, margin * 4);
        content.addView(this, params);
    }
}
