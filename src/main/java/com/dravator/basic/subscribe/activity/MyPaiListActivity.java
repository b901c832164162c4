/*
 * Shows the user's pai list in a hosted PaiFragment and lets the user narrow it to one media
 * account, search it, or delete items from it. initData builds snapList from the user's media
 * list, keeping only entries that offer the PAIPAI service, and sets the starting mediaId from how
 * many remain. The fragment is created through ARouter with that mediaId. Later picks in
 * MediaChangePopup update mediaId and post a MediaChangeEvent on EventBus instead of calling the
 * fragment. The right-hand label switches between a management state and a delete state, and
 * managementStatus switches it back.
 */
package com.dravator.basic.subscribe.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import constants.ParamKeys;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.events.MediaChangeEvent;
import com.dravator.basic.dao.model.response.user.MediaIdListBean;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.fragment.PaiFragment;

import app.helper.AppFeatureSwitch;
import app.helper.SiteConfig;
import app.media.ui.MediaChangePopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的派
 */
@Route(path = "/subscribe/MyPaiListActivity")
public class MyPaiListActivity extends BaseActivity {
    private TextView tvMediaName;
    private TextView tvCancel;
    private RelativeLayout llPaiMediaContainer;
    private ImageButton leftBtn;
    private ImageButton rightBtn;

    private TextView rightTv;

    private TextView titleTextView;
    /**
     * Media currently filtered on. It is an empty string when more than one media qualifies, the
     * single media's id when exactly one does, and it stays null when none do. The same value is
     * passed to the fragment, to the search screen and to each MediaChangeEvent.
     */
    private String mediaId;
    /**
     * Created at the end of initData and built over the same snapList shown here.
     */
    private MediaChangePopup mPopWindow;
    private View divider;
    private View mIvMediaChange;
    /*只拉取含有自媒体功能*/
    private final List<MediaIdListBean> snapList = new ArrayList<>();

    /**
     * Leaves delete mode: search button shown again unless the caller asked to hide it, the label
     * goes back to a black "管理", cancel is hidden and the fragment leaves selection mode. Used by
     * the cancel button.
     */
    public void managementStatus() {
        // Reads the same hideSearch extra as initData, so cancelling delete mode brings the search
        // button back only if it was shown at start.
        boolean hideSearch = getIntent() != null && getIntent().getBooleanExtra("hideSearch", false);
        rightBtn.setVisibility(hideSearch ? View.GONE : View.VISIBLE);
        rightTv.setTextColor(Color.BLACK);
        rightTv.setText("管理");
        tvCancel.setVisibility(View.GONE);
        // Passing false takes PaiFragment out of selection mode; the label listener in initData
        // passes true to enter it.
        if (mFragment != null && (mFragment instanceof PaiFragment)) {
            ((PaiFragment) mFragment).deleteOrManagementPaiPai(false);
        }
    }

    private void bindView(View view) {
        llPaiMediaContainer = view.findViewById(R.id.ll_my_pai_list);
        tvMediaName = view.findViewById(R.id.tv_media_name);
        leftBtn = view.findViewById(R.id.left_btn);
        rightBtn = view.findViewById(R.id.right_btn);
        tvCancel = view.findViewById(R.id.tv_cancel);
        rightTv = view.findViewById(R.id.right_tv);
        titleTextView = view.findViewById(R.id.title_tv);
        divider = view.findViewById(R.id.v_divider);
        mIvMediaChange = view.findViewById(R.id.iv_media_change);


        // Both the media name row and the small change icon open the same popup.
        llPaiMediaContainer.setOnClickListener(v -> onClick(v));
        mIvMediaChange.setOnClickListener(v -> onClick(v));
        leftBtn.setOnClickListener(v -> onClick(v));
        rightBtn.setOnClickListener(v -> onClick(v));
    }

    /**
     * Routes clicks by view id. The search button opens the search screen with the current
     * mediaId, which can be empty (all media) or null when no media qualified.
     */
    private void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_my_pai_list
                || id == R.id.iv_media_change) {
            showPop();
        } else if (id == R.id.left_btn) {
            finish();
        } else if (id == R.id.right_btn) {
            ARouter.getInstance()
                    .build("/subscribe/PaiSearchSearchActivity")
                    .withString(ParamKeys.MEDIA_ID, mediaId)
                    .navigation();
        }
    }


    private void showPop() {
        // Ignores clicks that arrive before initData has created the popup.
        if (mPopWindow == null) return;
        // Works as a toggle: a second tap closes a popup that is already open.
        if (mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        } else {
            mPopWindow.showAsDropDown(divider);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_my_pai_list;
    }


    @Override
    public void initData() {
        // Views must be bound before any line below touches them.
        bindView(rootView);
        ARouter.getInstance().inject(this);
        leftBtn.setVisibility(View.VISIBLE);
        // Shows the creative-center title when isSiteOption51 is true, otherwise the pai title.
        titleTextView.setText(getString(SiteConfig.isSiteOption51() ? R.string.me_creative_center : R.string.me_pai));
        rightBtn.setImageResource(R.drawable.ic_searche_big);
        boolean hideSearch = getIntent() != null ? getIntent().getBooleanExtra("hideSearch", false) : false;
        rightBtn.setVisibility(hideSearch ? View.GONE : View.VISIBLE);
        // getMediaList is dereferenced directly, so it must return a list, even if that list is
        // empty.
        List<MediaIdListBean> mediaList = UserManager2.getInstance().getUserInfo().getMediaList();
        if (!mediaList.isEmpty()) {
            for (int i = 0; i < mediaList.size(); i++) {
                MediaIdListBean mediaIdListBean = mediaList.get(i);
                // Each media is added at most once. The break stops scanning its service list at
                // the first PAIPAI code, and its select flag is set to 0 before the popup lists
                // it.
                for (int x = 0; x < mediaIdListBean.getServiceList().size(); x++) {
                    if (TextUtils.equals(mediaIdListBean.getServiceList().get(x).getCode(), "PAIPAI")) {
                        mediaIdListBean.setSelect(0);
                        snapList.add(mediaIdListBean);
                        break;
                    }
                }
            }
            if (!snapList.isEmpty()) {
                // Example: if media A and B both offer PAIPAI, the selector row is shown and
                // mediaId becomes empty, meaning all. If only A does, the row is not made visible
                // here and mediaId is A's id.
                if (snapList.size() > 1) {
                    llPaiMediaContainer.setVisibility(View.VISIBLE);
                    mediaId = "";
                    tvMediaName.setText(getString(R.string.string_all));
                } else {
                    mediaId = snapList.get(0).getMediaId();
                }
            }

        } else {
            // With no media at all, the selector row is hidden and mediaId stays null.
            llPaiMediaContainer.setVisibility(View.GONE);
        }

        Bundle bundle = new Bundle();
        // The value 209 is passed through unchanged inside the nested bundle extra.
        bundle.putInt("type", 209);

        // navigation(this) on a fragment route returns a new instance rather than opening a
        // screen; the cast assumes the route resolves to a Fragment.
        Fragment fragment = (Fragment) ARouter.getInstance()
                .build("/subscribe/PaiFragment")
                .withBundle("bundle", bundle)
                .withString("mediaId", mediaId)
                .navigation(this);
        addFragment(R.id.fl_container, fragment);
        // Management mode is wired only when the feature switch allows deletion and the route
        // actually produced a PaiFragment.
        if (AppFeatureSwitch.isCanDeleteComment() && fragment instanceof PaiFragment) {
            rightTv.setText("管理");
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setOnClickListener(v -> {
                // The label text doubles as the state. 管理 means idle, so a tap enters selection
                // mode and turns the label into a red 删除. Any other text means selection mode, so
                // a tap deletes the selected items.
                if ("管理".contentEquals(rightTv.getText())) {
                    rightTv.setText("删除");
                    rightBtn.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.VISIBLE);
                    rightTv.setTextColor(Color.RED);
                    ((PaiFragment) fragment).deleteOrManagementPaiPai(true);
                } else {
                    ((PaiFragment) fragment).deletePaiPai();
                }

            });
            // Cancel returns to the idle state through managementStatus.
            tvCancel.setOnClickListener(v -> managementStatus());
        }
        mPopWindow = new MediaChangePopup(this.activity, snapList, (mediaValue -> {
                    mPopWindow.dismiss();
                    // Picking the media that is already active only closes the popup; no event is
                    // posted.
                    if (!TextUtils.equals(mediaValue.getMediaId(), mediaId)) {
                        // mediaId is updated before the event is built, so the MediaChangeEvent
                        // posted below carries the new id.
                        mediaId = mediaValue.getMediaId();
                        tvMediaName.setText(mediaValue.getName());
                        Drawable mediaDrawable = ContextCompat.getDrawable(this, R.mipmap.ic_media);
                        // ic_media always goes on the left. An id equal to persion gets
                        // ic_personal_flag on the right, an empty id (all media) gets no right
                        // icon, and any other id gets ic_media_flag.
                        if (TextUtils.equals(mediaValue.getMediaId(), "persion")) {
                            Drawable personalDrawable = ContextCompat.getDrawable(this, R.mipmap.ic_personal_flag);
                            if (personalDrawable != null) {
                                personalDrawable.setBounds(0, 0, personalDrawable.getMinimumWidth(), personalDrawable.getMinimumHeight());
                            }
                            tvMediaName.setCompoundDrawablesWithIntrinsicBounds(mediaDrawable, null, personalDrawable, null);
                        } else {
                            if (TextUtils.isEmpty(mediaValue.getMediaId())) {
                                tvMediaName.setCompoundDrawablesWithIntrinsicBounds(mediaDrawable, null, null, null);
                            } else {
                                Drawable mediaFlagDrawable = ContextCompat.getDrawable(this, R.mipmap.ic_media_flag);
                                if (mediaFlagDrawable != null) {
                                    mediaFlagDrawable.setBounds(0, 0, mediaFlagDrawable.getMinimumWidth(), mediaFlagDrawable.getMinimumHeight());
                                }
                                tvMediaName.setCompoundDrawablesWithIntrinsicBounds(mediaDrawable, null, mediaFlagDrawable, null);
                            }

                        }
                        //刷新列表
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MediaChangeEvent(mediaId));
                    }
                })

        );
    }
}
