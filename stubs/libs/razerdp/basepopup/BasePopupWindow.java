// Stand-in for BasePopup (razerdp.basepopup, not served here): a popup whose content view the
// subclass creates in onCreateContentView; it shows over an anchor or the window and dismisses on
// an outside tap.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    public enum GravityMode {
        RELATIVE_TO_ANCHOR,
        ALIGN_TO_ANCHOR_SIDE
    }

    private final Context context;
    private final PopupWindow popupWindow;
    private final FrameLayout container;
    private View contentView;
    private int popupGravity = Gravity.CENTER;
    private GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private int offsetX;
    private int offsetY;
    private OnDismissListener onDismissListener;
    private boolean dismissRequested;

    public BasePopupWindow(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BasePopupWindow(Context context, int width, int height) {
        this((Object) context, width, height, 0);
    }

    /** ownerAnchorParent is the Context the popup belongs to; flag is unused here. */
    public BasePopupWindow(Object ownerAnchorParent, int width, int height, int flag) {
        this.context = ownerAnchorParent instanceof Context ? (Context) ownerAnchorParent : null;
        container = context == null ? null : new FrameLayout(context);
        popupWindow = new PopupWindow(container,
                width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width,
                height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height) {
            @Override
            public void dismiss() {
                // The window closes itself on the back key (or an outside tap): the popup is asked
                // first, and one that takes the back key stays open.
                if (!dismissRequested && onBackPressed()) {
                    return;
                }
                dismissRequested = false;
                super.dismiss();
            }
        };
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(() -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
        if (context != null) {
            setContentView(onCreateContentView());
        }
    }

    /** The content of the popup; subclasses return it, usually from createPopupById. */
    public View onCreateContentView() {
        return null;
    }

    public void setContentView(View view) {
        contentView = view;
        container.removeAllViews();
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            container.addView(view, lp != null ? new FrameLayout.LayoutParams(lp)
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setContentView(int layoutResId) {
        setContentView(createPopupById(layoutResId));
    }

    public View createPopupById(int layoutId) {
        if (context == null || layoutId == 0) {
            return null;
        }
        return LayoutInflater.from(context).inflate(layoutId, container, false);
    }

    public View getContentView() {
        return contentView;
    }

    public Context getContext() {
        return context;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        popupGravity = gravity;
        return this;
    }

    public BasePopupWindow setPopupGravity(GravityMode mode, int gravity) {
        gravityMode = mode;
        popupGravity = gravity;
        return this;
    }

    public BasePopupWindow setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public BasePopupWindow setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public BasePopupWindow setBackgroundColor(int color) {
        popupWindow.setBackgroundDrawable(new ColorDrawable(color));
        return this;
    }

    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        popupWindow.setOutsideTouchable(outSideDismiss);
        popupWindow.setFocusable(outSideDismiss);
        return this;
    }

    public BasePopupWindow setOutSideTouchable(boolean touchable) {
        popupWindow.setOutsideTouchable(touchable);
        return this;
    }

    /** Whether the back key closes the popup. */
    public BasePopupWindow setBackPressEnable(boolean backPressEnable) {
        popupWindow.setFocusable(backPressEnable);
        return this;
    }

    public BasePopupWindow setPopupFadeEnable(boolean fadeEnable) {
        return this;
    }

    public BasePopupWindow setPopupAnimationStyle(int animationStyle) {
        popupWindow.setAnimationStyle(animationStyle);
        return this;
    }

    public BasePopupWindow setViewClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /** Shows the popup over the window of its activity, placed by the popup gravity. */
    public void showPopupWindow() {
        Activity activity = activity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        popupWindow.showAtLocation(decor, popupGravity, offsetX, offsetY);
    }

    /** Shows the popup next to the anchor, placed by the popup gravity. */
    public void showPopupWindow(View anchorView) {
        if (anchorView == null) {
            showPopupWindow();
            return;
        }
        if (gravityMode == GravityMode.RELATIVE_TO_ANCHOR || gravityMode == GravityMode.ALIGN_TO_ANCHOR_SIDE) {
            popupWindow.showAsDropDown(anchorView, offsetX, offsetY, popupGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            dismissRequested = true;
            popupWindow.dismiss();
        }
    }

    /** The back key reached the popup: it closes, and true tells that the key was taken. */
    public boolean onBackPressed() {
        dismiss();
        return true;
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
    }
}
