/*
 * Shows an AMap map with a pin fixed at the screen center and, below it, a paged list of points of
 * interest around the map center, from which the user picks one. Each time the camera stops, the
 * center is reverse-geocoded into an address entry, unless the move was flagged to skip this. A
 * POI search around that point then refreshes the list, with the address entry put first and
 * selected. Choosing a row or calling moveToEntity animates the camera and sets
 * skipNextCameraUpdate, so that move does not start another geocode. Setup runs only once the
 * location permission request emits, and the MapView receives the fragment's lifecycle calls.
 */
package com.dravator.lbsamap.locationPoint;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.dravator.lbsamap.R;
import com.dravator.lbsamap.locationPoint.LocationPointSelect.LocationPageConfig;
import com.dravator.lbsamap.locationPoint.adapter.LocationAdapter;
import com.dravator.lbsamap.util.LocationProgressDialog;

import com.dravator.basic.common.utils.DensityUtils;

import dialog.PermissionDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import permission.PermissionHelper;

/**
 * Serves as the listener for reverse geocoding, own-location updates, POI search results, list
 * refresh and load-more, and list clicks, so every asynchronous result comes back to this one
 * instance.
 */
public class LocationPointFragment extends Fragment implements GeocodeSearch.OnGeocodeSearchListener,
        AMap.OnMyLocationChangeListener, PoiSearch.OnPoiSearchListener, OnRefreshLoadMoreListener, OnItemClickListener {
    @ColorRes
    private int themeColor;
    private LocationPageConfig pageConfig;
    /**
     * Search radius in meters, taken from the config; zero makes searchPoi use 3000 instead.
     */
    private long poiBoundDistance;
    /**
     * When false, updatePoiList leaves the adapter's highlight flag untouched.
     */
    private boolean needKeyWordHightLight;
    /**
     * Scratch list reused for every POI page; updatePoiList clears it at the start of each call.
     */
    private List<LocationPointEntity> poiList;
    @LayoutRes
    private int emptyLayoutRes;
    /**
     * Optional starting position from the config; when it is set, the camera opens there at zoom
     * 16 and the location type is chosen differently.
     */
    private LatLng locationLatLng;

    /**
     * Copies settings out of the parcelable config. With no arguments or no config, every field
     * keeps its zero or null default, so the built-in empty layouts, the 3000 m radius and the
     * stock colors apply.
     */
    private void initBundle(Bundle arguments) {
        if (arguments != null) {
            pageConfig = arguments.getParcelable("BUNDLE_CONFIG_KEY");
            if (pageConfig == null) {
                return;
            }
            themeColor = pageConfig.getThemeColor();
            poiBoundDistance = pageConfig.getPoiBoundDistance();
            emptyLayoutRes = pageConfig.getMapPoiEmptyLayoutRes();
            needKeyWordHightLight = pageConfig.isNeedKeyWordHightLight();
            locationLatLng = pageConfig.getLocationLatLng();
        }
    }

    private PermissionHelper permissionRequester;
    private TextureMapView mapView;
    private AMap aMap;
    private AMapLocation currentLocation = null;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Zero-based page index for POI searches. onRefresh resets it and onLoadMore increments it;
     * onPoiSearched reads it again to tell a first page from a later one.
     */
    private int pageNum = 0;
    /**
     * Latest query; results that carry a different query are dropped as stale.
     */
    private PoiSearch.Query poiQuery;
    private LocationPointEntity selectedEntity;
    /**
     * Center of both the reverse geocode and the POI search bound; set when the camera stops or by
     * moveToEntity.
     */
    private LatLonPoint searchPoint;
    private GeocodeSearch geocodeSearch;
    private LocationProgressDialog progressDialog = null;
    private LocationAdapter adapter;
    private AppBarLayout appBarLayout;
    /**
     * Passed to the adapter on each list update: true after moveToEntity, false after a geocode of
     * the map center.
     */
    private boolean highlightKeyword;
    private LatLng centerMarkerLatLng = null;
    private Marker centerMarker;
    /**
     * Set just before a list-driven camera animation so that the next onCameraChangeFinish skips
     * geocoding; that callback always clears it again.
     */
    private boolean skipNextCameraUpdate;
    private MyLocationStyle myLocationStyle;

    public LocationPointFragment() {
        poiList = new ArrayList<>();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loaction_point, container, false);

        // When the view is recreated, the old MapView is destroyed and aMap is cleared, so
        // initMapIfNeeded fetches the map from the new view.
        if (mapView != null) {
            mapView.onDestroy();
        }
        aMap = null;
        mapView = view.findViewById(R.id.locationMap);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        appBarLayout = view.findViewById(R.id.fragment_appBarLayout);
        // Must run before initMap, because map and list setup read locationLatLng, themeColor and
        // emptyLayoutRes.
        initBundle(getArguments());
        //初始化地图
        initMap(savedInstanceState);
        return view;
    }

    private void initRecyclerView() {
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(divider);
        adapter = new LocationAdapter();
        adapter.setOnItemClickListener(this);
        if (themeColor != 0) {
            adapter.setSelectIconColorRes(themeColor);
        }
        if (themeColor != 0) {
            adapter.setTextHighlightColorRes(themeColor);
        }
        adapter.onAttachedToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        if (emptyLayoutRes != 0) {
            adapter.setEmptyView(emptyLayoutRes);
        } else {
            adapter.setEmptyView(R.layout.search_no_poi_result);
        }
    }


    /**
     * Shows an explanatory dialog while coarse location is not granted, then requests both
     * location permissions. MapView creation, the geocoder, the list and the map settings are all
     * set up inside the subscriber, so none of those fields exist until it fires.
     */
    private void initMap(final Bundle savedInstanceState) {
        if (permissionRequester == null && isAdded()) {
            permissionRequester = new PermissionHelper(getActivity());
        }
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showTipDialog(getString(R.string.lbsamap_permission_apply_tip), getString(R.string.lbsamap_permission_use_instructions));
        }

        permissionRequester.request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                dismissTipDialog();
                // 必须要写
                mapView.onCreate(savedInstanceState);
                progressDialog = new LocationProgressDialog(getContext());
                geocodeSearch = new GeocodeSearch(getActivity());
                geocodeSearch.setOnGeocodeSearchListener(LocationPointFragment.this);
                //RecyclerView初始化
                initRecyclerView();
                //地图设置
                initMapIfNeeded();
            }
        });
    }

    /**
     * The aMap == null guard applies settings and the location listener once per view;
     * onCreateView clears aMap so this can run again for a new view.
     */
    private void initMapIfNeeded() {
        if (aMap == null) {
            aMap = mapView.getMap();
            //地图控件初始化
            initMapSettings();
            //定位周期性请求
            initLocationStyle();
        }
    }

    private void initLocationStyle() {
        myLocationStyle = new MyLocationStyle();
        //只定位一次。只有在myLocationType为（LOCATION_TYPE_LOCATE，LOCATION_TYPE_MAP_FOLLOW或者LOCATION_TYPE_MAP_ROTATE）时才有效
        myLocationStyle.myLocationType(locationLatLng == null ? 1 : 0);
        //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒
        myLocationStyle.interval(2000);
        //设置是否显示定位小蓝点，用于满足只想使用定位，不想使用定位小蓝点的场景，设置false以后图面上不再有定位蓝点的概念，但是会持续回调位置信息
        myLocationStyle.showMyLocation(true);
        //设置定位图标相对于定位点的锚点。定位图标是和地图view刷新同步刷新，绘制到（0.5f， 0.5f）锚点位置上的
        myLocationStyle.anchor(0.5f, 0.5f);
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(0f);
        //设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));

        if (aMap != null) {
            aMap.setMyLocationStyle(myLocationStyle);
            // Own-location updates only cache currentLocation; they never change the list.
            aMap.setOnMyLocationChangeListener(this);
            aMap.setMyLocationEnabled(true);
        }
    }

    private void initMapSettings() {
        //设置放大缩小控件不显示
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.getUiSettings().setScaleControlsEnabled(true);
        if (locationLatLng != null) {
            // Opens at the configured point at zoom 16.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(locationLatLng, 16f);
            aMap.moveCamera(cameraUpdate);
        }
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Camera moves started by a list click or by moveToEntity skip this block, so the
                // list being browsed is not replaced by a new geocode and POI page.
                if (!skipNextCameraUpdate) {
                    LatLng target = cameraPosition.target;
                    //更新当前的经纬度
                    searchPoint = new LatLonPoint(target.latitude, target.longitude);
                    //相机移动逆地址解析
                    regeocodeSearchPoint();
                    //centerMarker上移
                    animateCenterMarker();
                }
                // Cleared on every camera stop, so the flag covers exactly one move.
                skipNextCameraUpdate = false;
            }
        });

        // The pin is added only once the map has loaded, and is placed using the loaded map's
        // projection.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                //添加移动的中心点
                addCenterMarker(null);
            }
        });
    }


    //在地图中心添加标记
    private void addCenterMarker(LatLng latLng) {
        // Projects the camera target to screen pixels and pins the marker to that pixel, so it
        // stays at the screen center while the map pans beneath it.
        LatLng target = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(target);


        centerMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_purple_pin)));

        centerMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        centerMarker.setZIndex(1.0f);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle callback is forwarded to the MapView, which needs them to draw and
        // release the map.
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView stores its state in the same bundle that initMap later passes to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * 按中心点逆地址解析，反编码地理名字，详细地址
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Runs for every outcome, so the dialog opened in regeocodeSearchPoint always closes.
        dismissProgressDialog();
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                //格式化为对应的格式
                String fallAddress = regeocodeResult.getRegeocodeAddress().getProvince() + regeocodeResult.getRegeocodeAddress().getCity()
                        + regeocodeResult.getRegeocodeAddress().getDistrict() + regeocodeResult.getRegeocodeAddress().getTownship();
                // Builds a synthetic entry at searchPoint with an empty id. Its title and snippet
                // are both province, city, district and township joined with no separator. It
                // becomes row 0 of the list that is reloaded next.
                PoiItem poiItem = new PoiItem("", searchPoint, fallAddress, fallAddress);

                selectedEntity = toEntity(poiItem);
                // A geocoded center is not a keyword match, so highlighting is off for this list.
                highlightKeyword = false;
                onRefresh(refreshLayout);
            }

        } else if (rCode == 1200) {
            Toast.makeText(getActivity(), R.string.hint_open_gps_retry, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts an asynchronous reverse geocode of searchPoint; the result arrives in
     * onRegeocodeSearched.
     */
    private void regeocodeSearchPoint() {
        // 响应逆地理编码
        showProgressDialog();
        if (searchPoint != null) {
            RegeocodeQuery query = new RegeocodeQuery(searchPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
            geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
        }

    }

    public void showProgressDialog() {
        progressDialog.setCancelable(true);//点击外部消失
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private PermissionDialog tipDialog;

    public void showTipDialog(String title, String content) {
        // Creates the dialog lazily and reuses it until dismissTipDialog drops the reference.
        if (tipDialog == null) {
            tipDialog = new PermissionDialog(getContext(), title, content);
        }
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }


    public void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
            // Dropping the reference makes the next showTipDialog build a new dialog with fresh
            // text.
            tipDialog = null;
        }
    }


    @Override
    public void onMyLocationChange(Location location) {
        // Only AMapLocation instances are kept, because getCurrentLocation returns that type.
        if (location instanceof AMapLocation) {
            currentLocation = (AMapLocation) location;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Fetches the next page around the same searchPoint; updatePoiList appends it to the list.
        pageNum++;
        searchPoi();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Page 0 is treated by updatePoiList as a replacement, with selectedEntity put in front.
        pageNum = 0;
        searchPoi();
    }

    /**
     * Builds a fresh query without a keyword on each call, so poiQuery always names the newest
     * request. It then searches asynchronously in a circle around searchPoint: a poiBoundDistance
     * of 500 gives 500 m, and 0 gives 3000 m. Nothing is sent when searchPoint is null. Results
     * arrive in onPoiSearched.
     */
    public void searchPoi() {
        poiQuery = new PoiSearch.Query("", "", "");
        poiQuery.setCityLimit(true);//设置搜索条件，城市限制
        poiQuery.setPageSize(20);//每页显示条数
        poiQuery.setPageNum(pageNum);
        int spotDistance = 3000;
        if (poiBoundDistance != 0) {
            spotDistance = (int) poiBoundDistance;
        }

        if (searchPoint != null) {
            PoiSearch poiSearch = null;
            try {
                poiSearch = new PoiSearch(getContext(), poiQuery);
                poiSearch.setOnPoiSearchListener(this);
                poiSearch.setBound(new PoiSearch.SearchBound(searchPoint, spotDistance, true));
                poiSearch.searchPOIAsyn();
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // Only code 1000 updates the list. For any other code, the list is left as it is and the
        // refresh layout is finished.
        if (resultCode == 1000) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            if (poiResult != null && poiResult.getQuery() != null) {
                // Results for an older query are ignored, so a slow response cannot overwrite a
                // newer list.
                if (poiResult.getQuery().equals(poiQuery)) {
                    List<PoiItem> poiItems = poiResult.getPois();
                    if (poiItems != null && poiItems.size() > 0) {
                        updatePoiList(poiItems, pageNum == 0);
                    } else {
                        updatePoiList(null, pageNum == 0);
                    }
                }
            } else {
                updatePoiList(null, pageNum == 0);
            }
        } else {
            refreshLayout.finishLoadMore(false);
            refreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * A null poiItems means no results; refresh true replaces the list and false appends to it.
     */
    private void updatePoiList(List<PoiItem> poiItems, boolean refresh) {
        if (adapter != null && needKeyWordHightLight) {
            adapter.setHighlightKeyWord(highlightKeyword);
        }

        poiList.clear();

        if (poiItems != null && !poiItems.isEmpty()) {
            for (PoiItem poiItem : poiItems) {
                poiList.add(toEntity(poiItem));
            }
        }

        // An empty first page leaves only the selected entity, if any. An empty later page
        // only shows a toast, and pageNum stays incremented.
        if (!poiList.isEmpty()) {
            if (refresh) {
                appBarLayout.setExpanded(true, true);
                // On a first page, the address entry for the searched point goes in front and is
                // selected. With 20 POIs the adapter holds 21 rows, and row 0 is the selected one.
                poiList.add(0, selectedEntity);
                adapter.setSelectPosition(0);
                adapter.setList(poiList);
                recyclerView.scrollToPosition(0);
            } else {
                // Halts any scroll in progress, then appends the page after the existing rows.
                recyclerView.stopScroll();
                adapter.addData(poiList);
            }
        } else {
            if (refresh) {
                List<LocationPointEntity> list = new ArrayList<LocationPointEntity>();
                // With no POIs around the point, only the selected entry remains; if there is
                // none, the adapter is emptied and shows its empty view.
                if (selectedEntity != null) {
                    list.add(selectedEntity);
                    adapter.setSelectPosition(0);
                }
                adapter.setList(list);
            } else {
                Toast.makeText(getContext(), R.string.no_more_location_poi, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Tapping the row that is already selected does nothing. Otherwise the camera animates to that
     * row at zoom 16, with skipNextCameraUpdate keeping the move from triggering a geocode. The
     * new row is then marked selected and the list is redrawn.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        if (this.adapter == null) {
            return;
        }

        int previousSelect = this.adapter.getSelectPosition();
        int curSelect = position;
        if (curSelect != previousSelect) {
            LocationPointEntity locationPointEntity = this.adapter.getItem(position);
            LatLng latLng = new LatLng(locationPointEntity.getLatitude(), locationPointEntity.getLongitude());
            skipNextCameraUpdate = true;
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 16f);
            aMap.animateCamera(cameraUpdate);

            this.adapter.setSelectPosition(position);
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows an entity chosen outside this list. It turns on keyword highlighting and stores the
     * entity as selectedEntity, so it becomes row 0 of the refreshed list. It then animates the
     * camera without a geocode and loads page 0 of POIs around the entity. aMap must already be
     * set up.
     */
    public void moveToEntity(LocationPointEntity entity, String keyword) {
        this.highlightKeyword = true;
        if (this.adapter != null) {
            this.adapter.setKeyword(keyword);
        }
        selectedEntity = entity;
        LatLng latLng = new LatLng(entity.getLatitude(), entity.getLongitude());

        this.skipNextCameraUpdate = true;
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 16f);
        aMap.animateCamera(cameraUpdate);
        searchPoint = new LatLonPoint(entity.getLatitude(), entity.getLongitude());
        pageNum = 0;
        searchPoi();
    }

    /**
     * Returns the row at the adapter's selected position, or null when nothing is selected or the
     * list is empty.
     */
    public LocationPointEntity getSelectedEntity() {
        if (adapter != null && adapter.getSelectPosition() >= 0 && adapter.getData() != null && !adapter.getData().isEmpty()) {
            return adapter.getItem(adapter.getSelectPosition());
        }
        return null;
    }

    /**
     * Latest own-location fix, or null before the first one arrives.
     */
    public AMapLocation getCurrentLocation() {
        return currentLocation;
    }

    /**
     * Copies the title, region names, snippet and position. Returns null for a null item, and
     * leaves latitude and longitude at the entity's defaults when the item has no point.
     */
    private LocationPointEntity toEntity(PoiItem poiItem) {
        LocationPointEntity entity = null;
        if (poiItem != null) {
            entity = new LocationPointEntity();
            entity.setAddressName(poiItem.getTitle());
            entity.setProvinceName(poiItem.getProvinceName());
            entity.setCityName(poiItem.getCityName());
            entity.setAdName(poiItem.getAdName());
            entity.setAddresSnippet(poiItem.getSnippet());
            LatLonPoint latLonPoint = poiItem.getLatLonPoint();
            if (latLonPoint != null) {
                entity.setLatitude(latLonPoint.getLatitude());
                entity.setLongitude(latLonPoint.getLongitude());
            }
        }
        return entity;
    }


    /**
     * Makes the center pin hop after each geocoded camera stop. The pin's screen point is raised
     * by 125 dp and converted back to a LatLng to serve as the animation target. Does nothing
     * before the pin exists.
     */
    public void animateCenterMarker() {
        if (null != centerMarker) {
            LatLng mMarkerLatlng = centerMarker.getPosition();
            Point mMarkerScreenPosition = aMap.getProjection().toScreenLocation(mMarkerLatlng);
            mMarkerScreenPosition.y = mMarkerScreenPosition.y - DensityUtils.dp2px(getContext(), 125f);

            LatLng target = aMap.getProjection().fromScreenLocation(mMarkerScreenPosition);
            TranslateAnimation animation = new TranslateAnimation(target);
            //设置动画效果
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    if (input <= 0.5) {
                        return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));

                    } else {

                        return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            animation.setDuration(600);
            centerMarker.setAnimation(animation);
            centerMarker.startAnimation();
        }
    }

}
