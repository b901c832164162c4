/*
 * Shows a bottom popup of status actions (public, submit, delete, cancel) for one media item over
 * a dimmed activity. The layout, dimming and width rules match ShortDeleteWindow. The constructor
 * also decides whether the public button is shown. It walks the logged-in user's media list down
 * to the service and rule entries that match this item, and taps on the first three buttons are
 * forwarded to a StatusListener.
 */
package com.dravator.basic.core.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.user.MediaIdListBean;
import com.dravator.basic.dao.model.response.user.MediaServiceBean;
import com.dravator.basic.dao.model.response.user.RuleBean;
import com.dravator.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

public class ShortStatusWindow extends PopupWindow implements View.OnClickListener {
    public Activity activity;
    public TextView publicButton;
    public TextView submitButton;
    public TextView deleteButton;
    public TextView cancelButton;
    public StatusListener statusListener;
    /**
     * Only its media ID is read, to find the matching entry in the user's media list.
     */
    public MediaBean media;

    public ShortStatusWindow(Activity activity, MediaBean media) {
        this.activity = activity;
        this.media = media;
        setFocusable(true);
        View mMenuView = activity.getLayoutInflater().inflate(R.layout.dialog_short_status, null);
        publicButton = (TextView) mMenuView.findViewById(R.id.status_public);
        submitButton = (TextView) mMenuView.findViewById(R.id.status_submit);
        deleteButton = (TextView) mMenuView.findViewById(R.id.status_delete);
        cancelButton = (TextView) mMenuView.findViewById(R.id.status_cancel);
        publicButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        this.setContentView(mMenuView);
        // The popup is narrower than the screen by dip2px(activity, 30) and is placed at the
        // bottom by showAtBottom.
        this.setWidth(DensityUtils.getScreenWidth(activity) - ScreenUtils.dip2px(activity, 30));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // As in ShortDeleteWindow, the activity is dimmed when this window is created, not when it
        // is shown.
        setWindowAlpha(activity, 0.5f);// 设置背景阴影，变暗
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1.0f);

            }
        });
        // UserManager2 must hold user info when this runs, since getUserInfo() is dereferenced
        // directly. A null or empty media list leaves the public button with its layout's
        // visibility.
        List<MediaIdListBean> mediaIdListBeans = UserManager2.getInstance().getUserInfo().getMediaList();
        if (mediaIdListBeans != null && mediaIdListBeans.size() > 0) {
            for (int i = 0; i < mediaIdListBeans.size(); i++) {
                // The loops do not stop at the first matching media or service. If several entries
                // match, the last matching PAIPAI rule decides visibility, and a matching entry's
                // service and rule lists must be non-null.
                if (TextUtils.equals(media.getMediaId(), mediaIdListBeans.get(i).getMediaId())) {
                    List<MediaServiceBean> serviceLists = mediaIdListBeans.get(i).getServiceList();
                    for (int m = 0; m < serviceLists.size(); m++) {
                        MediaServiceBean serviceBean = serviceLists.get(m);
                        if (TextUtils.equals("PAIPAI", serviceBean.getCode())) {
                            List<RuleBean> ruleBeans = serviceBean.getRule();
                            for (int n = 0; n < ruleBeans.size(); n++) {
                                RuleBean ruleBean = ruleBeans.get(n);
                                // A paipaiExamine value of 0 shows the public button, and any
                                // other value hides it; for example, a value of 1 sets it to GONE.
                                if (TextUtils.equals("paipaiExamine", ruleBean.getCode())) {
                                    if (ruleBean.getValue() == 0)
                                        publicButton.setVisibility(View.VISIBLE);
                                    else
                                        publicButton.setVisibility(View.GONE);
                                    // This break leaves only the rule loop; the service and media
                                    // loops keep going.
                                    break;
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    public void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void showAtBottom() {

        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0,
                ScreenUtils.dip2px(activity, 15));
    }

    @Override
    public void dismiss() {
        setWindowAlpha(activity, 1.0f);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Public, submit and delete only notify the listener and leave the window open, while
        // cancel closes it.
        if (v.getId() == R.id.status_public) {
            if (statusListener != null) {
                statusListener.onPublic();
            }
        } else if (v.getId() == R.id.status_submit) {
            if (statusListener != null) {
                statusListener.onSubmit();
            }
        } else if (v.getId() == R.id.status_delete) {
            if (statusListener != null) {
                statusListener.onDelete();
            }
        } else if (v.getId() == R.id.status_cancel) {
            dismiss();
            setWindowAlpha(activity, 1.0f);
        }
    }

    public interface StatusListener {
        void onPublic();

        void onSubmit();

        void onDelete();
    }
}
