package com.dravator.basic.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * A channel bar indicator that draws a picture under the selected title, moving with the pager's
 * scroll: as wide as the title's text (its height kept in proportion), or at the picture's own
 * size when told to keep it, lifted bottomOffset above the bar's bottom.
 */
public class CustomPagerIndicator extends View implements IPagerIndicator {

    private final Drawable drawable;
    private List<PositionData> positions;
    private int bottomOffset;
    private boolean notOriginHeight = true;
    private int position;
    private float positionOffset;

    public CustomPagerIndicator(Context context, int drawableRes) {
        super(context);
        drawable = ContextCompat.getDrawable(context, drawableRes);
    }

    public void setBottomOffsetDp(int dp) {
        bottomOffset = UIUtil.dip2px(getContext(), dp);
        invalidate();
    }

    public void setNotOriginHeight(boolean notOriginHeight) {
        this.notOriginHeight = notOriginHeight;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable == null || positions == null || positions.isEmpty()) {
            return;
        }
        PositionData current = positions.get(Math.min(position, positions.size() - 1));
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        float center = current.mContentLeft + current.contentWidth() / 2f
                + ((next.mContentLeft + next.contentWidth() / 2f) - (current.mContentLeft + current.contentWidth() / 2f)) * positionOffset;
        int width = notOriginHeight ? current.contentWidth() : drawable.getIntrinsicWidth();
        int height = notOriginHeight && drawable.getIntrinsicWidth() > 0
                ? drawable.getIntrinsicHeight() * width / drawable.getIntrinsicWidth() : drawable.getIntrinsicHeight();
        int bottom = getHeight() - bottomOffset;
        drawable.setBounds((int) (center - width / 2f), bottom - height, (int) (center + width / 2f), bottom);
        drawable.draw(canvas);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }
}
