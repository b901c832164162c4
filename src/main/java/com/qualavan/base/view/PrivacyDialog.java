package com.qualavan.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualavan.base.models.AdgainAdUnit;

import java.util.Map;

/**
 * The app's privacy facts of a download ad (its privacy map, one line an entry), with a download
 * button, which reports the click as "download", and a close button.
 */
public class PrivacyDialog extends Dialog {
    public interface Listener {
        void onClose();

        void onShow();

        void onClick(String id);
    }

    private Listener listener;
    private boolean renderSuccess;

    public PrivacyDialog(Activity activity, AdgainAdUnit unit) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        Map<String, String> privacy = unit.getPrivacyMap();
        if (privacy != null) {
            for (Map.Entry<String, String> entry : privacy.entrySet()) {
                TextView line = new TextView(activity);
                line.setText(entry.getKey() + ": " + entry.getValue());
                content.addView(line);
            }
        }
        Button download = new Button(activity);
        download.setText("立即下载");
        download.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick("download");
            }
        });
        content.addView(download);
        Button close = new Button(activity);
        close.setText("关闭");
        close.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose();
            }
        });
        content.addView(close);
        setContentView(content);
        setOnShowListener(dialog -> {
            if (listener != null) {
                listener.onShow();
            }
        });
        renderSuccess = true;
    }

    public void setOnPrivacyClickListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isRenderSuccess() {
        return renderSuccess;
    }

    /** Drops the listener, so a dismissed dialog reports nothing more. */
    public void destroy() {
        listener = null;
        renderSuccess = false;
    }
}
