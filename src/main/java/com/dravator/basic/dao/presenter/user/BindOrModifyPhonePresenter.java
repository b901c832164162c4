package com.dravator.basic.dao.presenter.user;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.logic.user.BindPhoneLogic;
import com.dravator.basic.dao.logic.user.IsNeedMergeLogic;
import com.dravator.basic.dao.logic.user.ModifyPhoneLogic;
import com.dravator.basic.dao.logic.user.SendChangePhoneCodeLogic;
import com.dravator.basic.dao.logic.user.SendCodeLogic;
import com.dravator.basic.dao.model.params.user.BindPhoneParams;
import com.dravator.basic.dao.model.params.user.ChangePhoneParams;
import com.dravator.basic.dao.model.params.user.IsNeedMergeParams;
import com.dravator.basic.dao.model.params.user.SendCodeParams;
import com.dravator.basic.dao.model.response.user.BindPhoneResult;
import com.dravator.basic.dao.model.response.user.IsNeedMergeResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.user.BindOrModifyPhoneWrapper;

/**
 * The bind-phone and change-phone page: SMS codes, the check whether the phone is taken, and the binding or change itself.
 */
public class BindOrModifyPhonePresenter extends BasePresenter<BindOrModifyPhoneWrapper.View> implements BindOrModifyPhoneWrapper.Presenter {

    public BindOrModifyPhonePresenter(Context context, BindOrModifyPhoneWrapper.View view) {
        super(context, view);
    }

    @Override
    public void sendCode(SendCodeParams params) {
        request(params, SendCodeLogic.class);
    }

    @Override
    public void sendChangePhoneCode(SendCodeParams params) {
        request(params, SendChangePhoneCodeLogic.class);
    }

    @Override
    public void isNeedMerge(IsNeedMergeParams params) {
        request(params, IsNeedMergeLogic.class);
    }

    @Override
    public void bindPhone(BindPhoneParams params) {
        request(params, BindPhoneLogic.class);
    }

    @Override
    public void modifyPhone(ChangePhoneParams params) {
        request(params, ModifyPhoneLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logic, T reply, P params) {
        if (mView == null) {
            return;
        }
        if (TextUtils.equals(logic, SendCodeLogic.class.getName())) {
            mView.handleSendCodeResult((CommonResponse) reply);
        } else if (TextUtils.equals(logic, SendChangePhoneCodeLogic.class.getName())) {
            mView.handleSendCodeResult((CommonResponse) reply);
        } else if (TextUtils.equals(logic, IsNeedMergeLogic.class.getName())) {
            mView.handleIsNeedMergeResult((IsNeedMergeResult) reply);
        } else if (TextUtils.equals(logic, BindPhoneLogic.class.getName())) {
            mView.handleBindPhoneResult((BindPhoneResult) reply);
        } else if (TextUtils.equals(logic, ModifyPhoneLogic.class.getName())) {
            mView.handleModifyPhoneResult((CommonResponse) reply);
        }
    }
}
