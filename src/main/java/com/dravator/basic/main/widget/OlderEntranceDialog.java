/*
 * Shows a full-screen dialog that cannot be cancelled, with an image that opens one of two routed
 * activities and a close button. The constructor builds the whole window: layout, size, animation,
 * image loading and both click handlers. Tapping the image dismisses the dialog and navigates
 * through ARouter. Each call to show() also writes false to a shared-preference flag.
 */
package com.dravator.basic.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.core.arouter.FinishCallback;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.main.R;

import app.helper.IconLoader;
import app.helper.SiteConfig;

public class OlderEntranceDialog extends Dialog {

    public Context context;

    public OlderEntranceDialog(@NonNull Context context) {
        this(context, R.style.user_default_dialog);
        // Set only after the delegated constructor returns, so the two-argument constructor leaves
        // this field unset.
        this.context = context;
    }

    public OlderEntranceDialog(@NonNull Context context, int themeResId) {

        super(context, themeResId);
        // With cancel disabled, neither the back key nor a touch outside closes the dialog; only
        // the two click handlers dismiss it.
        setCancelable(false);

        //设置dialog布局
        final Window window = getWindow();
        window.setContentView(R.layout.layout_dialog_older_entrance);
        StatusBarUtils.setupWindow(window);
        //设置窗口动画
        window.setWindowAnimations(R.style.dialog_anim);
        // Zero decor padding plus MATCH_PARENT in both directions lets the layout cover the whole
        // screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        ImageView iv_img = window.findViewById(R.id.iv_img);
        IconLoader.load(iv_img, "icon_older_version.png");
        iv_img.setOnClickListener(v -> {
            // The handler uses the constructor's context parameter, not the field.
            onEntranceClick(context, v);
        });
        ImageView ivClose = window.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(v -> {
            onCloseClick(v);
        });
    }

    public final void onEntranceClick(Context context, View v) {
        // Dismissed before navigation starts, so the dialog is gone when the new activity appears.
        dismiss();
        String path;
        if (SiteConfig.isSiteOption17()) {
            path = "/main/JYQHElderEditionMainActivity";
        } else {
            path = "/main/ElderEditionMainActivity";
        }

        // The transition gives no enter animation and a fade-out exit.
        ARouter.getInstance().build(path).withTransition(0, R.anim.fade_out).navigation(context, new FinishCallback(context));
    }

    public final void onCloseClick(View v) {
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), so the flag is written on every show.
        SpUtils.putBoolean(context, "KEY_SHOW_ELDER_GUILD_DIALOG", false);
    }
}
