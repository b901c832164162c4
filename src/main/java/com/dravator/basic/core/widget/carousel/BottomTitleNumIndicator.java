/*
 * Shows a carousel's current page as a two-digit counter on a background view fixed at 46 dp wide.
 * setDataList copies the titles, records their count and resets the counter to 01, and
 * setCurrentPosition then updates it for each zero-based index. The background and text colours
 * can be changed after inflation.
 */
package com.dravator.basic.core.widget.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.core.R;

import java.util.ArrayList;
import java.util.List;

public class BottomTitleNumIndicator extends FrameLayout {


    private List<String> titles = new ArrayList<>();

    //总数
    private int count = 0;
    //数字按钮背景宽度
    private int viewBgWidth = 0;
    private TextView numText;
    private final int margin =  DensityUtils2.dp2px(5.0F);
    private View bgView;

    public BottomTitleNumIndicator(Context context) {
        this(context, null);
    }

    public BottomTitleNumIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTitleNumIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.layout_bottom_title_num_indicator, this);
        numText = findViewById(R.id.tvNum);
        bgView = findViewById(R.id.viewBg);
        // The cast needs viewBg's parent in the inflated layout to be a RelativeLayout, otherwise
        // it throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bgView.getLayoutParams();
        viewBgWidth = DensityUtils2.dp2px(46.0F);
        // The existing params object is changed in the constructor, before the first layout pass
        // reads it.
        params.width = viewBgWidth;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return true;
    }

    public void setCurrentPosition(int currentPosition) {
        updateNumText(currentPosition);
    }

    public void setDataList(List<String> dataList) {
        this.titles.clear();
        // The list is copied rather than kept, and a null list throws here after titles has
        // already been cleared.
        this.titles.addAll(dataList);
        this.count = dataList.size();
        updateNumText(0);
    }

    private void updateNumText(int index) {
        // The index is zero-based and shown one-based, padded to two digits with a leading 0. Example: index 2
        // shows "03".
        numText.setText((index < 9 ? "0" : "") + (index + 1));
    }

    public void setIndicatorBackground(int color) {
        // 修改背景颜色
        findViewById(R.id.fl_content).setBackgroundColor(color);
        // The content frame and the number get the same colour.
        numText.setBackgroundColor(color);
    }


    public void setIndicatorColor(int color) {
        // 修改文字颜色
        numText.setTextColor(color);
    }
}
