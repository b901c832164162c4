/*
 * Builds the news tab page that MainQinLaiFragment creates through the
 * /main/MainNewsQinLaiFragment route. bindView makes the status bar transparent and drops the
 * channel container below the status bar plus 44dp. It then chooses the header image: a remote or
 * bundled festive picture when either festive flag is on, otherwise the regular bundled image over
 * a theme-blue background. On each channel page change, the pager background turns white, except
 * for a channel whose index is 0, where it stays transparent.
 */
package com.dravator.basic.main.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.main.R;

import app.helper.AppFeatureSwitch;
import app.helper.IconLoader;

@Route(path = "/main/MainNewsQinLaiFragment")
public class MainNewsQinLaiFragment extends MainFragment {

    protected View container;

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        StatusBarUtils.setTransparentStatusBar(getActivity());
        container = rootView.findViewById(R.id.container);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        params.setMargins(0, DensityUtils2.getStatusBarHeight(context) + SizeUtils.dp2px(44), 0, 0);
        container.setLayoutParams(params);
        customTitleBar.setTopHeight(0);
        customTitleBar.setShowFlCustomContainer(false);

        ImageView iv_huizhou_bg_home_top = rootView.findViewById(R.id.iv_huizhou_bg_home_top);
        // Either the feature switch or the theme's festive mode is enough to take the festive
        // branch. A null or empty bgUrl skips the network request and loads the bundled festive
        // image directly.
        if (AppFeatureSwitch.isFestiveTopEnabled() || AppThemeInstance.getInstance().isFestiveMode()) {
            String bgUrl = AppFeatureSwitch.getNewFestiveTopBg();
            if (TextUtils.isEmpty(bgUrl)) {
                IconLoader.loadIcon(iv_huizhou_bg_home_top, "icon_qhd_festive_bg_home_top.png");
            } else {
                Glide.with(requireContext())
                        .load(bgUrl)
                        .listener(new RequestListener<Drawable>() {
                            // Returning true tells Glide the failure has been handled, so Glide
                            // does no further error handling on the view. The bundled festive
                            // image is loaded in its place.
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                IconLoader.loadIcon(iv_huizhou_bg_home_top, "icon_qhd_festive_bg_home_top.png");
                                return true;
                            }
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets Glide put the downloaded drawable into the
                                // view in the normal way.
                                return false;
                            }
                        })
                        .into(iv_huizhou_bg_home_top);
            }
        } else {
            // For the regular header, MATRIX scaling draws the image unscaled from the top-left
            // corner. The view is stretched to the parent's height minus a 180dp bottom margin,
            // and the theme blue background fills any area the image does not cover.
            iv_huizhou_bg_home_top.setScaleType(ImageView.ScaleType.MATRIX);
            IconLoader.loadIcon(iv_huizhou_bg_home_top, "icon_qhd_bg_home_top.png");
            iv_huizhou_bg_home_top.setBackgroundColor(ContextCompat.getColor(context, R.color.color_theme_blue));
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) iv_huizhou_bg_home_top.getLayoutParams();
            frameParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            frameParams.setMargins(0, 0, 0, DensityUtils.dpToPx(context, 180));
            iv_huizhou_bg_home_top.setLayoutParams(frameParams);
        }
        emptyLayout.setBackgroundColor(Color.WHITE);
    }

    @Override
    public int layoutRes() {
        return R.layout.fragment_main_news_qinlai;
    }

    @Override
    public void handleChannelPageChange(int i) {
        super.handleChannelPageChange(i);
        // The empty check runs first, so get(i) is never reached on an empty list. A channel whose
        // getIndex() is 0 gets a transparent pager; every other channel, and the empty case, gets
        // white.
        if (channelDataList.isEmpty() || channelDataList.get(i).getIndex() != 0) {
            viewPager.setBackgroundColor(Color.WHITE);
        } else {
            viewPager.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public boolean isChannelNavigatorWhite() {
        // Returns true on every call; nothing in this class varies the answer.
        return true;
    }

}
