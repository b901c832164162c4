/*
 * Shows a news channel that can switch between its starting channel and a local sub-channel
 * matched to the device's location. On the first leader-card result, it shows an explanatory popup
 * and asks for location permission. It then locates the device, loads a sub-channel list and
 * switches to the sub-channel whose alias holds the same address code. Each switch refreshes the
 * list, sets isRequestNews to block further switches until a result handler clears it 500 ms
 * later, and posts an event so a button can offer the other channel. A switch event from that
 * button toggles between the two channels.
 */
package com.dravator.basic.news.fragment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.dravator.basic.common.utils.LogUtils2;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.AqShowSwitchChannelEvent;
import com.dravator.basic.dao.model.events.AqSwitchChannelEvent;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.LeaderHomeCardBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

import app.helper.ChannelUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import location.LocationHelper;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

/**
 * 首页，可切换到定位所在地的本地频道
 */
@Route(path = "/news/fragment/FirsAQtNewsFragment")
public class FirstAQNewsFragment extends FirstNewsFragment {

    private PopupWindow mPermissionPopup;
    private boolean isLocal; // 是否在定位频道
    private ChannelBean originChannel; // 原频道
    private ChannelBean localChannel; // 本地频道
    private ChannelBean currentChannel; // 当前频道
    /**
     * Consumed by the first leader-card result, so the permission request is issued at most once
     * per fragment instance.
     */
    private boolean needRequestLocation = true; // 是否需要请求定位权限
    /**
     * Switch lock: set by changeSubChannel, cleared 500 ms after the next leader-card or news-list
     * result, and checked by handleSwitchChannelBtn to drop switch taps during a reload.
     */
    private boolean isRequestNews = false;
    /**
     * Address code reported by the last successful location; compared against the code taken from
     * each sub-channel alias.
     */
    private String addressCode;
    /**
     * While true, the location flow never starts and the handlers never clear the switch lock.
     */
    private boolean isAndroidMarketChecking;

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Starts as the incoming channel; changeSubChannel replaces it, and getCurrentChannel
        // returns it instead of channelBean.
        currentChannel = channelBean;
        Gson gson = new Gson();
        // A Gson round trip makes originChannel a separate instance, so it can always be the
        // channel to switch back to, and its id tells local channels apart.
        originChannel = gson.fromJson(gson.toJson(channelBean), ChannelBean.class);
        isAndroidMarketChecking = AppThemeInstance.getInstance().checkStoreMarket(context);
    }

    @Override
    public void requestLeaderCardData(List<NewsItemBean> onlyNewsList) {
        if (isLocal) { // 在定位频道不加载大家说
            return;
        }
        super.requestLeaderCardData(onlyNewsList);
    }

    @Override
    public void handleLeaderCardData(LeaderHomeCardBean data) {
        if (!isLocal) { // 在定位频道不加载大家说
            super.handleLeaderCardData(data);
        }
        // The first result starts the permission flow after 500 ms. Any later result releases the
        // switch lock after the same delay instead.
        if (!isAndroidMarketChecking) {
            if (needRequestLocation) {
                needRequestLocation = false;
                recyclerView.postDelayed(() -> reqLocationPermission(), 500);
            } else {
                recyclerView.postDelayed(() -> isRequestNews = false, 500);
            }
        }
    }

    @Override
    public void handleNewsList(List<NewsItemBean> list) {
        super.handleNewsList(list);

        // 定位频道无大家说接口请求，需要手动解锁
        if (isLocal && !isAndroidMarketChecking && !needRequestLocation) {
            recyclerView.postDelayed(() -> isRequestNews = false, 500);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSwitchChannelBtn(AqSwitchChannelEvent event) {
        if (isRequestNews) {
            return;
        }
        // 切换时，显示频道的另一个按钮，本地-原有，原有-本地
        ChannelBean changeChannel = isLocal ? originChannel : localChannel;
        changeSubChannel(changeChannel);
    }

    @Override
    public ChannelBean getCurrentChannel() {
        return currentChannel;
    }

    /**
     * 申请地理位置权限
     */
    private void reqLocationPermission() {
        // A persisted flag: once set by either callback, later calls return at once and never
        // prompt again.
        boolean denied = SpUtils.getBoolean(context, "KEY_LOCAL_PERMISSION_DENIED", false);
        if (denied) { // 地理位置权限被拒绝过
            return;
        }

        // The popup explaining the request is shown before the system prompt. Both callbacks
        // dismiss it.
        showPopupWindow();
        XXPermissions.with(this)
                .permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        // A partial grant, where all is false, is recorded as a denial just like
                        // onDenied.
                        if (all) {
                            FirstAQNewsFragment.this.startLocation();
                        } else {
                            SpUtils.putBoolean(context, "KEY_LOCAL_PERMISSION_DENIED", true);
                        }
                        dismissPopupWindow();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        SpUtils.putBoolean(context, "KEY_LOCAL_PERMISSION_DENIED", true);
                        dismissPopupWindow();
                    }
                });
    }

    /**
     * 显示定位权限说明弹窗
     */
    private void showPopupWindow() {
        // requireActivity throws if the fragment is not attached, so this runs only from the
        // delayed post while the view exists.
        Activity activity = requireActivity();
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // The popup is built once and reused. The texts below are set again on each show.
        if (mPermissionPopup == null) {
            View view = LayoutInflater.from(activity)
                    .inflate(com.dravator.basic.core.R.layout.permission_description_popup, decorView, false);
            mPermissionPopup = new PopupWindow(activity);
            mPermissionPopup.setContentView(view);
            mPermissionPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            mPermissionPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            mPermissionPopup.setAnimationStyle(android.R.style.Animation_Dialog);
            // A transparent background together with outside-touchable lets a tap outside the
            // popup dismiss it.
            mPermissionPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            mPermissionPopup.setTouchable(true);
            mPermissionPopup.setOutsideTouchable(true);
        }
        TextView tvTitle = mPermissionPopup.getContentView().findViewById(com.dravator.basic.core.R.id.tv_permission_description_title);
        tvTitle.setText("定位权限使用说明");
        TextView tvMessage = mPermissionPopup.getContentView().findViewById(com.dravator.basic.core.R.id.tv_permission_description_message);
        tvMessage.setText("用于提供精确的新闻资讯内容");
        mPermissionPopup.showAtLocation(decorView, Gravity.TOP, 0, 0);
    }

    /**
     * 隐藏弹窗
     */
    private void dismissPopupWindow() {
        if (mPermissionPopup == null) return;
        if (mPermissionPopup.isShowing()) {
            mPermissionPopup.dismiss();
        }
    }

    /**
     * 获取定位信息
     */
    private void startLocation() {
        LocationHelper.INSTANCE.requestLocation(activity, (latitude, longitude, addressInfo) -> {
            // Without an address code nothing happens, and the fragment stays on its original
            // channel.
            if (addressInfo == null || TextUtils.isEmpty(addressInfo.getAddressCode())) {
                return null;
            }
            addressCode = addressInfo.getAddressCode();
            // The address code must be stored before the list loads, because the result callback
            // compares each sub-channel against it.
            loadLocalChannel();
            return null;
        });
    }

    /**
     * 加载本地频道
     */
    private void loadLocalChannel() {
        ChannelListParams params = new ChannelListParams();
        params.setCode("local_anqing_101220601");
        params.setJsonPath("https://channel.example/json/channel/local_anqing_101220601/list.json");
        params.setUseCache(true);
        params.setLongCode("root-sy-local_anqing_101220601");
        ChannelUtil.loadChannelListAsync(context, params, result -> {
            // An empty or missing list leaves the channel unchanged.
            if (result == null || result.getList() == null || result.getList().isEmpty()) {
                return;
            }
            List<ChannelBean> subChannelList = result.getList();
            for (ChannelBean subChannel : subChannelList) {
                // For example, a sub-channel alias of "x_123" gives "123". The first sub-channel
                // whose code equals addressCode wins, and the loop stops there.
                String code = getAddressCodeByChannel(subChannel);
                if (StringUtils.equals(addressCode, code)) {
                    changeSubChannel(subChannel); // 切换频道
                    return;
                }
            }
        });
    }

    /**
     * 切换频道
     */
    private void changeSubChannel(ChannelBean changeChannel) {
        if (changeChannel == null) {
            return;
        }

        // 切换参数为0的频道不切换
        String changeName = getChangeNameParam(changeChannel);
        if (TextUtils.equals("0", changeName)) {
            return;
        }

        // 本地频道接口无大家说数据
        isLocal = !TextUtils.equals(changeChannel.getId(), originChannel.getId());
        if (isLocal) {
            localChannel = changeChannel;
        }
        currentChannel = changeChannel;
        if (adapter instanceof NewsListAdapter) {
            ((NewsListAdapter) adapter).setChannel(changeChannel);
        }
        // The lock is set before the refresh starts, so a switch event arriving during the reload
        // is dropped.
        isRequestNews = true;
        // With noMoreData set, the refresh goes through the layout's autoRefresh. Otherwise
        // onRefresh is called directly.
        if (noMoreData) {
            refreshLayout.autoRefresh();
        } else {
            onRefresh(refreshLayout);
        }

        // 显示切换频道的按钮
        showSwitchChannelBtn();
    }

    /**
     * 显示切换订阅频道的按钮
     */
    private void showSwitchChannelBtn() {
        // The event carries whether the local channel is shown, the current channel's name, and
        // the local channel's name, or an empty string if none was found.
        EventBus.getDefault().post(new AqShowSwitchChannelEvent(isLocal, currentChannel.getName(), localChannel == null ? "" : localChannel.getName()));
    }

    /**
     * 根据频道别名获取地址编码
     */
    private String getAddressCodeByChannel(ChannelBean channelBean) {
        if (channelBean == null) {
            return "";
        }
        try {
            String code = channelBean.getAlias();
            if (StringUtils.isEmpty(code)) {
                return "";
            }
            // The part after the first underscore is the address code. An alias without an
            // underscore throws at split[1], which is caught and yields an empty string.
            String[] split = code.split("_");
            return split[1];
        } catch (Exception e) {
            LogUtils2.error("getAddressCodeByChannel", Log.getStackTraceString(e));
        }

        return "";
    }

    /**
     * 获取切换频道参数
     */
    private String getChangeNameParam(ChannelBean changeChannel) {
        if (changeChannel == null) {
            return "";
        }
        try {
            String code = changeChannel.getAlias();
            if (StringUtils.isEmpty(code)) {
                return "";
            }
            // Index 3 is the fourth underscore-separated part. The length check keeps shorter
            // aliases from throwing.
            String[] split = code.split("_");
            if (split == null || split.length <= 3) {
                return "";
            }
            return split[3];
        } catch (Exception e) {
            LogUtils2.error("getAddressCodeByChannel", Log.getStackTraceString(e));
        }
        return "";
    }

}
