/*
 * Shows the cottages (村居) of one RankModilarData passed in under KEY_DATA as a searchable list,
 * and binds the user to the one picked. initBundle stores the parcelable, initData turns its
 * cottage list into TreeNode rows and indexes them in nodeMap, and initWidget wires the
 * TreeAdapter, the search filter and the row click. A click remembers the node in selectTreeNode,
 * asks for confirmation, then bindRankModilar sends both the parent id and the cottage id. A
 * successful reply makes bindSuc return RESULT_OK with the cottage id to the caller and close the
 * page.
 */
package com.dravator.basic.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseTitleActivity;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.dao.model.params.user.BindRankModilarParam;
import com.dravator.basic.dao.model.response.user.RankModilarData;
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
 * 绑定村居
 */
@Route(path = "/me/activity/BindingCottageActivity")
public class BindingCottageActivity extends BaseTitleActivity<ActivityBindingStreetBinding> {

    /**
     * Parent record read from the launching bundle; its id and display name feed the confirm
     * dialog and the bind request. Rows are only built when it is non-null, so any clicked row
     * implies it is set.
     */
    private RankModilarData rankModilarData;

    /**
     * The same list instance is handed to TreeAdapter, so clearing and refilling it here changes
     * what the adapter shows once notifyDataSetChanged is called.
     */
    private final List<TreeNode> nodeList = new ArrayList<>();
    /**
     * Index from node id to node, filled by updateData and passed to the adapter together with
     * nodeList.
     */
    private final HashMap<Long, TreeNode> nodeMap = new HashMap<>();
    private TreeAdapter treeAdapter;
    /**
     * Row chosen last; read both by the dialog callback and by bindSuc after the asynchronous
     * reply, so its id is the one returned to the caller.
     */
    private TreeNode selectTreeNode;

    /**
     * Calls bindUser on an io thread and handles the reply on the main thread, with the
     * subscription tied to this activity's lifecycle. Only a non-null response whose isSuccess()
     * is true leads to bindSuc; any other reply or an error leaves the page open.
     */
    private void bindRankModilar(int rankModilarId, int cottagesId) {
        RetrofitManager.getInstance().create(UserApiService.class).bindUser(new BindRankModilarParam(rankModilarId, cottagesId).getMap())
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
     * Indexes every current row by id, then asks the adapter to redraw; it dereferences
     * treeAdapter, which is created in initWidget.
     */
    private void updateData() {
        for (TreeNode node : nodeList) {
            nodeMap.put(node.getID(), node);
        }
        treeAdapter.notifyDataSetChanged();
    }

    /**
     * Result read by the caller: KEY_ID is the cottage node id as a string (id 42 becomes "42")
     * and KEY_TEMPLATE is the fixed value "TCOM018".
     */
    public void bindSuc() {
        Intent intent = new Intent();
        intent.putExtra("KEY_ID", String.valueOf(selectTreeNode.getID()));
        intent.putExtra("KEY_TEMPLATE", "TCOM018");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean initBundle(Bundle bundle) {
        if (bundle != null) {
            // KEY_DATA is the record put by BindingStreetActivity when the chosen town has
            // cottages.
            rankModilarData = bundle.getParcelable("KEY_DATA");
        }
        return super.initBundle(bundle);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (rankModilarData != null) {
            List<RankModilarData.CottagesBean> modilarrankCottageVos = rankModilarData.getModilarrankCottageVos();
            if (modilarrankCottageVos != null && modilarrankCottageVos.size() > 0) {
                // Clearing first stops a repeated initData from duplicating rows.
                nodeList.clear();
                // Each cottage becomes one row carrying its list position i, so three cottages
                // give rows at positions 0, 1 and 2.
                for (int i=0; i< modilarrankCottageVos.size(); i++) {
                    RankModilarData.CottagesBean cottagesBean = modilarrankCottageVos.get(i);
                    nodeList.add(new TreeNode(cottagesBean.getId(), false, cottagesBean.getTitle(),
                            0, false, true, i));
                }
                if (nodeList.size() > 0) {
                    emptyLoad.hide();
                } else {
                    emptyLoad.showEmpty();
                }
                updateData();
            } else {
                // A missing or empty cottage list shows the empty state; when rankModilarData
                // itself is null neither branch runs and emptyLoad is left untouched.
                emptyLoad.showEmpty();
            }
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        StatusBarUtils.setLightMode(this);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitle(getString(R.string.select_cottage));
        titleBar.setLeftBtn(getString(R.string.cancel), 0, v->finish());
        titleBar.setLeftBtnTextColor(ContextCompat.getColor(this, R.color.tab_text_normal));
        // The adapter shares nodeList and nodeMap with this activity rather than getting its own
        // data.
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
                // Each edit re-filters with the whole current text; clearing the box filters with
                // "".
                treeAdapter.filter(s.toString());
            }
        });
        viewBinding.listView.setOnItemClickListener((parent, view, position, id)-> {
            // The adapter resolves the position, which matters once the search filter has hidden
            // some rows.
            selectTreeNode = (TreeNode) treeAdapter.getItem(position);
            // The confirmation text fills the string resource with the parent's display name and
            // the chosen cottage name.
            new ShareDialog.DialogBuilder(this)
                    .setTextSize(14)
                    .setPadding(40, 100, 40, 80)
                    .setContent(getString(R.string.bind_cottage_confirm, rankModilarData.getDisplayName(), selectTreeNode.getName()))
                    .setContentColor(R.color.tab_text_normal).setCallback(new ShareDialog.ActionCallback() {
                @Override
                public void onConfirm() {
                    // getID() is a long; the int cast keeps only its low 32 bits, so cottage ids
                    // must fit in an int.
                    bindRankModilar(rankModilarData.getId(), (int) selectTreeNode.getID());
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onInput(String msg) {

                }
            }).build().show();
        });

    }

    @Override
    public void onPause() {
        // Hides the search keyboard before the page leaves the foreground.
        DeviceUtils.hideSoftInput(this, viewBinding.etSearch);
        super.onPause();
    }
}
