/*
 * Bottom sheet asking the user to grant a named service a set of permission scopes taken from the
 * dialog's bundle. initWidget reads the serviceName and scopes that initBundle stores, then shows
 * one row per requested scope and the separators between rows. Agreeing calls onAuthorization and
 * then dismisses; the dismiss override calls cancelAuthorization, but the agree path clears the
 * listener first, so only one of the two callbacks fires.
 */
package com.dravator.basic.core.utils;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravator.basic.common.base.BaseBottomDialog;
import com.dravator.basic.core.R;

import java.util.List;

public class UserAuthorizationDialog extends BaseBottomDialog implements View.OnClickListener {
    public AuthorizationListener listener;
    public List<String> scopes;
    public String serviceName;

    public void setAuthorizationListener(@NonNull AuthorizationListener authorizationListener) {
        listener = authorizationListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Any dismissal, including the not-authorized button, reports a cancel unless the listener
        // was already cleared.
        if (listener != null)
            listener.cancelAuthorization();
    }

    public interface AuthorizationListener {
        void onAuthorization();

        void cancelAuthorization();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_user_authorization;
    }

    @Override
    public int getBackgroundColorRes() {
        return R.color.trans;
    }

    @Override
    public void initBundle(@Nullable Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            // The keys name and range carry the service name and the scope list; without a bundle
            // both stay null and no scope rows are made visible.
            serviceName = bundle.getString("name");
            scopes = bundle.getStringArrayList("range");
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        final TextView tvName = (TextView) findViewById(R.id.tv_name);
        final TextView tvUserBasicsInfo = (TextView) findViewById(R.id.tv_user_basics_info);
        final TextView tvGetPhoneNum = (TextView) findViewById(R.id.tv_get_phone_num);
        final TextView tvGetRealName = (TextView) findViewById(R.id.tv_get_real_name);
        final View vUserBasicsInfo = findViewById(R.id.v_user_basics_info);
        final View vGetPhoneNum = findViewById(R.id.v_get_phone_num);
        final TextView tvAgreeAndAuthorize = (TextView) findViewById(R.id.tv_agree_and_authorize);
        final TextView tvNotAuthorizedTemporarily = (TextView) findViewById(R.id.tv_not_authorized_temporarily);
        // Html.fromHtml renders the bold service name and the non-breaking spaces around it.
        String text = "该服务由&nbsp;<b>" + serviceName + "</b>&nbsp;提供，你将同意其获取以下权限";
        tvName.setText(Html.fromHtml(text));
        if (scopes != null) {
            int size = scopes.size();
            if (scopes.contains("ACCOUNT")) {
                tvUserBasicsInfo.setVisibility(View.VISIBLE);
                // The condition reduces to size 3, MOBILE or CITIZEN, so the account separator
                // shows whenever another scope row follows; for example, ACCOUNT with CITIZEN
                // shows it.
                if (size == 3 || scopes.contains("MOBILE") || !scopes.contains("MOBILE") && scopes.contains("CITIZEN"))
                    vUserBasicsInfo.setVisibility(View.VISIBLE);
            }
            if (scopes.contains("MOBILE")) {
                tvGetPhoneNum.setVisibility(View.VISIBLE);
                // The phone separator shows only when the real-name row follows it.
                if (scopes.contains("CITIZEN"))
                    vGetPhoneNum.setVisibility(View.VISIBLE);
            }
            if (scopes.contains("CITIZEN")) {
                tvGetRealName.setVisibility(View.VISIBLE);
            }
        }
        tvAgreeAndAuthorize.setOnClickListener(this);
        tvNotAuthorizedTemporarily.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_agree_and_authorize) {
            if (listener != null) {
                listener.onAuthorization();
                // Cleared before dismiss so the dismiss override does not also call
                // cancelAuthorization.
                listener = null;
            }
            dismiss();
        } else if (v.getId() == R.id.tv_not_authorized_temporarily) {
            dismiss();
        }
    }
}
