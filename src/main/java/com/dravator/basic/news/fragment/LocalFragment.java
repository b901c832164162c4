/*
 * Shows a local news channel whose sub-channels are areas, and picks which area's news to load.
 * The parent channel's sub-channel list arrives through handleChannelListByCode, which picks a
 * current area and passes it to changeSubChannel; that method resets paging and asks the presenter
 * for that area's news. The area is first a default, then may be replaced by the device location
 * (startLocation, then loadLocationChannelData) unless the user has already picked one. A manual
 * pick from either header is posted as a ChangeChannel event, which onChangeChannel turns back
 * into changeSubChannel. childChannelList and currentChannel are shared by all these paths.
 */
package com.dravator.basic.news.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.http.bean.AddressInfo;
import com.dravator.basic.common.utils.LogUtils2;
import com.dravator.basic.core.adapter.ChannelHeaderListAdapter;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.events.ChangeChannel;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.news.R;
import com.dravator.basic.news.widget.header.AreaHeader;
import com.dravator.basic.news.widget.header.EerduosiHeader;
import com.dravator.luck.picture.lib.dialog.PermissionApplyInformDialog;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;

import app.api.NewsApi;
import app.helper.NewsContentParser;
import app.helper.RxLifecycleUtils;
import app.helper.SiteConfig;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import location.LocationHelper;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/news/fragment/LocalFragment")
public class LocalFragment extends NewsFragment {


    /**
     * Common header with a select button, used when the parent channel is not one of the two
     * special aliases.
     */
    private View localHeader;
    /**
     * Area header used instead of localHeader for the two aliases checked in isEerDouSiLocalStyle;
     * null otherwise, so every use is null-guarded.
     */
    private EerduosiHeader eerduosiHeader;
    private View emptyView;
    /**
     * 当前栏目数据
     */
    private ChannelBean currentChannel;

    /**
     * Area code from the last location fix, compared against the code suffix of each sub-channel
     * alias.
     */
    private String addressCode;


    /**
     * Fallback sub-channel picked by code or by name on the site where SiteConfig.isSiteOption77()
     * holds.
     */
    private final String codeGuangShanHu = "520114";
    private final String strGuangShanHu = "观山湖区";

    /**
     * 是否手动选中
     */
    private boolean isManualSelected = false;


    @Override
    public ChannelBean getCurrentChannel() {
        return currentChannel;
    }

    /**
     * Divider before position 0 uses the transparent drawable and every other one the normal
     * drawable; showLastDivider also draws one after the last item.
     */
    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(context).showLastDivider().drawableProvider((position, parent) -> {
            if (position == 0) {//首个分隔线
                return ContextCompat.getDrawable(context, R.drawable.divider_news_list_tran);
            } else {
                return ContextCompat.getDrawable(context, R.drawable.divider_news_list);
            }
        }).build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (adapter instanceof NewsListAdapter) {
            ((NewsListAdapter) adapter).setListPattern(108);
        }
    }

    /**
     * Builds the area header only once, then adds it at header index 0 only if the header layout
     * does not already hold it, so repeated initWidget calls do not stack duplicate headers.
     */
    private void loadEerDuoSiHeader() {
        if (eerduosiHeader == null) {
            eerduosiHeader = new EerduosiHeader(requireActivity(), null);
            eerduosiHeader.setRecycleView(recyclerView);
            eerduosiHeader.setListener(new AreaHeader.OnAreaSelectListener() {
                @Override
                public void onAreaSelected(ChannelBean channel) {
                    // Set before loading so a location fix arriving later does not override the
                    // user's choice.
                    isManualSelected = true;
                    LocalDataManager localDataManager = new LocalDataManager(requireContext());
                    localDataManager.saveLocalChannel(channel);
                    // Saves the picked area, then switches to it through the event path rather
                    // than calling changeSubChannel directly.
                    loadLocalData(channel);
                }

            });
        }

        if (adapter.getHeaderLayout() == null
                || adapter.getHeaderLayout().indexOfChild(eerduosiHeader) < 0) {
            adapter.addHeaderView(eerduosiHeader, 0);
            if (adapter instanceof NewsListAdapter) {
                ((NewsListAdapter) adapter).setFromCache(true);
            }
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        adapter.setHeaderWithEmptyEnable(true);
        if (isEerDouSiLocalStyle()) {
            loadEerDuoSiHeader();
        } else {
            loadCommHeader();
        }
    }

    /**
     * False when the parent channel is not set yet; otherwise true only for the two listed
     * aliases.
     */
    public boolean isEerDouSiLocalStyle() {
        if (null == channelBean) {
            return false;
        }
        return StringUtils.equals("local_eerduosi", channelBean.getAlias())
                || StringUtils.equals("local_wulanchabu", channelBean.getAlias());
    }

    private void loadCommHeader() {
        if (localHeader == null) {
            localHeader = getLayoutInflater().inflate(R.layout.layout_header_local, null);
            // Ignores taps until the sub-channel list and a current area exist, because the
            // selection screen is opened with both the current area and the parent channel.
            localHeader.findViewById(R.id.tv_select).setOnClickListener(v -> {
                if (childChannelList == null || childChannelList.size() == 0 || currentChannel == null) {
                    return;
                }

                ARouter.getInstance().build("/main/selectLocationActivity")
                        .withParcelable("current_channel", currentChannel)
                        .withParcelable("channel", channelBean)
                        .navigation();
            });
        }

        if (adapter.getHeaderLayout() == null
                || adapter.getHeaderLayout().indexOfChild(localHeader) < 0) {
            adapter.addHeaderView(localHeader, 0);
        }
    }

    /**
     * Posts the area as a ChangeChannel event, which onChangeChannel handles by calling
     * changeSubChannel, and updates the area header's highlight if that header exists.
     */
    private void loadLocalData(ChannelBean channel) {
        EventBus.getDefault().post(new ChangeChannel(channel));
        if (eerduosiHeader != null) {
            eerduosiHeader.setCurrentAreaData(channel);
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
    public void onLazyLoadResume() {
        showLoading();
        onRefresh(refreshLayout);
        reqLocationPermission();
    }

    private void reqLocationPermission() {
        try {
            // Runs 200 ms later on the list's view; if both location permissions are already
            // granted it locates at once.
            recyclerView.postDelayed(() -> {
                int fineLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
                int coarseLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
                if (fineLocationPermission == PackageManager.PERMISSION_GRANTED &&
                        coarseLocationPermission == PackageManager.PERMISSION_GRANTED) {
                    startLocation();
                } else {
                    // Otherwise it shows an explanation dialog while asking for both permissions.
                    // Locating starts if either permission is granted, and the dialog is closed in
                    // every case.
                    PermissionApplyInformDialog permissionApplyInformDialog = new PermissionApplyInformDialog(context, "应用权限使用说明", "应用获取您的位置权限用于获取定位信息");
                    permissionApplyInformDialog.show();

                    new RxPermissions(requireActivity())
                            .requestEach(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                            .any(permission -> permission.granted)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(granted -> {
                                if (granted) {
                                    startLocation();
                                }
                                permissionApplyInformDialog.dismiss();
                            });
                }
            }, 200);
        } catch (Exception e) {
            LogUtils2.log("reqLocationPermission", Log.getStackTraceString(e));
        }
    }

    private void startLocation() {
        LocationHelper.INSTANCE.requestLocation(activity, new Function3<Double, Double, AddressInfo, Unit>() {
            @Override
            public Unit invoke(Double latitude, Double longitude, AddressInfo addressInfo) {
                // A null address is ignored, so a fix without address data leaves the current area
                // unchanged.
                if (addressInfo != null) {
                    LogUtils2.log("LocalFragment", "addressInfo:" + addressInfo);
                    addressCode = addressInfo.getAddressCode();
                    loadLocationChannelData();
                }
                return null;
            }
        });
    }

    /**
     * Returns the first sub-channel, or on the option-77 site the first one whose alias code
     * equals codeGuangShanHu or whose name equals strGuangShanHu; null only when the list is null
     * or empty.
     */
    private ChannelBean getDefaultSelectedChannel() {
        // 通过code判断地区是是否相等，获取index,从而获取当前地区的alias
        int index = 0;
        if (SiteConfig.isSiteOption77()) {
            if (childChannelList != null && childChannelList.size() > 0) {
                for (ChannelBean item : childChannelList) {
                    String addressCodeItem = getAddressCodeByChannel(item);
                    String name = item.getName();
                    if (TextUtils.equals(codeGuangShanHu, addressCodeItem) ||
                            TextUtils.equals(strGuangShanHu, name)) {
                        index = childChannelList.indexOf(item);
                        break;
                    }
                }
            }
        }

        if (childChannelList != null && childChannelList.size() > 0) {
            return childChannelList.get(index);
        }
        return null;
    }

    @Override
    public void handleChannelListByCode(ChannelListResult data) {
        List<ChannelBean> list = data.getList();
        childChannelList = list;

        if (eerduosiHeader != null) {
            eerduosiHeader.setAreaData(list);
        }

        if (childChannelList != null && childChannelList.size() > 0) {
            if (currentChannel == null) {
                changeSubChannel(getDefaultSelectedChannel());
                if (eerduosiHeader != null) {
                    eerduosiHeader.setCurrentAreaData(currentChannel);
                }
            } else {
                resetCurrentSubChannel();
                changeSubChannel(currentChannel);
            }
        }
    }

    private void handleServiceList(NewsContentResult result) {
        // Starts with initHeadView, and ends with handleEmptyLayout.
        initHeadView();
        boolean y0 = AppThemeInstance.getInstance().checkStoreMarket(activity);

        List<NewsItemBean> list = result.getList();
        // When the list is not empty and checkStoreMarket returns true, every fetched item is
        // replaced by one locally built scan service item.
        if (list != null && !list.isEmpty() && y0) {
            NewsItemBean newsItemBean = new NewsItemBean();
            ServiceBean serviceBean = new ServiceBean();
            serviceBean.setServicename(getString(R.string.client_scan));
            serviceBean.setIcon("ic_me_cancel_record");
            serviceBean.setUrl("innerModule:7");
            serviceBean.setType(1);

            newsItemBean.setContentType(21);
            newsItemBean.setServiceBean(serviceBean);

            list.clear();
            list.add(newsItemBean);
        }

        // The service block goes into the header list above the banner when
        // SiteConfig.isSiteOption71() holds, otherwise into the one below it.
        ChannelHeaderListAdapter serviceAdapter = SiteConfig.isSiteOption71() ? aboveBannerHeaderListAdapter : belowBannerHeaderListAdapter;

        if (list != null && !list.isEmpty()) {
            // Each of the two banner lists is made visible only if it has items; an empty result
            // removes any service block of type 20004 instead.
            serviceAdapter.addItem(new ChannelHeaderData(20004, list));
            if (aboveBannerHeaderListAdapter.getItemCount() > 0) {
                rvOnBanner.setVisibility(View.VISIBLE);
            }
            if (belowBannerHeaderListAdapter.getItemCount() > 0) {
                rvBelowBanner.setVisibility(View.VISIBLE);
            }
        } else {
            serviceAdapter.removeByType(20004);
        }

        handleEmptyLayout();

    }

    @Override
    public void requestChildChannelList() {
        ChannelListParams params = new ChannelListParams();
        params.setCode(channelBean.getAlias());
        params.setJsonPath(channelBean.getChannelInfoJsonPath());
        params.setUseCache(true);
        params.setLongCode(channelBean.getLongCode());
        presenter.requestChannelListByCode(params);
    }

    @Override
    public void handleNewsListResult(NewsContentResult data) {
        // Load more is enabled first and turned off again only if the adapter is still empty after
        // the result is applied, in which case the empty view is shown.
        refreshLayout.setEnableLoadMore(true);
        handleNewsListSelf(data);
        if (adapter.getData().size() == 0) {
            refreshLayout.setEnableLoadMore(false);
            showEmptyRecyclerNoData(null);
        }

    }

    /**
     * 重置所选子栏目
     */
    private void resetCurrentSubChannel() {
        // Nothing changes when there is no current area or no sub-channels to match against.
        if (currentChannel == null) {
            return;
        }

        if (childChannelList == null || childChannelList.isEmpty()) {
            return;
        }

        ChannelBean channelBean = null;
        for (ChannelBean item : childChannelList) {
            // Matches by alias because the new list holds fresh objects, so the matched item
            // itself becomes currentChannel.
            if (StringUtils.equals(item.getAlias(), currentChannel.getAlias())) {
                channelBean = item;
                break;
            }
        }

        // If the old area is no longer listed, the fallback picks index 0, or on the option-77
        // site the codeGuangShanHu or strGuangShanHu entry, as getDefaultSelectedChannel does.
        if (channelBean == null) {
            // 通过code判断地区是是否相等，获取index,从而获取当前地区的alias
            int index = 0;
            if (SiteConfig.isSiteOption77()) {
                for (ChannelBean item : childChannelList) {
                    String addressCodeItem = getAddressCodeByChannel(item);
                    String name = item.getName();
                    if (TextUtils.equals(codeGuangShanHu, addressCodeItem) ||
                            TextUtils.equals(strGuangShanHu, name)) {
                        index = childChannelList.indexOf(item);
                        break;
                    }
                }
            }

            channelBean = childChannelList.get(index);
        }

        currentChannel = channelBean;
        currentChannel.setSelected(true);

        if (eerduosiHeader != null) {
            eerduosiHeader.setCurrentAreaData(currentChannel);
        }

    }

    private void changeSubChannel(ChannelBean channel) {
        // Paging must be reset to page 1 before requestRemoteServiceList runs, because that method
        // returns early for any page above 1.
        noMoreData(false);
        isRefresh = true;
        pageNum = 1;
        currentChannel = channel;

        if (SiteConfig.isSiteOption53()) {
            requestRemoteServiceList();
        }

        if (adapter instanceof NewsListAdapter) {
            ((NewsListAdapter) adapter).setChannel(currentChannel);
        }

        // The first flag is false only when the parent channel, not the area, has the alias
        // local_eerduosi; page 1 is always requested here.
        presenter.requestNewsData(!StringUtils.equals("local_eerduosi", channelBean.getAlias()), true, false, true, currentChannel, pageNum);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeChannel(ChangeChannel channel) {
        if (channel == null) {
            return;
        }

        ChannelBean channelBean = channel.getChannelBean();
        if (channelBean == null) {
            return;
        }

        changeSubChannel(channelBean);
    }

    /**
     * Takes the text after the last underscore, e.g. alias a_b_123 gives 123, and an alias with no
     * underscore returns whole. An alias made only of underscores splits into an empty array, so
     * the index throws, is caught and logged, and the empty string is returned, as it is for an
     * empty alias.
     */
    private String getAddressCodeByChannel(ChannelBean channel) {
        try {
            String alias = channel.getAlias();
            if (!StringUtils.isEmpty(alias)) {
                String[] split = alias.split("_");
                return split[split.length - 1];
            }
        } catch (Exception e) {
            String stackTraceString = Log.getStackTraceString(e);
            LogUtils2.log("getAddressCodeByChannel", stackTraceString);
        }

        return "";
    }


    private void loadLocationChannelData() {
        // A manual pick always wins over location for the rest of this fragment's life.
        if (isManualSelected) {
            return;
        }

        if (StringUtils.isEmpty(addressCode) || childChannelList == null || childChannelList.isEmpty()) {
            return;
        }

        ChannelBean channelBean = null;
        for (ChannelBean channel :
                childChannelList) {
            String addressCodeItem = getAddressCodeByChannel(channel);
            // An exact code match is preferred; only when no sub-channel matches does the
            // option-77 site fall back to the codeGuangShanHu or strGuangShanHu entry. On other
            // sites, or when no fallback entry exists, the area stays as it is.
            if (StringUtils.equals(addressCode, addressCodeItem)) {
                channelBean = channel;
                break;
            }
        }

        if (channelBean != null) {
            loadLocalData(channelBean);
        } else {
            if (SiteConfig.isSiteOption77()) {
                for (ChannelBean item : childChannelList) {
                    String addressCodeItem = getAddressCodeByChannel(item);
                    String name = item.getName();

                    if (TextUtils.equals(codeGuangShanHu, addressCodeItem) ||
                            TextUtils.equals(strGuangShanHu, name)) {
                        loadLocalData(item);
                        return;
                    }
                }
            }
        }


    }

    private void requestRemoteServiceList() {
        // Service items are fetched only with the first page, so loading more pages does not
        // refetch them.
        if (pageNum > 1) {
            return;
        }

        // 读取远程子栏目
        String url = String.format("https://news.example/json/channel/%s/list.json", currentChannel.getAlias() + "_service");

        // The response is parsed on an IO thread and only items of content type 21 are kept; the
        // result is handled on the main thread.
        RetrofitManager.getInstance().create(NewsApi.class).fetchBaseUrlFeedRx(url)
                .subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, NewsContentResult>() {
                    @Override
                    public NewsContentResult apply(ResponseBody responseBody) throws Exception {
                        NewsContentResult newsContentResult = NewsContentParser.parse(responseBody);
                        List<NewsItemBean> newsItems = newsContentResult.getList();
                        if (null != newsItems && !newsItems.isEmpty()) {
                            Iterator<NewsItemBean> iterator = newsItems.iterator();
                            while (iterator.hasNext()) {
                                NewsItemBean item = iterator.next();
                                // 仅保留服务（21）
                                if (item.getContentType() != 21) {
                                    iterator.remove();
                                }
                            }
                        }
                        return newsContentResult;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(LocalFragment.this))
                .subscribe(new Observer<NewsContentResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewsContentResult listResult) {
                        // Runs the service-header update; errors and completion need no handling
                        // here.
                        handleServiceList(listResult);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
