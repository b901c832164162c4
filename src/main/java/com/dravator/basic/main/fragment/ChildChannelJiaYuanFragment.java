/*
 * Builds on the inherited channel page by adding header images for the channel aliases
 * "shenghuofuwu" and "wodeshequ" at the top of llContent, and by styling the tab navigator from
 * the app theme. initData loads the "jiayuanshenghuofuwu" channel list, keeps its "shenghuofuwu"
 * entries and passes them to loadTopChannelList. loadTopChannelList makes a header for each
 * matching channel through addTopChannelView, removes one channel per alias, and hands what is
 * left to the parent's loadTopChannelList. addTopChannelView reloads the image at child 0 when its
 * tag matches the alias, and otherwise inserts a new image through addHeaderImageView. Tab count
 * and titles come from the inherited mChannelList.
 */
package com.dravator.basic.main.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.config.ChannelNavFont;
import com.dravator.basic.main.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import app.helper.ChannelUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

@Route(path = "/main/fragment/ChildChannelJiaYuanFragment")
public class ChildChannelJiaYuanFragment extends ChildChannelFragment {

    /**
     * Creates a full-width header image, inserts it into llContent at index, and loads the channel
     * thumbnail into it with Glide.
     */
    private void addHeaderImageView(ChannelBean channelBean, int index) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView imageView = new ImageView(context);
        int p16 = SizeUtils.dp2px(16.0F);
        // Sets 16dp of horizontal padding and 8dp of vertical padding.
        imageView.setPadding(p16, SizeUtils.dp2px(8.0F), p16, SizeUtils.dp2px(8.0F));
        imageView.setLayoutParams(layoutParams);
        // Tapping the header opens its channel.
        imageView.setOnClickListener(v -> NavigationUtils.openChannel(context, channelBean));
        // The alias tag lets addTopChannelView find this header again and reload it instead of
        // adding a duplicate.
        imageView.setTag(channelBean.getAlias());
        llContent.addView(imageView, index);
        Glide.with(context)
                .load(channelBean.getThumb())
                .into(imageView);
    }

    private void addTopChannelView(ChannelBean channelBean) {
        // A channel with no thumbnail gets no header.
        if (TextUtils.isEmpty(channelBean.getThumb())) {
            return;
        }
        // Only child 0 is compared by tag. If llContent is empty this is null, and null fails
        // instanceof, so the new header goes to index 0.
        View view = llContent.getChildAt(0);
        if (view instanceof ImageView) {
            final String alias = channelBean.getAlias();
            if (TextUtils.equals(alias, view.getTag().toString())) {
                Glide.with(context)
                        .load(channelBean.getThumb()).into((ImageView) view);
            } else {
                // A "wodeshequ" header goes above the existing image at 0, and any other alias
                // goes below it at index 1.
                final int index = TextUtils.equals(alias, "wodeshequ") ? 0 : 1;
                addHeaderImageView(channelBean, index);
            }
        } else {
            addHeaderImageView(channelBean, 0);
        }
    }

    @Override
    public CommonNavigatorAdapter getCommonNavAdapter() {
        return new CommonNavigatorAdapter() {

            private void selectTab(int index, View v) {
                // Jumps to the tab's page without the paging animation.
                viewPager.setCurrentItem(index, false);
            }

            @Override
            public int getCount() {
                // The tab count follows the inherited mChannelList.
                return mChannelList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setLineWidth(SizeUtils.dp2px(64.0F));
                // MODE_EXACTLY keeps the line at exactly 64dp whatever the title width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Black when isGrayModeOn is true, otherwise the theme colour. The title
                // background below follows the same switch.
                if (AppThemeInstance.getInstance().isGrayModeOn()){
                    linePagerIndicator.setColors(getResources().getColor(R.color.black));
                }else {
                    linePagerIndicator.setColors(AppThemeInstance.getInstance().getThemeColor());
                }
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                ChannelNavFont channelNav = AppThemeInstance.getInstance().getAppTheme().getStyle().getChannelNav();
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context) {
                    @Override
                    public void onLeave(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        super.onLeave(index, totalCount, enterPercent, leftToRight);
                        // The leaving tab's background depends on gray mode, and outside gray mode
                        // trans_bg is tinted with the theme colour.
                        Drawable drawable = null;
                        if (AppThemeInstance.getInstance().isGrayModeOn()){
                            drawable = ContextCompat.getDrawable(getContext(), R.drawable.solemn_child_tab_bg);
                        }else {
                            drawable = ContextCompat.getDrawable(getContext(), R.drawable.trans_bg);
                            if (drawable != null) {
                                DrawableCompat.setTint(drawable, AppThemeInstance.getInstance().isGrayModeOn() ? ContextCompat.getColor(getContext(), R.color.color_34) : AppThemeInstance.getInstance().getThemeColor());
                            }
                        }
                        setBackground(drawable);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        super.onEnter(index, totalCount, leavePercent, leftToRight);
                        // The entering tab gets trans_bg tinted with the configured sub-channel
                        // background colour, and is left untinted when that colour is empty.
                        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.trans_bg);
                        String color2 = channelNav.getSubChannelDefaultBgColor();
                        if (!TextUtils.isEmpty(color2) && drawable != null) {
                            DrawableCompat.setTint(drawable, DrawableUtils.parseColor(color2));
                        }
                        setBackground(drawable);
                    }
                };
                // Titles are 20dip when the aging flag "KEY_AGING_VERSION" is set and 16dip
                // otherwise.
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, SpUtils.getBoolean(context, "KEY_AGING_VERSION", false) ? 20 : 16);
                colorTransitionPagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                final int color = ContextCompat.getColor(context, R.color.black);
                // The unselected colour comes from the theme's sub-channel default colour, with
                // black used when that is empty.
                colorTransitionPagerTitleView.setNormalColor(TextUtils.isEmpty(channelNav.getSubChannelDefaultColor()) ? color: DrawableUtils.parseColor(channelNav.getSubChannelDefaultColor()));
                colorTransitionPagerTitleView.setPadding(0, 0, 0, SizeUtils.dp2px(10.0F));
                colorTransitionPagerTitleView.setSelectedColor(AppThemeInstance.getInstance().getThemeColor());
                // A virtual channel shows its virtual name instead of its normal name.
                ChannelBean bean = mChannelList.get(i);
                colorTransitionPagerTitleView.setText(bean.isVirtual() ? bean.getVirtualName() : bean.getName());
                colorTransitionPagerTitleView.setOnClickListener(v -> selectTab(i, v));
                return colorTransitionPagerTitleView;
            }

        };
    }

    @Override
    public void initData() {
        super.initData();
        ChannelListParams channelListParams = new ChannelListParams();
        channelListParams.setCode("jiayuanshenghuofuwu");
        ChannelUtil.loadChannelListAsync(context, channelListParams, new ChannelUtil.ChannelListCallback() {
            @Override
            public void onResult(ChannelListResult result) {
                List<ChannelBean> list = result.getList();
                if (list == null || list.isEmpty()) {
                    return;
                }
                List<ChannelBean> channelBeanList = new ArrayList<>();

                for (ChannelBean channelBean : list) {
                    String aliase = channelBean.getAlias();
                    // Only "shenghuofuwu" channels are kept. For example, a result of
                    // [shenghuofuwu, news] passes just the first channel on.
                    if ("shenghuofuwu".equals(aliase)) {
                        channelBeanList.add(channelBean);
                    }
                }
                // With no match, loadTopChannelList, and with it the parent's, is not called.
                if (channelBeanList.isEmpty()) {
                    return;
                }
                loadTopChannelList(channelBeanList);
            }
        });
    }

    @Override
    public void initMagicIndicator() {
        super.initMagicIndicator();

        // Adjust mode spreads the titles across the navigator's width instead of laying them out
        // in a scrollable row.
        commonNavigator.setAdjustMode(true);
    }

    @Override
    public void loadTopChannelList(List<ChannelBean> channelDataList) {
        final Iterator<ChannelBean> iterator = channelDataList.iterator();
        ChannelBean channelBean = null;
        ChannelBean channelBeanWdsq = null;
        // Every channel with either alias adds or refreshes a header, and channelBean and
        // channelBeanWdsq each end up holding the last channel seen with their alias.
        while (iterator.hasNext()) {
            ChannelBean channel = iterator.next();
            String alias = channel.getAlias();
            if ("shenghuofuwu".equals(alias)) {
                channelBean = channel;
                addTopChannelView(channel);
            } else if ("wodeshequ".equals(alias)) {
                channelBeanWdsq = channel;
                addTopChannelView(channel);
            }
        }
        // One channel of each alias is removed (the first of that alias), so duplicates stay as
        // tabs. When an alias is missing, remove is given null.
        channelDataList.remove(channelBeanWdsq);//移除指定元素
        channelDataList.remove(channelBean);//移除指定元素
        // Traced from initData with a single "shenghuofuwu" channel: that channel becomes a
        // header, is removed, and the parent receives an empty list.
        super.loadTopChannelList(channelDataList);
    }
}
