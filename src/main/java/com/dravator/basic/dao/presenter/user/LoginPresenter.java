package com.dravator.basic.dao.presenter.user;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.user.LoginByCodeLogic;
import com.dravator.basic.dao.logic.user.LoginLogic;
import com.dravator.basic.dao.logic.user.MyAccountLogic;
import com.dravator.basic.dao.logic.user.O2oAdminLogic;
import com.dravator.basic.dao.logic.user.O2oTokenLogic;
import com.dravator.basic.dao.logic.user.O2oUserInfoLogic;
import com.dravator.basic.dao.logic.user.PersonalIntegralLogic;
import com.dravator.basic.dao.logic.user.SendCodeLogic;
import com.dravator.basic.dao.logic.user.SendLoginCodeLogic;
import com.dravator.basic.dao.logic.user.UserInfoLogic;
import com.dravator.basic.dao.model.params.BaseParam;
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
import com.dravator.basic.dao.model.response.user.LoginResult;
import com.dravator.basic.dao.model.response.user.MyAccountResponse;
import com.dravator.basic.dao.model.response.user.NumResponse;
import com.dravator.basic.dao.model.response.user.O2OIsAdminResponse;
import com.dravator.basic.dao.model.response.user.O2OObjResponse;
import com.dravator.basic.dao.model.response.user.O2oTokenResponse;
import com.dravator.basic.dao.model.response.user.PersonalIntegralResponse;
import com.dravator.basic.dao.model.response.user.TranslatorStatusResponse;
import com.dravator.basic.dao.model.response.user.UserDeptResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.model.response.user.VerifyPhoneResponse;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.user.LoginWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.MainApi;
import app.api.UserApiService;
import app.helper.SignInRuleHelper;
import app.ui.common.ApiResponse;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The login screen's and the Me tab's requests. The one-call requests go through their logic
 * classes and come back in handleSuccessReply by the logic's name; the Me tab's lists and checks
 * are Rx calls whose answers go straight to the view, a failed one as an empty answer.
 */
public class LoginPresenter extends BasePresenter<LoginWrapper.View> implements LoginWrapper.Presenter {

    /**
     * The channel codes of the Me tab's lists.
     */
    private static final String HEADER_CODE = "personal_header";
    private static final String COMMON_CODE = "personal_common";
    private static final String AQ_SLIDE_CODE = "personal_aq_slide";
    private static final String DAILY_TASK_CODE = "personal_daily_task";
    private static final String SERVICE_CODE = "personal_service";

    private final CompositeDisposable disposables = new CompositeDisposable();

    public LoginPresenter(Context context, LoginWrapper.View view) {
        super(context, view);
    }

    @Override
    public void destroy() {
        super.destroy();
        disposables.clear();
    }

    @Override
    public void sendCode(SendCodeParams params) {
        request(params, SendCodeLogic.class);
    }

    @Override
    public void sendLoginCode(SendCodeParams params) {
        request(params, SendLoginCodeLogic.class);
    }

    @Override
    public void loginByPhone(LoginParams params) {
        request(params, LoginLogic.class);
    }

    @Override
    public void loginByCode(LoginByCodeParams params) {
        request(params, LoginByCodeLogic.class);
    }

    @Override
    public void loginByThirdParty(ThirdLoginParams params) {
        disposables.add(userApi().thirdLogin(params.getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView != null) {
                        mView.handleThirdLoginResult(result);
                    }
                }, error -> handleError(false, ThirdLoginParams.class.getName(), ApiResponse.SERVER_FAILED, error.getMessage())));
    }

    @Override
    public void getUserInfoDetail(UserInfoParams params) {
        request(params, UserInfoLogic.class);
    }

    @Override
    public void getPersonalIntegral(PersonalIntegralParams params) {
        request(params, PersonalIntegralLogic.class);
    }

    @Override
    public void queryMyAccount(MyAccountParams params) {
        request(params, MyAccountLogic.class);
    }

    @Override
    public void getO2oToken(O2OBaseParams params) {
        request(params, O2oTokenLogic.class);
    }

    @Override
    public void getO2oUserInfo(O2oTokenResponse token) {
        request(token, O2oUserInfoLogic.class);
    }

    @Override
    public void isO2oAdmin(O2oTokenResponse token) {
        request(token, O2oAdminLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logic, T reply, P params) {
        if (mView == null) {
            return;
        }
        if (TextUtils.equals(logic, SendCodeLogic.class.getName()) || TextUtils.equals(logic, SendLoginCodeLogic.class.getName())) {
            mView.handleSendCodeResult((CommonResponse) reply);
        } else if (TextUtils.equals(logic, LoginLogic.class.getName()) || TextUtils.equals(logic, LoginByCodeLogic.class.getName())) {
            mView.handleLoginResult((LoginResult) reply);
        } else if (TextUtils.equals(logic, UserInfoLogic.class.getName())) {
            mView.handleUserInfo((UserInfoBean) reply);
        } else if (TextUtils.equals(logic, PersonalIntegralLogic.class.getName())) {
            mView.handlePersonalIntegral((PersonalIntegralResponse) reply);
        } else if (TextUtils.equals(logic, MyAccountLogic.class.getName())) {
            mView.handleQueryMyAccount((MyAccountResponse) reply);
        } else if (TextUtils.equals(logic, O2oTokenLogic.class.getName())) {
            mView.handleO2oToken((O2oTokenResponse) reply);
        } else if (TextUtils.equals(logic, O2oAdminLogic.class.getName())) {
            mView.handleIsO2OAdmin((O2OIsAdminResponse) reply);
        } else if (TextUtils.equals(logic, O2oUserInfoLogic.class.getName())) {
            mView.handleO2oUserInfo((O2OObjResponse) reply);
        }
    }

    private UserApiService userApi() {
        return RetrofitManager.getInstance().create(UserApiService.class);
    }

    private <T> void subscribe(Observable<T> call, Consumer<T> onNext, Consumer<Throwable> onError) {
        disposables.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, error -> {
                    if (onError != null) {
                        onError.accept(error);
                    }
                }));
    }

    @Override
    public void requestShowTranslator(List<ChannelBean> list) {
        HashMap<String, String> map = new BaseParam().getMap();
        subscribe(userApi().getTranslatorStatus(map),
                response -> mView.handleShowTranslator(response.getObj(), list),
                error -> mView.handleShowTranslator(null, list));
    }

    @Override
    public void requestTranslatorStatus(boolean isClick, boolean isWdyw, String sgyUrl, String wdrwUrl) {
        if (!UserManager2.getInstance().isLoggedIn()) {
            mView.handleTranslatorStatus(null, isClick, isWdyw, sgyUrl, wdrwUrl);
            return;
        }
        HashMap<String, String> map = new BaseParam().getMap();
        subscribe(userApi().getTranslatorStatus(map),
                response -> mView.handleTranslatorStatus(response.getObj(), isClick, isWdyw, sgyUrl, wdrwUrl),
                error -> mView.handleTranslatorStatus(null, isClick, isWdyw, sgyUrl, wdrwUrl));
    }

    /**
     * Gets one list of the Me tab, or null when it could not be read.
     */
    private interface ChannelHandler {
        void handle(ChannelListResult result);
    }

    private void requestChannels(String code, ChannelHandler handler) {
        HashMap<String, String> map = new BaseParam().getMap();
        map.put("code", code);
        subscribe(RetrofitManager.getInstance().create(MainApi.class).fetchChannelListByCode(map),
                handler::handle, error -> handler.handle(null));
    }

    @Override
    public void requestHeaderData() {
        requestChannels(HEADER_CODE, result -> mView.handleHeaderData(result));
    }

    @Override
    public void requestCommonData() {
        requestChannels(COMMON_CODE, result -> mView.handleCommonData(result));
    }

    @Override
    public void requestAqSlideData() {
        requestChannels(AQ_SLIDE_CODE, result -> mView.handleAqSlideData(result));
    }

    @Override
    public void requestDailyTask() {
        requestChannels(DAILY_TASK_CODE, result -> mView.handleDailyTask(result));
    }

    @Override
    public void requestServiceData() {
        requestChannels(SERVICE_CODE, result -> mView.handleServiceData(result));
    }

    /**
     * Asks whether the user may see the live (aq_user_live, "liveUser") and assistant
     * (aq_user_xiaozhushou, "rbacUser") entries; a failed check counts as not allowed.
     */
    @Override
    public void requestUserPermission(ChannelListResult result, boolean hasLiveUser, boolean hasXiaozhushouUser) {
        Map<String, Boolean> permissionMap = new HashMap<>();
        HashMap<String, String> map = new BaseParam().getMap();
        map.put("phone", UserManager2.getInstance().getPhone() == null ? "" : UserManager2.getInstance().getPhone());
        String base = RetrofitManager.getInstance().getServiceFactory().baseUrl().toString();
        subscribe(userApi().checkOprPerm(base, map), response -> {
            permissionMap.put("liveUser", hasLiveUser && response.isSuccess());
            permissionMap.put("rbacUser", hasXiaozhushouUser && response.isSuccess());
            mView.handleUserPermission(result, permissionMap);
        }, error -> {
            permissionMap.put("liveUser", false);
            permissionMap.put("rbacUser", false);
            mView.handleUserPermission(result, permissionMap);
        });
    }

    @Override
    public void requestFindByVerifyPhone() {
        HashMap<String, String> map = new BaseParam().getMap();
        map.put("phone", UserManager2.getInstance().getPhone() == null ? "" : UserManager2.getInstance().getPhone());
        String base = RetrofitManager.getInstance().getServiceFactory().baseUrl().toString();
        subscribe(userApi().findByVerifyPhone(base, map),
                (VerifyPhoneResponse response) -> mView.handleFindByVerifyPhone(response.isSuccess() && response.isObj()),
                error -> mView.handleFindByVerifyPhone(false));
    }

    @Override
    public void getUnAuditNum() {
        subscribe(userApi().getUnAuditNum(new BaseParam().getMap()),
                (NumResponse response) -> mView.handleUnAuditNum(response), null);
    }

    @Override
    public void requestDraftLib() {
        String base = RetrofitManager.getInstance().getServiceFactory().baseUrl().toString();
        subscribe(userApi().getDraftLibCurrentUser(base, new BaseParam().getMap()),
                (UserDeptResult result) -> mView.handleDraftLib(result),
                error -> mView.handleDraftLib(null));
    }

    @Override
    public void getSignInActivity(String cloudToken, String ruleId) {
        SignInRuleHelper.loadActivityRule(context, cloudToken, ruleId,
                (response, ruleBean) -> mView.handleSignInActivity(response, ruleBean));
    }

    @Override
    public void uploadReporterLocation(String latitude, String longitude, String address) {
        HashMap<String, String> map = new BaseParam().getMap();
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("address", address == null ? "" : address);
        subscribe(userApi().uploadReporterLocation(map), response -> {
        }, null);
    }

    @Override
    public void gyUploadReporterByIdentity() {
        if (mView != null && UserManager2.getInstance().isLoggedIn()) {
            mView.uploadReporterLocation();
        }
    }
}
