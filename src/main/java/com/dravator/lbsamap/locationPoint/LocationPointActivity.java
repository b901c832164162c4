/*
 * A location-picking screen that hosts a point fragment and a search fragment in one container and
 * switches between them as the search field gains or loses focus. A focus change sets searchMode
 * and starts one of two animator sets, which slide the title row, move the field's left padding
 * and fade the search cancel button. Each set ends in updateLayoutState, which commits the
 * fragment switch and snaps margin and padding to their final values. Typed text goes to the
 * search fragment, which asks PoiSearchHandler for pages; the handler runs AMap POI searches and
 * hands converted entities back. Confirming returns the point fragment's selected entity as the
 * activity result.
 */
package com.dravator.lbsamap.locationPoint;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dravator.lbsamap.R;
import com.dravator.lbsamap.locationPoint.LocationPointSelect.LocationPageConfig;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dravator.basic.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationPointActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Duration in milliseconds shared by both animator sets.
     */
    public static final long ANIMATION_DURATION = 200L;

    /**
     * Zero means no theme colour was supplied, and the buttons keep the colours from the layout.
     */
    @ColorRes public int themeColorRes;
    /**
     * Forwarded as arguments to each fragment when it is created, under the same key it was read
     * from.
     */
    public LocationPageConfig pageConfig;

    public RelativeLayout searchTitleLayout, titleLayout;
    public LinearLayout searchLayout;
    public TextView cancelButton, sureButton;
    public EditText searchEditText;
    public TextView searchCancelButton;
    public FrameLayout fragmentContainer;
    public ImageView clearSearchButton;

    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    public LocationPointFragment locationPointFragment;
    public LocationSearchFragment locationSearchFragment;

    /**
     * True while the search field has focus; it picks the fragment to show and the animator set to
     * run.
     */
    public boolean searchMode;
    /**
     * searchLayoutHeight holds titleLayout's measured height; searchTitleLayout's top margin moves
     * between 0 and its negative to slide the rows up or back.
     */
    public int titleHeight, searchEditWidth, searchLayoutHeight;
    /**
     * Left padding of the search field in search mode (8dp) and outside it (defaultPadding).
     */
    public int searchPadding, defaultPadding;
    public ValueAnimator hideTitleAnimator, showTitleAnimator;
    public ValueAnimator showSearchPaddingAnimator, hideSearchPaddingAnimator;
    public ObjectAnimator fadeInCancelAnimator, fadeOutCancelAnimator;
    public AnimatorSet showSearchAnimSet, hideSearchAnimSet;

    /**
     * Null extras leave pageConfig null and themeColorRes at 0; this must run before bindViews,
     * which reads themeColorRes.
     */
    private void readConfigFromBundle(Bundle saved) {
        if (saved == null) {
            return;
        }
        pageConfig = saved.getParcelable("BUNDLE_CONFIG_KEY");
        if (pageConfig != null) {
            themeColorRes = pageConfig.getThemeColor();
        }
    }

    private void bindViews() {
        searchTitleLayout = (RelativeLayout) findViewById(R.id.ll_container_location_search_title);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_container_location_title);
        searchLayout = (LinearLayout) findViewById(R.id.rl_container_location_search);
        cancelButton = (TextView) findViewById(R.id.tv_location_title_cancel);
        sureButton = (TextView) findViewById(R.id.tv_location_title_sure);
        searchEditText = (EditText) findViewById(R.id.et_location_search);
        searchCancelButton = (TextView) findViewById(R.id.tv_location_search_cancel);
        fragmentContainer = (FrameLayout) findViewById(R.id.fl_container_fragment);
        clearSearchButton = (ImageView) findViewById(R.id.iv_clear_search_text);

        // Search runs on every text change, so the IME search key only hides the keyboard and
        // consumes the action; other actions return false for default handling.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(searchEditText);
                    return true;
                }
                return false;
            }
        });

        // Only a non-zero resource is applied, so an absent config leaves all three buttons
        // untouched.
        if (themeColorRes != 0) {
            cancelButton.setTextColor(ContextCompat.getColor(this, themeColorRes));
            sureButton.setTextColor(ContextCompat.getColor(this, themeColorRes));
            searchCancelButton.setTextColor(ContextCompat.getColor(this, themeColorRes));
        }

        // Sizes are only known after the first layout pass; the animators depend on them.
        searchEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so measuring and animator creation happen once; later layout
                // passes would otherwise rebuild the animators and reset the layout.
                searchEditText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                searchEditWidth = searchEditText.getMeasuredWidth();
                titleHeight = searchTitleLayout.getMeasuredHeight();
                searchLayoutHeight = titleLayout.getMeasuredHeight();

                searchPadding = DensityUtils.dp2px(LocationPointActivity.this, 8f);
                // Half the field width minus 40dp, e.g. a 1000px field at 2.75 density gives 500 -
                // 110 = 390px.
                defaultPadding = searchEditWidth / 2 - DensityUtils.dp2px(LocationPointActivity.this, 40f);

                // The animators take these measured values as fixed ranges, so runTransition(true)
                // depends on this having run; updateLayoutState then adds the first fragment for
                // the current mode.
                createAnimators();
                updateLayoutState();
            }
        });
    }

    public final void bindListeners() {
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        searchCancelButton.setOnClickListener(this);
        clearSearchButton.setOnClickListener(this);

        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus enters search mode and losing it, from the cancel button or an
                // item selection, leaves it.
                searchMode = hasFocus;
                runTransition(true);
                if (searchMode) {
                    KeyboardUtils.showSoftInput(searchEditText);
                } else {
                    // Clearing the text also fires the text watcher, which sends an empty query to
                    // the search fragment and hides the clear button.
                    searchEditText.setText("");
                    KeyboardUtils.hideSoftInput(searchEditText);
                }
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, including clearing, is forwarded as a trimmed query, but only once
                // the search fragment exists.
                String query = s.toString().trim();
                if (locationSearchFragment != null) {
                    locationSearchFragment.search(query);
                }
                // A whitespace-only entry trims to empty, so the clear button stays hidden.
                if (TextUtils.isEmpty(query)) {
                    clearSearchButton.setVisibility(View.GONE);
                } else {
                    clearSearchButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Builds two mirrored sets: showing search runs margin 0 to -searchLayoutHeight, padding
     * defaultPadding to searchPadding and cancel alpha 0 to 1, and hiding runs each in reverse.
     * Ranges are fixed here, so later size changes are not picked up.
     */
    public final void createAnimators() {
        hideTitleAnimator = ValueAnimator.ofInt(0, -searchLayoutHeight);
        hideTitleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public LinearLayout.LayoutParams params;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the margin into the existing params and reassigns them so the
                // view is laid out again.
                int value = (int) animation.getAnimatedValue();
                params = (LinearLayout.LayoutParams) searchTitleLayout.getLayoutParams();
                params.topMargin = value;
                searchTitleLayout.setLayoutParams(params);
            }
        });
        showSearchPaddingAnimator = ValueAnimator.ofInt(defaultPadding, searchPadding);
        showSearchPaddingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @SuppressLint({"RtlSetPadding", "RtlGetPadding"})
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Only the left padding is animated; the other three are read back so they stay
                // unchanged.
                searchEditText.setPadding(value, searchEditText.getPaddingTop(), searchEditText.getPaddingRight(), searchEditText.getPaddingBottom());
            }
        });
        // Only alpha is animated here; the button's visibility is set by updateLayoutState.
        fadeInCancelAnimator = ObjectAnimator.ofFloat(searchCancelButton, "alpha", 0f, 1f);

        showSearchAnimSet = new AnimatorSet();
        showSearchAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The fragment switch and exact final margin and padding are applied only after
                // the animation ends.
                updateLayoutState();
            }
        });
        // play().with() starts all three animators together, so they share one duration and
        // interpolator.
        showSearchAnimSet.play(hideTitleAnimator).with(showSearchPaddingAnimator).with(fadeInCancelAnimator);
        showSearchAnimSet.setInterpolator(new AccelerateDecelerateInterpolator());
        showSearchAnimSet.setDuration(ANIMATION_DURATION);

        showTitleAnimator = ValueAnimator.ofInt(-searchLayoutHeight, 0);
        showTitleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public LinearLayout.LayoutParams params;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                params = (LinearLayout.LayoutParams) searchTitleLayout.getLayoutParams();
                params.topMargin = value;
                searchTitleLayout.setLayoutParams(params);
            }
        });
        hideSearchPaddingAnimator = ValueAnimator.ofInt(searchPadding, defaultPadding);
        hideSearchPaddingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @SuppressLint({"RtlGetPadding", "RtlSetPadding"})
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                searchEditText.setPadding(value, searchEditText.getPaddingTop(), searchEditText.getPaddingRight(), searchEditText.getPaddingBottom());
            }
        });
        fadeOutCancelAnimator = ObjectAnimator.ofFloat(searchCancelButton, "alpha", 1f, 0f);

        hideSearchAnimSet = new AnimatorSet();
        hideSearchAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                updateLayoutState();
            }
        });
        hideSearchAnimSet.play(showTitleAnimator).with(hideSearchPaddingAnimator).with(fadeOutCancelAnimator);
        hideSearchAnimSet.setInterpolator(new AccelerateDecelerateInterpolator());
        hideSearchAnimSet.setDuration(ANIMATION_DURATION);
    }

    /**
     * On the first call, fragments that already exist are found by tag and reused instead of added
     * twice. Each call hides both fragments and then shows, or lazily adds, the one for the
     * current mode. Because fragments are hidden rather than removed, their state is kept across
     * switches.
     */
    public final void showFragment() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
            locationPointFragment = (LocationPointFragment) fragmentManager.findFragmentByTag("location_point");
            locationSearchFragment = (LocationSearchFragment) fragmentManager.findFragmentByTag("location_search");
            if (locationSearchFragment != null) {
                // A fragment found by tag gets a fresh handler bound to this activity instance.
                locationSearchFragment.setListener(new PoiSearchHandler());
            }
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        if (searchMode) {
            if (locationSearchFragment == null) {
                locationSearchFragment = new LocationSearchFragment();
                locationSearchFragment.setListener(new PoiSearchHandler());
                if (pageConfig != null) {
                    Bundle args = new Bundle();
                    args.putParcelable("BUNDLE_CONFIG_KEY", pageConfig);
                    locationSearchFragment.setArguments(args);
                }
                fragmentTransaction.add(R.id.fl_container_fragment, locationSearchFragment, "location_search");
            } else {
                fragmentTransaction.show(locationSearchFragment);
            }
        } else {
            if (locationPointFragment == null) {
                locationPointFragment = new LocationPointFragment();
                if (pageConfig != null) {
                    Bundle args = new Bundle();
                    args.putParcelable("BUNDLE_CONFIG_KEY", pageConfig);
                    locationPointFragment.setArguments(args);
                }
                fragmentTransaction.add(R.id.fl_container_fragment, locationPointFragment, "location_point");
            } else {
                fragmentTransaction.show(locationPointFragment);
            }
        }
        // commit() is asynchronous, so the fragment appears after the transaction runs, not on
        // return.
        fragmentTransaction.commit();
    }

    /**
     * A null transaction is a no-op; each fragment that exists is hidden.
     */
    public final void hideFragments(FragmentTransaction transaction) {
        if (transaction == null) {
            return;
        }
        if (locationPointFragment != null) {
            transaction.hide(locationPointFragment);
        }
        if (locationSearchFragment != null) {
            transaction.hide(locationSearchFragment);
        }
    }

    /**
     * False applies the final state at once; true runs a set that calls updateLayoutState when it
     * ends, so both paths finish in the same state.
     */
    public final void runTransition(boolean animate) {
        if (animate == false) {
            updateLayoutState();
        } else if (searchMode) {
            showSearchAnimSet.start();
        } else {
            hideSearchAnimSet.start();
        }
    }

    @SuppressLint({"RtlSetPadding", "RtlGetPadding"})
    public final void updateLayoutState() {
        showFragment();
        // Reset to GONE first so the button is visible only when the search-mode branch below sets
        // it.
        searchCancelButton.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchTitleLayout.getLayoutParams();
        if (searchMode) {
            params.topMargin = -searchLayoutHeight;
            searchCancelButton.setVisibility(View.VISIBLE);
            searchEditText.setPadding(searchPadding, searchEditText.getPaddingTop(), searchEditText.getPaddingRight(), searchEditText.getPaddingBottom());
        } else {
            params.topMargin = 0;
            searchEditText.setPadding(defaultPadding, searchEditText.getPaddingTop(), searchEditText.getPaddingRight(), searchEditText.getPaddingBottom());
        }
        searchTitleLayout.setLayoutParams(params);
    }

    /**
     * Returns an empty string when there is no point fragment or no location yet; the handler then
     * leaves the search unrestricted by city.
     */
    public final String getCityCode() {
        if (locationPointFragment == null) {
            return "";
        }
        AMapLocation location = locationPointFragment.getCurrentLocation();
        if (location == null) {
            return "";
        }
        return location.getCityCode();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_point);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // Config is read before bindViews because the theme colour is applied there.
        readConfigFromBundle(getIntent().getExtras());
        bindViews();
        bindListeners();
    }

    /**
     * Cancel closes without setting a result; confirm returns RESULT_OK with the selected entity,
     * which is null if the point fragment was never created.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_location_title_cancel) {
            finish();
        } else if (id == R.id.tv_location_title_sure) {
            LocationPointEntity entity = null;
            if (locationPointFragment != null) {
                entity = locationPointFragment.getSelectedEntity();
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("BUNDLE_RESULT_KEY", entity);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.tv_location_search_cancel) {
            // Clearing focus triggers the focus listener, which leaves search mode, clears the
            // text and hides the keyboard.
            searchEditText.clearFocus();
        } else if (id == R.id.iv_clear_search_text) {
            // Focus is kept, so the screen stays in search mode with an empty query.
            searchEditText.setText("");
        }
    }

    /**
     * Links the search fragment to AMap POI search; query keeps the latest request so stale
     * responses can be recognised.
     */
    public class PoiSearchHandler implements LocationSearchFragment.SearchListener, PoiSearch.OnPoiSearchListener {
        /**
         * Cleared on every response, and the same list instance is passed to the fragment on each
         * success.
         */
        public final List<LocationPointEntity> results = new ArrayList<>();
        public PoiSearch.Query query;

        @Override
        public void onPageRequested(String keyword, int pageIndex) {
            String cityCode = getCityCode();
            // No category is given, so only the keyword and city code narrow the search; pages
            // hold 20 items and pageIndex comes from the fragment.
            query = new PoiSearch.Query(keyword, "", cityCode);
            query.setPageSize(20);
            query.setPageNum(pageIndex);
            // City limit and the distance-sort setting are applied only when a city code is known.
            if (!TextUtils.isEmpty(cityCode)) {
                query.setCityLimit(true);
                query.setDistanceSort(false);
            }
            try {
                PoiSearch poiSearch = new PoiSearch(LocationPointActivity.this, query);
                poiSearch.setOnPoiSearchListener(this);
                // Results arrive asynchronously in onPoiSearched; an AMapException is only logged,
                // and the fragment gets no callback for that request.
                poiSearch.searchPOIAsyn();
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onItemSelected(LocationPointEntity entity, String searchKey) {
            if (entity == null) {
                return;
            }
            searchEditText.clearFocus();
            if (locationPointFragment != null) {
                locationPointFragment.moveToEntity(entity, searchKey);
            }
        }

        @Override
        public void onPoiSearched(PoiResult result, int errorCode) {
            results.clear();
            // Any errorCode other than 1000 is treated as failure, and the fragment is sent null.
            if (errorCode != 1000) {
                if (locationSearchFragment != null) {
                    locationSearchFragment.onSearchResult(null);
                }
                return;
            }
            // Ignore responses to an outdated query.
            if (!result.getQuery().equals(query)) {
                // An outdated response is dropped, so the results already shown are kept.
                return;
            }
            List<PoiItem> poiItems = result.getPois();
            // A null or empty POI list is reported the same way as a failure, with null.
            if (poiItems == null || poiItems.size() <= 0) {
                if (locationSearchFragment != null) {
                    locationSearchFragment.onSearchResult(null);
                }
                return;
            }
            // Items are converted in the order AMap returned them; a null item becomes a null
            // entry.
            for (PoiItem item : poiItems) {
                results.add(toLocationPointEntity(item));
            }
            if (locationSearchFragment != null) {
                locationSearchFragment.onSearchResult(results);
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem item, int rCode) {
        }

        /**
         * Copies name, region parts and snippet; coordinates stay 0.0 when the item has no point.
         */
        private LocationPointEntity toLocationPointEntity(PoiItem item) {
            if (item == null) {
                return null;
            }
            LocationPointEntity entity = new LocationPointEntity();
            entity.setAddressName(item.getTitle());
            entity.setProvinceName(item.getProvinceName());
            entity.setCityName(item.getCityName());
            entity.setAdName(item.getAdName());
            entity.setAddresSnippet(item.getSnippet());
            LatLonPoint latLonPoint = item.getLatLonPoint();
            if (latLonPoint != null) {
                entity.setLatitude(latLonPoint.getLatitude());
                entity.setLongitude(latLonPoint.getLongitude());
            }
            return entity;
        }
    }
}
