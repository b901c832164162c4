/*
 * Lets the user pick the default home page, news at position 0 or government services at position
 * 1, from a two-column grid, and stores the pick under the preference key "selectFragmentType".
 * Confirm saves the pick, posts SelectMainPageEvent and leaves. Back also saves, except when the
 * screen was opened from settings. Leaving finishes the activity when opened from settings and
 * otherwise routes to the main page. earnHomepageCoin earns a coin whenever the stored value is 1,
 * checked when the screen opens and after services is confirmed.
 */
package com.dravator.basic.main.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.core.arouter.FinishCallback;
import com.dravator.basic.core.base.BaseFragment;
import com.dravator.basic.dao.model.events.SelectMainPageEvent;
import com.dravator.basic.dao.model.others.SelectFragmentBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.adapter.SelectFirstFragmentAdapter;
import com.dravator.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.helper.SiteConfig;

/**
 新闻/政务服务 选择
 */
public class SelectFirstFragment extends BaseFragment {
    public ImageView ivBack;
    public RecyclerView rvSelect;
    public TextView tvConfirm, tvSubText;
    public List<SelectFragmentBean> fragmentBeans;
    public boolean fromSetting;

    /**
     * selectType: 0新闻 1政务服务
     * */
    public int selectType;

    /**
     * List order sets the meaning of the adapter position: index 0 is news and index 1 is
     * services, matching the stored values.
     */
    private void initData() {
        fragmentBeans = new ArrayList<>();
        fragmentBeans.add(new SelectFragmentBean("icon_select_news.png", com.dravator.basic.main.R.string.string_news_desc, com.dravator.basic.main.R.string.string_news_fragment, true));
        fragmentBeans.add(new SelectFragmentBean("icon_select_service.png", com.dravator.basic.main.R.string.string_service_desc, com.dravator.basic.main.R.string.string_service_fragment, false));
    }

    @Override
    public int getLayoutId() {
        return com.dravator.basic.main.R.layout.fragment_select_first_fragment;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        ivBack = rootView.findViewById(com.dravator.basic.main.R.id.iv_back);
        rvSelect = rootView.findViewById(com.dravator.basic.main.R.id.rv_select);
        tvConfirm = rootView.findViewById(com.dravator.basic.main.R.id.tv_confirm);
        tvSubText = rootView.findViewById(com.dravator.basic.main.R.id.tv_subText);
        // Two site options swap the confirm button's background; other sites keep the layout's own
        // background.
        if(SiteConfig.isSiteOption8()){
            tvConfirm.setBackgroundResource(R.drawable.bg_gradient_radius25);
        }else if(SiteConfig.isSiteOption33()){
            tvConfirm.setBackgroundResource(R.drawable.pzh_btn_select_first_fragment);
        }
        initData();
        // The fragment must be given arguments, or this throws; a missing "isSetting" means it was
        // not opened from settings.
        fromSetting = getArguments().getBoolean("isSetting", false);
        rvSelect.setLayoutManager(new GridLayoutManager(context, 2));
        rvSelect.addItemDecoration(new GridSpacingItemDecoration(2, 12, false));
        SelectFirstFragmentAdapter adapter = new SelectFirstFragmentAdapter(fragmentBeans);
        rvSelect.setAdapter(adapter);
        tvConfirm.setOnClickListener(v->{
            selectType = adapter.getSelectedPosition();
            // Any position other than 1 is stored as 0, news.
            if (selectType == 1) {
                SpUtils.put(getContext(), "selectFragmentType", 1);
                earnHomepageCoin();
            } else {
                SpUtils.put(getContext(), "selectFragmentType", 0);
            }

            // Posted only after the preference is written, so a subscriber that reads it gets the
            // new choice.
            EventBus.getDefault().post(new SelectMainPageEvent());

            onBackClicked();
        });
        ivBack.setOnClickListener(v->{
            // From settings, back leaves the stored choice unchanged; on first launch, back saves
            // the current selection just as confirm does, but earns no coin.
            if (!fromSetting) {
                selectType = adapter.getSelectedPosition();
                if (selectType == 1) {
                    SpUtils.put(getContext(), "selectFragmentType", 1);
                } else {
                    SpUtils.put(getContext(), "selectFragmentType", 0);
                }
            }
            onBackClicked();
        });
        tvSubText.setText(createTipText());
        earnHomepageCoin();
    }

    public final void onBackClicked() {
        if (fromSetting) {
            activity.finish();
        } else {
            // Outside settings, leaving goes through the router to the "/main/main" route.
            ARouter.getInstance().build("/main/main").navigation(context, new FinishCallback(context));
        }
    }

    public final SpannableString createTipText() {
        SpannableString spannableString = new SpannableString("选择后可以在“我的-设置-默认频道”中进行更改");
        int color = getResources().getColor(com.dravator.basic.main.R.color.green_00cc74);
        if(SiteConfig.isSiteOption8()){
            color = getResources().getColor(com.dravator.basic.main.R.color.green_00cc74);
        }else if(SiteConfig.isSiteOption33()){
            color = getResources().getColor(com.dravator.basic.main.R.color.blue_4982ff);
        }
        // Offsets 6 to 18 cover the quoted settings path, both quote marks included, so only that
        // part takes the site colour.
        spannableString.setSpan(new ForegroundColorSpan(color), 6, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 提交首页设置给金币
     */
    public final void earnHomepageCoin() {
        // 0 is the default when nothing has been stored, so no coin is earned before a choice.
        int hasSelected = SpUtils.getInt(getContext(), "selectFragmentType", 0);
        if (hasSelected == 1) {
            AppStatisticUtils.getInstance().earnCoin("config_homepage", null);
        }
    }
}
