/*
 * Searches a list of named icons by name and shows the matches in a recycler list. The list comes
 * from the launch bundle under KEY_DATA. When that is missing or empty, a service list request is
 * made, and handleServiceListResult flattens its groups into the same field. The search button and
 * the keyboard search action both end in search(), which filters in memory without regard to case.
 * Tapping a result opens a service or a channel, depending on its type.
 */
package com.dravator.basic.main.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.base.BaseRecyclerViewActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.StatusBarUtils;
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
import com.dravator.basic.main.databinding.ActivityDgServiceSearchBinding;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ui.common.NamedIcon;

@Route(path = "/main/DGServiceSearchActivity")
public class DGServiceSearchActivity extends BaseRecyclerViewActivity<ActivityDgServiceSearchBinding> implements ServiceListWrapper.View {


    /**
     * Source list for filtering, holding any NamedIcon subtype. It is null until the bundle or the
     * request supplies it.
     */
    private ArrayList<? extends NamedIcon> searchBeans;

    @Override
    @Nullable
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(context)
                .sizeResId(R.dimen.dimen0_5)
                .colorResId(R.color.white_p10).marginResId(R.dimen.dimen20)
                .build();
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new LocalSearchListAdapter(this, R.layout.list_item_dg_service_search);
    }

    @Override
    public boolean initBundle(Bundle bundle) {
        if (null != bundle) {
            searchBeans = bundle.getParcelableArrayList("KEY_DATA");
        }
        // The request is made only when no usable list was passed, with pid set to an empty
        // string.
        if (null == searchBeans || searchBeans.isEmpty()) {
            ServiceParams params = new ServiceParams();
            params.setPid("");
            // The presenter is created here with this view and is not kept; its result arrives in
            // handleServiceListResult.
            new ServiceListPresenter(context, this).requestServiceListResult(params);
        }
        return super.initBundle(bundle);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Uses a fixed dark status-bar color with dark-mode icons, independent of the theme.
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#242424"));
        StatusBarUtils.setStatusBarDarkMode(this);
        titleBar.setVisibility(View.GONE);
        viewBinding.ivBack.setOnClickListener(v -> {
            finish();
        });
        // The keyboard search action reuses the button's click handler, so both go through the
        // same empty check. Returning false leaves the editor's default handling in place.
        viewBinding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //点击搜索的时候隐藏软键盘
                viewBinding.tvSearch.performClick();
            }
            return false;
        });
        viewBinding.tvSearch.setOnClickListener(v -> {
            CharSequence searchKey = viewBinding.etSearch.getText();
            // Rejects null or empty text before hiding the keyboard. Text of only spaces passes
            // here and is caught by the trimmed check in search().
            if (TextUtils.isEmpty(searchKey)) {
                ToastUtils2.showShort(getString(R.string.text_search_key_word));
                return;
            }
            //隐藏软键盘
            DeviceUtils.hideSoftInput(this, viewBinding.etSearch);
            search(viewBinding.etSearch.getText().toString().trim());
        });
        viewBinding.emptyLayout.setNoDataContent("暂无该搜索词相关结果");
        viewBinding.emptyLayout.setDrawableNoData(R.drawable.icon_no_search_result);
    }

    private void search(String searchKey) {
        // Resets the empty layout to state 4 before each search. State 3 is set below only when
        // nothing matched.
        viewBinding.emptyLayout.setErrorType(4);
        if (TextUtils.isEmpty(searchKey.trim())) {
            ToastUtils2.showShort(getString(R.string.text_search_key_word));
        } else {
            ((LocalSearchListAdapter) adapter).setSearchKey(searchKey.toLowerCase(Locale.ROOT));
            // If the list has not arrived yet, only the key is set and the shown list is left
            // unchanged.
            if (null != searchBeans) {
                List<NamedIcon> iconList = new ArrayList<>();
                for (NamedIcon namedIcon : searchBeans) {
                    // Matches by substring, ignoring case, with both sides lower-cased under
                    // Locale.ROOT. Example: the key "Tax" matches the name "Online tax filing".
                    if (namedIcon.getName().toLowerCase(Locale.ROOT).contains(searchKey.toLowerCase(Locale.ROOT))) {
                        iconList.add(namedIcon);
                    }
                }
                adapter.setList(iconList);
                if (iconList.isEmpty()) {
                    viewBinding.emptyLayout.setErrorType(3);
                }
            }

        }
    }

    @Override
    public void setPresenter(ServiceListWrapper.Presenter presenter) {

    }

    @Override
    public void handleError(boolean requestData, String msg, int errorCode, String apiTag) {

    }

    @Override
    public void handleServiceListResult(AppServiceResult serviceResult) {
        if (null != serviceResult && null != serviceResult.getList()) {
            ArrayList<ServiceBean> serviceBeans = new ArrayList<>();
            // searchBeans points at the new list before it is filled, then receives all services
            // in group order. Null groups and groups with a null service list are skipped. A null
            // result or a null list leaves the previous value.
            searchBeans = serviceBeans;
            for (ServiceGroupBean groupBean : serviceResult.getList()) {
                if (null != groupBean && null != groupBean.getServiceList()) {
                    serviceBeans.addAll(groupBean.getServiceList());
                }
            }
        }
    }

    @Override
    public void handleServiceListResultJson(AppServiceResult serviceResult) {

    }

    @Override
    public void handleServiceNoChildResult(ServiceNoChildResult serviceNoChildBean) {

    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
        super.onItemClick(baseQuickAdapter, view, position);
        // This check comes after super, so the base class still sees every click; quick repeat
        // taps are dropped here.
        if (ClickUtils.isFastClick()) {
            return;
        }
        NamedIcon object = (NamedIcon) baseQuickAdapter.getItem(position);
        if (object instanceof ServiceBean) {
            ServiceBean serviceBean = (ServiceBean) object;
            NavigationUtils.openServiceBean(this, serviceBean);
        }
        if (object instanceof ChannelBean) {
            ChannelBean channelBean = (ChannelBean) object;
            // Channel type 5 opens through openChannel. Any other channel type opens the
            // substation detail route with the bean under "channel".
            if (channelBean.getChannelType() == 5) {
                NavigationUtils.openChannel(context, channelBean);
            } else {
                Bundle bundle = new Bundle();
                bundle.putParcelable("channel", channelBean);
                NavigationUtils.navigateWithBundle("/main/SubstationDetailActivity", bundle);
            }
        }
    }

}
