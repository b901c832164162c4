/*
 * Renders a service card whose title carries the service icon inline. The base card binds first,
 * then the read color, cover and title line limits are applied. The icon is loaded as a bitmap and
 * appended to the title view asynchronously. A per-bind token on the title view keeps a late image
 * from landing on a view that has since been rebound.
 */
package com.dravator.basic.core.holder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.widget.text.SpannableTextView;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.ServiceBean;

import app.helper.TextColorHelper;

public class ServicePictureHolder extends NewsCardViewHolder {
    public ServicePictureHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItem, int position) {
        super.bindData(holder, newsItem, position);
        // A new token is stored on every bind, even when there is no service bean, so any icon
        // request still pending for an earlier item becomes stale.
        Object bindToken = new Object();
        holder.getView(R.id.tv_service_title).setTag(R.id.tv_service_title, bindToken);
        if (newsItem.getServiceBean() != null) {
            ServiceBean serviceBean = newsItem.getServiceBean();
            TextColorHelper.applyReadColor((TextView) holder.getView(R.id.tv_service_title), serviceBean.getId());
            holder.setImgView(R.id.iv_service_cover, serviceBean.getmCoverImg_s());
            SpannableTextView titleView = (SpannableTextView) holder.getTextView(R.id.tv_service_title);
            holder.handleNewsTitleLines(titleView);
            ImageLoader2.loadTarget(Bitmap.class, 1, holder.getContext(), serviceBean.getIcon(), new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // The view was rebound after this request started, so the icon belongs to
                    // another item and is dropped.
                    if (titleView.getTag(R.id.tv_service_title) != bindToken) {
                        return;
                    }
                    // The icon is scaled to the text height and keeps its aspect ratio: a 80x40
                    // bitmap with a 42px text size gives rate 2.0 and a 84x42 image.
                    float textSizes = titleView.getTextSize();
                    float rate = resource.getWidth() * 1.0f / resource.getHeight();
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(holder.getContext().getResources(), resource);
                    titleView.appendImageSized(serviceBean.getServicename(), bitmapDrawable, (int) (rate * textSizes), (int) textSizes);
                }
            });
            holder.setText(R.id.tv_service_description, !TextUtils.isEmpty(serviceBean.getDescription()) ? serviceBean.getDescription() : holder.getContext().getString(R.string.service));
        }
    }
}
