/*
 * Builds the personal-center page: a header with the user's avatar, name and real-name state, plus
 * three channel lists. Each list is fetched on its own by a channel code and shown when it
 * returns. The header is drawn from the user saved in UserManager2. On resume it is redrawn and,
 * no more than once per 10 s, a fresh user detail is requested through the login presenter. The
 * presenter calls back handleUserInfo or handleError, and both redraw from the saved data without
 * asking again. EventBus subscribers trigger further redraws or fetches, and taps route to login,
 * profile editing, settings, verification, the reporter application or a hotline dialog.
 */
package com.dravator.basic.me.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.dravator.basic.common.base.BaseResponse3;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.adapter.ChannelHeaderListAdapter;
import com.dravator.basic.core.adapter.ChildChannelCenterCardAdapter;
import com.dravator.basic.core.base.BaseFragment;
import com.dravator.basic.core.utils.ECardUtils;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.user.UserInfoLogic;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.events.MediaCheckEvent;
import com.dravator.basic.dao.model.events.ModifyUserInfoEvent;
import com.dravator.basic.dao.model.events.RefreshUserInfoEvent;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.hz.ECardData;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;
import com.dravator.basic.dao.model.response.news.AddIntegralHZResponse;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.user.LoginResult;
import com.dravator.basic.dao.model.response.user.MyAccountResponse;
import com.dravator.basic.dao.model.response.user.O2OIsAdminResponse;
import com.dravator.basic.dao.model.response.user.O2OObjResponse;
import com.dravator.basic.dao.model.response.user.O2oTokenResponse;
import com.dravator.basic.dao.model.response.user.PersonalIntegralResponse;
import com.dravator.basic.dao.model.response.user.ThirdLoginResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.presenter.user.LoginPresenter;
import com.dravator.basic.dao.wrapper.user.LoginWrapper;
import com.dravator.basic.me.R;
import com.dravator.module_uar.util.NetworkUtil;

import dialog.ShareDialog;

import tracker.FragmentPageTracker;

import java.util.List;

import app.helper.ChannelUtil;
import app.helper.IconLoader;

import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/me/meStyleWDXCFragment")
public class MeStyleWDXCFragment extends BaseFragment
    implements LoginWrapper.View {

    /**
     * Used for every user detail request. It comes from setPresenter or is created in initData,
     * and is released and set to null in onDestroy.
     */
    private LoginWrapper.Presenter presenter;
    // time of the last throttled user info refresh
    private long repeatRefreshLimitTime;
    private ImageView ivUserLogo;
    private TextView tvUsername;
    private TextView tvMyVerifyState;
    private TextView tvMyVerifyGo;
    private RecyclerView rvCommon;
    private ImageView vHeadBg;
    private LinearLayout llCard;
    private LinearLayout llMore;
    private RecyclerView rvCard;
    private RecyclerView rvMore;

    /**
     * Plain View handles used only to attach click listeners. The avatar, username and
     * verify-button handles resolve to the same views as the typed fields above.
     */
    private View mIvUserLogo;
    private View mTvMyVerifyGo;
    private View mTvSetting;
    private View mTvHotCall;
    private View mTvApply;
    private View mTvModify;
    private View mTvUsername;

    /**
     * Looks up all widgets in the inflated root and sends every tap to onViewClicked. It must run
     * before initView or loadUserInfo, which use these fields without null checks.
     */
    private void bindView(View rootView) {
        vHeadBg = rootView.findViewById(R.id.v_head_bg);
        ivUserLogo = rootView.findViewById(R.id.iv_user_logo);
        tvUsername = rootView.findViewById(R.id.tv_username);
        tvMyVerifyState = rootView.findViewById(R.id.tvMyVerifyState);
        tvMyVerifyGo = rootView.findViewById(R.id.tvMyVerifyGo);
        rvCommon = rootView.findViewById(R.id.rv_common);
        rvCard = rootView.findViewById(R.id.rv_card);
        llCard = rootView.findViewById(R.id.ll_layout_card);
        llMore = rootView.findViewById(R.id.ll_layout_more);
        rvMore = rootView.findViewById(R.id.rv_more);

        mIvUserLogo = rootView.findViewById(R.id.iv_user_logo);
        mTvMyVerifyGo = rootView.findViewById(R.id.tvMyVerifyGo);
        mTvSetting = rootView.findViewById(R.id.tv_setting);
        mTvHotCall = rootView.findViewById(R.id.tv_hot_call);
        mTvApply = rootView.findViewById(R.id.tv_apply);
        mTvModify = rootView.findViewById(R.id.tv_modify);
        mTvUsername = rootView.findViewById(R.id.tv_username);

        mIvUserLogo.setOnClickListener(this::onViewClicked);
        mTvMyVerifyGo.setOnClickListener(this::onViewClicked);
        mTvSetting.setOnClickListener(this::onViewClicked);
        mTvHotCall.setOnClickListener(this::onViewClicked);
        mTvApply.setOnClickListener(this::onViewClicked);
        mTvModify.setOnClickListener(this::onViewClicked);
        mTvUsername.setOnClickListener(this::onViewClicked);
    }

    /**
     * Loads the channels for one fixed code and fills rvCard. The whole card block is hidden when
     * the result is null or empty, or when the fragment has no context by the time the callback
     * arrives.
     */
    private void initCard1() {
        ChannelListParams params = new ChannelListParams();
        params.setCode("xinhua_center_son3_temp");

        ChannelUtil.loadChannelListAsync(context, params, new ChannelUtil.ChannelListCallback() {
            @Override
            public void onResult(ChannelListResult res) {
                List<ChannelBean> list = res.getList();
                // A null context means the fragment was detached during the async load, so
                // building an adapter with it is skipped.
                if (list == null || list.isEmpty()
                        || context == null)
                {
                    llCard.setVisibility(View.GONE);
                    return;
                }
                llCard.setVisibility(View.VISIBLE);

                BaseRecyclerAdapter adapter
                        = new ChildChannelCenterCardAdapter(context, list);
                // Each item is cast to ChannelBean because this adapter is built from the
                // ChannelBean list, and the tapped channel is opened from the clicked view's
                // context.
                adapter.setOnItemClickListener((i, o, v) -> {
                    ChannelBean item = (ChannelBean) o;
                    NavigationUtils.openChannel(v.getContext(), item);
                });
                rvCard.setAdapter(adapter);
            }
        });
    }

    /**
     * Unlike the other two lists, this one is never hidden. A null or empty result is still passed
     * into a single header item of the adapter, and only a missing context stops it.
     */
    private void initCommon() {
        rvCommon.setLayoutManager(new LinearLayoutManager(context));
        ChannelListParams params = new ChannelListParams();
        params.setCode("xinhua_center_son1_temp");

        // A new adapter is created and set on each callback, so a repeated load replaces the list
        // instead of adding to it.
        ChannelUtil.loadChannelListAsync(context, params, new ChannelUtil.ChannelListCallback() {
            @Override
            public void onResult(ChannelListResult res) {
                if (context == null) {
                    return;
                }
                List<ChannelBean> common = res.getList();

                ChannelHeaderListAdapter adapter = new ChannelHeaderListAdapter(context);
                rvCommon.setAdapter(adapter);

                adapter.addItem(new ChannelHeaderData(20011, common));
            }
        });
    }

    /**
     * Works the same way as initCard1, but uses its own channel code and fills rvMore inside
     * llMore.
     */
    private void initMore() {
        ChannelListParams params = new ChannelListParams();
        params.setCode("xinhua_center_son2_temp");

        ChannelUtil.loadChannelListAsync(context, params, new ChannelUtil.ChannelListCallback() {
            @Override
            public void onResult(ChannelListResult res) {
                List<ChannelBean> list = res.getList();
                if (list == null || list.isEmpty()
                        || context == null)
                {
                    llMore.setVisibility(View.GONE);
                    return;
                }
                llMore.setVisibility(View.VISIBLE);

                BaseRecyclerAdapter adapter
                        = new ChildChannelCenterCardAdapter(context, list);
                adapter.setOnItemClickListener((i, o, v) -> {
                    ChannelBean item = (ChannelBean) o;
                    NavigationUtils.openChannel(v.getContext(), item);
                });
                rvMore.setAdapter(adapter);
            }
        });
    }

    /**
     * Starts the header background load and the three async channel requests, then adjusts the
     * avatar's position. The three callbacks can finish in any order because each touches only its
     * own views.
     */
    private void initView() {
        IconLoader.loadImage(vHeadBg,  "icon_me_center_bg_" + "hz" + ".png");
        initCommon();
        initMore();
        initCard1();

        // keep the avatar below the status bar
        ConstraintLayout.LayoutParams lp
                = (ConstraintLayout.LayoutParams) ivUserLogo.getLayoutParams();
        // The top margin is the status bar height plus the SizeUtils.dp2px(10.0F) offset, so the avatar
        // sits below the translucent status bar.
        lp.topMargin = StatusBarUtils.getStatusBarHeight(context) + SizeUtils.dp2px(10.0F);
        ivUserLogo.setLayoutParams(lp);
    }

    @Override
    public void setPresenter(LoginWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Runs ARouter injection first, then creates a LoginPresenter only if setPresenter has not
     * already supplied one. A presenter passed in from outside is kept.
     */
    private void initData() {
        ARouter.getInstance().inject(this);
        if (presenter == null) {
            presenter = new LoginPresenter(getContext(), this);
        }

        // Starts the e-card data load, which is also repeated after each LoginSuccessEvent.
        ECardUtils.INSTANCE.loadECardData();
    }

    /**
     * The default entry point used by onResume. It checks the 10 s throttle and requests server
     * detail.
     */
    private void loadUserInfo() {
        loadUserInfo(true);
    }

    @SuppressLint("InvalidRUsage")
    private void onViewClicked(View view) {
        int viewId = view.getId();
        if(viewId == R.id.tv_modify){//编辑头像姓名
            if(UserManager2.getInstance().hasUserId()){
                NavigationUtils.navigateTo("/me/ModifyInfoActivity");
            }else{
                NavigationUtils.openLogin(activity);
            }
        }else if(viewId == R.id.tv_apply){//申请记者 (没有登录的话去登录 已经登录就需要证件号)
            // A signed-in user goes through openRestrictedPath for the certification screen, while
            // a guest is sent to login first.
            if(UserManager2.getInstance().hasUserId()){
                NavigationUtils.openRestrictedPath(
                        "/mc/activity/RegisterCertificationActivity");
            }else{
                NavigationUtils.openLogin(activity);
            }
        }else if(viewId == R.id.tv_setting){//设置
            NavigationUtils.navigateTo("/me/activity/SettingActivity");
        }else if(viewId == R.id.iv_user_logo || viewId == R.id.tv_username){
            if(!UserManager2.getInstance().hasUserId()){
                NavigationUtils.openLogin(activity);
            }else{
                NavigationUtils.navigateTo("/me/ModifyInfoActivity");
            }
        }else if(viewId == R.id.tvMyVerifyGo){
            NavigationUtils.navigateTo("/xuancheng/VerifyActivity");
        }else if(viewId == R.id.tv_hot_call){
            // The hotline dialog cannot be dismissed by back or by touching outside. Only the
            // confirm button dials the number, and cancel just closes the dialog.
            new ShareDialog.DialogBuilder(activity)
                    .setContent("客服热线：0000-0000000").setContentPadding(40, 40, 40, 40)
                    .setCancelText("取消").setConfirmText("拨打").setCancelable(false).setCanceledOnTouchOutside(false).setCallback(new ShareDialog.ActionCallback(){
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    PhoneUtils.dial("0000-0000000");
                }

                @Override
                public void onInput(String packageKey) {
                }
            }).build().show();
        }
    }

    private void loadUserInfo(boolean checkLimitTime){
        loadUserInfo(checkLimitTime, true);
    }

    /**
     * The first flag turns the 10 s throttle on, and the second decides whether a server fetch
     * follows the redraw. For example, onResume uses (true, true), a profile-edit event uses
     * (false, true), and the presenter callbacks use (false, false).
     */
    private void loadUserInfo(boolean checkLimitTime, boolean requestDetail){
        UserInfoBean userInfo = UserManager2.getInstance().getUserInfo();
        // The signed-out case is handled before the throttle check, so the guest header is always
        // shown at once after logout.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getId())) {
            tvMyVerifyState.setVisibility(View.GONE);
            tvMyVerifyGo.setVisibility(View.GONE);
            tvUsername.setText(getResources().getString(R.string.me_login_register));
            ivUserLogo.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_user_default_hz));
            return;
        }
        if(checkLimitTime){
            // The stamp starts at 0, so the first call always passes. For example, a stamp of
            // 100000 and a resume at 105000 gives 5000, which is under 10000, so the method
            // returns and even the redraw below is skipped.
            long limit = System.currentTimeMillis() - repeatRefreshLimitTime;
            if(limit < 10 * 1000){
                return;
            }
        }
        // The stamp is set before the request is sent, so a throttled reload soon after falls
        // inside the 10 s window and does not start another fetch.
        repeatRefreshLimitTime = System.currentTimeMillis();

        tvUsername.setText(userInfo.getUsername());
        // When there is no head image, any pending load on the view is cleared first so a
        // late-arriving old avatar cannot overwrite the default drawable.
        if (TextUtils.isEmpty(userInfo.getHeadimg())) {
            ImageLoader2.clear(activity, ivUserLogo);
            ivUserLogo.setImageDrawable(
                    ContextCompat.getDrawable(activity, R.drawable.ic_user_default_hz));
        } else {
            ImageLoader2.loadImage(3, this.getContext(), this.ivUserLogo, userInfo.getHeadimg(),
                    R.drawable.ic_user_default_hz, R.drawable.ic_user_default_hz);
        }

        tvMyVerifyState.setVisibility(View.VISIBLE);
        tvMyVerifyGo.setVisibility(View.VISIBLE);
        // Only a state of 0 is shown as not verified, and any other value counts as verified. The
        // unverified branch also removes a check icon left from an earlier verified render.
        if (userInfo.getVerifyState() == 0) {
            tvMyVerifyState.setText("未实名");
            tvMyVerifyGo.setText("去实名");
            Drawable drawable = null;
            tvMyVerifyState.setCompoundDrawables(drawable, null, null,
                    null);
        } else {
            tvMyVerifyState.setText("已实名");
            tvMyVerifyGo.setText("实名信息");
            Drawable drawable =
                    ContextCompat.getDrawable(this.context,
                            R.drawable.ic_me_center_verified);
            if (drawable != null) {
                // setCompoundDrawables draws nothing without bounds, so the icon is given its
                // natural size first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                tvMyVerifyState.setCompoundDrawables(drawable, null,
                        null, null);
            }
        }

        // The redraw from saved data has already happened. Only the network fetch is skipped when
        // it is not wanted or there is no connection.
        if(!requestDetail || !NetworkUtil.isConnected(context)){
            return;
        }
        requestUserDetail(userInfo.getId());
    }

    /**
     * Sends the detail request, and the reply arrives in handleUserInfo or handleError. The
     * presenter must be non-null, which holds from initData until onDestroy.
     */
    private void requestUserDetail(String id) {
        UserInfoParams params = new UserInfoParams();
        params.userId = id;
        presenter.getUserInfoDetail(params);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_me_wdxc;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initData();
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        // Views are bound before initView, because initView and the callbacks it starts use those
        // fields.
        super.initWidget(savedInstanceState);
        bindView(rootView);
        initView();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUserInfo();

    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        FragmentPageTracker.getInstance().onPageResumed();
    }


    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangedEvent(LoginSuccessEvent event) {
        ECardUtils.INSTANCE.loadECardData();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyUserInf(ModifyUserInfoEvent event) {
        loadUserInfo(false);
    }

    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshECardData(ECardData data) {
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshUserInfoEvent event) {
        if (TextUtils.isEmpty(event.getUserId())) {
            return;
        }
        requestUserDetail(event.getUserId());
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(MediaCheckEvent event) {
        // Only the RELOAD_USER_UI type causes a redraw, and it still runs a fetch because the
        // default for the second flag is true.
        if (event.getType() == MediaCheckEvent.RELOAD_USER_UI) {
            loadUserInfo(false);
        }
    }

    public static MeStyleWDXCFragment newInstance() {
        return new MeStyleWDXCFragment();
    }

    @Override
    public void handleFindByVerifyPhone(Boolean aBoolean) {

    }

    @Override
    public void handleSendCodeResult(CommonResponse response) {

    }

    @Override
    public void handleLoginResult(LoginResult result) {

    }


    @Override
    public void handleThirdLoginResult(ThirdLoginResult result) {
        if (result._success) {
            requestUserDetail(result.getUser().getId());
        }
    }

    @Override
    public void handleError(boolean callServerError, String methodName, int status, String message) {
        if (methodName.equals(UserInfoLogic.class.getName())) {
            loadUserInfo(false, false);
        }
    }

    @Override
    public void handleUserInfo(UserInfoBean userInfo) {
        UserManager2.getInstance().saveUserInfo(userInfo);
        // Redraws at once from the saved info without asking the server again, so the fetch,
        // save and reload cycle does not repeat.
        loadUserInfo(false, false);
    }

    @Override
    public void handleO2oToken(O2oTokenResponse response) {

    }

    @Override
    public void handleO2oUserInfo(O2OObjResponse response) {

    }

    @Override
    public void handleIsO2OAdmin(O2OIsAdminResponse response) {

    }

    @Override
    public void handlePersonalIntegral(PersonalIntegralResponse variesBean) {

    }

    @Override
    public void handlePersonalIntegralHZ(BaseResponse3<AddIntegralHZResponse> response) {

    }

    @Override
    public void handleQueryMyAccount(MyAccountResponse response) {

    }

    @Override
    public void handleSiteInfoResult(RequestSiteInfoResult siteInfoResult) {

    }



}
