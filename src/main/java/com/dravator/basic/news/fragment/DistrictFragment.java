/*
 * Shows a locality news list built from the child channels of this fragment's channel. onRefresh
 * reloads those channels, and handleChannelListByCode picks the remembered sub-channel or the
 * first entry, then requests its news through changeSubChannel. The header's selector opens a
 * location-picking screen. A choice made there, or in the location prompt, arrives as a
 * ChangeChannel event, which is saved under "local_channel_bean" and reloads the list. On lazy
 * resume the fragment refreshes and, 200 ms later, asks for location permission; a resolved
 * location can offer to switch to the matching child channel.
 */
package com.dravator.basic.news.fragment;

import android.Manifest;
import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.dravator.basic.common.http.bean.AddressInfo;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.common.utils.LogUtils2;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.utils.WeatherIconLoader;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.ChangeChannel;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.news.widget.ChangeLocationPop;
import com.dravator.basic.news.R;

import app.helper.AppFeatureSwitch;
import app.helper.RxLifecycleUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import location.LocationHelper;

import org.greenrobot.eventbus.ThreadMode;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

/**
 * 同城
 */
@Route(path = "/news/fragment/DistrictFragment")
public class DistrictFragment extends NewsFragment {

    /**
     * Code from the latest location result, set before the main-thread callback in
     * startLocationResult reads it.
     */
    private String addressCode;
    private TextView tvSelect;
    /**
     * Independent copy of channelBean, passed to the location-picking screen as "channel".
     */
    private ChannelBean originChannel;
    /**
     * Selected sub-channel, restored from preferences in initWidget and replaced on each
     * changeSubChannel.
     */
    private ChannelBean currentChannel;
    private View localHeader;
    private View emptyView;
    private ImageView icWeather;

    /**
     * Created once by showPopupWindow and reused; it explains the location request while the
     * system permission dialog is open.
     */
    private PopupWindow mPermissionPopup;

    /**
     * Sets list pattern 108 only when the adapter is a NewsListAdapter; other adapters are left as
     * the parent configured them.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (adapter instanceof NewsListAdapter) {
            ((NewsListAdapter) adapter).setListPattern(108);
        }
    }

    /**
     * Gives the carousel container 6dp top padding and a white background. GradientDrawable reads
     * the radii as x/y pairs for top-left, top-right, bottom-right and bottom-left, so only the
     * top two corners get the 12dp rounding.
     */
    @Override
    public void initHeadView() {
        super.initHeadView();
        if (headView != null) {
            View vCarouselContainer = headView.findViewById(R.id.carousel_container);
            if (vCarouselContainer != null) {
                vCarouselContainer.setPadding(0, SizeUtils.dp2px(6), 0, 0);
                GradientDrawable bg = new GradientDrawable();
                bg.setShape(GradientDrawable.RECTANGLE);
                bg.setColor(ContextCompat.getColor(context, R.color.white));
                float roundRadius = SizeUtils.dp2px(12);
                float[] radii = new float[]{roundRadius, roundRadius, roundRadius, roundRadius, 0, 0, 0, 0};
                bg.setCornerRadii(radii);
                vCarouselContainer.setBackground(bg);
            }
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Keeps the district header visible when the adapter switches to its empty view.
        adapter.setHeaderWithEmptyEnable(true);
        recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.black_p2));
        // Serialising channelBean to JSON and parsing it back yields a new ChannelBean, so later
        // changes to channelBean do not reach originChannel.
        Gson gson = new Gson();
        String s = gson.toJson(this.channelBean);
        this.originChannel = gson.fromJson(s, ChannelBean.class);

        // Restores the sub-channel saved by onChangeChannel; an empty value leaves currentChannel
        // null, and handleChannelListByCode then selects the default.
        String localChannelBean = SpUtils.getString(context, "local_channel_bean");
        if (!TextUtils.isEmpty(localChannelBean)) {
            this.currentChannel = gson.fromJson(localChannelBean, ChannelBean.class);
        }

        // Runs after currentChannel is restored so the header's weather icon can use it.
        loadHeader();
    }

    @Override
    public void onLazyLoadResume() {
        // onRefresh reloads the channel list, and the news request follows from
        // handleChannelListByCode.
        showLoading();
        onRefresh(refreshLayout);
        // Posted on the recycler view with a 200 ms delay, so the permission flow starts after the
        // refresh has been kicked off.
        recyclerView.postDelayed(this::reqLocationPermission, 200L);//是否地区权限
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeChannel(ChangeChannel event) {
        if (event == null) return;
        ChannelBean eventChannel = event.getChannelBean();
        if (eventChannel == null) return;
        if (TextUtils.equals(eventChannel.getPid(), channelBean.getId()) || TextUtils.equals(eventChannel.getId(), channelBean.getId())) {
            SpUtils.putString(context, "local_channel_bean", new Gson().toJson(eventChannel));
            changeSubChannel(eventChannel);
        }
    }

    /**
     * 定位
     */
    private void startLocation() {
        // The result is delivered to startLocationResult through the method reference.
        LocationHelper.INSTANCE.requestLocation(activity, this::startLocationResult);
    }

    /**
     * 定位结果更新
     *
     * @param addressInfo 结果
     */
    private Unit startLocationResult(Double latitude, Double longitude, AddressInfo addressInfo) {
        // Returns null because the Kotlin callback type expects Unit, and a null addressInfo does
        // nothing. The Observable hop runs the matching on the main thread, where popups and views
        // can be touched. Example with city level on: location "330106" clips to "3301", and a
        // channel alias "x_330100" yields "330100", which also clips to "3301". That is a match,
        // so if the current channel clips to anything else the switch prompt is shown. The loop
        // stops at the first match either way.
        if (addressInfo != null) {
            addressCode = addressInfo.getAddressCode();
            Observable.just(1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindView(this))
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Integer integer) {
                            if (StringUtils.isEmpty(addressCode)) return;
                            if (childChannelList == null || childChannelList.isEmpty()) {
                                return;
                            }
                            String targetAddressCode = clipToLevel(addressCode);
                            for (ChannelBean channel : childChannelList) {
                                String channelAddressCode = getAddressCodeByChannel(channel);
                                if (channelAddressCode == null) continue;
                                if (targetAddressCode.equals(clipToLevel(channelAddressCode))) {
                                    // A null currentChannel yields "", which never equals a
                                    // non-empty target, so the prompt is shown in that case.
                                    String currentAddressCode = clipToLevel(getAddressCodeByChannel(currentChannel));
                                    if (!targetAddressCode.equals(currentAddressCode)) {
                                        // 提示切换到定位所在地区，确认后发送切换频道事件
                                        ChangeLocationPop changeLocationPop = new ChangeLocationPop(context, channel.getName(), () -> postChangeChannel(channel));
                                        changeLocationPop.setBackgroundColor(ContextCompat.getColor(context, R.color.trans));
                                        changeLocationPop.showPopupWindow(tvSelect);
                                    }
                                    break;
                                }

                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
        return null;
    }

    /**
     * Null becomes "". With the city-level switch on, codes of four or more characters keep their
     * first four, for example "330106" becomes "3301", and shorter codes are returned unchanged;
     * with the switch off the full code is compared.
     */
    private static String clipToLevel(String addressCode) {
        if (addressCode == null) return "";
        if (AppFeatureSwitch.isCityLevelEnabled()) {
            if (addressCode.length() >= 4) {
                addressCode = addressCode.substring(0, 4);
            }
        }
        return addressCode;
    }

    /**
     * Returns null to satisfy the Kotlin Unit callback of ChangeLocationPop.
     */
    private static Unit postChangeChannel(ChannelBean channelBean) {
        EventBus.getDefault().post(new ChangeChannel(channelBean));
        return null;
    }

    /**
     * 获取channel对应的地区码
     */
    private String getAddressCodeByChannel(ChannelBean channel) {
        // Returns the second "_"-separated segment of the alias, for example "x_330100_y" gives
        // "330100". A null channel or an empty alias gives "". An alias without "_" throws
        // ArrayIndexOutOfBoundsException, which is logged and also gives "".
        if (channel == null) return "";
        try {
            String alias = channel.getAlias();
            if (StringUtils.isEmpty(alias)) {
                return "";
            }
            String[] aliases = alias.split("_");
            return aliases[1];
        } catch (Exception e) {
            LogUtils2.error("getAddressCodeByChannel", Log.getStackTraceString(e));
        }
        return "";
    }

    private void dismissPopupWindow() {
        // Safe to call from both permission callbacks even if the popup was never shown.
        if (mPermissionPopup == null || !mPermissionPopup.isShowing()) {
            return;
        }
        mPermissionPopup.dismiss();
    }

    private void loadHeader() {
        // Inflates and wires the header only once; later calls only make sure it is attached.
        if (localHeader == null) {
            localHeader = getLayoutInflater().inflate(R.layout.layout_header_district, null);
            tvSelect = localHeader.findViewById(R.id.tv_select);
            icWeather = localHeader.findViewById(R.id.ic_weather);

            // The change icon and selector text both take the current theme color.
            int color = AppThemeInstance.getInstance().getThemeColor();
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_district_change);
            if (drawable != null) {
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
            tvSelect.setTextColor(color);
            tvSelect.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            if (currentChannel != null) {
                String weatherUrl = WeatherIconLoader.getWeatherIconUrl(currentChannel);
                if (!TextUtils.isEmpty(weatherUrl)) {
                    WeatherIconLoader.loadWeatherIcon(icWeather, weatherUrl);
                }
            }
            tvSelect.setOnClickListener(v -> {
                // The picker opens only after the channel list has loaded and a sub-channel is
                // selected.
                if (childChannelList == null || childChannelList.isEmpty() || currentChannel == null) {
                    return;
                }
                ARouter.getInstance().build("/main/selectLocationActivity")
                        .withParcelable("current_channel", currentChannel)
                        .withParcelable("channel", originChannel)
                        .navigation();
            });
        }
        // Adds the header at index 0 only if the adapter's header layout does not already contain
        // it, so repeated calls do not duplicate it.
        if (adapter.getHeaderLayout() == null || adapter.getHeaderLayout().indexOfChild(localHeader) < 0) {
            adapter.addHeaderView(localHeader, 0);
        }
    }

    private void showPopupWindow() {
        Activity activity = requireActivity();
        ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView();
        // Built on first use and then reused; a transparent background with outside touch enabled
        // lets a tap outside dismiss it.
        if (mPermissionPopup == null) {
            View description = LayoutInflater.from(activity).inflate(com.dravator.basic.core.R.layout.permission_description_popup, contentView, false);
            mPermissionPopup = new PopupWindow(activity);
            mPermissionPopup.setContentView(description);
            mPermissionPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            mPermissionPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

            mPermissionPopup.setAnimationStyle(android.R.style.Animation_Dialog);
            mPermissionPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            mPermissionPopup.setTouchable(true);
            mPermissionPopup.setOutsideTouchable(true);
        }
        // The title and message are set on every show, since the content view is shared with the
        // reused popup.
        final TextView tvTitle = mPermissionPopup.getContentView().findViewById(com.dravator.basic.core.R.id.tv_permission_description_title);
        tvTitle.setText("定位权限使用说明");
        final TextView tvMessage = mPermissionPopup.getContentView().findViewById(com.dravator.basic.core.R.id.tv_permission_description_message);
        tvMessage.setText("用于提供精确的新闻资讯内容");
        // Shown at the top of the decor view, above the system permission dialog.
        mPermissionPopup.showAtLocation(contentView, Gravity.TOP, 0, 0);
    }

    //相关权限请求处理
    private void reqLocationPermission() {
        // Once the stored flag is set, by a denial or a partial grant, this method neither shows
        // the popup nor requests again.
        boolean denied = SpUtils.getBoolean(context, "KEY_LOCAL_PERMISSION_DENIED", false);
        if (!denied) {
            showPopupWindow();
            XXPermissions.with(this)
                    .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                            // Location starts only when both coarse and fine location are granted.
                            if (all) {
                                startLocation();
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
    }

    @Override
    public void requestChildChannelList() {
        // Requests child channels by the parent's alias with caching on; the result arrives in
        // handleChannelListByCode.
        ChannelListParams params = new ChannelListParams();
        params.setCode(channelBean.getAlias());
        params.setJsonPath(channelBean.getChannelInfoJsonPath());
        params.setUseCache(true);
        params.setLongCode(channelBean.getLongCode());
        presenter.requestChannelListByCode(params);
    }

    @Override
    public void handleChannelListByCode(ChannelListResult channelListResult) {
        // Inserts the parent channel at index 0, so it becomes the default selection and is itself
        // selectable. childChannelList holds the same list that is modified here.
        List<ChannelBean> list = channelListResult.getList();
        if (list == null) {
            list = new ArrayList<>();
        }
        childChannelList = list;
        if (list.isEmpty()) {
            list.add(channelBean);
        } else {
            list.add(0, channelBean);
        }
        // If the remembered sub-channel is still in the list, it is re-posted as an event so
        // onChangeChannel saves it and reloads news. Otherwise the stored choice is cleared and
        // the first entry is used.
        if (currentChannel != null) {
            for (ChannelBean bean : list) {
                if (TextUtils.equals(bean.getId(), currentChannel.getId())) {
                    EventBus.getDefault().post(new ChangeChannel(currentChannel));
                    return;
                }
            }
            SpUtils.putString(context, "local_channel_bean", null);
        }
        changeSubChannel(getDefaultSelectedChannel());
    }

    @Override
    public ChannelBean getCurrentChannel() {
        return currentChannel;
    }

    private void changeSubChannel(ChannelBean channelBean) {
        // Resets paging to page 1 before switching, so the request replaces the list rather than
        // appending to it.
        noMoreData(false);
        isRefresh = true;
        pageNum = 1;
        this.currentChannel = channelBean;
        if (adapter instanceof NewsListAdapter) {
            ((NewsListAdapter) adapter).setChannel(channelBean);
        }
        if (tvSelect != null) {
            tvSelect.setText(channelBean.getName());
        }
        if (icWeather != null) {
            String url = WeatherIconLoader.getWeatherIconUrl(this.currentChannel);
            if (!TextUtils.isEmpty(url)) {
                WeatherIconLoader.loadWeatherIcon(icWeather, url);
            }
        }
        presenter.requestNewsData(true, true, false, true, currentChannel, pageNum);
    }

    @Override
    public void handleNewsListResult(NewsContentResult newsResult) {
        // Load-more is re-enabled before each result and switched off again when the adapter ends
        // up empty, which then shows the empty view.
        refreshLayout.setEnableLoadMore(true);
        handleNewsListSelf(newsResult);
        if (adapter.getData().isEmpty()) {
            refreshLayout.setEnableLoadMore(false);
            showEmptyRecyclerNoData(null);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        noMoreData(false);
        isRefresh = true;
        pageNum = 1;
        requestChildChannelList();
    }

    @Override
    public void showEmptyRecyclerNoData(String text) {
        adapter.setList(new ArrayList<>());
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.layout_empty_no_data_news_list, null, false);
            emptyView.setOnClickListener(v -> onRefresh(refreshLayout));
        }
        adapter.setEmptyView(emptyView);
    }

    private ChannelBean getDefaultSelectedChannel() {
        // Returns the parent channel after handleChannelListByCode, since the parent is inserted
        // at index 0.
        if (childChannelList == null || childChannelList.isEmpty()) {
            return null;
        }
        return childChannelList.get(0);
    }

}
