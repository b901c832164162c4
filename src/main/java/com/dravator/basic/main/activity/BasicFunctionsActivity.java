/*
 * Shows a reduced-mode screen: one news channel fragment under an exit bar in the theme color.
 * Entering sets the basic-function flag, and confirming the exit dialog clears it and routes to
 * the splash screen. The channel alias is the first non-empty value from three sources: the stored
 * news tab key, the top-news default channel code, or the alias of the first channel under the
 * first footer tab. A ChannelBean is then built from that alias, with JSON paths under the theme's
 * base URL.
 */
package com.dravator.basic.main.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.jdsjlzx.view.CustomRefreshHeader;
import com.dravator.basic.common.widget.SmartRefreshHeaderView;
import com.dravator.basic.core.arouter.FinishCallback;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.ChannelFragmentFactory;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.model.response.main.ChannelDefaultData;
import com.dravator.basic.dao.model.response.main.TopNewsInfo;
import com.dravator.basic.main.R;
import com.dravator.basic.main.utils.ColorBlendUtils;

import java.util.List;

import dialog.ShareDialog;
import app.helper.AppFeatureSwitch;

/**
 * 基本功能模式页面
 */
@Route(path = "/main/BasicFunctionsActivity")
public class BasicFunctionsActivity extends BaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_basic_functions;
    }

    @Override
    public String getStatusBarColor() {
        return ColorBlendUtils.toColorString(AppThemeInstance.getInstance().getThemeColor());
    }

    @Override
    public void initData() {
        // The flag is set true each time this screen's data is set up. Only the dialog's confirm
        // path sets it back to false.
        AppFeatureSwitch.setFirstBasicFunctionFlag(this, true);
        ImageView mIvExit = findViewById(R.id.iv_exit);
        mIvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCloseDialog();
            }
        });
        TextView mTvExit = findViewById(R.id.tv_exit);
        mTvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCloseDialog();
            }
        });
        // The icon and text are forced white so they stand out against the theme-colored bar
        // behind them.
        mIvExit.setImageResource(R.drawable.icon_close_white);
        mTvExit.setTextColor(Color.WHITE);
        ((LinearLayout) findViewById(R.id.ll_exit)).setBackgroundColor(AppThemeInstance.getInstance().getThemeColor());

        ChannelBean channelBean = new ChannelBean();
        String keyTabAlias = AppFeatureSwitch.getNewsTabKey();
        // Second source: the top-news default channel code, tried only when no tab key is stored.
        if (TextUtils.isEmpty(keyTabAlias)) {
            TopNewsInfo topNewsInfo = AppThemeInstance.getInstance().getTopNewsInfo();
            if (topNewsInfo != null && topNewsInfo.getDefaultChannel() != null) {
                ChannelDefaultData channelDefaultData = topNewsInfo.getDefaultChannel();
                if (channelDefaultData != null) {
                    keyTabAlias = channelDefaultData.getDefaultCode();
                }
            }
        }
        // Last source, used only when both earlier sources gave an empty alias.
        if (TextUtils.isEmpty(keyTabAlias)) {
            // 从底部导航获取默认首页栏目
            List<FootListBean> footListBeans = AppThemeInstance.getInstance().getAppTheme().getFootList();
            if (footListBeans != null && !footListBeans.isEmpty()) {
                // 获取底部导航第一个tab的栏目列表
                List<ChannelBean> channelBeans = AppThemeInstance.getInstance().getAppTheme().getFootList().get(0).getChannelList();
                if (channelBeans != null && !channelBeans.isEmpty()) {
                    // 获取栏目列表的第一个栏目
                    keyTabAlias = channelBeans.get(0).getAlias();
                }
            }
        }
        // Builds a fixed inner channel of type 1 at index 0. All four paths follow base URL +
        // json/<kind>/<alias>; for example, the alias "home" gives json/channel/home/list.json
        // under the base URL.
        channelBean.setIndex(0);
        channelBean.setChannelType(1);
        channelBean.setSourceType("inner");
        channelBean.setAlias(keyTabAlias);
        // The base URL is joined on before format runs, and the %s placeholder then takes the
        // alias.
        channelBean.setJsonPath(String.format(AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "json/channel/%s/list.json", keyTabAlias));
        channelBean.setCarouselJsonPath(String.format(AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "json/carousel/%s.carouseljson", keyTabAlias));
        channelBean.setStyleCardJsonPath(String.format(AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "json/styleCard/%s.styleCardjson", keyTabAlias));
        channelBean.setVersionPath(String.format(AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "json/channel/%s/channelversion.channeljson", keyTabAlias));
        Bundle bundle = new Bundle();
        bundle.putParcelable("channel", channelBean);
        // The factory picks the fragment route from the channel, and the bundle carries the same
        // bean under "channel".
        Fragment fragment = (Fragment) ChannelFragmentFactory.buildFragmentPostcard(channelBean).with(bundle).navigation();
        addFragment(R.id.frame_layout, fragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both static header colors are reset on each resume, so refresh headers use the current
        // theme color.
        SmartRefreshHeaderView.themeColor = CustomRefreshHeader.themeColor = AppThemeInstance.getInstance().getThemeColor();
    }

    /**
     * Both the exit icon and the exit text open this dialog. Only its confirm action does
     * anything.
     */
    private void showCloseDialog() {
        new ShareDialog.DialogBuilder(activity).setTitle(getString(R.string.app_tip))
                .setMessage(getString(R.string.close_basic_functions_tips))
                .setConfirmText(getString(R.string.confirm))
                .setCancelText(getString(R.string.cancel)).setCallback(new ShareDialog.ActionCallback() {
            @Override
            public void onConfirm() {
                AppFeatureSwitch.setFirstBasicFunctionFlag(BasicFunctionsActivity.this, false);
                // Leaves through the splash route with a fade-out, passing this activity to
                // FinishCallback as the navigation callback.
                ARouter.getInstance().build("/main/SplashActivity")
                        .withTransition(0, R.anim.fade_out)
                        .navigation(BasicFunctionsActivity.this, new FinishCallback(BasicFunctionsActivity.this));
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onInput(String number) {

            }
        }).build().show();
    }
}
