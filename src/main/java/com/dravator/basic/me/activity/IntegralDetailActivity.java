/*
 * Shows the signed-in user's available points and grade above a tabbed pager of points pages, and
 * shows a phone-binding prompt to users who are not logged in. initData binds views, sets up the
 * toolbar and builds the tabs and their fragments once. onResume checks the login state on every
 * return and, when logged in, asks the presenter for the personal points. The presenter answers
 * through handlePersonalIntegral or handleError, which fill or reset the header views.
 */
package com.dravator.basic.me.activity;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.adapter.BaseFragmentAdapter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.common.widget.TypefaceTransitionPagerTitleView;
import com.dravator.basic.core.widget.CustomLinePageIndicator;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.user.PersonalIntegralLogic;
import com.dravator.basic.dao.model.response.user.PersonalIntegralResponse;
import com.dravator.basic.dao.presenter.user.IntegralDetailActivityPresenter;
import com.dravator.basic.dao.wrapper.user.IntegralDetailActivityWrapper;
import com.dravator.basic.me.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import app.helper.SiteConfig;

@Route(path = "/me/activity/IntegralDetailActivity")
public class IntegralDetailActivity extends BaseActivity<IntegralDetailActivityPresenter> implements IntegralDetailActivityWrapper.View {

    private TextView title_tv;
    private TextView mTvRule;
    private TextView mTvLevel;

    private ImageButton left_btn;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * Created once and kept, so a repeated initMagicIndicator call reuses the adapter built from
     * the first fragment list.
     */
    private BaseFragmentAdapter viewPagerAdapter;
    private TextView mTvIntegral;
    private TextView mTvBindPhone;
    /**
     * rlBindPhone and rlTop are shown one at a time by onResume: the binding prompt when logged
     * out, the points header when logged in.
     */
    private RelativeLayout rlBindPhone;
    private EmptyLayout emptyView;
    private RelativeLayout rlTop;

    @Override
    public int getContentView() {
        return R.layout.activity_integral_detail;
    }


    /**
     * findViewById
     */
    private void bindView(View view) {
        left_btn = view.findViewById(R.id.left_btn);
        title_tv = view.findViewById(R.id.title_tv);
        magicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.view_pager);
        mTvRule = view.findViewById(R.id.integral_rule);
        mTvIntegral = view.findViewById(R.id.integral);
        mTvLevel = view.findViewById(R.id.tv_level);
        mTvBindPhone = view.findViewById(R.id.tv_bind_phone);
        rlBindPhone = view.findViewById(R.id.rl_bind_phone);
        emptyView = view.findViewById(R.id.empty_view);
        rlTop = view.findViewById(R.id.rl_top);
    }

    private void initMagicIndicator() {
        final String[] titles;
        // The site option decides both these tab titles and the fragment list below. The two
        // branches must stay matched in count and order, one title with one fragment or two with
        // two, since tab index i selects pager page i.
        if (SiteConfig.isSiteOption38()) {
            titles = new String[]{"积分明细"};
        } else {
            titles = new String[]{"每日任务", "积分明细"};
        }
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            // Tapping a title moves the pager to that index; the clicked view is not used.
            private void switchPage(int index, View v) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new CustomLinePageIndicator(context);
                linePagerIndicator.setColors(AppThemeInstance.getInstance().getThemeColor());
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                TypefaceTransitionPagerTitleView simplePagerTitleView = new TypefaceTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(IntegralDetailActivity.this.context, R.color.color_center_text_99_66));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(IntegralDetailActivity.this.context, R.color.color_text_00_ff));
                simplePagerTitleView.setTextSize(14.f);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setOnClickListener(v -> switchPage(index, v));
                simplePagerTitleView.setPadding(DensityUtils2.dp2px(20f), 0, DensityUtils2.dp2px(20f), 0);
                return simplePagerTitleView;
            }

        });

        magicIndicator.setNavigator(commonNavigator);
        // Binding lets pager swipes move the indicator; title taps move the pager through
        // switchPage.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        List<Fragment> fragments = new ArrayList<>();
        if (SiteConfig.isSiteOption38()) {
            // Fragments are created through their route paths and cast to Fragment, so each path
            // must resolve to a Fragment.
            Fragment integralFragment = (Fragment) ARouter.getInstance().build("/me/activity/IntegralFragment").navigation();
            fragments.add(integralFragment);

        } else {
            Fragment daysTaskFragment = (Fragment) ARouter.getInstance().build("/me/IntegralDaysTaskFragment").navigation();
            Fragment integralFragment = (Fragment) ARouter.getInstance().build("/me/activity/IntegralFragment").navigation();
            fragments.add(daysTaskFragment);
            fragments.add(integralFragment);
        }
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments);
        }
        viewPager.setAdapter(viewPagerAdapter);
    }

    /**
     * 初始化 toolbar
     */
    private void initToolbar() {
        left_btn.setVisibility(View.VISIBLE);
        left_btn.setImageResource(R.drawable.ic_left_back_black);
        left_btn.setOnClickListener(v -> onBackPressed());
        title_tv.setText(getText(R.string.string_mine_integral));

        mTvRule.setOnClickListener(view -> NavigationUtils.navigateTo("/me/activity/IntegralRuleActivity"));

        // The bind-phone button's background must be a GradientDrawable for this cast; its fill is
        // recolored with the theme resource value so the button follows the app theme.
        GradientDrawable drawable = (GradientDrawable) mTvBindPhone.getBackground();
        drawable.setColor(AppThemeInstance.getInstance().getThemeResource());
        mTvBindPhone.setOnClickListener(v -> ARouter.getInstance().build("/me/bindPhone").navigation());
    }

    @Override
    public void initData() {
        bindView(rootView);
        ARouter.getInstance().inject(this);
        initToolbar();
        initMagicIndicator();
    }

    private void requestData() {
        // The presenter is created lazily on the first logged-in resume and reused afterwards, so
        // each later return to the screen refreshes the points through the same instance.
        if (presenter == null) {
            presenter = new IntegralDetailActivityPresenter(this, this);
        }
        presenter.getPersonalIntegral();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying and clearing the presenter releases it along with the screen; the null check
        // covers a screen that was never resumed while logged in.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The check runs on every resume, so coming back from the bind-phone page updates the
        // header without restarting the screen.
        if (UserManager2.getInstance().isLoggedIn()) {
            rlBindPhone.setVisibility(View.GONE);
            rlTop.setVisibility(View.VISIBLE);
            requestData();
        } else {
            // When logged out, the empty layout shows the prompt text with type 9, the binding row
            // appears and the points header is hidden; no request is made.
            emptyView.showError(9, getResources().getString(R.string.bind_phone_prompt));
            rlBindPhone.setVisibility(View.VISIBLE);
            rlTop.setVisibility(View.GONE);
        }

    }

    @Override
    public void setPresenter(IntegralDetailActivityWrapper.Presenter presenter) {
        this.presenter = (IntegralDetailActivityPresenter) presenter;
    }

    @Override
    public void handleError(boolean bind, String tag, int code, String msg) {
        // Only failures tagged with PersonalIntegralLogic's class name touch the header: the
        // points fall back to "0" and the grade line is hidden. Other errors leave the views
        // unchanged.
        if (TextUtils.equals(tag, PersonalIntegralLogic.class.getName())) {
            mTvIntegral.setText("0");
            mTvLevel.setVisibility(View.GONE);
        }
    }

    @Override
    public void handlePersonalIntegral(PersonalIntegralResponse personalIntegralResponse) {
        mTvIntegral.setText(String.valueOf(personalIntegralResponse.getAvailableIntegral()));
        // The grade line is the now_level string plus the grade. A fixed separator and the grade
        // name are appended only when the name is non-empty; for example, grade 3 with an empty
        // name gives just now_level followed by 3.
        String level = !TextUtils.isEmpty(personalIntegralResponse.getGradeName()) ? getString(R.string.now_level) + personalIntegralResponse.getGrade() + "  段位：" + personalIntegralResponse.getGradeName() : getString(R.string.now_level) + personalIntegralResponse.getGrade();
        mTvLevel.setText(level);
        mTvLevel.setVisibility(View.VISIBLE);
    }

}
