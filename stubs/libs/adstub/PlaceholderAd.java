/*
 * Stand-in helper, shared by the ad SDK stand-ins in stubs/libs (CSJ, GDT, Kuaishou, Sigmob, iQIYI,
 * Tanx, Huawei ads, TradPlus, iFlytek ads, Mango, mgmobi*, Ptg ...). The real SDKs fetch and render
 * ads from their networks; the stand-ins do no network: every load answers, a moment later on the
 * main thread, with the same plain placeholder ad, a solid image above a title, built here.
 */
package adstub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PlaceholderAd {

    /** The price every placeholder ad bids, in RMB cents (fen) per thousand shows. */
    public static final int ECPM_CENTS = 100;
    /** How long a placeholder splash stays before it closes itself, in ms. */
    public static final long SPLASH_MS = 3000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final java.util.Map<String, Integer> FED = new java.util.HashMap<>();

    private PlaceholderAd() {
    }

    /**
     * For the stand-ins that serve only the ads a test feeds them (Sigmob, iQIYI, Tanx, Huawei,
     * Kuaishou feed, iFlytek): the network's next load gets one placeholder ad. Only a test calls
     * this.
     */
    public static synchronized void feed(String network) {
        FED.merge(network, 1, Integer::sum);
    }

    /** Takes one fed ad of the network; false (no fill) when none was fed. */
    public static synchronized boolean takeFed(String network) {
        Integer count = FED.get(network);
        if (count == null || count == 0) {
            return false;
        }
        FED.put(network, count - 1);
        return true;
    }

    /** Drops the ads fed and not taken. */
    public static synchronized void clearFed() {
        FED.clear();
    }

    /** Runs the step on the main thread after the current one, as an SDK answers a load. */
    public static void post(Runnable step) {
        MAIN.post(step);
    }

    public static void postDelayed(Runnable step, long delayMs) {
        MAIN.postDelayed(step, delayMs);
    }

    public static void cancel(Runnable step) {
        MAIN.removeCallbacks(step);
    }

    /** The title of a network's placeholder ad. */
    public static String title(String network) {
        return network + " placeholder ad";
    }

    /**
     * The placeholder ad: a solid image (the network's colour) above its title, dark text on
     * white. A click on it runs onClick (may be null).
     */
    public static LinearLayout createView(Context context, String network, int color, Runnable onClick) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        ImageView image = new ImageView(context);
        image.setImageDrawable(new ColorDrawable(color));
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        int height = (int) (120 * context.getResources().getDisplayMetrics().density);
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        TextView title = new TextView(context);
        title.setText(title(network));
        title.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        title.setTextSize(16);
        title.setPadding(16, 8, 16, 8);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (onClick != null) {
            root.setOnClickListener(v -> onClick.run());
        }
        return root;
    }

    /** Runs onShown once, when the view is first attached to a window (the ad's impression). */
    public static void onFirstAttach(View view, Runnable onShown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * A full-screen ad (interstitial, reward video): the placeholder in a dialog with a close
     * button. onShown runs when it shows, onClick on a click of the ad, onClosed when it closes.
     */
    public static Dialog showFullScreen(Activity activity, String network, int color,
                                        Runnable onShown, Runnable onClick, Runnable onClosed) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout frame = new FrameLayout(activity);
        frame.setBackgroundColor(Color.WHITE);
        frame.addView(createView(activity, network, color, onClick), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.rgb(0x42, 0x42, 0x42));
        close.setPadding(24, 12, 24, 12);
        close.setOnClickListener(v -> dialog.dismiss());
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(frame);
        dialog.setOnDismissListener(d -> {
            if (onClosed != null) {
                onClosed.run();
            }
        });
        dialog.show();
        if (onShown != null) {
            onShown.run();
        }
        return dialog;
    }

    /**
     * A splash: the placeholder fills the container with a skip button; it closes itself after
     * {@link #SPLASH_MS}, or at once on skip. onClosed runs once.
     */
    public static void showSplash(ViewGroup container, String network, int color,
                                  Runnable onShown, Runnable onClick, Runnable onClosed) {
        Context context = container.getContext();
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.WHITE);
        frame.addView(createView(context, network, color, onClick), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView skip = new TextView(context);
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(Color.rgb(0x42, 0x42, 0x42));
        skip.setPadding(24, 12, 24, 12);
        frame.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        final boolean[] closed = {false};
        Runnable close = new Runnable() {
            @Override
            public void run() {
                if (closed[0]) {
                    return;
                }
                closed[0] = true;
                cancel(this);
                container.removeView(frame);
                if (onClosed != null) {
                    onClosed.run();
                }
            }
        };
        skip.setOnClickListener(v -> close.run());
        container.removeAllViews();
        container.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (onShown != null) {
            onShown.run();
        }
        postDelayed(close, SPLASH_MS);
    }
}
