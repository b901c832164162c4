/*
 * Loading screen for a mini program. It inflates a layout, fills in the name and icon from the
 * MPAppBean given at construction, and tints the progress bar with the SDK theme color. Progress
 * values passed to updateProgress are then shown both as the bar's fill and as a percentage label.
 * The icon is loaded through Coil's image loader, so it appears only after the view has been
 * built.
 */
package net.dravator.miniprogram.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import coil.Coil;
import coil.request.ImageRequest;

import java.util.Locale;

import net.dravator.miniprogram.CCMPSDK;
import net.dravator.miniprogram.R;
import net.dravator.miniprogram.beans.MPAppBean;

class MiniProgramLoadingView2 extends LinearLayout {
    private MPAppBean appBean;
    private ProgressBar progressBar;
    private TextView tvPercent;

    public MiniProgramLoadingView2(Context context, MPAppBean appBean) {
        super(context);
        this.appBean = appBean;
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the layout's children become children of this LinearLayout,
        // which lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.mp_layout_empty_loading2, this, true);

        TextView tvName = findViewById(R.id.tvName);
        tvName.setText(appBean.getAppName());

        ImageView ivLogo = findViewById(R.id.ivLogo);
        ImageRequest request = new ImageRequest.Builder(getContext())
                .data(appBean.getIcon())
                .target(ivLogo)
                .build();
        // enqueue returns at once; Coil loads the icon in the background and sets it on ivLogo
        // when it is ready.
        Coil.imageLoader(getContext()).enqueue(request);

        progressBar = findViewById(R.id.progressBar);
        setProgressColor(progressBar, CCMPSDK.INSTANCE.getAppThemeColor());

        tvPercent = findViewById(R.id.tv_percent);
    }

    /**
     * Recolors only a LayerDrawable whose progress layer is a GradientDrawable, possibly wrapped
     * first in a ScaleDrawable and then an InsetDrawable. Any other drawable shape leaves the bar
     * untouched, and any exception is logged instead of thrown.
     */
    public static void setProgressColor(ProgressBar progressBar, @ColorInt int color) {
        try {
            // 获取Drawable并尝试修改填充的Drawable
            Drawable progressDrawable = progressBar.getProgressDrawable().mutate();

            // 如果是LayerDrawable，修改其progress Drawable
            if (progressDrawable instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) progressDrawable;
                // android.R.id.progress is the layer id the platform ProgressBar uses for the
                // filled part of its drawable.
                Drawable progressLayer = layerDrawable.findDrawableByLayerId(android.R.id.progress);

                // 针对不同情况的Drawable进行处理
                if (progressLayer instanceof ScaleDrawable) {
                    progressLayer = ((ScaleDrawable) progressLayer).getDrawable();
                }
                if (progressLayer instanceof InsetDrawable) {
                    progressLayer = ((InsetDrawable) progressLayer).getDrawable();
                }
                if (progressLayer instanceof GradientDrawable) {
                    ((GradientDrawable) progressLayer).setColor(color);
                    progressBar.setProgressDrawable(layerDrawable); // 重新设置
                }
            }
        } catch (Exception e) {
            Log.e("ProgressBarColor", "Error setting color", e);
        }
    }

    /**
     * Fractions are truncated, not rounded: 42.9 sets the bar to 42 and the label to "42%".
     * Locale.US keeps the digits ASCII, and %% prints a literal percent sign.
     */
    public void updateProgress(double progress) {
        if (progressBar != null) {
            progressBar.setProgress((int) progress);
            tvPercent.setText(String.format(Locale.US, "%d%%", (int) progress));
        }
    }
}
