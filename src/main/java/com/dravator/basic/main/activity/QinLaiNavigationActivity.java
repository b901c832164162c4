/*
 * Shows a full-screen entry screen with a fragment and a countdown ring, then moves on to the
 * "/main/main" route. On start it applies the locally stored site info if the theme has none. If
 * that info has a version JSON path, it runs an update check guarded by the static
 * MainActivity.isVersionChecked flag. The ring pauses in onPause, resumes in onResume and resets
 * in onDestroy. If the countdown finishes while another activity is on top, isCountdownEnd makes
 * the next onResume do the navigation. Exiting with back needs two presses within 2000 ms.
 */
package com.dravator.basic.main.activity;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateDialogFragment;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.arouter.FinishCallback;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.UpdateAppUtil;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;
import com.dravator.basic.main.R;
import com.dravator.basic.main.fragment.QinLaiNavigationFragment;
import com.dravator.basic.main.widget.CountdownRing;

import com.vector.update_app.UpdateCallback;

import com.vector.update_app.listener.IUpdateDialogFragmentListener;

import app.helper.SiteInfoApplier;

@Route(path = "/main/QinLaiNagivationActivity")
public class QinLaiNavigationActivity extends BaseActivity {

    /**
     * Set by the countdown listener so that onResume can navigate when the countdown ended while
     * this screen was covered.
     */
    private boolean isCountdownEnd;

    CountdownRing countdownRing;

    @Override
    public int getContentView() {
        return R.layout.activity_qinlai_navigation;
    }

    @Override
    public boolean fullScreen() {
        return true;
    }

    /**
     * Time of the last back press that showed the exit toast. It is 0 until then, so the first
     * press always shows the toast.
     */
    private long exitTime;

    @Override
    public void initData() {

        addFragment(R.id.container, new QinLaiNavigationFragment());
        handleSiteInfoResult();

        countdownRing = findViewById(R.id.countdown);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) countdownRing.getLayoutParams();
        // The screen is full screen, so the ring's top margin is the status bar height plus 10 dp,
        // keeping it below the status bar.
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(context)+DensityUtils.dpToPx(10);
        countdownRing.setLayoutParams(layoutParams);

        countdownRing.startCountdown(5);
        countdownRing.setOnCountdownFinishListener(() -> {
            isCountdownEnd = true;
            // Navigation happens here only while this activity is on top; otherwise onResume takes
            // over when the user returns.
            if(com.blankj.utilcode.util.ActivityUtils.getTopActivity() == this){
                // If the update dialog is still flagged as shown, both its flag and
                // isVersionChecked are reset, so the version check is no longer treated as done.
                if (UpdateDialogFragment.isShow) {
                    UpdateDialogFragment.isShow=false;
                    MainActivity.isVersionChecked = false;
                }
                ARouter.getInstance().build("/main/main").navigation(this, new FinishCallback(this));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Example: exitTime 9000 and a press at 10000 is 1000 ms apart, so it exits. A press at
        // 12500 after exitTime 10000 is 2500 ms apart, so it shows the toast again and restarts
        // the window.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtils2.showMessageRes(R.string.main_string_exit);
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownRing != null) {
            countdownRing.resetCountdown();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (countdownRing != null) {
            countdownRing.pauseCountdown();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the countdown finished while another activity covered this one, returning navigates
        // at once instead of resuming the ring.
        if (isCountdownEnd) {
            ARouter.getInstance().build("/main/main").navigation(this, new FinishCallback(this));
        } else {
            if (countdownRing != null) {
                countdownRing.resumeCountdown();
            }
        }
    }

    public void handleSiteInfoResult() {

        RequestSiteInfoResult requestSiteInfoResult = new LocalDataManager(context).getSiteInfo();
        // Stored site info is applied only when the theme singleton has none yet, so existing
        // theme state is kept.
        if (!AppThemeInstance.getInstance().hasSiteInfo()) {
            SiteInfoApplier.applySiteInfo(this, requestSiteInfoResult);
        }

        String updateJson = requestSiteInfoResult.getVersionJsonPath();
        if (!TextUtils.isEmpty(updateJson)) {
            checkVersionUpdate(updateJson);
        }
    }

    private void checkVersionUpdate(String updateJson) {
        // The flag is static on MainActivity and is set before the request starts. After the first
        // call, every later call returns early until something sets the flag back to false, as the
        // countdown listener does.
        if (TextUtils.isEmpty(updateJson) || MainActivity.isVersionChecked) {
            return;
        }
        MainActivity.isVersionChecked = true;
        // The dialog uses color_22 in the white theme or solemn mode and the app theme color
        // otherwise. It hides while the download runs.
        new com.vector.update_app.UpdateAppManager.Builder()
                .setActivity(this)
                .setHttpManager(new UpdateAppUtil())
                .setUpdateUrl(updateJson)
                .setThemeColor(AppThemeInstance.getInstance().isWhiteTheme() || AppThemeInstance.getInstance().isSolemnMode() ? ContextCompat.getColor(context, R.color.color_22) : AppThemeInstance.getInstance().getThemeColor())
                .hideDialogOnDownloading()
                .setUpdateDialogFragmentListener(new IUpdateDialogFragmentListener() {
                    @Override
                    public void onUpdateNotifyDialogCancel(UpdateAppBean updateAppBean) {
                        updateAppBean.isConstraint();
                    }
                })
                .build()
                .checkNewApp(new UpdateCallback() {
                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }
                });
    }
}
