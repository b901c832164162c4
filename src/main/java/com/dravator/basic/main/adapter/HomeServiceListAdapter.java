/*
 * Shows each stored service record as an icon only, taken from the service bean it carries and
 * loaded through ImageLoaderUtils.loadIcon.
 */
package com.dravator.basic.main.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.utils.ImageLoaderUtils;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.db.entities.ServiceData;
import com.dravator.basic.main.R;

public class HomeServiceListAdapter extends BaseQuickAdapter<ServiceData, XYBaseViewHolder> {

    public HomeServiceListAdapter() {
        super(R.layout.item_home_service);
    }

    @Override
    public void convert(@NonNull XYBaseViewHolder holder, ServiceData item) {
        ImageView imageView = holder.getView(R.id.iv_service_icon);
        // getServiceBean() must not be null, or this line throws.
        ImageLoaderUtils.loadIcon(0, holder.getContext(), imageView, item.getServiceBean().getIcon());
    }

}
