/*
 * Binds an advert picture row. It sizes the image to the ratio of the first picture, loads that
 * picture with an empty placeholder, and sets the advert's label.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.utils.ImageDisplayUtils;
import com.dravator.basic.dao.model.response.advert.AdvertBean;
import com.dravator.basic.dao.model.response.advert.AdvertFileBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

import app.helper.SiteConfig;

public class NewsAdvertPictureHolder extends BaseItemHolder<NewsListAdapter, XYBaseViewHolder, NewsItemBean> {

    public NewsAdvertPictureHolder(NewsListAdapter newsListAdapter) {
        super(newsListAdapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean item, int position) {
        AdvertBean advertBean = item.getAdvertBean();
        if (null != advertBean) {
            List<AdvertFileBean> list = advertBean.getPicList();
            if (null != list && !list.isEmpty()) {
                AdvertFileBean bean = list.get(0);
                if (null != bean) {
                    String ratio = bean.getRatio();
                    // Falls back to 16:9 when the ratio is empty or has no colon, for example
                    // "4/3".
                    if (TextUtils.isEmpty(ratio) || !ratio.contains(":")) {
                        ratio = "16:9";
                    }

                    RCImageView imageView = holder.getView(com.dravator.basic.core.R.id.iv_news_pic);
                    // Site option 38 passes 32 instead of 24 to the sizing call and also rounds
                    // the corners to 8dp.
                    int length = SiteConfig.isSiteOption38() ? 32 : 24;
                    // The image view is sized before the image is loaded, so the row keeps its
                    // height while the image loads.
                    ImageDisplayUtils.getInstance().applyAspectRatio(holder.getContext(), imageView, 1, ratio, length);
                    holder.setImgView(com.dravator.basic.core.R.id.iv_news_pic, bean.getUrl(), R.drawable.vc_default_image_empty, R.drawable.vc_default_image_empty);
                    if (SiteConfig.isSiteOption38()) {
                        imageView.setRadius(SizeUtils.dp2px(8f));
                    }
                }
            }
            // The label is set whenever an advert exists, even with no pictures. With a null
            // advert nothing is changed, so the row keeps what it showed before.
            holder.setText(com.dravator.basic.core.R.id.tv_label, advertBean.getLabel());
        }
    }
}
