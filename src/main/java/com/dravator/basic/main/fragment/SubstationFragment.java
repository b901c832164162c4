/*
 * Shows a set of channels as swipeable tabs under a header image, with an optional back button and
 * a search button. The channels come from the "KEY_DATA" argument, or, if absent, from a network
 * fetch keyed by channelCode. On the fetch path each channel's sub-channel list is then loaded on
 * its own and attached to the matching channel by alias. allSubstationList gathers the
 * sub-channels of every channel and is passed to the search screen. tabAdapter is created in
 * initWidget and filled by updateTabList.
 */
package com.dravator.basic.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseTitleFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.main.R;
import com.dravator.basic.main.adapter.SubstationV2TabAdapter;
import com.dravator.basic.main.databinding.FragmentSubstationBinding;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.api.MainApi;

import app.helper.ChannelUtil;
import app.helper.RxLifecycleUtils;

import app.imageloader.ImageLoaderHolder;

@Route(path = "/main/SubstationFragment")
public class SubstationFragment extends BaseTitleFragment<FragmentSubstationBinding> {

    private SubstationV2TabAdapter tabAdapter;
    private String code;
    private boolean needBackBtn;
    private String headBgImg;
    /**
     * Read by the tabs, by the search list and by each sub-list callback, which matches entries by
     * alias; the fetch path replaces the list.
     */
    private List<ChannelBean> channelBeans;
    private int appColor;

    /**
     * Handed to the search screen as it is at the moment of the tap.
     */
    private ArrayList<ChannelBean> allSubstationList = new ArrayList<>();

    public static SubstationFragment newInstance(Intent intent) {
        SubstationFragment fragment = new SubstationFragment();
        // All intent extras become the fragment's arguments, which initBundle reads.
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    private void updateTabList(List<ChannelBean> data) {
        if (data != null) {
            // More than 3 tabs turns off equal tab widths; with 3 or fewer the strip's existing
            // setting is kept.
            if (data.size() > 3) {
                viewBinding.slidingTab.setTabSpaceEqual(false);
            }
            tabAdapter.setChannelList(data);
            // The strip is refreshed after the adapter gets its new channels, so titles match the
            // pages.
            viewBinding.slidingTab.notifyDataSetChanged();
        }
    }

    /**
     * Appends without clearing. It is called from initBundle, and again on search after the list
     * is cleared, so entries are not added twice.
     */
    private void updateAllSubstation() {
        if (channelBeans == null) {
            return;
        }
        for (ChannelBean channelBean : channelBeans) {
            List<ChannelBean> list = channelBean.getSubChannelList();
            if (list != null) {
                allSubstationList.addAll(list);
            }
        }
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            code = bundle.getString("channelCode");
            needBackBtn = bundle.getBoolean("needBackBtn", false);
            headBgImg = bundle.getString("photo_detail_imgsrc");
            // Channels passed this way are used as they are, with sub-lists already on each bean;
            // no request is made.
            channelBeans = bundle.getParcelableArrayList("KEY_DATA");
            if (channelBeans != null) {
                updateAllSubstation();
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Puts the empty layout in type 4, the same state onNext sets when a result arrives.
        viewBinding.emptyLayout.setErrorType(4);
        if (channelBeans != null) {
            updateTabList(channelBeans);
        } else {
            String url = String.format("https://news.example/json/channel/%s.channeljson", code);
            // The fetch runs on the io scheduler, delivers on the main thread and is tied to the
            // context's lifecycle.
            RetrofitManager.getInstance().create(MainApi.class).fetchChannelListObservable(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToContext(context))
                    .subscribe(new Observer<ChannelListResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ChannelListResult result) {
                            viewBinding.emptyLayout.setErrorType(4);
                            if (result != null) {
                                channelBeans = result.getList();
                                if (channelBeans != null) {
                                    updateTabList(channelBeans);
                                    for (ChannelBean channelBean : channelBeans) {
                                        // One request per channel; each result is attached to the
                                        // channel with the same alias.
                                        requestSubstationListByChannel(channelBean.getAlias());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the layout switches to type 1; tapping it reruns
                            // initData.
                            viewBinding.emptyLayout.setErrorType(1);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // The theme color is used as the indicator's start color.
        appColor = AppThemeInstance.getInstance().getThemeColor();
        // Retry just reruns initData with the same saved state.
        viewBinding.emptyLayout.setOnLayoutClickListener(v -> initData(savedInstanceState));

        viewBinding.ivSearch.setOnClickListener(v -> {
            // On the fetch path the list is rebuilt at each search tap, from whichever sub
            // lists have arrived by then.
            allSubstationList.clear();
            // Cleared first so sub-lists already gathered are not added twice.
            updateAllSubstation();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("KEY_DATA", allSubstationList);
            NavigationUtils.navigateWithBundle("/main/GovernmentServiceSearchActivity", bundle);
        });

        // The header image comes from "photo_detail_imgsrc", with a placeholder while loading.
        ImageLoaderHolder.newConfigBuilder(context)
                .placeholder(R.drawable.vc_default_image_4_3)
                .load(headBgImg)
                .into(viewBinding.ivMainColumnBg);

        // The base title bar is hidden; this screen has its own back button and header.
        titleBar.setVisibility(View.GONE);
        tabAdapter = new SubstationV2TabAdapter(getChildFragmentManager());
        viewBinding.viewPager.setAdapter(tabAdapter);
        // Links the tab strip to the pager so taps and swipes stay in step.
        viewBinding.slidingTab.setViewPager(viewBinding.viewPager);

        viewBinding.slidingTab.setIndicatorStartColor(appColor);
        viewBinding.slidingTab.setIndicatorEndColor(Color.parseColor("#FFF2F4F8"));
        if (needBackBtn) {
            viewBinding.ivBack.setVisibility(View.VISIBLE);
            viewBinding.ivBack.setOnClickListener(v -> {
                getActivity().finish();
            });
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewBinding.ivBack.getLayoutParams();
            // The back button is pushed down by the status bar height so it sits below the status
            // bar.
            layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(context);
        } else {
            // INVISIBLE rather than GONE, so the button still takes up its space.
            viewBinding.ivBack.setVisibility(View.INVISIBLE);
        }
    }

    public void requestSubstationListByChannel(String channelCode) {
        ChannelListParams params = new ChannelListParams();
        params.setCode(channelCode);
        ChannelUtil.loadChannelListAsync(context, params, new ChannelUtil.ChannelListCallback() {
            @Override
            public void onResult(ChannelListResult result) {
                // A null result, or a channel list not yet set, leaves every channel unchanged.
                if (result != null && channelBeans != null) {
                    for (ChannelBean bean : channelBeans) {
                        // TextUtils.equals treats two null aliases as equal; only the first match
                        // is updated.
                        if (!TextUtils.equals(bean.getAlias(), channelCode)) {
                            continue;
                        }
                        bean.setSubChannelList(result.getList());
                        break;
                    }
                }
            }
        });
    }
}
