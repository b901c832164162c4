/*
 * Lets the user pick one of four text sizes with a RangeBar, previews the choice on a sample text
 * view and stores it as a 1-based level under the WORD_SIZE preference. initData reads the stored
 * level to place the thumb and size the preview, then each thumb move writes the new level and
 * resizes the preview.
 */
package com.dravator.basic.me.activity;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.common.widget.RangeBar;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.me.R;

@Route(path = "/me/FontSizeSettingActivity")
public class FontSizeSettingActivity extends BaseActivity {


    private RangeBar rangeBar;

    private TextView tv_detail;
    private View mIbBack;

    /**
     * Preview sizes in sp, indexed by thumb position; position 0 is level 1, so level = index + 1.
     */
    int[] fontSizeArr = {14, 16, 18, 20};

    @Override
    public int getContentView() {
        return R.layout.activity_size_setting;
    }


    /**
     * findViewById
     */
    private void bindView(View view) {
        rangeBar = view.findViewById(R.id.rangeBar);
        tv_detail = view.findViewById(R.id.tv_detail);
        mIbBack = view.findViewById(R.id.ib_back);
        mIbBack.setOnClickListener(v -> onClick(v));
    }

    private void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.ib_back) {
            finish();
        }
    }

    /**
     * Stores the chosen word size level (1-based) for the given thumb position.
     */
    private void setWordSize(Activity context, int seekProgress) {
        // Positions outside 0..3 match no case and store nothing, so the previous level stays in
        // place.
        switch (seekProgress) {
            case 0:
                SpUtils.putInt(context, "WORD_SIZE", 1);
                break;
            case 1:
                SpUtils.putInt(context, "WORD_SIZE", 2);
                break;
            case 2:
                SpUtils.putInt(context, "WORD_SIZE", 3);
                break;
            case 3:
                SpUtils.putInt(context, "WORD_SIZE", 4);
                break;

        }
    }

    @Override
    public void initData() {
        bindView(rootView);
        this.tv_detail.setText(AppThemeInstance.getInstance().getDescription());

        // Turns the stored 1-based level back into a thumb index; with nothing stored, the default
        // 2 gives index 1, so the preview starts at 16sp.
        final int seekProgress = SpUtils.getInt(activity, "WORD_SIZE", 2) - 1;
        tv_detail.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeArr[seekProgress]);
        rangeBar.setThumbIndices(seekProgress);
        rangeBar.setOnRangeBarChangeListener((rangeBar, progress) -> {
            setWordSize(activity, progress);
            // The bounds check stops an unexpected position from indexing past the four sizes;
            // setWordSize has already ignored such a position.
            if (progress >= 0 && progress < fontSizeArr.length) {
                tv_detail.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeArr[progress]);
            }
        });

    }


}
