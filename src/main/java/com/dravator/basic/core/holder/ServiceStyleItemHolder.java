/*
 * Binds one tile in the service style card's list. The icon, title and description come from the
 * item's service bean, or from its mini program bean when there is no service. Both branches use
 * the same square placeholder.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;

import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsRecommendAdapter;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.MiniProgramBean;
import com.dravator.basic.dao.model.response.user.ServiceBean;

public class ServiceStyleItemHolder extends BaseItemHolder<NewsRecommendAdapter, XYBaseViewHolder, NewsItemBean> {
    public ServiceStyleItemHolder(NewsRecommendAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean item, int position) {
        ServiceBean serviceBean = item.getServiceBean();
        // The service bean takes priority; an item with neither bean leaves the tile's views as
        // they were.
        if (serviceBean != null) {
            ServiceBean serviceInfo = item.getServiceBean();
            holder.setImgView(R.id.iv_service_item_icon, serviceInfo.getIcon(), R.drawable.vc_default_image_1_1);
            holder.setText(R.id.tv_service_item_title, serviceInfo.getServicename());
            // An empty description falls back to a fixed literal label rather than a string
            // resource.
            holder.setText(R.id.tv_service_item_description, !TextUtils.isEmpty(serviceInfo.getDescription()) ? serviceInfo.getDescription() : "服务");
        } else if (item.getMiniProgramBean() != null) {
            MiniProgramBean miniProgramBean = item.getMiniProgramBean();
            holder.setImgView(R.id.iv_service_item_icon, miniProgramBean.getIcon(), R.drawable.vc_default_image_1_1);
            holder.setText(R.id.tv_service_item_title, miniProgramBean.getName());
            holder.setText(R.id.tv_service_item_description, !TextUtils.isEmpty(miniProgramBean.getIntroduction()) ? miniProgramBean.getIntroduction() : "服务");
        }

    }
}
