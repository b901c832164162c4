/*
 * Shows a topic detail screen: setup wires the toolbar buttons and configures a pull-to-refresh
 * list, and a new intent repeats that setup. The topic data in mSpecialBean is flattened into
 * mContentList as, for each channel, a header entry followed by that channel's content items, and
 * the same channel names go into mTabNameList. getSelectCount and getHeight then map a category
 * index to a position and a pixel offset in that flattened list.
 */
package com.dravator.basic.news.detail;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.dravator.basic.common.widget.CustomerScrollView;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.RecyclerDividerHelper;
import com.dravator.basic.dao.model.response.SpecialListResponse;
import com.dravator.basic.news.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/news/topicDetail")
public class SpecialActivity extends BaseActivity {
    SpecialListResponse mSpecialBean;
    private TextView titleTv;
    private ImageButton rightBtn;
    private LinearLayout llFeaturesHead;
    private LRecyclerView recyclerView;
    private CustomerScrollView activityFeature;
    /**
     * Flattened list built by showSpecial, with header entries of content type 99 placed before
     * each category's items.
     */
    private List<SpecialListResponse.DatalistBean.ContentListBean> mContentList = new ArrayList<>();
    private List<String> mTabNameList = new ArrayList<>();
    private ImageButton leftBtn;

    private boolean isScroll = true;


    @Override
    public int getContentView() {
        return R.layout.activity_special;
    }

    @Override
    public String getStatusBarColor() {
        return null;
    }
    private View mLeftBtn;
    private View mRightBtn;

    /**
     * 绑定View
     */
    private void bindView(View view) {
        leftBtn = view.findViewById(R.id.left_btn);
        titleTv = view.findViewById(R.id.title_tv);
        rightBtn = view.findViewById(R.id.right_btn);
        llFeaturesHead = view.findViewById(R.id.ll_features_head);
        recyclerView = view.findViewById(R.id.recyclerview);
        activityFeature = view.findViewById(R.id.activity_feature);
        // The left and right views are fetched again into mLeftBtn and mRightBtn only to attach
        // click listeners, and every click goes to onViewClicked.
        mLeftBtn = view.findViewById(R.id.left_btn);
        mRightBtn = view.findViewById(R.id.right_btn);
        mLeftBtn.setOnClickListener(v -> onViewClicked(v));
        mRightBtn.setOnClickListener(v -> onViewClicked(v));
    }

    @Override
    public void initData() {
        // Also runs from onNewIntent, so the views are bound again and the listeners reattached
        // each time.
        bindView(rootView);
        ARouter.getInstance().inject(this);
        initToolbar();
    }

    /**
     * Sums the heights of the first getSelectCount(categoryNum) children held by the layout
     * manager, giving the pixel distance down to the header of category categoryNum. getChildAt
     * counts only the children currently attached, starting at index 0.
     */
    private int getHeight(int categoryNum) {
        int height = 0;
        for (int i = 0; i < getSelectCount(categoryNum); i++) {
            View item = recyclerView.getLayoutManager().getChildAt(i);
            height += item.getHeight();
        }
        return height;
    }

    /**
     * 计算前 categoryNum 个分类的条目总数（含分类标题）
     */
    private int getSelectCount(int categoryNum) {
        int count = 0;
        for (int i = 0; i < categoryNum; i++) {
            count = count + mSpecialBean.getDatalist().get(i).getContentList().size();
        }
        // Adds one header row per category, matching showSpecial. With category sizes 3 and 2 and
        // categoryNum 2, this gives 5 + 2 = 7, the index of the third header.
        count = count + categoryNum;
        return count;
    }

    protected DividerDecoration divider;

    private void initToolbar() {
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.news_special);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setImageResource(R.drawable.ic_left_back_black);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.drawable.ic_share_black);

        // Removes the decoration added by an earlier call, so repeated setup through onNewIntent
        // does not stack dividers.
        if (divider != null) {
            recyclerView.removeItemDecoration(divider);
        }
        divider = RecyclerDividerHelper.createListDecoration(this);
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setFooterViewHint(
                getString(R.string.list_footer_loading),
                getString(R.string.list_footer_end),
                getString(R.string.list_footer_network_error));
    }


    private void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.left_btn) {
            finish();
        }
    }

    private void showSpecial() {
        // Channels and datalist are read by the same index i, so datalist needs at least as many
        // entries as channels.
        for (int i = 0; i < mSpecialBean.getChannels().size(); i++) {
            SpecialListResponse.DatalistBean.ContentListBean contentListBean = new SpecialListResponse.DatalistBean.ContentListBean();
            // Type 99 marks a synthetic header row whose title is the channel name.
            contentListBean.setContentType(99);
            contentListBean.setTitle(mSpecialBean.getChannels().get(i).getName());
            mTabNameList.add(mSpecialBean.getChannels().get(i).getName());
            mContentList.add(contentListBean);
            for (int j = 0; j < mSpecialBean.getDatalist().get(i).getContentList().size(); j++) {
                mContentList.add(mSpecialBean.getDatalist().get(i).getContentList().get(j));
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData();
    }
}
