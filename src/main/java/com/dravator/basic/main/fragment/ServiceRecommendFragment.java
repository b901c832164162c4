/*
 * Shows recommended service groups in a list that cannot be pulled to refresh or load more, under
 * a header grid of common services. Once the "common_service_key" preference is true, the header
 * comes from the local ServiceData table, pruned of services no longer present in any group.
 * Otherwise the header is seeded either from a remote feed when site option 43 is on, or from the
 * first service of up to four childless groups; the seed is written to the table. A manage icon
 * opens the manage screen with the groups and the current header. When the result reports a change
 * and option 43 is on, the header is rebuilt from the table.
 */
package com.dravator.basic.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.core.base.BaseRecyclerViewFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.db.entities.ServiceData;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.adapter.ServiceListFirstAdapter;
import com.dravator.basic.main.adapter.ServiceSecondItemAdapter;
import com.dravator.xinhuasdk.databinding.FragmentBaseRecyclerViewBinding;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.FlexibleDividerDecoration;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;

import dao.ServiceDataDao;

import app.api.NewsApi;

import app.helper.NewsContentParser;
import app.helper.RxLifecycleUtils;
import app.helper.SiteConfig;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

@Route(path = "/main/ServiceRecommendFragment")
public class ServiceRecommendFragment extends BaseRecyclerViewFragment<FragmentBaseRecyclerViewBinding> {

    /**
     * Comes from the "serviceList" argument; when null, initData sets up neither the header nor
     * the groups.
     */
    private List<ServiceGroupBean> groupBeanList = new ArrayList<>();
    private ServiceSecondItemAdapter headerItemAdapter;
    /**
     * Backs the header grid and its click lookup by position, so it must match what
     * headerItemAdapter shows.
     */
    private final List<ServiceBean> serviceHeaderBeanList = new ArrayList<>();


    public static ServiceRecommendFragment newInstance(ArrayList<ServiceGroupBean> groupBeans) {
        return (ServiceRecommendFragment) ARouter
                .getInstance()
                .build("/main/ServiceRecommendFragment")
                .withParcelableArrayList("serviceList", groupBeans)
                .navigation();
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        // The divider below casts the adapter to SizeProvider, so ServiceListFirstAdapter has to
        // implement it.
        return new ServiceListFirstAdapter(false);
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(context)
                .colorResId(R.color.color_f5)
                .sizeProvider((FlexibleDividerDecoration.SizeProvider) adapter)
                .build();
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (getArguments() != null) {
            groupBeanList = getArguments().getParcelableArrayList("serviceList");
        }
    }

    @Override
    public void initData(Bundle arguments) {
        super.initData(arguments);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.login_register_bg));
        // With refresh and load-more off and a drag rate of 0, the list cannot be pulled at all.
        refreshLayout.setDragRate(0.0F);

        if (groupBeanList != null) {
            // The header is set up before the groups are added below it.
            initHeadView();
            handleGroupList();
        }
    }

    /**
     * Each call appends groups with a non-empty service list, so a second call would duplicate
     * them.
     */
    public void handleGroupList() {
        for (ServiceGroupBean groupBean : groupBeanList) {
            List<ServiceBean> serviceBeanList = groupBean.getServiceList();
            if (serviceBeanList == null || serviceBeanList.isEmpty()) {
                continue;
            }
            adapter.addData(groupBean);
        }
    }

    private void initHeadView() {
        // The header view is inflated only once. The data loading after this block runs on every
        // call.
        if (adapter.getHeaderLayoutCount() == 0) {
            View headView = LayoutInflater.from(context).inflate(R.layout.item_service_head_view, null);
            if (headerItemAdapter == null) {
                headerItemAdapter = new ServiceSecondItemAdapter(false, true);
            }
            RecyclerView recyclerView1 = headView.findViewById(R.id.recyclerview_comment);
            recyclerView1.setLayoutManager(new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false));
            recyclerView1.setAdapter(headerItemAdapter);
            // Nested scrolling is off so the four-column grid scrolls with the outer list instead
            // of on its own.
            recyclerView1.setNestedScrollingEnabled(false);
            headerItemAdapter.setOnItemClickListener((adapter1, view, position) -> {
                NavigationUtils.openServiceBean(context, serviceHeaderBeanList.get(position));
            });
            headView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_shape_service_manage));
            ImageView mImageView = (ImageView) headView.findViewById(R.id.iv_manager);
            mImageView.setVisibility(View.VISIBLE);
            // Sends the groups and a copy of the header items; request code 0 brings the result
            // back to onActivityResult.
            mImageView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                // The cast holds because getParcelableArrayList returns an ArrayList.
                bundle.putParcelableArrayList("serviceGroupList", (ArrayList<ServiceGroupBean>) groupBeanList);
                ArrayList<ServiceBean> list = new ArrayList<>();
                if (headerItemAdapter != null && headerItemAdapter.getItemCount() != 0) {
                    List<ServiceBean> headData = headerItemAdapter.getData();
                    list.addAll(headData);
                }
                bundle.putParcelableArrayList("homeService", list);
                NavigationUtils.startFragmentForResultByPath(ServiceRecommendFragment.this, "/main/ServiceManageActivity", bundle, 0);
            });
            adapter.addHeaderView(headView);
        }
        ServiceDataDao dao = AppDataBase.getInstance(context).serviceDataDao();
        // Each saved service is checked against the current groups. For example, a saved id found
        // in no group makes removeDeleteService return true, so its row is deleted and it is left
        // out of the header.
        if (SpUtils.getBoolean(context, "common_service_key")) {
            List<ServiceData> serviceDataList = dao.getAll();
            if (serviceDataList == null || serviceDataList.isEmpty()) {
                // An empty table returns before setList, leaving the header grid empty.
                return;
            }
            Iterator<ServiceData> iterator = serviceDataList.iterator();
            while (iterator.hasNext()) {
                ServiceData data = iterator.next();
                ServiceBean serviceBean = data.getServiceBean();
                boolean isRemove = removeDeleteService(serviceBean);
                if (isRemove) {
                    iterator.remove();
                    dao.delete(serviceBean.getId());
                } else {
                    serviceHeaderBeanList.add(serviceBean);
                }
            }
            headerItemAdapter.setList(serviceHeaderBeanList);
        } else {
            if (SiteConfig.isSiteOption43()) {
                handleSjCommonService();
            } else {
                // Looks at no more than the first four groups. Groups with children or no services
                // are skipped, and each other group gives its first service. With six groups where
                // index 1 has children, the header gets services from groups 0, 2 and 3.
                for (int i = 0; i < Math.min(groupBeanList.size(), 4); i++) {
                    ServiceGroupBean groupBean = groupBeanList.get(i);
                    if (groupBean.getIsHaveChild() == 1 || groupBean.getServiceList() == null || groupBean.getServiceList().isEmpty()) {
                        continue;
                    }
                    serviceHeaderBeanList.add(groupBeanList.get(i).getServiceList().get(0));
                }
                List<ServiceData> list = new ArrayList<>();
                for (ServiceBean serviceBean : serviceHeaderBeanList) {
                    ServiceData serviceData = new ServiceData();
                    serviceData.setServiceId(serviceBean.getId());
                    serviceData.setServiceBean(serviceBean);
                    list.add(serviceData);
                }
                // Saves the seed as rows keyed by service id; the flag path and onActivityResult
                // read them back.
                dao.insertAll(list);
                headerItemAdapter.setList(serviceHeaderBeanList);
            }
        }
    }

    /**
     * Returns false on the first group service whose id equals the saved one. It returns true when
     * the groups are null or empty, or when no id matches, and the caller then deletes the row.
     */
    private boolean removeDeleteService(ServiceBean commonServiceBean) {
        if (groupBeanList == null || groupBeanList.isEmpty()) {
            return true;
        }
        for (ServiceGroupBean group : groupBeanList) {
            List<ServiceBean> childList = group.getServiceList();
            if (childList == null || childList.isEmpty()) {
                continue;
            }
            for (ServiceBean serviceBean : childList) {
                final String id = commonServiceBean.getId();
                if (id.equals(serviceBean.getId())) {
                    return false;
                }
            }
        }
        return true;
    }


    private void handleSjCommonService() {
        // The feed is fetched and parsed on the io scheduler; only onNext touches the views, on
        // the main thread.
        RetrofitManager.getInstance().create(NewsApi.class).fetchBaseUrlFeedRx(String.format("https://news.example/json/channel/%s/list.json", "lbfw"))
                .subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, NewsContentResult>() {
                    @Override
                    public NewsContentResult apply(ResponseBody body) throws Exception {
                        // Only items with content type 21 are kept; the list is filtered in place
                        // inside the parsed result.
                        NewsContentResult newsContentResult = NewsContentParser.parseContentResult(body);
                        List<NewsItemBean> mList = newsContentResult.getList();
                        if (mList != null && !mList.isEmpty()) {
                            Iterator<NewsItemBean> iterator = mList.iterator();
                            while (iterator.hasNext()) {
                                NewsItemBean newsItemBean = iterator.next();
                                if (newsItemBean.getContentType() != 21) {
                                    iterator.remove();
                                }
                            }
                        }
                        return newsContentResult;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindToContext(context))
                .subscribe(new Observer<NewsContentResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewsContentResult newsContentResult) {
                        // A null result or list leaves the header empty and saves nothing.
                        if (newsContentResult == null) {
                            return;
                        }
                        List<NewsItemBean> newsItemBeanList = newsContentResult.getList();
                        if (newsItemBeanList == null) {
                            return;
                        }
                        // Feed items without a ServiceBean are skipped. The rest are appended,
                        // saved to the table, then shown.
                        for (NewsItemBean itemBean : newsItemBeanList) {
                            ServiceBean serviceBean = itemBean.getServiceBean();
                            if (serviceBean != null) {
                                serviceHeaderBeanList.add(serviceBean);
                            }
                        }
                        List<ServiceData> list = new ArrayList<>();
                        for (ServiceBean serviceBean : serviceHeaderBeanList) {
                            ServiceData serviceData = new ServiceData();
                            serviceData.setServiceId(serviceBean.getId());
                            serviceData.setServiceBean(serviceBean);
                            list.add(serviceData);
                        }
                        AppDataBase.getInstance(context).serviceDataDao().insertAll(list);
                        headerItemAdapter.setList(serviceHeaderBeanList);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The header is reloaded from the database only when the manage screen reports isChange
        // and site option 43 is on.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.getBooleanExtra("isChange", false)) {
                if (SiteConfig.isSiteOption43()) {
                    ServiceDataDao dao = AppDataBase.getInstance(context).serviceDataDao();
                    if (dao != null) {
                        // Cleared first so saved rows replace the old header items instead of
                        // being appended after them.
                        serviceHeaderBeanList.clear();
                        List<ServiceData> dataList = dao.getAll();
                        for (ServiceData serviceData : dataList) {
                            serviceHeaderBeanList.add(serviceData.getServiceBean());
                        }
                        headerItemAdapter.setList(serviceHeaderBeanList);
                    }

                }
            }
        }
        // The base handler runs for every request and result code, after the header update.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
