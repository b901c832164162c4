/*
 * Dialog subclass whose setOnCancelListener, setOnDismissListener and setOnShowListener give the
 * platform a wrapper instead of the caller's listener. Each wrapper holds that listener only
 * through a WeakReference and forwards the callback while the listener is still reachable. The
 * Dialog therefore does not keep the listener alive: the caller must hold its own strong
 * reference, or the event is silently dropped once the listener is collected.
 */
package net.dravator.miniprogram.container;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Dialog that wraps its cancel, dismiss and show listeners in weak references.
 */
public class BaseProxyDialog extends Dialog {

    public BaseProxyDialog(@NonNull Context context) {
        super(context);
    }

    public BaseProxyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseProxyDialog(@NonNull Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void setOnCancelListener(@Nullable OnCancelListener listener) {
        // A null listener is still wrapped: the wrapper's reference then returns null, so the
        // callback does nothing instead of being cleared.
        super.setOnCancelListener(DialogInterfaceProxy.proxy(listener));
    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        super.setOnDismissListener(DialogInterfaceProxy.proxy(listener));
    }

    @Override
    public void setOnShowListener(@Nullable OnShowListener listener) {
        super.setOnShowListener(DialogInterfaceProxy.proxy(listener));
    }

    /**
     * Each factory call builds a new wrapper around the given listener; nothing is cached or
     * shared between calls.
     */
    public static class DialogInterfaceProxy {

        public static OnCancelListener proxy(OnCancelListener onCancelListener) {
            return new ProxyOnCancelListener(onCancelListener);
        }

        public static OnDismissListener proxy(OnDismissListener onDismissListener) {
            return new ProxyOnDismissListener(onDismissListener);
        }

        public static OnShowListener proxy(OnShowListener onShowListener) {
            return new ProxyOnShowListener(onShowListener);
        }

        public static class ProxyOnCancelListener implements OnCancelListener {
            /**
             * The listener is reachable only weakly through this field; get() returns null once it
             * has been collected, or if it was null from the start.
             */
            private WeakReference<OnCancelListener> mProxyRef;

            public ProxyOnCancelListener(OnCancelListener onCancelListener) {
                mProxyRef = new WeakReference<>(onCancelListener);
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                // Reading the reference once into a local keeps the listener strongly held between
                // the null check and the call, so it cannot be cleared in between.
                OnCancelListener cancelListener = mProxyRef.get();
                if (cancelListener != null) {
                    cancelListener.onCancel(dialog);
                }
            }
        }

        public static class ProxyOnDismissListener implements OnDismissListener {
            private WeakReference<OnDismissListener> mProxyRef;

            public ProxyOnDismissListener(OnDismissListener onDismissListener) {
                mProxyRef = new WeakReference<>(onDismissListener);
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Same single read and null check as the cancel wrapper.
                OnDismissListener dismissListener = mProxyRef.get();
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
            }
        }

        public static class ProxyOnShowListener implements OnShowListener {
            private WeakReference<OnShowListener> mProxyRef;

            public ProxyOnShowListener(OnShowListener onShowListener) {
                mProxyRef = new WeakReference<>(onShowListener);
            }

            @Override
            public void onShow(DialogInterface dialog) {
                // Same single read and null check as the cancel wrapper.
                OnShowListener showListener = mProxyRef.get();
                if (showListener != null) {
                    showListener.onShow(dialog);
                }
            }
        }
    }

}
