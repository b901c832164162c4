/*
 * Binds one ServiceBean into a grid cell, loading its icon into the picture view and putting its
 * service name in the label.
 */
package com.dravator.basic.main.holder;

import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.adapter.ServiceItemAdapter;

public class ServiceItemHolder extends BaseItemHolder<ServiceItemAdapter, XYBaseViewHolder, ServiceBean> {
    public ServiceItemHolder(ServiceItemAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder myHolder, ServiceBean serviceBean, int position) {
        // The square default drawable is passed with the icon address for this image view.
        myHolder.setImgView(2, R.id.iv_livehood_pic, serviceBean.getIcon(), R.drawable.vc_default_image_1_1);
        myHolder.setText(R.id.tv_livehood, serviceBean.getServicename());
    }
}
