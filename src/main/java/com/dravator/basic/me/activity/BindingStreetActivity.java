/*
 * Lets the user pick a town or street (镇街) entry for the template given in the bundle, binding to
 * it directly or, when it has cottages, handing off to BindingCottageActivity. initBundle reads
 * the title and template, initData fetches the town list through getTownList, and
 * handleModialrList keeps only entries whose template matches, building the rows plus
 * rankModilarDataList, which a click uses to look records up by id. Either path ends with this
 * activity returning RESULT_OK, KEY_ID and KEY_TEMPLATE to its own caller.
 */
package com.dravator.basic.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseTitleActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.dao.model.params.user.BindRankModilarParam;
import com.dravator.basic.dao.model.params.user.TownParam;
import com.dravator.basic.dao.model.response.user.RankModilarData;
import com.dravator.basic.dao.model.response.user.TownListResponse;
import com.dravator.basic.me.R;
import com.dravator.basic.me.databinding.ActivityBindingStreetBinding;
import com.dravator.basic.me.widget.tree.TreeNode;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.UserApiService;

import app.helper.RxLifecycleUtils;

import adapter.TreeAdapter;

import dialog.ShareDialog;

/**
 * 绑定镇街
 */
@Route(path = "/me/activity/BindingStreetActivity")
public class BindingStreetActivity extends BaseTitleActivity<ActivityBindingStreetBinding> {

    private final List<TreeNode> nodeList = new ArrayList<>();
    private final HashMap<Long, TreeNode> nodeMap = new HashMap<>();
    private TreeAdapter treeAdapter;
    /**
     * title is the title-bar text; template is the query parameter, the filter for the list and
     * the KEY_TEMPLATE returned by bindSuc.
     */
    private String title, template;
    private TreeNode selectTreeNode;
    /**
     * Full records behind the rows, so a click can reach a record's cottage list by id; entries
     * are only appended in handleModialrList.
     */
    private List<RankModilarData> rankModilarDataList = new ArrayList<>();

    /**
     * Same request flow as the cottage page, but the param is built from the single town id; only
     * a successful response calls bindSuc.
     */
    private void bindRankModilar(int cottagesId) {
        RetrofitManager.getInstance().create(UserApiService.class).bindUser(new BindRankModilarParam(cottagesId).getMap())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToContext(activity))
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse != null && baseResponse.isSuccess()) {
                            bindSuc();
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

    /**
     * Indexes every row by id and redraws; treeAdapter comes from initWidget.
     */
    private void updateData() {
        for (TreeNode node : nodeList) {
            nodeMap.put(node.getID(), node);
        }
        treeAdapter.notifyDataSetChanged();
    }

    /**
     * KEY_TEMPLATE echoes the template this page was opened with, whereas the cottage page returns
     * "TCOM018".
     */
    public void bindSuc() {
        Intent intent = new Intent();
        intent.putExtra("KEY_ID", String.valueOf(selectTreeNode.getID()));
        intent.putExtra("KEY_TEMPLATE", template);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Matching uses TextUtils.equals, so a null template matches only entries with a null
     * template. Example: template "A" with entries templated A, B, A builds two rows whose
     * position values are 0 and 2, the indexes in the full list.
     */
    public void handleModialrList(List<RankModilarData> list) {
        if (list != null && list.size() > 0) {
            nodeList.clear();
            for (int i=0; i<list.size(); i++) {
                RankModilarData rankModilarData = list.get(i);
                if (TextUtils.equals(template, rankModilarData.getTemplate())) {
                    rankModilarDataList.add(rankModilarData);
                    nodeList.add(new TreeNode(rankModilarData.getId(), false, rankModilarData.getDisplayName(),
                            0, false, true, i));
                }
            }
            // A non-empty list where no entry matches the template still ends in the empty state.
            if (nodeList.size() > 0) {
                emptyLoad.hide();
            } else {
                emptyLoad.showEmpty();
            }
            updateData();
        } else {
            // A null or empty list shows the empty state.
            emptyLoad.showEmpty();
        }
    }

    @Override
    public boolean initBundle(Bundle bundle) {
        if (bundle != null) {
            title = bundle.getString("KEY_TITLE");
            template = bundle.getString("KEY_TEMPLATE");
        }
        return super.initBundle(bundle);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Fetches the town list for the template; a null response is skipped, leaving the empty
        // state as it was.
        RetrofitManager.getInstance().create(UserApiService.class).getTownList(new TownParam(template).getMap())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToContext(activity))
                .subscribe(new Observer<TownListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TownListResponse townListResponse) {
                        if (townListResponse != null) {
                            handleModialrList(townListResponse.getList());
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

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        StatusBarUtils.setLightMode(this);
        titleBar.setVisibility(View.VISIBLE);
        // title is null when no bundle was supplied.
        titleBar.setTitle(title);
        titleBar.setLeftBtn(getString(R.string.cancel), 0, v->finish());
        titleBar.setLeftBtnTextColor(ContextCompat.getColor(this, R.color.tab_text_normal));
        treeAdapter = new TreeAdapter(this, nodeList, nodeMap); //为树适配器赋值
        treeAdapter.setSelectedColor(0);
        viewBinding.listView.setAdapter(treeAdapter);
        viewBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-filters the rows with the whole current text.
                treeAdapter.filter(s.toString());
            }
        });
        viewBinding.listView.setOnItemClickListener((parent, view, position, id)-> {
            // The record is found by id; the int getId() widens to long for the comparison with
            // getID().
            selectTreeNode = (TreeNode) treeAdapter.getItem(position);
            RankModilarData selectRankModilarData = null;
            for (RankModilarData mRankModilarData : rankModilarDataList) {
                if (mRankModilarData.getId() == selectTreeNode.getID()) {
                    selectRankModilarData = mRankModilarData;
                }
            }

            // With no matching record the click does nothing.
            if (selectRankModilarData != null) {
                List<RankModilarData.CottagesBean> cottageVos = selectRankModilarData.getModilarrankCottageVos();
                // Towns with cottages open the cottage page with request code 0, and its answer
                // arrives in onActivityResult.
                if (cottageVos != null && cottageVos.size() > 0) {
                    // 有下级村居时进入村居选择页
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("KEY_DATA", selectRankModilarData);
                    NavigationUtils.startActivityForResultByPath(this, "/me/activity/BindingCottageActivity",
                            bundle, 0);
                } else {
                    // Towns without cottages are confirmed by name and then bound directly.
                    new ShareDialog.DialogBuilder(this)
                            .setTextSize(14)
                            .setPadding(40, 100, 40, 80)
                            .setContent(getString(R.string.bind_town_street_confirm, selectTreeNode.getName()))
                            .setContentColor(R.color.tab_text_normal).setCallback(new ShareDialog.ActionCallback() {
                        @Override
                        public void onConfirm() {
                            // getID() is a long; the int cast keeps only its low 32 bits, so town
                            // ids must fit in an int.
                            bindRankModilar((int) selectTreeNode.getID());
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onInput(String msg) {

                        }
                    }).build().show();
                }

            }

        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the cottage page is passed on unchanged, so this page's caller
        // receives the cottage id and "TCOM018". Any other result code keeps this page open so
        // another town can be chosen; the request code is not checked.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onPause() {
        // Hides the search keyboard before the page leaves the foreground.
        DeviceUtils.hideSoftInput(this, viewBinding.etSearch);
        super.onPause();
    }
}
