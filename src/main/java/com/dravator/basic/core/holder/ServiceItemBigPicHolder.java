/*
 * Adds a service cover, logo, title and description on top of the base card binding; items without
 * a service bean show only the base card.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;

import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.ServiceBean;

import app.helper.AppFeatureSwitch;

public class ServiceItemBigPicHolder extends NewsCardViewHolder {
    public ServiceItemBigPicHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean item, int position) {
        super.bindData(holder, item, position);
        if (item.getServiceBean() != null) {
            final ServiceBean serviceBean = item.getServiceBean();
            // Corner radius follows the media tab style switch.
            holder.setRadius(AppFeatureSwitch.getMediaTabStyle());
            //设置封面

            holder.setImgView(R.id.iv_service_cover, serviceBean.getmCoverImg_s(), R.drawable.vc_default_image_16_9);
            holder.setImgView(R.id.iv_service_logo, serviceBean.getIcon(), R.drawable.vc_default_image_1_1);

            holder.setText(R.id.tv_service_title, serviceBean.getServicename());
            // An empty or null description falls back to the string resource R.string.service.
            holder.setText(R.id.tv_service_description, TextUtils.isEmpty(serviceBean.getDescription()) ? holder.getContext().getString(R.string.service) : serviceBean.getDescription());
        }
    }
}
