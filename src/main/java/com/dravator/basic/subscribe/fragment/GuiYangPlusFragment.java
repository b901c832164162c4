/*
 * Builds a two-tab screen: a magic indicator bound to a view pager whose pages are
 * JiaXiuMediaFragment instances. SiteConfig.isSiteOption66() picks both the tab titles and the
 * keys passed to those pages. onCreateView inflates the layout, binds views and calls loadData.
 * loadData styles the title bar, fills the pager and only then builds the indicator on top of it.
 * The more button routes to the subscribe-more screen.
 */
package com.dravator.basic.subscribe.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.adapter.BaseFragmentAdapter;
import com.dravator.basic.core.base.BaseAbsFragment;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.subscribe.R;

import java.util.ArrayList;
import java.util.List;

import app.helper.SiteConfig;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import app.media.ui.MagicTitleAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

@Route(path = "/subscribe/fragment/GuiYangPlusFragment")
public class GuiYangPlusFragment extends BaseAbsFragment {
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private RelativeLayout rlRoot;
    /**
     * Filled in initFragments and handed to the indicator's title adapter, so its order must match
     * newsFragments index for index.
     */
    private List<String> mTitleList = new ArrayList<String>();
    private RelativeLayout vTitleBackground;
    private View mTvMore;
    private TextView tvMore;
    private ArrayList<Fragment> newsFragments = new ArrayList<>();

    private void bindView(View rootView) {
        magicIndicator = rootView.findViewById(R.id.magic_indicator);
        viewPager = rootView.findViewById(R.id.view_pager);
        rlRoot = rootView.findViewById(R.id.rl_root);
        vTitleBackground = rootView.findViewById(R.id.v_title_background);
        tvMore = rootView.findViewById(R.id.tv_more);
        // tvMore and mTvMore both point at the same tv_more view; one is used for festive styling,
        // the other for the click listener.
        mTvMore = rootView.findViewById(R.id.tv_more);
        mTvMore.setOnClickListener(v -> myClick(v));
    }

    private void initFragments() {
        // Both lists are cleared first so that calling loadData again does not append a second
        // pair of tabs.
        mTitleList.clear();
        if (SiteConfig.isSiteOption66()) {
            mTitleList.add("乡镇");
            mTitleList.add("部门");
        } else {
            mTitleList.add(getString(R.string.municipal));
            mTitleList.add(getString(R.string.districts_counties));
        }

        newsFragments.clear();
        if (SiteConfig.isSiteOption66()) {
            newsFragments.add(JiaXiuMediaFragment.getInstance("xiangzhen"));
            newsFragments.add(JiaXiuMediaFragment.getInstance("bumen"));
        } else {
            newsFragments.add(JiaXiuMediaFragment.getInstance("shiji"));
            newsFragments.add(JiaXiuMediaFragment.getInstance("quxian"));
        }

        // The child fragment manager is used because these pages are nested inside this fragment.
        BaseFragmentAdapter baseFragmentAdapter = new BaseFragmentAdapter(getChildFragmentManager(), newsFragments);
        viewPager.setAdapter(baseFragmentAdapter);
    }

    private void initNewsMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new MagicTitleAdapter(18, mTitleList, viewPager, 20, 3));
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void myClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_more) {// 更多
            ARouter.getInstance()
                    .build("/subscribe/subscribeMoreActivity")
                    .navigation();
        }
    }

    public void loadData() {
        StatusBarUtils.fitStatusBar(context, vTitleBackground);
        // In festive mode the title bar gets the status bar background, and the more text and each
        // of its compound drawables are tinted white; empty drawable slots are skipped.
        if (AppThemeInstance.getInstance().isFestiveMode()) {
            vTitleBackground.setBackgroundResource(R.drawable.status_bar_bg);
            tvMore.setTextColor(Color.WHITE);
            Drawable[] drawables = tvMore.getCompoundDrawables();
            if (drawables != null) {
                for (Drawable drawable : drawables) {
                    if (drawable != null) {
                        drawable.setTint(Color.WHITE);
                    }
                }
            }
        }
        // The fragments come first because the indicator is built from the pager and the title
        // list, which initFragments fills.
        initFragments();
        initNewsMagicIndicator();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gui_yang_plus, container, false);
        bindView(rootView);
        ARouter.getInstance().inject(this);
        loadData();
        return rootView;
    }
}
