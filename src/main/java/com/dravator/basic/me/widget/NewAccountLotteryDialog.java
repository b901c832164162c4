/*
 * Shows a full-width dialog with a cover image and a close button. Tapping the cover opens a
 * target address, and the close button appears once the image has loaded. The address travels
 * through the fragment arguments: newInstance stores it under KEY_URL, and initBundle reads it
 * back into url, which the cover click uses. initWidget wires the views and starts the image load,
 * and onStartWindowConfig sets the window size and dim.
 */
package com.dravator.basic.me.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dravator.basic.common.base.BaseDialog;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.me.R;

public class NewAccountLotteryDialog extends BaseDialog {

    public String url;

    /**
     * Keeping the address in the arguments bundle rather than only in a field lets initBundle read
     * it back when the dialog is set up.
     */
    public static NewAccountLotteryDialog newInstance(String url) {
        NewAccountLotteryDialog dialog = new NewAccountLotteryDialog();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_URL", url);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getBackgroundColorRes() {
        return R.color.translucent_background;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_new_account_lottery;
    }

    @Override
    public void initBundle(@Nullable Bundle bundle) {
        super.initBundle(bundle);
        // With a null bundle, url stays null, and the cover click passes it on as null.
        if (bundle != null) {
            url = bundle.getString("KEY_URL");
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        ImageView ivCover = findViewById(R.id.iv_cover);
        ImageView ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(v -> dismiss());
        String imgUrl = "https://media.example/image/newUserLotteryCover.png";
        // The cover comes from a fixed image address, not from url. DiskCacheStrategy.NONE keeps
        // it out of Glide's disk cache, so it is fetched over the network whenever it is not in
        // memory.
        Glide.with(context)
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure itself; the close button
                        // is not made visible on this path.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource,
                                                   Object model,
                                                   Target<Drawable> target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {
                        // 图片加载完成，显示关闭按钮
                        ivClose.setVisibility(View.VISIBLE);
                        // Returning false lets Glide still put the drawable into ivCover after the
                        // close button is shown.
                        return false;
                    }
                })
                .into(ivCover);

        // Starts navigation with the view's context, then dismisses the dialog.
        ivCover.setOnClickListener(v -> {
            NavigationUtils.openUrl(v.getContext(), url);
            dismiss();
        });
    }

    @Override
    public void onStartWindowConfig(@NonNull Window window) {
        // The transparent window background leaves only the layout visible, while the dim amount
        // from the base class shades the screen behind it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getBackgroundAmount();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
