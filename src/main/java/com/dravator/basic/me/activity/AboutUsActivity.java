/*
 * Shows the app's about screen: initData binds the views, injects routing arguments, fills the
 * toolbar and texts, then loads the app logo into the image view. The version line is a string
 * resource template filled with the app's version name. The description text comes from the shared
 * theme instance and can contain tappable links. Provider rows are hidden only when the site
 * config flag asks for it. The back button simply finishes the activity.
 */
package com.dravator.basic.me.activity;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.me.R;

import app.helper.SiteConfig;

@Route(path = "/me/AboutUsActivity")
public class AboutUsActivity extends BaseActivity {

    private TextView tv_version, titleTv;
    private ImageView ivLogo;
    private ImageButton leftBtn;
    private View mLeftBtn;
    private TextView tv_description;
    private TextView tv_techProvider;
    private TextView tv_audioProvider;

    @Override
    public int getContentView() {
        return R.layout.activity_about_us;
    }

    @Override
    public String getStatusBarColor() {
        return null;
    }

    @Override
    public void initData() {
        // bindView must run before initToolbar, because initToolbar dereferences the view fields
        // that bindView assigns; the reverse order would throw a NullPointerException.
        bindView(rootView);
        ARouter.getInstance().inject(this);
        initToolbar();
        ImageLoader2.loadImage(1, activity, ivLogo, DrawableUtils.getAppLogo(activity), 0.0F);
    }

    private void bindView(View rootView) {
        tv_version = rootView.findViewById(R.id.tv_version);
        leftBtn = rootView.findViewById(R.id.left_btn);
        titleTv = rootView.findViewById(R.id.title_tv);
        ivLogo = (ImageView) rootView.findViewById(R.id.iv_logo);
        tv_description = rootView.findViewById(R.id.description);
        tv_techProvider = rootView.findViewById(R.id.tv_techProvider);
        tv_audioProvider = rootView.findViewById(R.id.tv_audioProvider);
        // leftBtn and mLeftBtn point to the same left_btn view: one is used for visibility, the
        // other carries the click listener.
        mLeftBtn = rootView.findViewById(R.id.left_btn);
        mLeftBtn.setOnClickListener(this::onViewClicked);
    }

    private void initToolbar() {
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.me_about_us);
        leftBtn.setVisibility(View.VISIBLE);
        tv_version.setText(String.format(getResources().getString(R.string.me_version_name),
                AppContextProvider.getVersionName(this)));
        tv_description.setVisibility(View.VISIBLE);
        // LinkMovementMethod lets link spans in the description respond to taps instead of being
        // plain text.
        tv_description.setMovementMethod(LinkMovementMethod.getInstance());
        tv_description.setText(AppThemeInstance.getInstance().getDescription());
        // When the flag is false the two provider rows keep whatever visibility the layout gives
        // them.
        if (SiteConfig.isProviderInfoHidden()) {
            //隐藏技术支持和音频提供方
            tv_techProvider.setVisibility(View.GONE);
            tv_audioProvider.setVisibility(View.GONE);
        }
    }

    private void onViewClicked(View view) {
        finish();
    }


}
