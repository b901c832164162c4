/*
 * Dialog dismiss, show and cancel listeners wrapped so that each is held only through a
 * WeakReference. A dialog holding a wrapper does not by itself keep the real listener alive. Once
 * the listener has been collected, the event is dropped silently. Callers must keep a strong
 * reference to the listener elsewhere, or it may vanish before the event fires. Each wrap method
 * returns a new wrapper on every call.
 */
package app.ui.common;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public class WeakDialogListeners {

    public static class WeakDismissListener implements DialogInterface.OnDismissListener {

        /**
         * The only link to the listener. The garbage collector may clear it at any time once no
         * strong reference remains.
         */
        public WeakReference<DialogInterface.OnDismissListener> listenerRef;

        public WeakDismissListener(DialogInterface.OnDismissListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            DialogInterface.OnDismissListener listener = listenerRef.get();
            // A cleared reference, or a null listener passed at construction, makes the event a
            // no-op.
            if (listener != null) {
                listener.onDismiss(dialog);
            }
        }
    }

    /**
     * Passing the same listener twice yields two separate wrappers that both forward to it.
     */
    public static DialogInterface.OnDismissListener wrapDismissListener(DialogInterface.OnDismissListener listener) {
        return new WeakDismissListener(listener);
    }

    public static class WeakShowListener implements DialogInterface.OnShowListener {

        public WeakReference<DialogInterface.OnShowListener> listenerRef;

        public WeakShowListener(DialogInterface.OnShowListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onShow(DialogInterface dialog) {
            DialogInterface.OnShowListener listener = listenerRef.get();
            if (listener != null) {
                listener.onShow(dialog);
            }
        }
    }

    public static DialogInterface.OnShowListener wrapShowListener(DialogInterface.OnShowListener listener) {
        return new WeakShowListener(listener);
    }

    public static class WeakCancelListener implements DialogInterface.OnCancelListener {

        public WeakReference<DialogInterface.OnCancelListener> listenerRef;

        public WeakCancelListener(DialogInterface.OnCancelListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            DialogInterface.OnCancelListener listener = listenerRef.get();
            if (listener != null) {
                listener.onCancel(dialog);
            }
        }
    }

    public static DialogInterface.OnCancelListener wrapCancelListener(DialogInterface.OnCancelListener listener) {
        return new WeakCancelListener(listener);
    }
}
