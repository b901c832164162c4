/*
 * Supplies the navigator with one text title per channel, inflated from
 * layout_leader_fragment_tab_item, plus a LeaderPageIndicator line in the theme colour, or
 * color_34 in solemn mode. Title colours are switched by the navigator's select and deselect
 * events: applySelectedColor paints the idle look, used at creation and on deselection, and
 * applyUnselectedColor paints the highlighted look on selection. Both look up night mode, solemn
 * mode and the theme colour every time they run. Clicking a title sets the ViewPager to that
 * position.
 */
package app.nav;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.dravator.basic.common.utils.NightModeManager;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.main.LeaderChannelBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.adapter.LeaderPageIndicator;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class LeaderTabAdapter extends CommonNavigatorAdapter {

    public List<LeaderChannelBean> channels;
    public ViewPager viewPager;
    /**
     * The last index reported to onSelected, shared by all titles; -1 until the first selection.
     */
    public int selectedIndex = -1;

    public LeaderTabAdapter(List<LeaderChannelBean> channels, ViewPager viewPager) {
        this.channels = channels;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // A new indicator is created on each call; its colour depends only on solemn mode, not on
        // night mode.
        LinePagerIndicator indicator = new LeaderPageIndicator(context);
        if (AppThemeInstance.getInstance().isSolemnMode()) {
            indicator.setColors(ContextCompat.getColor(context, R.color.color_34));//应用特殊主题的下划线颜色
        } else {
            indicator.setColors(AppThemeInstance.getInstance().getThemeColor());
        }

        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        final CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        // Inflating with a null parent drops the root's layout params, so the FrameLayout params
        // on the next line give the view full width and wrapped height.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_leader_fragment_tab_item, null);
        titleView.setContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        final TextView titleTextView = view.findViewById(R.id.title_view);
        titleTextView.setText(channels.get(position).getName());
        // Every title starts in the idle colour; the current tab is highlighted only once the
        // navigator calls onSelected.
        applySelectedColor(titleTextView, context);
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onLeave(int index, int total, float leavePercent, boolean leftToRight) {

            }

            @Override
            public void onDeselected(int index, int total) {
                // Deselection repaints the idle colour every time, with no index check.
                applySelectedColor(titleTextView, context);
            }

            @Override
            public void onSelected(int index, int total) {
                // Because selectedIndex is shared across titles, repainting is skipped when the
                // same index is reported again.
                if (selectedIndex != index) {
                    selectedIndex = index;
                    applyUnselectedColor(titleTextView, context);
                }
            }

            @Override
            public void onEnter(int index, int total, float enterPercent, boolean leftToRight) {

            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured for each title, so a click opens the page built for that
                // index.
                viewPager.setCurrentItem(position);
            }
        });
        return titleView;
    }

    public final void applySelectedColor(TextView titleTextView, Context context) {
        // Idle colour is color_66 at night, color_88 in solemn mode and leader_nav_title_selected
        // otherwise; night mode takes precedence over solemn.
        if (NightModeManager.getInstance().isNightMode()) {
            titleTextView.setTextColor(ContextCompat.getColor(context, R.color.color_66));
        } else if (AppThemeInstance.getInstance().isSolemnMode()) {
            titleTextView.setTextColor(ContextCompat.getColor(context, R.color.color_88));//特殊主题的字体颜色
        } else {
            titleTextView.setTextColor(ContextCompat.getColor(context, R.color.leader_nav_title_selected));
        }
    }

    public final void applyUnselectedColor(TextView titleTextView, Context context) {
        // Highlight colour is color_dd at night, color_34 in solemn mode and otherwise the theme
        // colour, read at the moment of selection.
        if (NightModeManager.getInstance().isNightMode()) {
            titleTextView.setTextColor(ContextCompat.getColor(context, R.color.color_dd));
        } else if (AppThemeInstance.getInstance().isSolemnMode()) {
            titleTextView.setTextColor(ContextCompat.getColor(context, R.color.color_34));//特殊主题的字体颜色
        } else {
            titleTextView.setTextColor(AppThemeInstance.getInstance().getThemeColor());
        }
    }

}
