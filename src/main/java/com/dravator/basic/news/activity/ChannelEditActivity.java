/*
 * Shows the channel editing screen. initData sorts the incoming channels into fixed, subscribed,
 * expandable-unsubscribed and plain-unsubscribed groups and hands them to a routed fragment. It
 * also snapshots each kept channel's alias and subscribed flag. On close, finish compares the
 * fragment's new list with that snapshot and stores the result through ChannelUtil, together with
 * the last channel chosen via EventBus. A Back press is first offered to the fragment's
 * cancelEdit.
 */
package com.dravator.basic.news.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.ChannelListChangeEvent;
import com.dravator.basic.dao.model.events.ChannelSelectEvent;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelTempBean;
import com.dravator.basic.news.R;
import com.dravator.basic.news.fragment.BaseNavFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.helper.ChannelUtil;
import app.helper.SiteConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 栏目编辑页面
 */
@Route(path = "/news/changeChannel")
public class ChannelEditActivity extends BaseActivity {
    /**
     * Keys under which the grouped lists and the channel id reach the fragment.
     */
    public static final String BUNDLE_UNSELECTED_EXPAND_LOCAL_LABELS = "unselected_expand_local_labels";
    public static final String BUNDLE_ALWAYS_SELECTED_LABELS = "always_selected_labels";
    public static final String BUNDLE_SELECTED_LABELS = "selected_labels";
    public static final String BUNDLE_UNSELECTED_LABELS = "unselected_labels";
    public static final String BUNDLE_CHANNEL_ID = "channel_id";
    private BaseNavFragment labelSelectionFragment;
    /**
     * Alias and subscribed flag of each kept channel, in input order; isChangeChannel compares
     * against it.
     */
    private List<ChannelTempBean> tempList = new ArrayList<>();
    /**
     * Last channel reported by a ChannelSelectEvent. It stays null if none arrives and is passed
     * on as-is in finish.
     */
    private ChannelBean mSelectBean;
    private View mToolbar;

    private void bindView(View contentView) {
        mToolbar = contentView.findViewById(R.id.toolbar);
        // Tapping the toolbar closes the screen through finish, so it also reports channel
        // changes.
        mToolbar.setOnClickListener(view -> this.onViewClicked());
    }

    @Override
    public int getContentView() {
        return R.layout.activity_news_channel;
    }

    @Override
    public void initData() {
        bindView(rootView);
        // Guarded so a repeated initData does not register twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(context)) {
            EventBus.getDefault().register(context);
        }
        ARouter.getInstance().inject(this);
        List<ChannelBean> mySelectedChannelList = new ArrayList<>();
        List<ChannelBean> myExpandUnselectedChannelList = new ArrayList<>();
        List<ChannelBean> myUnselectedChannelList = new ArrayList<>();
        List<ChannelBean> fixedAlwaysSelectedChannelList = new ArrayList<>();

        boolean checkStoreMarket = AppThemeInstance.getInstance().checkStoreMarket(this);
        ArrayList<ChannelBean> channelList = getIntent().getParcelableArrayListExtra("channelList");
        int selectIndex = getIntent().getIntExtra("selectIndex", 0);
        String channelId = getIntent().getStringExtra("channelId");
        // Without a list no fragment is created, and finish then closes without reporting
        // anything.
        if (channelList == null) {
            return;
        }
        for (int i = 0; i < channelList.size(); i++) {
            ChannelBean channelBean = channelList.get(i);
            // Set before the skip below, so even a skipped channel can be marked as the main
            // selection.
            channelBean.setMainSelected(selectIndex == i);
            // When the store-market check and SiteConfig.isSiteOption61() both hold, the live
            // channel with alias zhibo is dropped from the fragment's lists and from the snapshot.
            if (checkStoreMarket && SiteConfig.isSiteOption61() && TextUtils.equals(channelBean.getAlias(), "zhibo")
                    && TextUtils.equals(channelBean.getSourceType(), "live")) {
                continue;
            }
            // Fixed takes precedence over default-subscribed, and both get flag 1. For example, a
            // channel with isFixed 0 and isDefaultSub 0 gets flag 0. It goes to the expand list if
            // hasStudyTimeLongCode holds, or to the plain unselected list otherwise.
            if (channelBean.getIsFixed() == 1) {
                tempList.add(new ChannelTempBean(channelBean.getAlias(), 1));
                fixedAlwaysSelectedChannelList.add(channelBean);
            } else if (channelBean.getIsDefaultSub() == 1) {
                tempList.add(new ChannelTempBean(channelBean.getAlias(), 1));
                mySelectedChannelList.add(channelBean);
            } else {
                tempList.add(new ChannelTempBean(channelBean.getAlias(), 0));
                if (ChannelUtil.hasStudyTimeLongCode(channelBean)) {
                    myExpandUnselectedChannelList.add(channelBean);
                } else {
                    myUnselectedChannelList.add(channelBean);
                }
            }
        }
        // The Serializable casts rely on ArrayList implementing Serializable.
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_ALWAYS_SELECTED_LABELS, (Serializable) fixedAlwaysSelectedChannelList);
        bundle.putSerializable(BUNDLE_SELECTED_LABELS, (Serializable) mySelectedChannelList);
        bundle.putSerializable(BUNDLE_UNSELECTED_LABELS, (Serializable) myUnselectedChannelList);
        bundle.putSerializable(BUNDLE_UNSELECTED_EXPAND_LOCAL_LABELS, (Serializable) myExpandUnselectedChannelList);
        bundle.putString(BUNDLE_CHANNEL_ID, channelId);

        String destinationPath = "/news/LabelJiYunSubscribeFragment";
        // For this destination, the content view is lifted out of its wrapper before the fragment
        // is attached.
        if (TextUtils.equals(destinationPath, "/news/LabelJiYunSubscribeFragment")) {
            unwrapContentViewFromNestedScroll();
        }
        labelSelectionFragment = (BaseNavFragment) ARouter.getInstance().build(destinationPath)
                .with(bundle).navigation();
        // Allows the commit even after state has been saved, though the transaction can then be
        // lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_view, labelSelectionFragment).commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChannelSelectEvent(ChannelSelectEvent event) {
        // Events without a channel are ignored, so an earlier selection is kept.
        if (event == null || event.getChannelBean() == null) {
            return;
        }
        mSelectBean = event.getChannelBean();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done in initData.
        EventBus.getDefault().unregister(context);
    }

    /**
     * Returns true when the lists differ in length, or when a non-fixed entry at the same position
     * has a different alias or subscribed flag. Example: snapshot [a:1, b:0] against a new list
     * where b has isDefaultSub 1 differs at index 1, so it returns true. A mismatch on a fixed
     * channel is ignored.
     */
    private boolean isChangeChannel() {
        List<ChannelBean> newChannelList = labelSelectionFragment.getNewChannelList();
        // A null new list counts as unchanged.
        if (newChannelList == null || tempList == null) {
            return false;
        }
        int sizeMin = Math.min(tempList.size(), newChannelList.size());
        if (tempList.size() != newChannelList.size()) {
            return true;
        }
        // The sizes are equal by this point, so sizeMin is their common length.
        for (int i = 0; i < sizeMin; i++) {
            ChannelTempBean temp = tempList.get(i);
            ChannelBean channelBean = newChannelList.get(i);
            if (temp != null && channelBean != null && channelBean.getIsFixed() == 0
                    && (!TextUtils.equals(temp.getAlias(), channelBean.getAlias())
                    || temp.getIsDefaultSub() != channelBean.getIsDefaultSub())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void finish() {
        // With no fragment, as when initData returned early, nothing is reported.
        if (labelSelectionFragment == null || tempList == null) {
            super.finish();
            return;
        }
        boolean isChangeChannel = isChangeChannel();
        // The event is stored even when nothing changed; it carries the change flag and the
        // fragment's current list.
        ChannelUtil.setChangeEvent(new ChannelListChangeEvent(mSelectBean, isChangeChannel,
                labelSelectionFragment.getNewChannelList()));
        // RESULT_OK is set whenever a fragment exists, whether or not the list changed.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    private void onViewClicked() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If the fragment reports that it cancelled an edit, Back is consumed and the screen
            // stays open.
            if (labelSelectionFragment != null && labelSelectionFragment.cancelEdit()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 将内容视图从外层包裹容器中移出，按权重放回包裹容器原来的位置
     */
    private void unwrapContentViewFromNestedScroll() {
        // Each step returns quietly if the expected parent chain is missing, which leaves the
        // layout as inflated.
        View fragmentContent = findViewById(R.id.content_view);
        if (fragmentContent == null) {
            return;
        }
        ViewParent fragmentParent = fragmentContent.getParent();
        if (!(fragmentParent instanceof View)) {
            return;
        }
        View parentWrapper = (View) fragmentParent;
        ViewParent grandParent = parentWrapper.getParent();
        if (!(grandParent instanceof ViewGroup)) {
            return;
        }
        ViewGroup rootContainer = (ViewGroup) grandParent;
        int wrapperIndex = rootContainer.indexOfChild(parentWrapper);
        if (wrapperIndex < 0) {
            return;
        }
        ((ViewGroup) fragmentParent).removeView(fragmentContent);
        // The content view has already left the wrapper, because a view that still has a parent
        // cannot be added again; the wrapper itself is dropped next.
        rootContainer.removeView(parentWrapper);
        // Height 0 with weight 1 makes the content fill the space its siblings leave, which takes
        // effect when the container is a vertical LinearLayout.
        fragmentContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        // Re-added at the wrapper's old index so the order of siblings is unchanged.
        rootContainer.addView(fragmentContent, wrapperIndex);
    }
}
