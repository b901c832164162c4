/*
 * Supplies the navigator with one text title per channel, drawn as a pill whose background changes
 * as the pager moves. getTitleView builds a MainChannelTitleView subclass: onEnter puts on a
 * festive, solemn or theme-tinted selected background, and onLeave puts back the unselected
 * background, tinted from the channel-nav style or a night colour. Clicking a title sets the
 * ViewPager to that position, and no indicator line is supplied. The channel list and pager are
 * the caller's own objects, held by reference.
 */
package app.nav;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewpager.widget.ViewPager;

import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.NightModeManager;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.ChannelNavFont;
import com.dravator.basic.dao.model.response.main.LeaderChannelBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.MainChannelTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ChannelTabAdapter extends CommonNavigatorAdapter {

    public List<LeaderChannelBean> channels;
    public ViewPager viewPager;

    public ChannelTabAdapter(List<LeaderChannelBean> channels, ViewPager viewPager) {
        this.channels = channels;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        // The count follows the list's current size, so channels must be non-null; each position
        // becomes both a title and a setCurrentItem target.
        return channels.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // No indicator is provided, so selection shows only through each title's background, set
        // in onEnter and onLeave.
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        // Read once per title and captured by the anonymous view, so onLeave uses the channel-nav
        // style that was current when the title was built, while onEnter looks up the theme mode
        // and colour on every call.
        ChannelNavFont channelNavFont = AppThemeInstance.getInstance().getAppTheme().getStyle().getChannelNav();
        MainChannelTitleView channelTitleView = new MainChannelTitleView(context) {
            @Override
            public void onEnter(int index, int total, float enterPercent, boolean leftToRight) {
                super.onEnter(index, total, enterPercent, leftToRight);
                // Festive is checked before solemn, so if both modes report true the festive
                // background wins.
                if (AppThemeInstance.getInstance().isFestiveMode()) {
                    //节庆主题，使用对应的背景
                    setBackground(ContextCompat.getDrawable(getContext(), R.drawable.festive_child_tab_style1_bg));
                } else if (AppThemeInstance.getInstance().isSolemnMode()) {
                    //特殊主题，使用对应的背景色
                    setBackground(ContextCompat.getDrawable(getContext(), R.drawable.solemn_child_tab_style1_bg));

                } else {
                    // Loaded on each enter and tinted to the current theme colour; if the resource
                    // yields null, setBackground(null) clears the background instead.
                    Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_child_channel_style1_bg_selected);
                    if (drawable != null) {
                        DrawableCompat.setTint(drawable, AppThemeInstance.getInstance().getThemeColor());//背景色与主题色保持一致
                    }
                    setBackground(drawable);
                }
            }

            @Override
            public void onLeave(int index, int total, float leavePercent, boolean leftToRight) {
                super.onLeave(index, total, leavePercent, leftToRight);
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_child_channel_style1_bg_unselect);//未选中背景，与主题色无关
                // The unselected shape is tinted only when the style gives a colour string; with
                // an empty string it keeps its resource colour. At night the fixed color_272728
                // replaces the style colour, but only when a style colour exists at all.
                String bgColor = channelNavFont.getSubChannelDefaultBgColor();
                if (!TextUtils.isEmpty(bgColor) && drawable != null) {
                    DrawableCompat.setTint(drawable, NightModeManager.getInstance().isNightMode() ? getResources().getColor(R.color.color_272728) : DrawableUtils.parseColor(bgColor));
                }
                setBackground(drawable);

            }
        };
        // Size 14 is in dip units rather than sp, so the text does not follow the user's font
        // scale.
        channelTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // Normal text is white_p60 at night and black otherwise; selected text is always white so
        // it stays readable on the tinted pill.
        channelTitleView.setNormalColor(NightModeManager.getInstance().isNightMode() ? ContextCompat.getColor(context, R.color.white_p60) : Color.BLACK);
        channelTitleView.setSelectedColor(Color.WHITE);
        channelTitleView.setText(channels.get(position).getName());
        // Converts 16dp horizontal and 4dp vertical padding to pixels; this padding sets the
        // pill's margin around the text.
        int paddingY = DensityUtils.dp2px(4.0F);
        int paddingX = DensityUtils.dp2px(16.0F);
        channelTitleView.setPadding(paddingX, paddingY, paddingX, paddingY);
        channelTitleView.setNeedBold(true);
        channelTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured for each title view, so a click jumps to the page built for
                // that index.
                viewPager.setCurrentItem(position);
            }
        });
        return channelTitleView;
    }

}
