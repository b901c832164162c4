/*
 * Lists live broadcasts on BaseQuickAdapter, showing title, start time, cover, a blurred
 * background, a subscribe icon and a state icon. The mode is fixed at construction: mode 1 hides
 * the subscribe icon, while other modes show the subscribed or unsubscribed image from
 * LocalDataManager. Clicks on iv_operate are registered as child clicks for the caller. A partial
 * update carrying the Integer payload 666 reruns only bindOperate instead of the full convert.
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
import com.dravator.basic.common.utils.DensityUtils;
import app.helper.DateUtils2;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.me.R;
import com.dravator.xinhuasdk.imageloader.config.SingleConfig;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

import app.imageloader.ImageLoaderHolder;

public class LiveAppointmentAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {

    public final int mode;
    public LocalDataManager localDataManager;
    /**
     * Built once per adapter and shared by every row's circle view, so the theme color is captured
     * at construction.
     */
    public GradientDrawable circleDrawable;

    public LiveAppointmentAdapter(Context mContext, int mode) {
        super(R.layout.item_live_appointment);
        this.mode = mode;
        this.localDataManager = new LocalDataManager(mContext);
        this.initCircleDrawable(mContext);

        addChildClickViewIds(R.id.iv_operate);
    }

    private void initCircleDrawable(Context context) {
        circleDrawable = new GradientDrawable();
        //stroke(strokeWidth,color) strokeWidth 边框宽度 -  color 边框颜色
        circleDrawable.setStroke(DensityUtils.dpToPx(1.5f), AppThemeInstance.getInstance().getThemeColor());
        // color(int) 背景色 - rgb颜色值
        circleDrawable.setColor(ContextCompat.getColor(context, R.color.white));
        //shape(int) 形状: RECTANGLE  矩型、OVAL  椭圆、LINE  直线、RING  圆环
        circleDrawable.setShape(GradientDrawable.OVAL);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, NewsItemBean item) {
        View circle = holder.getView(R.id.view_circle);
        circle.setBackground(this.circleDrawable);

        holder.setText(R.id.tv_title, item.getTitle());
        // Every item needs a non-null live bean, which is dereferenced here, in bindOperate and in
        // bindState.
        holder.setText(R.id.tv_time, DateUtils2.formatTime(item.getLiveBean().getBegintime()));

        RCImageView ivBg = holder.getView(R.id.iv_background);
        RCImageView ivImage = holder.getView(R.id.iv_image);
        // The builder is first loaded sharp into ivImage with the 16:9 default for placeholder and
        // error. The same builder, with placeholder and error set to 0 and blur(3, 3) added, then
        // loads into the background view.
        SingleConfig.ConfigBuilder configBuilder = ImageLoaderHolder.newConfigBuilder(getContext())
                .load(item.getMCoverImg_s()).placeholder(R.drawable.vc_default_image_16_9).
                error(R.drawable.vc_default_image_16_9);

        configBuilder.into(ivImage);
        configBuilder.placeholder(0).error(0).blur(3, 3).into(ivBg);

        bindOperate(holder, item);

        bindState(holder, item);
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, NewsItemBean item, @NonNull List<?> payloads) {
        super.convert(holder, item, payloads);
        // With no payloads there is nothing beyond the base call to do.
        if (payloads == null || payloads.isEmpty()) {
            return;
        }
        // Only Integer payloads equal to 666 are acted on and other payload objects are ignored. A
        // partial update therefore touches just the operate icon and leaves the title, images and
        // state as they were bound.
        for (Object o : payloads) {
            if (o instanceof Integer) {
                int type = ((int) o);
                if (type == 666) {
                    bindOperate(holder, item);
                }
            }
        }
    }

    public final void bindOperate(BaseViewHolder holder, NewsItemBean item) {
        ImageView iv = holder.getView(R.id.iv_operate);
        // mode is final, so every row in one adapter takes the same branch.
        if (mode == 1) {
            iv.setVisibility(View.GONE);
        } else {
            // Subscription state is read from local storage by live id on every bind.
            if (localDataManager.isAdvance(item.getLiveBean().getId())) {
                iv.setImageResource(R.drawable.ic_live_subscribe);
            } else {
                iv.setImageResource(R.drawable.ic_live_no_subscribe);
            }
        }
    }

    public final void bindState(BaseViewHolder holder, NewsItemBean item) {
        ImageView iv = holder.getView(R.id.iv_state);

        // States 1 and 2 have their own icons, while 0 and any unknown state fall back to the
        // review icon.
        switch (item.getLiveBean().getState()) {
            case 1:
                iv.setImageResource(R.drawable.ic_live_notice);
                break;
            case 2:
                iv.setImageResource(R.drawable.ic_live_living2);
                break;
            case 0:
            default:
                iv.setImageResource(R.drawable.ic_live_review);
                break;
        }
    }
}
