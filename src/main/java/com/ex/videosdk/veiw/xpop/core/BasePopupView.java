package com.ex.videosdk.veiw.xpop.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A popup shown over the current activity: a full-size layer (dimmed when hasShadowBg) holding the
 * popup's content view. Tapping outside the content or pressing back dismisses it, as the options
 * say. Subclasses place the content (centre, bottom).
 */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    protected View contentView;
    private boolean showing = false;
    private boolean created = false;

    public BasePopupView(Context context, View contentView) {
        super(context);
        this.contentView = contentView;
        setClickable(true);
        setFocusableInTouchMode(true);
    }

    /** Where the content sits in the layer. */
    protected abstract int getContentGravity();

    public View getContentView() {
        return contentView;
    }

    public View getPopupContentView() {
        return contentView;
    }

    public boolean isShow() {
        return showing;
    }

    public boolean isDismiss() {
        return !showing;
    }

    private Activity hostActivity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = hostActivity();
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        if (!created) {
            created = true;
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            int width = popupInfo.popupWidth > 0 ? popupInfo.popupWidth : LayoutParams.MATCH_PARENT;
            if (getContentGravity() == Gravity.CENTER && popupInfo.popupWidth <= 0) {
                // content inflated with no parent has lost its own width: a centre popup takes a share of the screen's
                width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
            }
            addView(contentView, new LayoutParams(width, LayoutParams.WRAP_CONTENT, getContentGravity()));
            onCreate();
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onCreated(this);
            }
        }
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeShow(this);
        }
        setBackgroundColor(popupInfo.hasShadowBg ? Color.parseColor("#7F000000") : Color.TRANSPARENT);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() == null) {
            decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        showing = true;
        requestFocus();
        onShow();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow(this);
        }
        return this;
    }

    /** The content view was added to the popup (once, or again after a destroy on dismiss). */
    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeDismiss(this);
        }
        showing = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (popupInfo.isDestroyOnDismiss) {
            removeAllViews();
            created = false;
        }
        onDismiss();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
    }

    /** Dismisses the popup and drops its content; a later show builds it again. */
    public void destroy() {
        popupInfo.isDestroyOnDismiss = true;
        dismiss();
        removeAllViews();
        created = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !isInContent(event)) {
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onClickOutside(this);
            }
            if (popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
        }
        return true;
    }

    private boolean isInContent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        return x >= contentView.getLeft() && x <= contentView.getRight()
                && y >= contentView.getTop() && y <= contentView.getBottom();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && showing) {
            boolean handled = popupInfo.xPopupCallback != null && popupInfo.xPopupCallback.onBackPressed(this);
            if (!handled && popupInfo.dismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
