package tn;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import floatwindow.FloatWindowManager;

/**
 * The audio bar that floats over the app's screens while the list audio plays: the cover, the
 * title, and previous, play or pause, next and close buttons, which go to the listener.
 */
public class AdLoader {

    private final Context context;
    private final AudioBarListener listener;
    private LinearLayout bar;
    private ImageView coverView;
    private TextView titleView;
    private TextView previousView;
    private TextView playView;
    private TextView nextView;
    private FloatWindowManager.FloatWindow window;

    public AdLoader(Context context, AudioBarListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Shows the bar (built on the first call) with the item's state. */
    public void update(boolean playing, boolean leftEnable, boolean rightEnable, String title, String coverImg) {
        if (bar == null) {
            build();
        }
        titleView.setText(title);
        playView.setText(playing ? "Pause" : "Play");
        previousView.setEnabled(leftEnable);
        previousView.setAlpha(leftEnable ? 1f : 0.4f);
        nextView.setEnabled(rightEnable);
        nextView.setAlpha(rightEnable ? 1f : 0.4f);
        if (TextUtils.isEmpty(coverImg)) {
            coverView.setImageDrawable(null);
        } else {
            Glide.with(context.getApplicationContext()).load(coverImg).into(coverView);
        }
        if (!window.isShowing()) {
            window.show();
        }
    }

    public void dismiss() {
        if (window != null) {
            window.hide();
            if (FloatWindowManager.get() == window) {
                FloatWindowManager.dismiss();
            }
            window = null;
        }
        bar = null;
    }

    private void build() {
        Resources res = context.getResources();
        int padding = dp(res, 8);
        bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(padding, padding, padding, padding);
        bar.setBackgroundColor(Color.parseColor("#EE333333"));
        bar.setOnClickListener(v -> listener.onContentClick());

        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView.setBackgroundColor(Color.GRAY);
        bar.addView(coverView, new LinearLayout.LayoutParams(dp(res, 40), dp(res, 40)));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setPadding(padding, 0, padding, 0);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        previousView = button("Prev", v -> listener.onPrevious());
        playView = button("Play", v -> listener.onTogglePlay());
        nextView = button("Next", v -> listener.next());
        button("Close", v -> listener.close());

        int width = res.getDisplayMetrics().widthPixels;
        window = FloatWindowManager.with(context)
                .setView(bar)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setX(0)
                .setY(res.getDisplayMetrics().heightPixels - dp(res, 120))
                .setMoveType(FloatWindowManager.MOVE_FIXED)
                .build();
    }

    private TextView button(String text, android.view.View.OnClickListener click) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        int padding = dp(context.getResources(), 6);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(click);
        bar.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private static int dp(Resources res, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }
}
