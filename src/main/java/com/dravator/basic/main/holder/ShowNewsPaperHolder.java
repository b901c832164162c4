/*
 * Binds one newspaper period into a grid cell: it sizes the cover image view for the grid, loads
 * the period image into it, and shows the period name.
 */
package com.dravator.basic.main.holder;

import android.widget.ImageView;

import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.utils.ImageDisplayUtils;
import com.dravator.basic.dao.model.response.paper.LastPeriodBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.adapter.ReadNewsGradViewAdapter;

public class ShowNewsPaperHolder extends BaseItemHolder<ReadNewsGradViewAdapter, XYBaseViewHolder, LastPeriodBean> {

    public ShowNewsPaperHolder(ReadNewsGradViewAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder myHolder, LastPeriodBean readShipBean, int position) {
        ImageView imageView = myHolder.getImageView(R.id.iv_read_pic);
        // The grid-item size is applied to the view before the image load is started on it.
        ImageDisplayUtils.getInstance().applyGridItemSize(myHolder.getContext(), imageView);
        // The 4:3 default drawable is passed for both the loading and error images. getImageView
        // returns the same view sized above.
        ImageLoader2.loadImageWithError(5, myHolder.getContext(), myHolder.getImageView(R.id.iv_read_pic), readShipBean.getPeriodImg(), R.drawable.vc_default_image_4_3, R.drawable.vc_default_image_4_3);
        myHolder.setText(R.id.tv_name, readShipBean.getName());
    }
}
