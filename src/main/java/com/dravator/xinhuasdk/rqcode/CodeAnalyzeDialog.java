/*
 * Bottom-anchored dialog offering share, save and QR-code analysis for one image source, plus a
 * cancel row. Callers set the source, the enabled flags, the callbacks, the preview view and the
 * touch offsets, then call showResult. showResult hides every row, shows the enabled ones and,
 * when analysis is on, starts decoding the image through CodeImageUtils. A successful decode
 * stores the text in analyzedText and reveals the analyze row, and clicking that row passes the
 * stored text to the analyze callback. Every click is also reported to the OnActionListener with a
 * numeric code; neither onClick nor showResult closes the dialog.
 */
package com.dravator.xinhuasdk.rqcode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravator.xinhuasdk.R;

public class CodeAnalyzeDialog extends Dialog implements View.OnClickListener {
    public Activity activity;
    public TextView shareText, saveText, analyzeText, cancelText;
    /**
     * The image to act on, either a data:image URI or a link; showResult shows nothing while it is
     * empty.
     */
    public String source;
    public LinearLayout shareLayout, saveLayout, analyzeLayout;
    public boolean shareEnabled, saveEnabled, analyzeEnabled;
    public OnActionListener actionListener;
    public DialogConfig.AnalyzeCallback analyzeCallback;
    public DialogConfig.ShareCallback shareCallback;
    /**
     * Text from the last successful decode in showResult; the analyze click forwards it only when
     * it is non-empty.
     */
    public String analyzedText;
    /**
     * Touch position handed to the decoder; if the source itself cannot be decoded, a strip of
     * previewView around offsetY is captured and decoded instead.
     */
    public float offsetY, offsetX;
    public View previewView;


    public CodeAnalyzeDialog(@NonNull Context context) {
        this(context, R.style.user_default_dialog);
    }

    public CodeAnalyzeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The context must be an Activity, or this cast throws ClassCastException; the activity is
        // later used for the finishing checks and for the default share helper.
        this.activity = (Activity) context;
        initWindow();
    }

    public final void initWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setContentView(R.layout.dialog_qrcode_analyz);
        // Back presses and outside touches do not cancel the dialog, so closing it is left to
        // whoever handles the action codes.
        setCancelable(false);
        shareLayout = window.findViewById(R.id.ll_web_image_share);
        saveLayout = window.findViewById(R.id.ll_web_image_save);
        analyzeLayout = window.findViewById(R.id.ll_web_code_analyze);
        shareText = window.findViewById(R.id.tv_webImageShare);
        saveText = window.findViewById(R.id.tv_webImageSave);
        analyzeText = window.findViewById(R.id.tv_analyzeQrCode);
        cancelText = window.findViewById(R.id.tv_analyzCancel);
        // Only the four text rows receive clicks; the three enclosing layouts are used just to
        // show or hide rows.
        analyzeText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        saveText.setOnClickListener(this);
        shareText.setOnClickListener(this);
    }

    public void setAnalyzeCallback(DialogConfig.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    public void setShareCallback(DialogConfig.ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setPreviewView(View previewView) {
        this.previewView = previewView;
    }

    public void setAnalyzeEnabled(boolean analyzeEnabled) {
        this.analyzeEnabled = analyzeEnabled;
    }

    public void setSaveEnabled(boolean saveEnabled) {
        this.saveEnabled = saveEnabled;
    }

    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setSource(String source) {
        this.source = source;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_webImageShare) {
            // Sharing needs a non-empty source; with no share callback set, a ShareHelper bound to
            // the activity is created here and kept for later clicks.
            if (!TextUtils.isEmpty(source)) {
                if (shareCallback == null && activity != null) {
                    shareCallback = new ShareHelper(activity);
                }
                if (shareCallback != null) {
                    shareCallback.share(source);
                }
            }
            // The listener gets code 0 even when nothing was shared because the source was empty.
            if (actionListener != null) {
                actionListener.onAction(this, 0);
            }
        } else if (v.getId() == R.id.tv_webImageSave) {
            if (actionListener != null) {
                actionListener.onAction(this, 1);
            }
        } else if (v.getId() == R.id.tv_analyzeQrCode) {
            // Until an asynchronous decode succeeds, analyzedText is null, so the callback is
            // skipped but the listener still receives code 2.
            if (analyzeCallback != null && !TextUtils.isEmpty(analyzedText)) {
                analyzeCallback.analyze(analyzedText);
            }
            if (actionListener != null) {
                actionListener.onAction(this, 2);
            }
        } else if (v.getId() == R.id.tv_analyzCancel) {
            if (actionListener != null) {
                actionListener.onAction(this, 3);
            }
        }
    }

    public void showResult() {
        // Rows are hidden first so a reused dialog drops rows from an earlier call; the two early
        // returns below leave the dialog unshown.
        shareLayout.setVisibility(View.GONE);
        saveLayout.setVisibility(View.GONE);
        analyzeLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(source)) {
            return;
        }
        //是否有点击操作
        if (!shareEnabled && !saveEnabled && !analyzeEnabled) {
            return;
        }
        if (shareEnabled) {
            shareLayout.setVisibility(View.VISIBLE);
        } else {
            shareLayout.setVisibility(View.GONE);
        }
        if (saveEnabled) {
            saveLayout.setVisibility(View.VISIBLE);
        } else {
            saveLayout.setVisibility(View.GONE);
        }
        if (analyzeEnabled) {
            // With analysis as the only action, the dialog waits for the decode and appears only
            // once a code is found; share and save are both off in this branch, so the failure
            // path leaves it hidden.
            if (!shareEnabled && !saveEnabled) {     //不支持分享和保存
                CodeImageUtils.encodeImageSource(source, previewView, offsetX, offsetY, new CodeImageUtils.ImageCallback() {
                    @Override
                    public void onSuccess(String text) {
                        // The decode result arrives later on the main thread, so the dialog is not
                        // shown once the activity is finishing.
                        if (!activity.isFinishing()) {
                            analyzedText = text;
                            analyzeLayout.setVisibility(View.VISIBLE);
                            show();
                        }

                    }

                    @Override
                    public void onFailed() {
                        if (!activity.isFinishing()) {
                            analyzeLayout.setVisibility(View.GONE);
                            if (shareEnabled || saveEnabled) {
                                show();
                            }

                        }
                    }
                });
            } else {
                // With share or save available, the dialog opens at once and the analyze row
                // appears later if the decode succeeds.
                show();
                CodeImageUtils.encodeImageSource(source, previewView, offsetX, offsetY, new CodeImageUtils.ImageCallback() {
                    @Override
                    public void onSuccess(String text) {
                        if (!activity.isFinishing()) {
                            analyzedText = text;
                            analyzeLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (!activity.isFinishing()) {
                            analyzeLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } else {
            analyzeLayout.setVisibility(View.GONE);
            show();
        }
    }

    public interface OnActionListener {

        /**
         * method is 0 for share, 1 for save, 2 for analyze and 3 for cancel, as sent by onClick.
         */
        void onAction(Dialog dialog, int method);

    }
}
