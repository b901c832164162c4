package floatwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * The app's single floating window (the small player left on screen when a video or live screen
 * closes). It floats over the app's own screens, not over other apps: the view is laid over the
 * content of the resumed activity and moves with the user from screen to screen until it is
 * dismissed. Build it with {@link #with(Context)}, then show or hide it through {@link #get()}.
 *
 * <pre>
 * FloatWindowManager.with(context).setView(player).setWidth(w).setHeight(h).setX(x).setY(y)
 *         .setMoveType(FloatWindowManager.MOVE_ACTIVE).setDesktopShow(false).build();
 * FloatWindowManager.get().show();
 * </pre>
 */
public final class FloatWindowManager {

    /** The window stays where it was put. */
    public static final int MOVE_FIXED = 0;
    /** The window stays where it was put (kept for the callers' numbering). */
    public static final int MOVE_INACTIVE = 1;
    /** The window can be dragged. */
    public static final int MOVE_ACTIVE = 2;

    private static FloatWindow window;
    private static final FloatWindow NONE = new FloatWindow(null, null);
    private static boolean callbacksRegistered;
    private static java.lang.ref.WeakReference<Activity> resumed = new java.lang.ref.WeakReference<>(null);

    private FloatWindowManager() {
    }

    public static Builder with(@NonNull Context context) {
        registerCallbacks(context);
        return new Builder(context);
    }

    /** The current window, or one that does nothing when none was built. */
    @NonNull
    public static FloatWindow get() {
        return window != null ? window : NONE;
    }

    @NonNull
    public static FloatWindow getWindow() {
        return get();
    }

    @NonNull
    public static FloatWindow getManager() {
        return get();
    }

    public static boolean hasFloatWindow() {
        return window != null;
    }

    /** True when a window exists and is shown. */
    public static boolean isShowing() {
        return window != null && window.isShowing();
    }

    public static boolean isFloatWindowShowing() {
        return isShowing();
    }

    public static boolean isFloatShowing() {
        return isShowing();
    }

    /** Removes the window and forgets it. */
    public static void destroy() {
        FloatWindow current = window;
        window = null;
        if (current != null) {
            current.remove();
        }
    }

    public static void dismiss() {
        destroy();
    }

    public static void close() {
        destroy();
    }

    public static void closeFloat() {
        destroy();
    }

    private static void registerCallbacks(Context context) {
        if (callbacksRegistered) {
            return;
        }
        Context app = context.getApplicationContext();
        if (!(app instanceof Application)) {
            return;
        }
        callbacksRegistered = true;
        ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                resumed = new java.lang.ref.WeakReference<>(activity);
                if (window != null && window.isShowing()) {
                    window.attachTo(activity);
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                if (window != null && window.host == activity) {
                    window.detach();
                }
            }
        });
    }

    /** The settings of the window to build. Positions and sizes are in px. */
    public static final class Builder {
        private final Context context;
        private View view;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int x;
        private int y;
        private int moveType = MOVE_ACTIVE;
        private boolean draggable = true;
        private boolean desktopShow;
        private int gravity = Gravity.TOP | Gravity.START;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        public Builder setMoveType(int moveType) {
            this.moveType = moveType;
            return this;
        }

        public Builder setDraggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        /** Kept for the callers; the window only ever floats over this app's screens. */
        public Builder setDesktopShow(boolean desktopShow) {
            this.desktopShow = desktopShow;
            return this;
        }

        /** Unused: x and y always count from the top left corner. */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Replaces any earlier window with this one, not yet shown. */
        public FloatWindow build() {
            if (view == null) {
                throw new IllegalArgumentException("FloatWindowManager: setView first");
            }
            destroy();
            window = new FloatWindow(context, view);
            if (context instanceof Activity) {
                window.origin = new java.lang.ref.WeakReference<>((Activity) context);
            }
            window.width = width;
            window.height = height;
            window.x = x;
            window.y = y;
            window.draggable = draggable && moveType == MOVE_ACTIVE;
            return window;
        }

        /** Builds the window and shows it. */
        public FloatWindow show() {
            FloatWindow built = build();
            built.show();
            return built;
        }
    }

    /** One floating view. Every call is safe on the empty window that {@link #get()} may give. */
    public static final class FloatWindow {
        private final View view;
        private final FrameLayout container;
        private Activity host;
        private java.lang.ref.WeakReference<Activity> origin = new java.lang.ref.WeakReference<>(null);
        private boolean showing;
        int width;
        int height;
        int x;
        int y;
        boolean draggable;

        FloatWindow(Context context, View view) {
            this.view = view;
            this.container = context == null ? null : new FrameLayout(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
            if (container != null) {
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                container.addView(view, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                installDrag();
            }
        }

        @Nullable
        public View getView() {
            return view;
        }

        public boolean isShowing() {
            return showing;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        /** Shows the window over the resumed activity (or the next one to resume). */
        public void show() {
            if (container == null) {
                return;
            }
            showing = true;
            container.setVisibility(View.VISIBLE);
            Activity top = resumed.get();
            if (top == null || top.isFinishing()) {
                top = origin.get();
            }
            if (top == null || top.isFinishing()) {
                top = ActivityUtils.getTopActivity();
            }
            if (top != null && !top.isFinishing()) {
                attachTo(top);
            }
        }

        /** Hides the window; it keeps its view and can be shown again. */
        public void hide() {
            if (container == null) {
                return;
            }
            showing = false;
            container.setVisibility(View.GONE);
        }

        public void updateX(int x) {
            this.x = x;
            applyPosition();
        }

        public void updateY(int y) {
            this.y = y;
            applyPosition();
        }

        void attachTo(Activity activity) {
            if (container == null || host == activity) {
                return;
            }
            detach();
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content == null) {
                return;
            }
            content.addView(container, new FrameLayout.LayoutParams(width, height));
            host = activity;
            applyPosition();
        }

        void detach() {
            if (container == null) {
                return;
            }
            ViewParent parent = container.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(container);
            }
            host = null;
        }

        void remove() {
            showing = false;
            detach();
            if (container != null) {
                container.removeView(view);
            }
        }

        private void applyPosition() {
            if (container != null) {
                container.setTranslationX(x);
                container.setTranslationY(y);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        private void installDrag() {
            final int slop = ViewConfiguration.get(container.getContext()).getScaledTouchSlop();
            container.setOnTouchListener(new View.OnTouchListener() {
                float downX;
                float downY;
                int startX;
                int startY;
                boolean dragging;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (!draggable) {
                        return false;
                    }
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = event.getRawX();
                            downY = event.getRawY();
                            startX = x;
                            startY = y;
                            dragging = false;
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            float dx = event.getRawX() - downX;
                            float dy = event.getRawY() - downY;
                            if (dragging || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                                dragging = true;
                                x = startX + Math.round(dx);
                                y = startY + Math.round(dy);
                                applyPosition();
                            }
                            return true;
                        case MotionEvent.ACTION_UP:
                            if (!dragging) {
                                v.performClick();
                                view.performClick();
                            }
                            return true;
                        default:
                            return true;
                    }
                }
            });
        }
    }
}
