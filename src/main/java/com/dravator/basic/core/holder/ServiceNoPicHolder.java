/*
 * Renders a news-list card for a service or a mini program without a large picture: the base card
 * binds first, then the logo, title and description are filled from whichever of the two beans is
 * present. The service branch wins when both are set, and nothing extra is bound when neither is.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.MiniProgramBean;
import com.dravator.basic.dao.model.response.user.ServiceBean;

public class ServiceNoPicHolder extends NewsCardViewHolder {
    public ServiceNoPicHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItem, int position) {
        super.bindData(holder, newsItem, position);
        // A service always hides the cover image and tag, so a recycled view that last showed a
        // mini program with a background image does not keep it.
        if (newsItem.getServiceBean() != null) {
            ServiceBean serviceBean = newsItem.getServiceBean();
            holder.setImgView(0, R.id.iv_service_logo, serviceBean.getIcon());
            holder.setText(R.id.tv_service_title, serviceBean.getServicename());
            holder.setGone(R.id.iv_service_cover, true);
            holder.setGone(R.id.tv_service_tag, true);
            // An empty or null description falls back to the shared "service" string resource.
            holder.setText(R.id.tv_service_description, !TextUtils.isEmpty(serviceBean.getDescription()) ? serviceBean.getDescription() : holder.getContext().getResources().getString(R.string.service));
        } else if (newsItem.getMiniProgramBean() != null) {
            MiniProgramBean miniProgramBean = newsItem.getMiniProgramBean();
            holder.setImgView(0, R.id.iv_service_logo, miniProgramBean.getIcon());
            holder.setText(R.id.tv_service_title, miniProgramBean.getName());
            holder.setText(R.id.tv_service_description, !TextUtils.isEmpty(miniProgramBean.getIntroduction()) ? miniProgramBean.getIntroduction() : holder.getContext().getResources().getString(R.string.service));
            // The cover and tag appear only when a background image URL exists, and they appear
            // together; the load uses a 4:1 placeholder drawable while it runs.
            String bgImg = miniProgramBean.getBgImg();
            if (TextUtils.isEmpty(bgImg)) {
                holder.setGone(R.id.iv_service_cover, true);
                holder.setGone(R.id.tv_service_tag, true);
            } else {
                holder.setImgView(0, R.id.iv_service_cover, bgImg, R.drawable.vc_default_image_4_1);
                holder.setGone(R.id.tv_service_tag, false);
                holder.setGone(R.id.iv_service_cover, false);
            }
            // Only mini programs tint the "have a look" label and arrow with the app theme color,
            // which is read fresh on each bind so theme changes apply.
            int color = AppThemeInstance.getInstance().getThemeColor();
            TextView textView = holder.getTextView(R.id.tv_service_have_a_look);
            ImageView imageView = holder.getImageView(R.id.iv_service_have_a_look);
            textView.setTextColor(color);
            imageView.setColorFilter(color);
        }
    }
}
