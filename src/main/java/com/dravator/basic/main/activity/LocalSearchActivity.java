/*
 * Lets the user search a set of named, icon-bearing entries by case-insensitive substring and
 * opens the chosen one. The entries come from the launching bundle under "KEY_DATA". When none
 * arrive, a service list request is sent, and the presenter's callback flattens its groups into
 * the same field. A tap on the search button, or the keyboard's search action, hides the keyboard
 * and passes the trimmed text to search. search filters that field into the grid adapter and sets
 * the empty layout's state. Item taps send services and channels to different screens.
 */
package com.dravator.basic.main.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.divider.GridItemDecoration;
import com.dravator.basic.core.base.BaseRecyclerViewActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.main.ServiceParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.user.AppServiceResult;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.dao.model.response.user.ServiceNoChildResult;
import com.dravator.basic.dao.presenter.main.ServiceListPresenter;
import com.dravator.basic.dao.wrapper.main.ServiceListWrapper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.adapter.LocalSearchListAdapter;
import com.dravator.basic.main.databinding.ActivityLocalSearchBinding;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ui.common.NamedIcon;

@Route(path = "/main/GovernmentServiceSearchActivity")
public class LocalSearchActivity extends BaseRecyclerViewActivity<ActivityLocalSearchBinding> implements ServiceListWrapper.View {

    /**
     * Source of every search. It stays null until the bundle or the service list callback fills
     * it, and a search before then leaves the grid untouched.
     */
    private ArrayList<? extends NamedIcon> searchBeans;
    /**
     * Theme color read once in initWidget and applied to both the status bar and the title bar.
     */
    private int appColor;

    @Override
    public boolean initBundle(Bundle bundle) {
        if (bundle != null) {
            searchBeans = bundle.getParcelableArrayList("KEY_DATA");
        }

        // A missing or empty bundle list triggers a fetch with an empty pid. The answer lands in
        // handleServiceListResult, not here, so searchBeans is still null when initBundle returns.
        if (searchBeans == null || searchBeans.isEmpty()) {
            ServiceParams params = new ServiceParams();
            params.setPid("");
            new ServiceListPresenter(context, this).requestServiceListResult(params);
        }
        return super.initBundle(bundle);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        appColor = AppThemeInstance.getInstance().getThemeColor();
        StatusBarUtils.setStatusBarColor(this, appColor);

        StatusBarUtils.updateStatusBarMode(this);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitleBarBackgroundColor(appColor);
        titleBar.setTitleColor(ContextCompat.getColor(this, com.dravator.basic.core.R.color.white));
        titleBar.setLeftButton(0, R.drawable.ic_back_white, view -> finish());


        //清除输入框
        viewBinding.ivClearSearchText.setOnClickListener(v -> {
            viewBinding.etSearch.setText("");
            // Emptying the text alone would leave the last results on screen, so the adapter is
            // cleared too. The TextWatcher then hides this button because the text is now empty.
            adapter.setList(new ArrayList<>());
        });

        viewBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the clear button's visibility follows the text; filtering waits for an
                // explicit search.
                if (!TextUtils.isEmpty(s)) {
                    viewBinding.ivClearSearchText.setVisibility(View.VISIBLE);
                } else {
                    viewBinding.ivClearSearchText.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        viewBinding.etSearch.setOnEditorActionListener((v, i, keyEvent) -> {
            // The keyboard's search key goes through tvSearch so both paths share one validation.
            // Returning false leaves the action unconsumed.
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                viewBinding.tvSearch.performClick();
            }
            return false;
        });

        viewBinding.tvSearch.setTextColor(AppThemeInstance.getInstance().getThemeColor());

        viewBinding.tvSearch.setOnClickListener(v -> {
            // This check sees the raw text, so whitespace such as "  " passes here and is caught
            // by the trimmed check in search.
            if (TextUtils.isEmpty(viewBinding.etSearch.getText())) {
                ToastUtils2.showMessage(getString(R.string.text_search_key_word));
                return;
            }
            DeviceUtils.hideSoftInput(this, viewBinding.etSearch);
            search(viewBinding.etSearch.getText().toString().trim());
        });

        viewBinding.emptyLayout.setNoDataContent("暂无该搜索词相关结果");
        viewBinding.emptyLayout.setDrawableNoData(R.drawable.icon_no_search_result);
    }

    private void search(String pinyinText) {
        // The empty layout is set to state 4 on every search, before validation. State 3 is set
        // below only when the filter finds nothing, so a previous 3 does not carry over.
        viewBinding.emptyLayout.setErrorType(4);

        if (TextUtils.isEmpty(pinyinText.trim())) {
            ToastUtils2.showMessage(getString(R.string.text_search_key_word));
            return;
        }

        ((LocalSearchListAdapter) adapter).setKeyword(pinyinText.toLowerCase(Locale.ROOT));

        // If searchBeans is still null, the keyword has been set on the adapter but the list and
        // empty state stay as they were.
        if (searchBeans != null) {
            List<NamedIcon> searchData = new ArrayList<>();
            for (NamedIcon channelBean : searchBeans) {
                // Both sides are lower-cased with Locale.ROOT, so matching ignores case without
                // depending on the device locale. For example, "Tax" becomes "tax" and matches
                // "Online TAX filing", but "tax filing" does not match "Tax-Filing".
                if (channelBean.getName().toLowerCase(Locale.ROOT).contains(pinyinText.toLowerCase(Locale.ROOT))) {
                    searchData.add(channelBean);
                }
            }
            // A new list is built on every search, so filtering never shrinks searchBeans itself.
            adapter.setList(searchData);
            if (searchData.isEmpty()) {
                viewBinding.emptyLayout.setErrorType(3);
            }
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        super.onItemClick(adapter, view, position);
        // The check comes after super.onItemClick, so the base class still sees every tap; only
        // the navigation below is throttled.
        if (ClickUtils.isFastClick()) {
            return;
        }
        NamedIcon serviceBean = (NamedIcon) adapter.getItem(position);
        // The two instanceof checks are independent, and an item of neither type does nothing.
        if (serviceBean instanceof ServiceBean) {
            NavigationUtils.openServiceBean(this, (ServiceBean) serviceBean);
        }
        if (serviceBean instanceof ChannelBean) {
            ChannelBean channelBean = (ChannelBean) serviceBean;
            // Channel type 5 opens through NavigationUtils.openChannel. Every other type goes to
            // the substation detail route with the bean stored under "channel".
            if (channelBean.getChannelType() == 5) {
                NavigationUtils.openChannel(context, channelBean);
            } else {
                Bundle bundle = new Bundle();
                bundle.putParcelable("channel", channelBean);
                NavigationUtils.navigateWithBundle("/main/SubstationDetailActivity", bundle);
            }
        }

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(this, 3);
    }

    @Nullable
    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // 8 dp of grid spacing, converted to pixels for the current screen density.
        return new GridItemDecoration((int) DeviceUtils.dpToPx(this, 8f));
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        // This must stay a LocalSearchListAdapter, because search casts the adapter to call
        // setKeyword.
        return new LocalSearchListAdapter(this);
    }

    @Override
    public void setPresenter(ServiceListWrapper.Presenter presenter) {

    }

    @Override
    public void handleError(boolean isPresenterError, String response, int errorCode, String errorMessage) {

    }

    @Override
    public void handleServiceListResult(AppServiceResult result) {
        // A null result or a null list leaves searchBeans as it was. Otherwise searchBeans is
        // replaced by a fresh list, even if no group has services. Groups are merged in order, and
        // null groups or groups with a null service list are skipped.
        if (result != null && result.getList() != null) {
            ArrayList<ServiceBean> serviceBeans = new ArrayList<>();
            searchBeans = serviceBeans;
            for (ServiceGroupBean childServiceBean : result.getList()) {
                //不等于null 说明有子项
                if (childServiceBean != null && childServiceBean.getServiceList() != null) {
                    serviceBeans.addAll(childServiceBean.getServiceList());
                }
            }
        }
    }

    @Override
    public void handleServiceListResultJson(AppServiceResult result) {

    }

    @Override
    public void handleServiceNoChildResult(ServiceNoChildResult result) {

    }
}
