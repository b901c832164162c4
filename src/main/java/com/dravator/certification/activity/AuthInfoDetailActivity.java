/*
 * Shows one media certification record passed in the intent and marks it as read on the server.
 * initData fills the header, status and category from the AuthInfoResponse extra, then asks the
 * presenter to record the read. handleReadAudit stores that reply, which supplies the domain that
 * the copy button puts on the clipboard and, for approved records, the result text. When a record
 * was loaded, finish reports its id back with result code 1000.
 */
package com.dravator.certification.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.logic.subscribe.ReadAuditLogic;
import com.dravator.basic.dao.model.params.subscribe.ReadAuditParams;
import com.dravator.basic.dao.model.response.subscribe.AuthInfoResponse;
import com.dravator.basic.dao.model.response.subscribe.ReadAuditResponse;
import com.dravator.basic.dao.presenter.subscribe.ReadAuditPresenter;
import com.dravator.basic.dao.wrapper.subscribe.ReadAuditWrapper;
import com.dravator.modle_media_certification.R;

@Route(path = "/mc/activity/AuthInfoDetailActivity")
public class AuthInfoDetailActivity extends BaseActivity<ReadAuditPresenter> implements ReadAuditWrapper.View {
    private ImageButton left_btn;
    private TextView title_tv;
    private ImageView iv_media_head;
    private TextView tv_media_name;
    private TextView tv_media_time;
    private TextView tv_auth_result;
    private TextView tv_copy;
    /**
     * Record from the intent; it stays null if the extra is missing, and then finish sets no
     * result.
     */
    private AuthInfoResponse response;
    private View mLeftBtn;
    private View mTvCopy;
    /**
     * Set by handleReadAudit; until it arrives the copy button does nothing.
     */
    private ReadAuditResponse readAuditResponse;
    private TextView classifyName;

    @Override
    public int getContentView() {
        return R.layout.activity_auth_info_detail;
    }

    @Override
    public String getStatusBarColor() {
        return null;
    }

    private void bindView(View view) {
        left_btn = view.findViewById(R.id.left_btn);
        title_tv = view.findViewById(R.id.title_tv);
        tv_media_name = view.findViewById(R.id.tv_media_name);
        tv_media_time = view.findViewById(R.id.tv_media_time);
        tv_auth_result = view.findViewById(R.id.tv_auth_result);
        tv_copy = view.findViewById(R.id.tv_copy);
        iv_media_head = view.findViewById(R.id.iv_media_head);
        //分类
        classifyName = view.findViewById(R.id.tv_certification_classify);

        mLeftBtn = view.findViewById(R.id.left_btn);
        mTvCopy = view.findViewById(R.id.tv_copy);
        mLeftBtn.setOnClickListener(v -> onClick(v));
        mTvCopy.setOnClickListener(v -> onClick(v));
    }

    private void onClick(View v) {
        int id = v.getId();
        if (R.id.left_btn == id) {
            finish();
        } else if (R.id.tv_copy == id) {
            // The domain comes from the read-audit reply, so copying is ignored until that request
            // has succeeded.
            if (readAuditResponse == null) {
                return;
            }
            ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("text", readAuditResponse.getDomain());
            mClipboardManager.setPrimaryClip(mClipData);
            ToastUtils2.showToast(R.string.mc_copy_success);
        }
    }

    @Override
    public void finish() {
        if (response!=null){
            Intent intent = new Intent();
            intent.putExtra("read_TAG", response.getId());
            setResult(1000, intent);
        }
        super.finish();
    }

    @Override
    public void initData() {
        bindView(rootView);
        ARouter.getInstance().inject(this);

        left_btn.setVisibility(View.VISIBLE);

        title_tv.setText(getString(R.string.mc_info));
        // Without an intent or a record the screen keeps only its title, and no read request is
        // sent.
        if (getIntent() == null) {
            return;
        }
        response = getIntent().getParcelableExtra("AuthInfoResponse");
        if (response == null) {
            return;
        }
        ImageLoader2.loadImage(3, activity, iv_media_head, response.getMediaIconUrl(), R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
        tv_media_name.setText(response.getMediaName());
        tv_media_time.setText(response.getModifyTime());
        String auditStatus = response.getAuditStatus();
        // Only status "1" shows the copy button. "0" and "2" hide it, and any other value leaves
        // the visibility set by the layout.
        switch (auditStatus) {
            case "1"://审核成功
                tv_copy.setVisibility(View.VISIBLE);
                break;
            case "0":
            case "2":
                tv_copy.setVisibility(View.GONE);
                break;
        }
        int mediaType = response.getMediaType();
        String name;
        // Media type 1 maps to mc_company_auth and 3 to mc_government_auth; every other value, 0
        // and 2 included, falls back to mc_personal_auth.
        switch (mediaType) {
            case 1:
                name = getString(R.string.mc_company_auth);
                break;
            case 3:
                name = getString(R.string.mc_government_auth);
                break;
            default:
                name = getString(R.string.mc_personal_auth);
                break;
        }
        classifyName.setText(name);
        // The audit reason is shown first and may be replaced by the domain text once the read
        // reply arrives.
        tv_auth_result.setText(response.getAuditReason());
        ReadAuditParams readAuditParams = new ReadAuditParams();
        readAuditParams.setId(response.getId());
        // Sends the record id to mark it as read; the reply comes back through handleReadAudit.
        presenter.requestReadAudit(readAuditParams);
    }

    @Override
    public void handleReadAudit(ReadAuditResponse data) {
        readAuditResponse = data;
        String domain = data.getDomain();
        // For an approved record the reason text is swapped for check_success formatted with the
        // domain; other statuses keep the reason set in initData.
        if (TextUtils.equals(response.getAuditStatus(), "1")) {
            tv_auth_result.setText(getString(R.string.check_success,domain));
        }
    }

    @Override
    public void handleError(boolean isNetworkError, String className, int code, String errorMessage) {
        // Only failures from ReadAuditLogic are shown as a toast; errors from any other logic
        // class that reach this view are ignored.
        if (TextUtils.equals(ReadAuditLogic.class.getName(), className)) {
            ToastUtils2.showToast(errorMessage);
        }
    }

    @Override
    public void setPresenter(ReadAuditWrapper.Presenter presenter) {
        this.presenter = (ReadAuditPresenter) presenter;
    }
}
