/*
 * Binds each activity card in a countdown carousel. When the item has an end time, the days
 * remaining are zero-padded and split into one character per cell of a horizontal list; when no
 * days remain, a fallback text is split the same way. The background image is first fetched as a
 * bitmap through Glide only to size the card from the screen width and the image ratio, then
 * loaded into the view through ImageLoaderHolder. Tapping any character cell opens the item's
 * link.
 */
package com.dravator.basic.core.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.ActivityCountdownResult;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselViewHolder;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.helper.DateUtils2;
import app.helper.SiteConfig;

import app.imageloader.ImageLoaderHolder;

public class ActivityCountdownAdapter extends Carousel3Adapter<ActivityCountdownResult.ActivityBean> {
    public ActivityCountdownAdapter(List<ActivityCountdownResult.ActivityBean> list) {
        super(R.layout.layout_activity_countdown, list);
    }

    @Override
    public void convert(@NonNull CarouselViewHolder holder, ActivityCountdownResult.ActivityBean bean) {
        // Views are looked up on every bind because the holder does not cache them.
        TextView tv_countdown = holder.itemView.findViewById(R.id.tv_countdown);
        TextView tv_day = holder.itemView.findViewById(R.id.tv_day);
        RecyclerView rv_content = holder.itemView.findViewById(R.id.rv_content);

        String endTime = bean.getTime();
        // An empty or null end time hides the whole countdown row; the background image below is
        // still loaded.
        if (TextUtils.isEmpty(endTime)) {
            rv_content.setVisibility(View.GONE);
            tv_countdown.setVisibility(View.GONE);
            tv_day.setVisibility(View.GONE);
        } else {
            rv_content.setVisibility(View.VISIBLE);
            //剩余天数
            long day = DateUtils2.getDaysUntil(endTime);
            List<String> datas = new ArrayList<>();
            String timeStr;
            int size;
            if (day > 0) {
                // The "000" pattern pads to at least three digits and keeps longer numbers whole:
                // 5 becomes "005" (cells "0","0","5"), 42 becomes "042", and 1234 stays "1234".
                DecimalFormat format = new DecimalFormat("000");
                timeStr = format.format(day);

                tv_countdown.setVisibility(View.VISIBLE);
                tv_day.setVisibility(View.VISIBLE);
                // The size values 22 and 18 are passed straight to CountdownContentAdapter for the
                // two cases.
                size = 22;
            } else {
                tv_countdown.setVisibility(View.GONE);
                tv_day.setVisibility(View.GONE);
                String hddjsend = bean.getHddjsend();
                // This branch covers zero and negative day counts. It shows hddjsend, or the
                // literal fallback when that is empty, and the text is later split into one cell
                // per character.
                timeStr = TextUtils.isEmpty(hddjsend) ? "今日开始" : hddjsend;
                size = 18;
            }

            for (int i = 0; i < timeStr.length(); i++) {
                datas.add(String.valueOf(timeStr.charAt(i)));
            }
            // A new layout manager and adapter are set on every bind, replacing whatever a
            // recycled holder carried.
            rv_content.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false));
            CountdownContentAdapter adapter = new CountdownContentAdapter(size);
            // Every cell routes to onLinkClick with the same bean, so the position tapped makes no
            // difference.
            adapter.setOnItemClickListener((o, view, position) -> onLinkClick(bean, holder, o, view, position));
            rv_content.setAdapter(adapter);
            adapter.setList(datas);
        }
        RCImageView rcImageView = holder.itemView.findViewById(R.id.iv_countdown_bg);
        // When ImageLoader2 asks for cache-only loading, a cache miss makes the request fail.
        // onResourceReady then never runs, and the card keeps its current size.
        Glide.with(holder.itemView.getContext())
                .asBitmap()
                .placeholder(R.drawable.vc_default_image_4_1)
                .load(bean.getUrl())
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader2.shouldLoadFromCacheOnly(holder.itemView.getContext())))
                .into(new CustomTarget<Bitmap>() {
                    // Left empty because the bitmap is used only to read its dimensions and is not
                    // stored anywhere.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ViewGroup.LayoutParams layoutParams = rcImageView.getLayoutParams();
                        int imgWidth = resource.getWidth();
                        int imgHeight = resource.getHeight();
                        //全屏展示
                        int width = DensityUtils2.getScreenWidth(holder.itemView.getContext()) - holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_card_margin) * 2;
                        // Height follows the image's own ratio: a 750×300 image gives 0.4, so 1020
                        // × 0.4 gives 408 px. With site option 51 the ratio is fixed at 1/7 and
                        // FIT_XY stretches the image, so (int)(1020/7) gives 145 px.
                        float ratio = (float) imgHeight * 1f / imgWidth;
                        if (SiteConfig.isSiteOption51()) {
                            rcImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            ratio = 1f / 7;
                        }
                        int height = (int) (width * ratio);
                        // The existing params object is changed in place before the second image
                        // load.
                        layoutParams.width = width;
                        layoutParams.height = height;
                        // The second load through ImageLoaderHolder is what puts the image into
                        // the view; the Glide bitmap above only decided the size.
                        ImageLoaderHolder.newConfigBuilder(holder.itemView.getContext())
                                .placeholder(R.drawable.vc_default_image_4_1)
                                .load(bean.getUrl())
                                .into(rcImageView);
                    }
                });
    }

    /**
     * Static so it can be used as the cell click handler. Only the bean and holder are used, and a
     * null or empty link does nothing.
     */
    public static void onLinkClick(ActivityCountdownResult.ActivityBean bean, CarouselViewHolder holder, BaseQuickAdapter adapter, View view, int position) {
        if (!TextUtils.isEmpty(bean.getLink())){
            NavigationUtils.openUrl(holder.itemView.getContext(),bean.getLink());
        }
    }
}
