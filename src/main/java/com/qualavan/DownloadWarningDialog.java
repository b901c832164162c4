package com.qualavan;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.Map;

/** Asks before a large app download: the title, and the continue and cancel words, from data. */
public class DownloadWarningDialog {
    public interface Listener {
        void onContinue();

        void onCancel();
    }

    private final Activity activity;
    private final Map<String, String> data;
    private Listener listener;

    public DownloadWarningDialog(Activity activity, Map<String, String> data) {
        this.activity = activity;
        this.data = data;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(data.get("title"))
                .setPositiveButton(data.get("continueText"), (dialog, which) -> {
                    if (listener != null) {
                        listener.onContinue();
                    }
                })
                .setNegativeButton(data.get("exitText"), (dialog, which) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .show();
    }
}
