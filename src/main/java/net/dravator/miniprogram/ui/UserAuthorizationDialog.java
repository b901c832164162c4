/*
 * Bottom dialog that asks the user to grant a named service the scopes listed under the bundle key
 * "range", showing one row per recognized scope and reporting the choice through
 * UserAuthorizationCallBack. initBundle must run before initWidget so that name and range are
 * filled in before the rows are built. Each dismiss reports cancelAuthorization while a callback
 * is set. The agree button clears the callback first, so agreeing reports only onAuthorization.
 */
package net.dravator.miniprogram.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.dravator.miniprogram.R;
import net.dravator.miniprogram.container.BaseBottomDialog;

public class UserAuthorizationDialog extends BaseBottomDialog implements View.OnClickListener{
    private String name;
    private List<String> range;
    private UserAuthorizationCallBack callBack;

    public interface UserAuthorizationCallBack {
        void onAuthorization();
        void cancelAuthorization();
    }

    @Override
    public void initBundle(@Nullable Bundle bundle) {
        super.initBundle(bundle);
        if(bundle != null){
            this.name = bundle.getString("name");
            this.range = bundle.getStringArrayList("range");
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if(callBack != null){
            callBack.cancelAuthorization();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.mp_dialog_user_authorization;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        TextView textView = findViewById(R.id.tv_name);
        TextView tvUserBasicsInfo = findViewById(R.id.tv_user_basics_info);
        TextView tvGetPhoneNum = findViewById(R.id.tv_get_phone_num);
        TextView tvGetRealName = findViewById(R.id.tv_get_real_name);
        View vUserBasicsInfo = findViewById(R.id.v_user_basics_info);
        View vGetPhoneNum = findViewById(R.id.v_get_phone_num);
        TextView tvAgreeAndAuthorize = findViewById(R.id.tv_agree_and_authorize);
        TextView tvNotAuthorizedTemporarily = findViewById(R.id.tv_not_authorized_temporarily);
        // htmlEncode escapes the name before it goes inside the bold tag; String.valueOf turns a
        // missing name into the text "null".
        textView.setText(Html.fromHtml( "该服务由&nbsp;<b>" + TextUtils.htmlEncode(String.valueOf(name)) + "</b>&nbsp;提供，你将同意其获取以下权限"));
        if(range != null){
            // The list size, e.g. ["ACCOUNT","MOBILE","CITIZEN"] gives 3.
            int pos = range.size();
            if(range.contains("ACCOUNT")){
                tvUserBasicsInfo.setVisibility(View.VISIBLE);
                // Shows the divider under the account row when another row follows. ["ACCOUNT"]
                // alone hides it, and ["ACCOUNT","CITIZEN"] shows it through the last clause. A
                // size of 3 also shows it, even if some entries are unrecognized.
                if(pos == 3 || range.contains("MOBILE") || (!range.contains("MOBILE") && range.contains("CITIZEN"))){
                    vUserBasicsInfo.setVisibility(View.VISIBLE);
                }
            }
            if(range.contains("MOBILE")){
                tvGetPhoneNum.setVisibility(View.VISIBLE);
                if(range.contains("CITIZEN")){
                    // The divider under the phone row appears only when the real-name row will
                    // follow it.
                    vGetPhoneNum.setVisibility(View.VISIBLE);
                }
            }
            if(range.contains("CITIZEN")){
                tvGetRealName.setVisibility(View.VISIBLE);
            }
        }
        tvAgreeAndAuthorize.setOnClickListener(this);
        tvNotAuthorizedTemporarily.setOnClickListener(this);
    }

    @Override
    public int getBackgroundColorRes() {
        return R.color.trans;
    }

    public void setUserAuthorizationCallBack(@NonNull UserAuthorizationCallBack callBack){
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_agree_and_authorize){
            if(callBack != null) {
                callBack.onAuthorization();
                // Cleared before dismiss so the overridden dismiss does not also fire
                // cancelAuthorization.
                callBack = null;
            }
            dismiss();
        } else if(v.getId() == R.id.tv_not_authorized_temporarily){
            dismiss();
        }
    }
}
