/*
 * Shows a month filter and a type filter above a BeansDetailFragment, and passes each changed
 * filter to it through updateData. The month comes from a picker showing only year and month,
 * formatted as yyyyMM. The type comes from an options picker over the beans_detail_type string
 * array. Both pickers report back through updateTime and updateType, which share the time and type
 * fields, so the fragment is asked to reload only when a value differs from the one last sent. The
 * fragment has to be added before either update runs, because both call into it.
 */
package com.dravator.basic.me.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.me.R;
import com.dravator.basic.me.fragment.BeansDetailFragment;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@Route(path = "/me/activity/BeansDetailActivity")
public class BeansDetailActivity extends BaseActivity {

    private View mLlTime, mLlType;
    private TimePickerView timePickerView;

    private List<String> typeList;
    private SimpleDateFormat format;// 请求使用 时间格式
    /**
     * Last month string sent to the fragment. It stays empty until the first updateTime, which
     * keeps updateType from requesting data before a month exists.
     */
    private String time = "";
    private OptionsPickerView<String> optionsPickerView;
    /**
     * Last type value sent. It starts as -1, which no picker position maps to, so the first
     * updateType always counts as a change.
     */
    private String type = "-1";

    private Toolbar toolbar;
    private ImageButton left_btn;
    private TextView title_tv;
    private TextView tv_balance;
    private LinearLayout ll_time;
    private TextView tv_month;
    private TextView tv_your;
    private LinearLayout ll_type;
    private TextView tv_type;
    private BeansDetailFragment fragment;

    public BeansDetailActivity() {

        // Only year and month are kept, so each formatted value is six characters: the year first,
        // then two month digits, which updateTime splits for display.
        format = new SimpleDateFormat("yyyyMM");
    }

    private void bindView(View rootView) {
        toolbar = rootView.findViewById(R.id.toolbar);
        left_btn = rootView.findViewById(R.id.left_btn);
        title_tv = rootView.findViewById(R.id.title_tv);
        tv_balance = rootView.findViewById(R.id.tv_balance);
        ll_time = rootView.findViewById(R.id.ll_time);
        tv_month = rootView.findViewById(R.id.tv_month);
        tv_your = rootView.findViewById(R.id.tv_your);
        ll_type = rootView.findViewById(R.id.ll_type);
        tv_type = rootView.findViewById(R.id.tv_type);


        // mLlTime and mLlType look up the same views as ll_time and ll_type; the click listeners
        // are attached through these two.
        mLlTime = rootView.findViewById(R.id.ll_time);
        mLlType = rootView.findViewById(R.id.ll_type);

        mLlTime.setOnClickListener(this::onViewClick);
        mLlType.setOnClickListener(this::onViewClick);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_beans_detail;
    }

    @Override
    public boolean fullScreen() {
        return true;
    }

    @Override
    public void initData() {
        bindView(rootView);

        typeList = Arrays.asList(getResources().getStringArray(R.array.beans_detail_type));

        initToolbar();
        String beansCurrent = getIntent().getStringExtra("KEY_BEAN");
        tv_balance.setText(beansCurrent);

        initFragment();
        initTimePicker();
        initOptionsPicker();

        // Type is set before time on purpose. While time is still empty, updateType only records
        // the empty type value, and the following updateTime then sends one request carrying both
        // the current month and that type.
        updateType(0, typeList.get(0));
        updateTime(new Date(System.currentTimeMillis()));
    }

    private void initToolbar() {
        StatusBarUtils.setToolbarPadding(this, toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#FF2F69AA"));
        left_btn.setVisibility(View.VISIBLE);
        left_btn.setImageResource(R.drawable.ic_left_back_white);
        left_btn.setOnClickListener(v->{
            onBackPressed();
        });
        title_tv.setText(getText(R.string.mine_account));
        title_tv.setTextSize(17);
        title_tv.setTextColor(ContextCompat.getColor(this, R.color.white));

    }
    private void initFragment() {
        fragment = BeansDetailFragment.getInstance();
        addFragment(R.id.fragment_container, fragment);
    }

    private void onViewClick(View v) {
        if (v.getId() == R.id.ll_time) {
            timePickerView.show();

        } else if (v.getId() == R.id.ll_type) {
            optionsPickerView.show();
        }
    }

    private void initTimePicker() {
        // The boolean array turns on only the year and month columns, and the chosen date goes
        // straight to updateTime.
        timePickerView = new TimePickerBuilder(this, (date, v) -> updateTime(date))
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确认")
                .setOutSideCancelable(true)
                .setTitleBgColor(ContextCompat.getColor(this, R.color.white))
                .setBgColor(ContextCompat.getColor(this, R.color.black_p90))
                .setSubmitColor(AppThemeInstance.getInstance().getThemeColor())
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();

    }

    private void initOptionsPicker() {
        // options1 is the picked row in typeList. It is passed as the position, which updateType
        // turns into the request value, and is also used to look up the label shown.
        optionsPickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> updateType(options1, typeList.get(options1)))
                .setCancelText("取消")
                .setSubmitText("确认")
                .setOutSideCancelable(true)
                .setTitleBgColor(ContextCompat.getColor(this, R.color.white))
                .setBgColor(ContextCompat.getColor(this, R.color.black_p90))
                .setSubmitColor(AppThemeInstance.getInstance().getThemeColor())
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        optionsPickerView.setPicker(typeList);
    }

    private void updateTime(Date date) {
        String time = format.format(date);
        // For a six-character yyyyMM string, substring(4) gives the two month digits and
        // substring(0, 4) the year, shown as the month followed by 月/year.
        tv_month.setText(time.substring(4));
        tv_your.setText("月/" + time.substring(0, 4));

        // Reloads only when the month differs from the one last sent, so picking the same month
        // again changes nothing.
        if (!time.equals(this.time) && !TextUtils.isEmpty(time)) {
            fragment.updateData(time, type);
        }
        this.time = time;
    }

    private void updateType(int position, String type) {
        tv_type.setText(type);
        String value = null;
        // Row 0 maps to an empty type value and every other row to its index as text, so row 2
        // gives "2".
        if (position == 0) {
            value = "";
        } else {
            value = String.valueOf(position);
        }
        if (!value.equals(this.type)) {
            if (!TextUtils.isEmpty(time)) {
                fragment.updateData(time, value);
            }
        }
        // The new type is remembered even when no request goes out, so a later updateTime sends it
        // along with the month.
        this.type = value;
    }
}
