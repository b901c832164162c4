/*
 * Builds a tab strip with one colour-transition title per string and a drawable indicator, and
 * reports a tapped tab's index to OnTitleClickListener. A null titles list gives a count of zero,
 * so no title views are requested.
 */
package ui.tabs;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.core.widget.CustomPagerIndicator;
import com.dravator.basic.me.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import app.helper.AppFeatureSwitch;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class TitleAdapter extends CommonNavigatorAdapter {

    public OnTitleClickListener clickListener;
    public List<String> titles;
    public Activity activity;

    public TitleAdapter(List<String> title, OnTitleClickListener clickListener, Activity activity) {
        this.titles = title;
        this.clickListener = clickListener;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        CustomPagerIndicator indicator = new CustomPagerIndicator(context, R.drawable.icon_collection_indicator);
        indicator.setBottomOffsetDp(-2);// 设置下边距
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView commonPagerTitleView = new ColorTransitionPagerTitleView(context);
        commonPagerTitleView.setText(titles.get(index));
        commonPagerTitleView.setPadding(DensityUtils2.dp2px(8), 0, DensityUtils2.dp2px(8), 0);
        // Both colours are resolved with the stored activity rather than the context passed in.
        commonPagerTitleView.setNormalColor(ContextCompat.getColor(activity, R.color.news_related_title));
        commonPagerTitleView.setSelectedColor(ContextCompat.getColor(activity, R.color.common_title));
        // The switch chooses between the value from DensityUtils2.getDimen, applied in
        // setTextSize's default sp unit, and a fixed 16 dip that ignores the user's font scale.
        if (AppFeatureSwitch.useDimenTextSize()) {
            commonPagerTitleView.setTextSize(DensityUtils2.getDimen(context, R.dimen.sp_16));
        } else {
            commonPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        // Each listener captures its own index, so the callback gets the tapped tab's position.
        // clickListener must be non-null by the time a tab is tapped.
        commonPagerTitleView.setOnClickListener(view -> onTitleClicked(index, view));
        return commonPagerTitleView;
    }

    private void onTitleClicked(int index, View view) {
        clickListener.onItemSelected(index);
    }

    public interface OnTitleClickListener {
        void onItemSelected(int position);
    }

}
