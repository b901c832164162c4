/*
 * Wraps a window's existing Window.Callback and passes every event and window notification through
 * to it unchanged, with one exception. While the TemplateAd reports that it is showing, the
 * release of the back key is swallowed. When there is no delegate, boolean methods return false
 * and methods that return an object return null, so no call throws. The ad is read only through
 * its isShowing flag, during key dispatch.
 */
package ad.template;

import android.os.Build;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.sollalin.log.AdLog;
import com.sollalin.mob.ad.TemplateAd;

import java.util.List;

public class AdWindowCallback implements Window.Callback {

    /**
     * Consulted only for its isShowing flag when a back key arrives.
     */
    public final TemplateAd ad;

    /**
     * The callback that was in place before this wrapper. It may be null, and every method checks
     * for that before delegating.
     */
    public final Window.Callback callback;

    public AdWindowCallback(TemplateAd ad, Window.Callback callback) {
        this.ad = ad;
        this.callback = callback;
    }

    @Override
    public final boolean dispatchGenericMotionEvent(MotionEvent event) {
        // With no delegate the event is reported as not handled (false) rather than throwing.
        return callback != null && callback.dispatchGenericMotionEvent(event);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        //如果是返回键，且广告已经显示，返回true消耗事件，不调用原activity的方法
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && ad.isShowing) {
            AdLog.debug("ADVISTA", "ad is show, ignore backPressed");
            return true;
        }
        return callback != null && callback.dispatchKeyEvent(event);
    }

    @Override
    public final boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return callback != null && callback.dispatchKeyShortcutEvent(event);
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return callback != null && callback.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        return callback != null && callback.dispatchTouchEvent(event);
    }

    @Override
    public final boolean dispatchTrackballEvent(MotionEvent event) {
        return callback != null && callback.dispatchTrackballEvent(event);
    }

    @Override
    public final void onActionModeFinished(ActionMode mode) {
        if (callback != null) {
            callback.onActionModeFinished(mode);
        }
    }

    @Override
    public final void onActionModeStarted(ActionMode mode) {
        if (callback != null) {
            callback.onActionModeStarted(mode);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        if (callback != null) {
            callback.onAttachedToWindow();
        }
    }

    @Override
    public final void onContentChanged() {
        if (callback != null) {
            callback.onContentChanged();
        }

    }

    @Override
    public final boolean onCreatePanelMenu(int featureId, Menu menu) {
        return callback != null && callback.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public final View onCreatePanelView(int featureId) {
        // A null delegate yields no panel view.
        return callback != null ? callback.onCreatePanelView(featureId) : null;
    }

    @Override
    public final void onDetachedFromWindow() {
        if (callback != null) {
            callback.onDetachedFromWindow();
        }
    }

    @Override
    public final boolean onMenuItemSelected(int featureId, MenuItem item) {
        return callback != null && callback.onMenuItemSelected(featureId, item);
    }

    @Override
    public final boolean onMenuOpened(int featureId, Menu menu) {
        return callback != null && callback.onMenuOpened(featureId, menu);
    }

    @Override
    public final void onPanelClosed(int featureId, Menu menu) {
        if (callback != null) {
            callback.onPanelClosed(featureId, menu);
        }
    }

    @Override
    public final void onPointerCaptureChanged(boolean hasCapture) {
        // Window.Callback.onPointerCaptureChanged exists only from API 26 (O), so on older devices
        // the call is not forwarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && callback != null) {
            callback.onPointerCaptureChanged(hasCapture);
        }
    }

    @Override
    public final boolean onPreparePanel(int featureId, View view, Menu menu) {
        return callback != null && callback.onPreparePanel(featureId, view, menu);
    }

    @Override
    public final void onProvideKeyboardShortcuts(List data, Menu menu, int deviceId) {
        if (callback != null) {
            callback.onProvideKeyboardShortcuts(data, menu, deviceId);
        }
    }

    @Override
    public final boolean onSearchRequested() {
        return callback != null && callback.onSearchRequested();
    }

    @Override
    public final void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        if (callback != null) {
            callback.onWindowAttributesChanged(params);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        if (callback != null) {
            callback.onWindowFocusChanged(hasFocus);
        }

    }

    @Override
    public final ActionMode onWindowStartingActionMode(ActionMode.Callback modeCallback) {
        // Returning null when there is no delegate lets the system start its default action mode.
        return callback != null ? callback.onWindowStartingActionMode(modeCallback) : null;
    }

    @Override
    public final boolean onSearchRequested(SearchEvent searchEvent) {
        return callback != null && callback.onSearchRequested(searchEvent);
    }

    @Override
    public final ActionMode onWindowStartingActionMode(ActionMode.Callback modeCallback, int type) {
        return callback != null ? callback.onWindowStartingActionMode(modeCallback, type) : null;
    }
}
