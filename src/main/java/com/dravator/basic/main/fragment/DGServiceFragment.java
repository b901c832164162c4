/*
 * Builds the service screen. It fetches grouped services from the server and flattens them into
 * allServiceList. Each non-empty group goes into the main list, with a "recently used" group from
 * the local database inserted at the top. A horizontal strip of home services is filled from the
 * local ServiceData table, or from a channel feed when that table is empty. allServiceList is
 * shared by every step: rows in either local table whose service is not in it are deleted, so it
 * must be filled before the other steps run. Stay-duration statistics start on resume and end on
 * pause.
 */
package com.dravator.basic.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.core.base.BaseRecyclerViewFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.db.entities.RecentlyUsedServiceData;
import com.dravator.basic.dao.db.entities.ServiceData;
import com.dravator.basic.dao.model.events.BackHomeEvent;
import com.dravator.basic.dao.model.events.CommonServiceUpdateEvent;
import com.dravator.basic.dao.model.params.main.ServiceParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.AppServiceResult;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.activity.MainActivity;
import com.dravator.basic.main.adapter.HomeServiceListAdapter;
import com.dravator.basic.main.adapter.ServiceListFirstAdapter;
import com.dravator.basic.main.databinding.FragmentDgServiceBinding;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;

import dao.RecentlyUsedServiceDao;
import dao.ServiceDataDao;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.api.NewsApi;
import app.api.UserApiService;

import okhttp3.ResponseBody;

import app.helper.NewsContentParser;
import app.helper.RxLifecycleUtils;
import app.helper.SiteConfig;

@Route(path = "/main/DGServiceFragment")
public class DGServiceFragment extends BaseRecyclerViewFragment<FragmentDgServiceBinding> {
    /**
     * Adapter for the horizontal home-service strip. It is created in initWidget, so
     * requestHomeServices and onActivityResult depend on initWidget having run first.
     */
    private HomeServiceListAdapter homeServiceListAdapter;
    /**
     * Flat list of every service in every non-empty group from the latest server response. It is
     * declared as ArrayList so it can go straight into putParcelableArrayList, and it is the
     * reference list for pruning stale local rows.
     */
    private final ArrayList<ServiceBean> allServiceList = new ArrayList<>();
    /**
     * The synthetic group placed at adapter position 0. It is kept so onResumeLoaded can swap its
     * list in place instead of inserting a second group.
     */
    private ServiceGroupBean recentlyUsedServiceGroup;
    /**
     * Raw group list from the last successful response. It is null until then, and is cast to
     * ArrayList when handed to the edit screen.
     */
    private List<ServiceGroupBean> groupBeans;

    /**
     * Reads the recently-used rows and keeps only services that are still in allServiceList
     * (matched through ServiceBean equality), deleting the rest from the table. It reverses the
     * kept list and caps it at 8. For example, 10 valid rows returned as A..J become J..A, and
     * J..C is returned. Returns null when the table is empty, and an empty list when every row was
     * stale.
     */
    private List<ServiceBean> getRecentlyServices() {
        RecentlyUsedServiceDao recentlyUsedServiceDao = AppDataBase.getInstance(context).recentlyUsedServiceDao();
        List<RecentlyUsedServiceData> recentlyUsedServiceDataList = recentlyUsedServiceDao.getAll();
        if (!recentlyUsedServiceDataList.isEmpty()) {
            recentlyUsedServiceDataList = recentlyUsedServiceDao.getAll();
            List<ServiceBean> serviceBeans = new ArrayList<>();
            ServiceBean serviceBean;
            for (RecentlyUsedServiceData recentlyUsedServiceData : recentlyUsedServiceDataList) {
                serviceBean = recentlyUsedServiceData.getServiceBean();
                if (allServiceList.contains(serviceBean)) {
                    serviceBeans.add(serviceBean);
                } else {
                    // Removing stale rows here keeps services the server no longer offers from
                    // coming back on later reads.
                    recentlyUsedServiceDao.delete(serviceBean.getId());
                }
            }
            // Reversal puts the rows that getAll returns last at the front of the list.
            Collections.reverse(serviceBeans);
            if (serviceBeans.size() > 8) {
                return serviceBeans.subList(0, 8);
            } else {
                return serviceBeans;
            }
        }
        // Null marks an empty table; both callers check for null and for size 0.
        return null;
    }

    /**
     * First drops home-service rows whose service is no longer in allServiceList. It then shows
     * the remaining rows, or fetches the "service" channel feed if none remain. Feed results are
     * only displayed, not written to the table, so every call fetches again while the table stays
     * empty.
     */
    private void requestHomeServices() {
        ServiceDataDao serviceDataDao = AppDataBase.getInstance(context).serviceDataDao();
        List<ServiceData> serviceDataList = serviceDataDao.getAll();
        ServiceBean serviceBean;
        for (ServiceData serviceData : serviceDataList) {
            serviceBean = serviceData.getServiceBean();
            if (!allServiceList.contains(serviceBean)) {
                serviceDataDao.delete(serviceData.getServiceId());
            }
        }
        // The table is queried again so that rows deleted just above are taken into account.
        if (serviceDataDao.getAll().size() == 0) {
            String channel = "service";
            String url = String.format("https://media.example/json/channel/%s/list.json", channel);
            RetrofitManager.getInstance().getService(NewsApi.class).fetchBaseUrlFeedRx(url).subscribeOn(Schedulers.io())
                    .map(new Function<ResponseBody, NewsContentResult>() {
                        @Override
                        public NewsContentResult apply(ResponseBody responseBody) throws Exception {
                            NewsContentResult newsContentResult = NewsContentParser.parse(responseBody);
                            List<NewsItemBean> list = newsContentResult.getList();
                            if (list != null && !list.isEmpty()) {
                                Iterator<NewsItemBean> iterator = list.iterator();
                                while (iterator.hasNext()) {
                                    NewsItemBean newsItemBean = iterator.next();
                                    // The filtering runs inside map on the io thread, so the
                                    // main-thread observer only ever receives the items that were
                                    // kept.
                                    if (newsItemBean.getContentType() != 21) {
                                        iterator.remove();
                                    }
                                }
                            }
                            return newsContentResult;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToContext(context))
                    .subscribe(new Observer<NewsContentResult>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(NewsContentResult newsContentResult) {
                            // Each feed item that carries a ServiceBean is wrapped in a new
                            // ServiceData keyed by the service id; items without one are skipped.
                            // A null result or a null list leaves the strip unchanged.
                            if (newsContentResult != null) {
                                List<NewsItemBean> list = newsContentResult.getList();
                                List<ServiceData> serviceDataList = new ArrayList<>();
                                if (list != null) {
                                    ServiceData serviceData;
                                    ServiceBean serviceBean;
                                    for (NewsItemBean itemBean : list) {
                                        serviceBean = itemBean.getServiceBean();
                                        if (serviceBean != null) {
                                            serviceData = new ServiceData();
                                            serviceData.setServiceId(serviceBean.getId());
                                            serviceData.setServiceBean(serviceBean);
                                            serviceDataList.add(serviceData);
                                        }
                                    }
                                    homeServiceListAdapter.setList(serviceDataList);
                                }
                            }
                        }

                        // Feed errors are ignored and the strip keeps whatever it showed before.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            homeServiceListAdapter.setList(serviceDataDao.getAll());
        }
    }

    /**
     * Requests the grouped service list. Any delivered response first sets the empty view to type
     * 4. A null or unsuccessful result, or a stream error, sets type 5 instead. A successful
     * result with a non-null list is passed to handleServiceGroupList.
     */
    private void requestServices() {
        RetrofitManager.getInstance().getService(UserApiService.class)
                .getLevelAndServiceList(new ServiceParams().getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToContext(context))
                .subscribe(new Observer<AppServiceResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AppServiceResult result) {
                        viewBinding.emptyView.setErrorType(4);
                        if (result != null && result.isSuccess()) {
                            groupBeans = result.getList();
                            if (groupBeans != null) {
                                handleServiceGroupList(groupBeans);
                            }
                        } else {
                            viewBinding.emptyView.setErrorType(5);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        viewBinding.emptyView.setErrorType(5);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Passing false ends the stay-duration measurement that statisticTMStart began with true.
     */
    private void statisticTMEnd() {
        AppStatisticUtils.getInstance().serviceStayDuration(false);
    }

    private void statisticTMStart() {
        AppStatisticUtils.getInstance().serviceStayDuration(true);
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        // Adapter for the main grouped list. The base class takes it through this hook, and the
        // field adapter used below refers to it.
        return new ServiceListFirstAdapter(false, SiteConfig.isSiteOption56());
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Transparent dividers of dimen8 height, placed before the first item and after the last
        // one as well as between items.
        return new HorizontalDividerItemDecoration.Builder(context)
                .colorResId(R.color.trans)
                .showFirstDivider()
                .showLastDivider()
                .sizeResId(R.dimen.dimen8)
                .build();
    }

    /**
     * Rebuilds allServiceList and appends each non-empty group to the adapter. Only after that
     * does it add the recently-used group at index 0 and load the home strip. That order is
     * required, because both later steps filter against allServiceList.
     */
    public void handleServiceGroupList(List<ServiceGroupBean> list) {
        allServiceList.clear();
        for (ServiceGroupBean groupBean : list) {
            List<ServiceBean> serviceBeanList = groupBean.getServiceList();
            // A group with a null or empty service list is neither flattened nor shown.
            if (serviceBeanList == null || serviceBeanList.isEmpty()) {
                continue;
            }
            allServiceList.addAll(serviceBeanList);
            adapter.addData(groupBean);
        }
        // With no services at all, the recent and home steps are skipped. Otherwise every local
        // row would be deleted as stale.
        if (!allServiceList.isEmpty()) {
            List<ServiceBean> recentlyServices = getRecentlyServices();
            if (recentlyServices != null && recentlyServices.size() > 0) {
                recentlyUsedServiceGroup = new ServiceGroupBean();
                recentlyUsedServiceGroup.setGroupname(getString(R.string.recently_used));
                recentlyUsedServiceGroup.setServiceList(recentlyServices);
                adapter.addData(0, recentlyUsedServiceGroup);
            }
            requestHomeServices();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Puts the empty view into state 2 before the request, which requestServices later
        // replaces with 4 or 5.
        viewBinding.emptyView.setErrorType(2);
        requestServices();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Hides the base title bar and pads the container by the status-bar height so the content
        // starts below it.
        titleBar.setVisibility(View.GONE);
        viewBinding.rlContainer.setPadding(0, StatusBarUtils.getStatusBarHeight(context), 0, 0);
        viewBinding.tvSearch.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The search screen receives the flat service list as it stands at click time.
            bundle.putParcelableArrayList("KEY_DATA", allServiceList);
            NavigationUtils.navigateWithBundle("/main/DGServiceSearchActivity", bundle);
        });
        viewBinding.tvEditService.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // groupBeans is still null if no successful response has arrived yet.
            bundle.putParcelableArrayList("serviceGroupList", (ArrayList<? extends Parcelable>) groupBeans);
            List<ServiceBean> homeService = new ArrayList<>();
            // Converts the strip's ServiceData entries back into ServiceBeans so the edit screen
            // receives the current home services.
            if (homeServiceListAdapter != null && homeServiceListAdapter.getItemCount() != 0) {
                for (ServiceData data : homeServiceListAdapter.getData()) {
                    homeService.add(data.getServiceBean());
                }
            }
            bundle.putParcelableArrayList("homeService", (ArrayList<? extends Parcelable>) homeService);
            // Request code 0; the outcome is handled in onActivityResult.
            NavigationUtils.startFragmentForResultByPath(this, "/main/ServiceManageActivity", bundle, 0);
        });
        viewBinding.tvBackHome.setOnClickListener(v -> {
            // Inside MainActivity a BackHomeEvent is posted instead of closing anything; any other
            // host activity is finished.
            if (getActivity() != null) {
                if (getActivity() instanceof MainActivity) {
                    EventBus.getDefault().post(new BackHomeEvent());
                } else {
                    getActivity().finish();
                }
            }
        });
        homeServiceListAdapter = new HomeServiceListAdapter();
        viewBinding.rvHomeService.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        viewBinding.rvHomeService.setAdapter(homeServiceListAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with isChange set reloads the strip from the ServiceData table. It
        // then posts CommonServiceUpdateEvent so other subscribers can refresh.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (data.getBooleanExtra("isChange", false)) {
                ServiceDataDao serviceDataDao = AppDataBase.getInstance(context).serviceDataDao();
                List<ServiceData> serviceDataList = serviceDataDao.getAll();
                homeServiceListAdapter.setList(serviceDataList);
                EventBus.getDefault().post(new CommonServiceUpdateEvent());
            }
        }
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        // Starts the stay-duration timer, which onPauseLoaded stops.
        statisticTMStart();
    }

    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();
        statisticTMEnd();
    }

    /**
     * Restarts the timer, then refreshes the home strip and the recently-used group, but only once
     * services have loaded. If no recent services remain, an existing recently-used group keeps
     * its old list.
     */
    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        statisticTMStart();
        if (allServiceList.isEmpty()) {
            return;
        }
        requestHomeServices();
        List<ServiceBean> recentlyServices = getRecentlyServices();
        if (recentlyServices != null && recentlyServices.size() > 0) {
            if (recentlyUsedServiceGroup != null) {
                recentlyUsedServiceGroup.setServiceList(recentlyServices);
                // Position 0 is correct here because the group is only ever inserted at index 0.
                adapter.notifyItemChanged(0);
            } else {
                recentlyUsedServiceGroup = new ServiceGroupBean();
                recentlyUsedServiceGroup.setGroupname(getString(R.string.recently_used));
                recentlyUsedServiceGroup.setServiceList(recentlyServices);
                adapter.addData(0, recentlyUsedServiceGroup);
            }
        }
    }
}
