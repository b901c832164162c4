package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.common.base.BaseResponse3;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.user.LoginByCodeParams;
import com.dravator.basic.dao.model.params.user.LoginParams;
import com.dravator.basic.dao.model.params.user.MyAccountParams;
import com.dravator.basic.dao.model.params.user.O2OBaseParams;
import com.dravator.basic.dao.model.params.user.PersonalIntegralParams;
import com.dravator.basic.dao.model.params.user.SendCodeParams;
import com.dravator.basic.dao.model.params.user.ThirdLoginParams;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;
import com.dravator.basic.dao.model.response.news.AddIntegralHZResponse;
import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean;
import com.dravator.basic.dao.model.response.user.LoginResult;
import com.dravator.basic.dao.model.response.user.MyAccountResponse;
import com.dravator.basic.dao.model.response.user.NumResponse;
import com.dravator.basic.dao.model.response.user.O2OIsAdminResponse;
import com.dravator.basic.dao.model.response.user.O2OObjResponse;
import com.dravator.basic.dao.model.response.user.O2oTokenResponse;
import com.dravator.basic.dao.model.response.user.PersonalIntegralResponse;
import com.dravator.basic.dao.model.response.user.SignInActivityResponse;
import com.dravator.basic.dao.model.response.user.ThirdLoginResult;
import com.dravator.basic.dao.model.response.user.TranslatorStatusBean;
import com.dravator.basic.dao.model.response.user.UserDeptResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

import java.util.List;
import java.util.Map;

/**
 * The login screen and the Me tab: logging in (password, SMS code, third party), the user's
 * details, points and account, the O2O wallet, the translator entry, the sign-in card and the
 * Me tab's channel lists. A view takes the answers it shows; the others are left empty.
 */
public interface LoginWrapper {

    interface View extends IBaseView<Presenter> {

        default void handleSendCodeResult(CommonResponse response) {
        }

        default void handleLoginResult(LoginResult result) {
        }

        default void handleThirdLoginResult(ThirdLoginResult result) {
        }

        default void handleFindByVerifyPhone(Boolean result) {
        }

        default void handleUserInfo(UserInfoBean userInfo) {
        }

        default void handleSiteInfoResult(RequestSiteInfoResult result) {
        }

        default void handlePersonalIntegral(PersonalIntegralResponse response) {
        }

        default void handlePersonalIntegralHZ(BaseResponse3<AddIntegralHZResponse> response) {
        }

        default void handleQueryMyAccount(MyAccountResponse response) {
        }

        default void handleO2oToken(O2oTokenResponse response) {
        }

        default void handleIsO2OAdmin(O2OIsAdminResponse response) {
        }

        default void handleO2oUserInfo(O2OObjResponse response) {
        }

        default void handleShowTranslator(TranslatorStatusBean bean, List<ChannelBean> data) {
        }

        default void handleTranslatorStatus(TranslatorStatusBean bean, boolean isClick, boolean isWdyw, String sgyUrl, String wdrwUrl) {
        }

        default void handleHeaderData(ChannelListResult result) {
        }

        default void handleCommonData(ChannelListResult result) {
        }

        default void handleAqSlideData(ChannelListResult result) {
        }

        default void handleDailyTask(ChannelListResult result) {
        }

        default void handleServiceData(ChannelListResult result) {
        }

        default void handleUserPermission(ChannelListResult result, Map<String, Boolean> permissionMap) {
        }

        default void handleUnAuditNum(NumResponse response) {
        }

        default void handleDraftLib(UserDeptResult result) {
        }

        default void handleSignInActivity(SignInActivityResponse response, ActivitySignInRuleBean ruleBean) {
        }

        /**
         * Asked by the presenter to start sending the reporter's location.
         */
        default void uploadReporterLocation() {
        }
    }

    interface Presenter extends IBasePresenter {

        void sendCode(SendCodeParams params);

        void sendLoginCode(SendCodeParams params);

        void loginByPhone(LoginParams params);

        void loginByCode(LoginByCodeParams params);

        void loginByThirdParty(ThirdLoginParams params);

        void getUserInfoDetail(UserInfoParams params);

        void getPersonalIntegral(PersonalIntegralParams params);

        void queryMyAccount(MyAccountParams params);

        void getO2oToken(O2OBaseParams params);

        void getO2oUserInfo(O2oTokenResponse token);

        void isO2oAdmin(O2oTokenResponse token);

        void requestShowTranslator(List<ChannelBean> list);

        void requestTranslatorStatus(boolean isClick, boolean isWdyw, String sgyUrl, String wdrwUrl);

        void requestHeaderData();

        void requestCommonData();

        void requestAqSlideData();

        void requestDailyTask();

        void requestServiceData();

        void requestUserPermission(ChannelListResult result, boolean hasLiveUser, boolean hasXiaozhushouUser);

        void requestFindByVerifyPhone();

        void getUnAuditNum();

        void requestDraftLib();

        void getSignInActivity(String cloudToken, String ruleId);

        void uploadReporterLocation(String latitude, String longitude, String address);

        void gyUploadReporterByIdentity();
    }
}
