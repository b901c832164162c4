/*
 * Binds live-stream appointment items to rows showing the title, the relative start time, an
 * optional start countdown, a cover image and two state icons. The cover is drawn sharp in front
 * and blurred behind. The constructor builds one oval drawable with a theme-colored stroke, and
 * every row's circle view reuses it. Subscription state is read from LocalDataManager by item id,
 * and the mode given at construction decides how that state appears. A partial rebind with payload
 * 666 redraws only the subscribe icon, without reloading images or restarting the countdown.
 */
package com.dravator.basic.me.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import app.helper.AppFeatureSwitch;
import helper.LiveTimeUtils;
import com.dravator.basic.common.utils.DensityUtils;
import app.helper.DateUtils2;
import com.dravator.basic.core.widget.CountdownTextView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.me.R;
import app.imageloader.ImageLoaderHolder;
import com.dravator.xinhuasdk.imageloader.config.SingleConfig;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

public class LiveNewAppointmentAdapter extends BaseQuickAdapter<LiveNewBean, BaseViewHolder> {
    public LocalDataManager localDataManager;
    public GradientDrawable backgroundDrawable;
    /**
     * Fixed at construction: 1 and 3 hide the operate icon, 2 and every other value choose between
     * two icon pairs in updateSubscribeIcon.
     */
    public final int mode;

    public LiveNewAppointmentAdapter(Context context, int mode) {
        super(R.layout.item_live_appointment);
        this.mode = mode;
        localDataManager = new LocalDataManager(context);
        initBackground(context);
        // Registers iv_operate for child-click callbacks, so taps on it reach the adapter's
        // child-click listener instead of the row click.
        addChildClickViewIds(R.id.iv_operate);
    }

    private void initBackground(Context context) {
        backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setStroke(DensityUtils.dp2px(1.5f), AppThemeInstance.getInstance().getThemeColor());
        backgroundDrawable.setColor(ContextCompat.getColor(context, R.color.white));
        backgroundDrawable.setShape(GradientDrawable.OVAL);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, LiveNewBean item) {
        // Every row gets the same drawable instance, so changing its stroke or color later changes
        // all rows at once.
        helper.getView(R.id.view_circle).setBackground(backgroundDrawable);
        helper.setText(R.id.tv_title, item.getTitle());

        String startTimeStr = item.getStartTime();
        // One parsed long feeds both the remaining-time check and the countdown view, so both work
        // from the same start instant.
        long startTime = DateUtils2.parseDateTime(startTimeStr);
        helper.setText(R.id.tv_time, DateUtils2.formatRelativeTime(startTimeStr));

        CountdownTextView countDownView = helper.getView(R.id.tv_count_down);

        if (AppFeatureSwitch.isNeedShowNewLiveTimeDownCount()) {
            long remainingMillis = LiveTimeUtils.getRemainingMillis(startTime);
            // Zero or negative remaining time means the start has passed, so no countdown is
            // shown.
            if (remainingMillis <= 0) {
                countDownView.setVisibility(View.GONE);
            } else {
                countDownView.setVisibility(View.VISIBLE);
                // Each bind sets a fresh listener and calls start again, so a recycled view counts
                // down to the current item's start; onFinish hides the view when the count reaches
                // zero.
                countDownView.setStartTime(startTime).setCountdownListener(new CountdownTextView.CountdownListener() {
                    @Override
                    public void onTick(long millisUntilFinished, long totalTime) {
                        final String text = "开播倒计时：" + DateUtils2.formatSecondsDuration(millisUntilFinished);
                        countDownView.setText(text);
                    }

                    @Override
                    public void onFinish() {
                        countDownView.setVisibility(View.GONE);
                    }
                }).start();
            }
        } else {
            countDownView.setVisibility(View.GONE);
        }

        RCImageView ivBackground = helper.getView(R.id.iv_background);
        RCImageView ivImage = helper.getView(R.id.iv_image);
        SingleConfig.ConfigBuilder loader = ImageLoaderHolder.newConfigBuilder(getContext())
                .load(item.getCoverImg())
                .placeholder(R.drawable.vc_default_image_16_9)
                .error(R.drawable.vc_default_image_16_9);
        loader.into(ivImage);
        // The foreground load is issued first. The same builder is then given placeholder and
        // error 0 and a 3,3 blur for the backdrop, so the backdrop shows no default image while
        // loading or on error.
        loader.placeholder(0).error(0).blur(3, 3).into(ivBackground);

        updateSubscribeIcon(helper, item);
        updateLiveStateIcon(helper, item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, LiveNewBean item, @NonNull List<?> payloads) {
        super.convert(helper, item, payloads);
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    if ((int) payload == 666) {
                        updateSubscribeIcon(helper, item);
                    }
                }
            }
        }
    }

    public final void updateSubscribeIcon(BaseViewHolder helper, LiveNewBean item) {
        ImageView ivOperate = helper.getView(R.id.iv_operate);
        int id = R.drawable.ic_live_no_subscribe;
        // Example: mode 2 with isAdvance true gives ic_live_subscribe, mode 0 with isAdvance true
        // gives ic_live_subscribe_cancel, and either mode with isAdvance false keeps
        // ic_live_no_subscribe.
        if (mode == 1 || mode == 3) {
            ivOperate.setVisibility(View.GONE);
            return;
        } else if (mode == 2) {
            if (localDataManager.isAdvance(item.getId())) {
                id = R.drawable.ic_live_subscribe;
            }
        } else {
            if (localDataManager.isAdvance(item.getId())) {
                id = R.drawable.ic_live_subscribe_cancel;
            }
        }
        ivOperate.setImageResource(id);
    }

    public final void updateLiveStateIcon(BaseViewHolder helper, LiveNewBean item) {
        ImageView ivState = helper.getView(R.id.iv_state);
        // State 1 gives the preview icon and 2 the living icon; any other value, including 0,
        // falls to the review icon.
        switch (item.getLiveState()) {
            case 1:
                ivState.setImageResource(R.drawable.ic_live_preview);
                break;
            case 2:
                ivState.setImageResource(R.drawable.ic_live_living2_2);
                break;
            default:
                ivState.setImageResource(R.drawable.ic_live_review_2);
        }
    }

}
