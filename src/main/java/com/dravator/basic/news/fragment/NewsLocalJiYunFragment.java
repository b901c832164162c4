/*
 * A news-list fragment for a local channel that chooses which child channel to show from the
 * device's city. The first list request calls getLocation, which requests a location, strips a
 * trailing 市 from the city, fetches the child channels for code "bendi" and matches the city
 * against their names; later requests go straight to getData with the chosen channel. The choice
 * lives in locatedChannel, which is saved as JSON and restored in initData, shown in a header
 * label, and can be replaced through a city picker or by confirming a dialog when the located
 * channel differs from the stored one. Item clicks in channels of source type "other" open the
 * item URL directly.
 */
package com.dravator.basic.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.http.bean.AddressInfo;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.events.ChangeChannel;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.news.R;
import com.dravator.basic.news.activity.CityPickerActivity;
import com.dravator.carousel.OnItemClickListener;

import dialog.ShareDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import app.api.MainApi;
import app.helper.AppFeatureSwitch;
import app.helper.RxLifecycleUtils;
import location.LocationHelper;

@Route(path = "/news/fragment/NewsLocalJiYunFragment")
public class NewsLocalJiYunFragment extends NewsFragment {

    /**
     * Set at the start of getLocation, before any result arrives, so only the first
     * requestNewsList locates and every later one, including refreshes during locating, goes to
     * getData.
     */
    private boolean isLocated = false;
    private TextView tvLocation;
    private TextView tvTips;
    /**
     * Null until restored, located or picked; getData falls back to the inherited channelBean when
     * it is null.
     */
    private ChannelBean locatedChannel;
    private List<ChannelBean> childChannels;

    private void getChannel(@Nullable String location) {
        String local = "";
        // Example: "X市" becomes "X", which is then tested with contains against each child name;
        // null, empty or other strings pass unchanged, and the isEmpty check below skips matching
        // for null or empty.
        if (!TextUtils.isEmpty(location) && location.endsWith("市")) {
            local = location.substring(0, location.length() - 1);
        } else {
            local = location;
        }
        String finalLocal = local;
        getChildChannel(new Function1<List<ChannelBean>, Unit>() {
            @Override
            public Unit invoke(List<ChannelBean> channelBeans) {
                ChannelBean channel = null;
                // Picks the first child whose name appears in the city text, else the first child;
                // an empty or null list, which includes a failed request, falls back to the
                // inherited channelBean.
                if (channelBeans != null && !channelBeans.isEmpty()) {
                    childChannels = channelBeans;
                    for (ChannelBean bean : channelBeans) {
                        if (!TextUtils.isEmpty(finalLocal) && finalLocal.contains(bean.getName())) {
                            channel = bean;
                            break;
                        }
                    }
                    if (channel == null) {
                        channel = channelBeans.get(0);
                    }
                } else {
                    channel = channelBean;
                }
                // With no stored choice, or when the located channel has the stored id, it is
                // taken and loaded without asking. Otherwise a dialog offers to switch: confirm
                // stores the new channel and updates the label and saved JSON, cancel keeps the
                // stored one, and both then load. Only the confirm path calls setLocationName.
                if (locatedChannel == null || TextUtils.equals(channel.getId(), locatedChannel.getId())) {
                    locatedChannel = channel;
                    getData();
                } else {
                    ChannelBean target = channel;
                    new ShareDialog.DialogBuilder(activity)
                            .setContent(String.format("当前定位%s，是否切换？", channel.getName()))
                            .setPadding(40, 40, 40, 40)
                            .setConfirmText("切换")
                            .setCallback(new ShareDialog.ActionCallback() {

                                @Override
                                public void onConfirm() {
                                    locatedChannel = target;
                                    setLocationName();
                                    getData();
                                }

                                @Override
                                public void onCancel() {
                                    getData();
                                }

                                @Override
                                public void onInput(String content) {

                                }
                            })
                            .build()
                            .show();
                }

                return null;
            }
        });

    }

    private void getChildChannel(Function1<List<ChannelBean>, Unit> callBack) {
        ChannelListParams params = new ChannelListParams();
        // The channel list is requested under the code "bendi".
        params.setCode("bendi");
        RetrofitManager.getInstance().create(MainApi.class).fetchChannelListByCode(params.getMap())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .doOnSubscribe(disposable -> {
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).doFinally(() -> {
        }).compose(RxLifecycleUtils.bindToContext(context))
                .subscribe(new Observer<ChannelListResult>() {
                    @Override
                    public void onError(Throwable e) {
                        // On failure after the retries an empty list is passed, so getChannel
                        // still settles on a channel and loads.
                        callBack.invoke(new ArrayList<>());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ChannelListResult channelListResult) {
                        // A null list here is handled like an empty one by getChannel.
                        callBack.invoke(channelListResult.getList());
                    }

                });
    }

    private void getLocation() {
        showLoading();
        isLocated = true;
        LocationHelper.INSTANCE.requestLocation(activity, new Function3<Double, Double, AddressInfo, Unit>() {
            @Override
            public Unit invoke(Double lat, Double lng, AddressInfo addressInfo) {
                // A null address gives a null city, which getChannel treats as no match.
                String city = addressInfo == null ? null : addressInfo.getCity();
                getChannel(city);
                return null;
            }
        });
    }

    /**
     * 设置定位城市名称
     */
    private void setLocationName() {
        // The label shows the located channel, or the inherited one when none is set. With a
        // located channel, the inherited channelBean is renamed to it and the choice is saved as
        // JSON under "local_channel_bean", the key initData reads back; the ChangeChannel event is
        // posted in every case.
        ChannelBean channel = locatedChannel == null ? channelBean : locatedChannel;
        final String name = channel.getName();
        if (tvLocation != null) {
            tvLocation.setText(name + " >");
        }
        if (locatedChannel != null) {
            channelBean.setName(locatedChannel.getName());
            SpUtils.putString(context, "local_channel_bean", new Gson().toJson(locatedChannel));
        }
        EventBus.getDefault().post(new ChangeChannel(channelBean));
    }

    @Override
    public void getData() {
        if (locatedChannel == null) {
            locatedChannel = channelBean;
        }
        // Site info is filled in on the channel before the page-numbered request.
        AppFeatureSwitch.fillBenDiChannelOtherSiteInfo(locatedChannel);
        presenter.requestNewsData(locatedChannel, pageNum);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // tvLocation may not exist yet; setLocationName checks for it, and initHeadView sets the
        // label again once the header is built.
        String localBenDiChannel = SpUtils.getString(context, "local_channel_bean");
        if (!TextUtils.isEmpty(localBenDiChannel)) {
            locatedChannel = new Gson().fromJson(localBenDiChannel, ChannelBean.class);
            setLocationName();
        }
    }

    @Override
    public void initHeadView() {
        super.initHeadView();
        // The list header stays visible even when the list is empty.
        adapter.setHeaderWithEmptyEnable(true);
        if (headView == null) {
            return;
        }
        // The local header is inflated only while headView has no view with id
        // rlLocalHeaderContainer, and is inserted first in the container.
        if (headView.findViewById(R.id.rlLocalHeaderContainer) == null) {
            View localHead = LayoutInflater.from(context).inflate(R.layout.view_local_head, null);
            ((LinearLayout) headView.findViewById(R.id.container)).addView(localHead, 0);
            tvLocation = headView.findViewById(R.id.tv_location);
            tvTips = headView.findViewById(R.id.tv_tips);
            tvLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker starts with the current choice; its result comes back in
                    // onActivityResult.
                    CityPickerActivity.launchForResult(NewsLocalJiYunFragment.this, locatedChannel);
                }
            });
            setLocationName();
            String tips = AppFeatureSwitch.getBenDiChannelTips();
            if (!TextUtils.isEmpty(tips)) {
                tvTips.setText(tips);
            }
        }
    }

    @Override
    public void initWidget(Bundle rootView) {
        super.initWidget(rootView);
        if (adapter instanceof NewsListAdapter) {
            ((NewsListAdapter) adapter).setListPattern(111);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode 10003 with resultCode 1 and a non-null channel is applied: the channel
        // is stored, labelled and saved, the list is cleared and a refresh starts.
        if (requestCode == 10003 && resultCode == 1) {
            ChannelBean channel = data.getParcelableExtra("KEY_DATA");
            if (channel != null) {
                locatedChannel = channel;
                setLocationName();
                adapter.setList(Collections.emptyList());
                onRefresh(refreshLayout);
            }
        }
    }

    @Override
    public void requestNewsList() {
        // The first call locates; later calls load directly.
        if (isLocated) {
            getData();
        } else {
            getLocation();
        }
    }

    @Override
    public void setBannerData() {
        super.setBannerData();
        // Banner clicks go through this class's onItemClick, so the "other" rule applies to them
        // too.
        bannerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int positionInBanner) {
                if (data instanceof NewsItemBean) {
                    NewsLocalJiYunFragment.this.onItemClick((NewsItemBean) data, positionInBanner);
                }
            }
        });
    }

    @Override
    public void showNoContent() {
        showEmptyRecyclerNoData("暂无内容");
    }

    @Override
    public void onItemClick(NewsItemBean item, int position) {
        // Channels of source type "other" open the item URL with NavigationUtils; all others use
        // the base click handling.
        if (TextUtils.equals(locatedChannel.getSourceType(), "other")) {
            String url = item.getUrl();
            NavigationUtils.openUrl(context, url);
        } else {
            super.onItemClick(item, position);
        }
    }
}
