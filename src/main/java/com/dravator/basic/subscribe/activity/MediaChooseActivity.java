/*
 * Lets the user pick which media identity to publish under and returns the choice to the caller
 * with result code 10011. initData builds mediaList from the cached user info, keeping only media
 * entries that offer the "PAIPAI" service and adding a personal entry when the user owns none. It
 * then marks the entry matching the incoming mediaId as selected. Tapping an entry that has an id
 * returns it at once. Tapping the id-less personal entry shows a consent popup; on acceptance the
 * presenter registers a media id, reloads user info, and handleUserInfo auto-selects that entry,
 * so both callbacks rely on the personal entry being the last element of mediaList.
 */
package com.dravator.basic.subscribe.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.RecyclerViewItemDivider;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.widget.PaiPaiPrivacyPop;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.subscribe.MediaIdCreateResponse;
import com.dravator.basic.dao.model.response.user.MediaIdListBean;
import com.dravator.basic.dao.model.response.user.MediaServiceBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.presenter.alrecord.PaiListPresenter;
import com.dravator.basic.dao.wrapper.alrecord.PaiListWrapper;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.adapter.MediaChooseAdapter;
import com.dravator.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/subscribe/MediaChooseActivity")
public class MediaChooseActivity extends BaseActivity implements MediaChooseAdapter.ItemClickListener, PaiListWrapper.View {

    private ImageButton leftBtn;
    private RecyclerView mediaRecycler;
    private TextView title_tv;

    private MediaChooseAdapter mAdapter;
    private PaiPaiPrivacyPop privacyPop;
    /**
     * Id of the selected media; seeded from the "mediaId" extra and replaced in chooseMedia before
     * the selection flags are recomputed.
     */
    private String mediaId;
    /**
     * The same list instance is handed to the adapter, so it is mutated in place and refreshed
     * with notifyDataSetChanged.
     */
    private List<MediaIdListBean> mediaList = new ArrayList<>();
    private PaiListWrapper.Presenter presenter;
    /**
     * Becomes true once any entry in the user's media list has isOwner == 1; when it stays false,
     * a personal entry is appended.
     */
    private boolean isOwner;


    private void bindView(View view) {
        leftBtn = view.findViewById(R.id.left_btn);
        mediaRecycler = view.findViewById(R.id.rl_media);
        title_tv = view.findViewById(R.id.title_tv);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_media_choose;
    }

    @Override
    public String getStatusBarColor() {
        return null;
    }

    @Override
    public void initData() {
        bindView(rootView);
        title_tv.setText(getString(R.string.choose_main_body));
        // The field is only set for a non-empty extra; otherwise it stays null and
        // setCurrentSelect marks nothing.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("mediaId"))) {
            mediaId = getIntent().getStringExtra("mediaId");
        }
        // filterMedia must fill mediaList before setCurrentSelect walks it and before the adapter
        // is built from it.
        filterMedia();
        setCurrentSelect();
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(v -> {
            onBackPressed();
        });
        mediaRecycler.setLayoutManager(new LinearLayoutManager(this));
        mediaRecycler.addItemDecoration(new RecyclerViewItemDivider(this, R.drawable.shape_divider));
        mAdapter = new MediaChooseAdapter(this, mediaList);
        mediaRecycler.setAdapter(mAdapter);
        mAdapter.setItemClickListener(this);
        presenter = new PaiListPresenter(this, this);
        presenter.start();
    }

    private void filterMedia() {
        UserInfoBean userInfo = UserManager2.getInstance().getUserInfo();
        List<MediaIdListBean> list = userInfo.getMediaList();
        for (int i = 0; i < list.size(); i++) {
            MediaIdListBean idListBean = list.get(i);
            // Every entry is checked, even one without the PAIPAI service, and once true the flag
            // is never reset: with entries of isOwner 0 then 1 it ends true and no personal entry
            // is added.
            if (!isOwner) {
                isOwner = idListBean.getIsOwner() == 1;
            }
            List<MediaServiceBean> sList = idListBean.getServiceList();
            // The break stops at the first PAIPAI service, so an entry listing it twice is still
            // added only once.
            for (int j = 0; j < sList.size(); j++) {
                MediaServiceBean sBean = sList.get(j);
                if (TextUtils.equals(sBean.getCode(), "PAIPAI")) {
                    idListBean.setSelect(0);
                    mediaList.add(idListBean);
                    break;
                }
            }
        }
        if (!isOwner) {
            // The personal entry has no media id, which is what onItemClick tests to start
            // registration; its name falls back to a resource string when the username is empty.
            MediaIdListBean idBean = new MediaIdListBean();
            idBean.setName(TextUtils.isEmpty(userInfo.getUsername()) ? getString(R.string.paipai_media_personal) : userInfo.getUsername());
            idBean.setLogo(userInfo.getHeadimg());
            mediaList.add(idBean);
        }
    }

    /**
     * Only an entry with a non-empty id equal to mediaId gets select 1; with mediaId "A" and ids
     * "A", "B", null the flags become 1, 0, 0.
     */
    private void setCurrentSelect() {
        for (int i = 0; i < mediaList.size(); i++) {
            if (!TextUtils.isEmpty(mediaList.get(i).getMediaId())) {
                if (TextUtils.equals(mediaId, mediaList.get(i).getMediaId())) {
                    mediaList.get(i).setSelect(1);
                } else {
                    mediaList.get(i).setSelect(0);
                }
            } else {
                mediaList.get(i).setSelect(0);
            }
        }
    }

    @Override
    public void onItemClick(String name, String mediaId, int isDefault) {
        if (TextUtils.isEmpty(mediaId)) {
            if (privacyPop == null) {
                // Built once and reused; sized to three quarters of the screen, e.g. 810 by 1440
                // on a 1080 by 1920 display.
                privacyPop = new PaiPaiPrivacyPop(this, ScreenUtils.getScreenWidth(this) * 3 / 4, ScreenUtils.getScreenHeight(this) * 3 / 4);
                privacyPop.setPopupGravity(Gravity.CENTER);
                privacyPop.setOutSideDismiss(false);
                privacyPop.setOnButtonClickListener(v -> {
                    // Registration is requested only when the clicked view's tag is true; the
                    // popup closes either way.
                    boolean checked = (boolean) v.getTag();
                    if (checked) {
                        presenter.requestMediaId(new CommonParams());
                    }
                    privacyPop.dismiss();
                });
            }
            // Guards against showing the popup a second time on repeated taps.
            if (!privacyPop.isShowing()) {
                privacyPop.showPopupWindow();
            }
        } else {
            chooseMedia(name, mediaId, isDefault);
        }

    }

    /**
     * isDefault is passed back as the media_isPublishable extra; the caller receives the result
     * after finish.
     */
    private void chooseMedia(String name, String mediaId, int isDefault) {
        this.mediaId = mediaId;
        setCurrentSelect();
        mAdapter.notifyDataSetChanged();
        Intent intent = new Intent();
        intent.putExtra("media_id", mediaId);
        intent.putExtra("media_name", name);
        intent.putExtra("media_isPublishable", isDefault);
        setResult(10011, intent);
        finish();
    }

    /**
     * The "mediaId" extra key matches what initData reads, and the request code routes the result
     * back to the given activity.
     */
    public static void startAction(Activity activity, int requestCode, String mediaId) {
        ARouter.getInstance().build("/subscribe/MediaChooseActivity")
                .withString("mediaId", mediaId)
                .navigation(activity, requestCode);
    }


    @Override
    public void setPresenter(PaiListWrapper.Presenter presenter) {

    }

    @Override
    public void handlePaiList(NewsContentResult result) {

    }

    @Override
    public void handleError(boolean isEms, String errorCode, int statusCode, String errorMsg) {
        ToastUtils2.showToast(errorMsg);
    }


    /**
     * Stores the new id on the last entry, the personal one, then asks for fresh user info using
     * the cached id and us values.
     */
    @Override
    public void handleRegisterMediaId(MediaIdCreateResponse response) {
        mediaList.get(mediaList.size() - 1).setMediaId(response.getMediaId());
        //刷新用户信息
        UserInfoBean userInfoBean = UserManager2.getInstance().getUserInfo();
        UserInfoParams params = new UserInfoParams();
        params.userId = userInfoBean.getId();
        params.us = userInfoBean.getUs();
        presenter.getUserInfoDetail(params);
    }

    /**
     * Saves the refreshed user info, then returns the last entry as the choice with isDefault set
     * to 1.
     */
    @Override
    public void handleUserInfo(UserInfoBean userInfoBean) {
        UserManager2.getInstance().saveUserInfo(userInfoBean);
        //自动选择
        MediaIdListBean bean = mediaList.get(mediaList.size() - 1);
        chooseMedia(bean.getName(), bean.getMediaId(), 1);
    }
}
