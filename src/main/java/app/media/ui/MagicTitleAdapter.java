/*
 * Feeds tab titles and an underline indicator to a CommonNavigator and keeps the tabs in step with
 * a ViewPager. getCount sizes the tab strip from the titles list. getTitleView builds one text tab
 * per index, with colours chosen by the theme and bold text on the tab being entered. Clicking a
 * tab jumps the pager to the same index. The titles list and the pager are held by reference in
 * public fields, and both getCount and getTitleView read them when they are called, so later
 * changes to the list affect the next call.
 */
package app.media.ui;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.widget.JiaXiuLinePagerIndicator;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MagicTitleAdapter extends CommonNavigatorAdapter {
    /**
     * lineWidth and lineHeight size the indicator, and textSize goes straight to every tab view.
     */
    public int textSize, lineWidth, lineHeight;
    public List<String> titles;
    public ViewPager viewPager;

    public MagicTitleAdapter(int textSize, List<String> titles, ViewPager viewPager, int lineWidth, int lineHeight) {
        this.textSize = textSize;
        this.titles = titles;
        this.viewPager = viewPager;
        this.lineWidth = lineWidth;
        this.lineHeight = lineHeight;
    }

    @Override
    public int getCount() {
        // A null list gives zero tabs here, while getTitleView indexes titles with no null check.
        return titles != null ? titles.size() : 0;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // A new indicator is built on every call, sized from the stored lineWidth and lineHeight.
        return new JiaXiuLinePagerIndicator(context, this.lineWidth, lineHeight);
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // Each call makes a fresh anonymous subclass, so the bold toggling belongs to that tab's
        // own paint.
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context) {
            @Override
            public void onLeave(int index, int totalCount, float enterPercent, boolean leftToRight) {
                super.onLeave(index, totalCount, enterPercent, leftToRight);
                // Fake bold is set on the shared paint, so it stays until the other override
                // changes it.
                this.getPaint().setFakeBoldText(false);
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                super.onEnter(index, totalCount, enterPercent, leftToRight);
                // Bold is turned on as soon as the tab starts entering and stays until onLeave
                // clears it.
                this.getPaint().setFakeBoldText(true);
            }
        };
        simplePagerTitleView.setTextSize(textSize);

        // The theme is read each time a tab is built, so tabs that already exist keep the colours
        // they were given.
        if (AppThemeInstance.getInstance().isFestiveMode()) {
            simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.white_p80));
            simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.white));
        } else {
            simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context,R.color.black_80));
            simplePagerTitleView.setNormalColor(ContextCompat.getColor(context,R.color.percent50translucentBlack));
        }
        // The index must be within titles, so a list that shrinks after getCount would throw here.
        simplePagerTitleView.setText(titles.get(index));
        simplePagerTitleView.setOnClickListener(view -> selectItem(index,view));
        return simplePagerTitleView;
    }

    private void selectItem(int index, View view) {
        // Passing false jumps to the page without the scroll animation.
        viewPager.setCurrentItem(index, false);
    }
}
