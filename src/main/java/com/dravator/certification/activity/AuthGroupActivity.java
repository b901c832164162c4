/*
 * Lets the user pick groups from a list fetched by the presenter and returns the picks to the
 * caller. A caller opens it through startAction with the groups already chosen. initData binds
 * views and asks the presenter for the group list. handleGetGroup builds a GroupedSelectAdapter
 * from the reply and preselects the groups that were passed in. The right button sends the
 * adapter's current selection back with RESULT_OK under the same "auth_group_result" key used for
 * the input, while the left button closes the screen without setting a result.
 */
package com.dravator.certification.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.response.subscribe.AuthGroupListBean;
import com.dravator.basic.dao.model.response.subscribe.MediaInfoGroupsBean;
import com.dravator.basic.dao.presenter.subscribe.AuthGroupPresenter;
import com.dravator.basic.dao.wrapper.subscribe.AuthGroupWrapper;
import com.dravator.modle_media_certification.R;

import java.util.ArrayList;

import app.media.select.GroupedSelectAdapter;

@Route(path = "/mc/activity/AuthGroupActivity")
public class AuthGroupActivity extends BaseActivity<AuthGroupPresenter> implements AuthGroupWrapper.View {
    private ImageButton left_btn;
    private TextView title_tv;
    private TextView right_tv;

    private ExpandableListView elvGroup;

    private EmptyLayout emptyView;

    private View vLine;
    private View mLeftBtn;
    private View mRightTv;
    private GroupedSelectAdapter adapter;

    /**
     * The same "auth_group_result" extra carries the preselected groups in and the chosen groups
     * out, so the caller reads its result from the key it wrote. requestCode is handed to
     * startActivityForResult unchanged.
     */
    public static void startAction(Activity context, int requestCode, ArrayList<MediaInfoGroupsBean> mediaInfoGroups) {
        Intent intent = new Intent(context, AuthGroupActivity.class);
        intent.putParcelableArrayListExtra("auth_group_result", mediaInfoGroups);
        context.startActivityForResult(intent, requestCode);
    }

    private void bindView(View view) {
        left_btn = view.findViewById(R.id.left_btn);
        title_tv = view.findViewById(R.id.title_tv);
        right_tv = view.findViewById(R.id.right_tv);

        elvGroup = view.findViewById(R.id.elv);

        emptyView = view.findViewById(R.id.empty_view);

        vLine = view.findViewById(R.id.v_line);
        mLeftBtn = view.findViewById(R.id.left_btn);
        mRightTv = view.findViewById(R.id.right_tv);
        // Both listeners route into onClick, which tells the buttons apart by view id.
        mLeftBtn.setOnClickListener(v -> onClick(v));
        mRightTv.setOnClickListener(v -> onClick(v));
    }

    private void onClick(View v) {
        int id = v.getId();
        if (R.id.left_btn == id) {
            finish();
        } else if (right_tv.getId() == id && adapter != null) {
            Intent intent = new Intent();
            ArrayList<MediaInfoGroupsBean> groups = adapter.getSelectedGroups();
            intent.putParcelableArrayListExtra("auth_group_result", groups);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }


    @Override
    public int getContentView() {
        return R.layout.activity_auth_group;
    }

    @Override
    public void initData() {
        bindView(rootView);
        // The empty layout is put in state 2 before the request; the reply or error handler later
        // replaces it with another state.
        emptyView.setErrorType(2);
        ARouter.getInstance().inject(this);

        left_btn.setVisibility(View.VISIBLE);
        right_tv.setVisibility(View.VISIBLE);

        title_tv.setText(getString(R.string.mc_choose_group));
        right_tv.setText(getString(R.string.mc_save));
        CommonParams params = new CommonParams();
        // The request takes an empty CommonParams; the answer arrives in handleGetGroup or
        // handleError.
        presenter.getGroup(params);
    }

    @Override
    public void handleGetGroup(AuthGroupListBean data) {
        // A null reply, a null list and an empty list are treated alike: the empty state is shown
        // and the save button and divider are hidden, so nothing can be returned.
        if (data == null || data.getList() == null || data.getList().isEmpty()) {
            emptyView.setErrorType(9);
            right_tv.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
            return;
        }
        emptyView.setErrorType(4);
        vLine.setVisibility(View.VISIBLE);
        right_tv.setVisibility(View.VISIBLE);

        this.adapter = new GroupedSelectAdapter(data);

        // Preselection comes from the extra written by startAction, so groups picked earlier
        // appear checked again.
        ArrayList<MediaInfoGroupsBean> serverGroups = getIntent().getParcelableArrayListExtra("auth_group_result");
        adapter.setSelectedGroups(serverGroups);

        elvGroup.setAdapter(adapter);
        // Only the first group is opened; data's list was checked above to be non-empty.
        elvGroup.expandGroup(0);
    }

    @Override
    public void handleError(boolean isNetworkError, String className, int code, String errorMessage) {
        // Every error, whatever its source, hides the save button and divider just as an empty
        // reply does.
        emptyView.setErrorType(1);
        right_tv.setVisibility(View.GONE);
        vLine.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(AuthGroupWrapper.Presenter presenter) {
        this.presenter = (AuthGroupPresenter) presenter;
    }
}
