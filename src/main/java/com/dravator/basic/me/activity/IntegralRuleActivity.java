/*
 * Loads the points rule text through the presenter and shows it, using the empty layout to reflect
 * each stage of the request. initData sets the layout to type 2 and sends the request. The
 * presenter then calls handleIntegral or handleError, which set type 4 with the text, type 9 for
 * empty text, or type 1 with a toast on failure.
 */
package com.dravator.basic.me.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.params.user.IntegralRuleParams;
import com.dravator.basic.dao.model.response.integral.IntegralRuleResponse;
import com.dravator.basic.dao.presenter.user.IntegralRulePresenter;
import com.dravator.basic.dao.wrapper.user.IntegralRuleWrapper;
import com.dravator.basic.me.R;

@Route(path = "/me/activity/IntegralRuleActivity")
public class IntegralRuleActivity extends BaseActivity<IntegralRulePresenter> implements IntegralRuleWrapper.View {

    private TextView title_tv;
    private ImageButton left_btn;
    private TextView mTvContent;
    private EmptyLayout emptyLayout;

    @Override
    public int getContentView() {
        return R.layout.activity_integral_rule;
    }


    /**
     * findViewById
     */
    private void bindView(View view) {
        left_btn = view.findViewById(R.id.left_btn);
        title_tv = view.findViewById(R.id.title_tv);
        mTvContent = view.findViewById(R.id.tv_content);
        emptyLayout = view.findViewById(R.id.empty_view);
    }

    @Override
    public void initData() {
        bindView(rootView);
        ARouter.getInstance().inject(this);
        left_btn.setVisibility(View.VISIBLE);
        left_btn.setImageResource(R.drawable.ic_left_back_black);
        left_btn.setOnClickListener(v -> onBackPressed());
        title_tv.setText(getText(R.string.string_integral_rules));
        emptyLayout.setErrorType(2);

        // The presenter is created here only if setPresenter has not already supplied one; the
        // request carries a newly built params object with nothing set on it.
        if (presenter == null) {
            presenter = new IntegralRulePresenter(context, this);
        }
        IntegralRuleParams params = new IntegralRuleParams();
        presenter.requestIntegralRule(params);
    }

    @Override
    public void setPresenter(IntegralRuleWrapper.Presenter presenter) {
        this.presenter = (IntegralRulePresenter) presenter;
    }

    @Override
    public void handleError(boolean refresh, String tag, int code, String msg) {
        // Every failure is handled the same way: refresh, tag and code are ignored, the message is
        // toasted and the layout is switched to type 1.
        ToastUtils2.show(msg);
        emptyLayout.setErrorType(1);
    }

    @Override
    public void handleIntegral(IntegralRuleResponse integralRuleResponse) {
        // A null or empty description counts as no content and leaves the text view untouched.
        if (TextUtils.isEmpty(integralRuleResponse.getRuleDescribe())) {
            emptyLayout.setErrorType(9);
        } else {
            emptyLayout.setErrorType(4);
            mTvContent.setText(integralRuleResponse.getRuleDescribe());
        }
    }
}
