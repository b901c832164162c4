/*
 * Binds a ServiceGroupBean to a three-slot item. The first service fills the left slot, the second
 * the top right and the third the bottom right; any further services are ignored. Each filled slot
 * becomes visible with the service name, an icon loaded over a placeholder and a click that opens
 * the service. containerPadding sets the item's bottom padding on every bind.
 */
package com.dravator.basic.main.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.main.R;

import java.util.List;

import app.imageloader.ImageLoaderHolder;
import app.scroll.ItemBinder;

public class GovernmentServiceCreator implements ItemBinder<ServiceGroupBean> {
    public int containerPadding;
    public Context context;

    public GovernmentServiceCreator(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_banner_government_service;
    }

    @Override
    public void bindView(View itemView, ServiceGroupBean data) {
        ConstraintLayout container = itemView.findViewById(R.id.cl_container);
        ImageView leftImage = itemView.findViewById(R.id.iv_img_left);
        ImageView rightTopImage = itemView.findViewById(R.id.iv_img_right_top);
        ImageView rightBottomImage = itemView.findViewById(R.id.iv_img_right_bottom);
        // Each bind first hides all six views, so a reused item never keeps a slot from an earlier
        // group; INVISIBLE keeps the layout's space reserved.
        leftImage.setVisibility(View.INVISIBLE);
        rightTopImage.setVisibility(View.INVISIBLE);
        rightBottomImage.setVisibility(View.INVISIBLE);

        TextView leftText = itemView.findViewById(R.id.tv_left);
        TextView rightTopText = itemView.findViewById(R.id.tv_right_top);
        TextView rightBottomText = itemView.findViewById(R.id.tv_right_bottom);
        leftText.setVisibility(View.INVISIBLE);
        rightTopText.setVisibility(View.INVISIBLE);
        rightBottomText.setVisibility(View.INVISIBLE);

        List<ServiceBean> serviceList = data.getServiceList();
        // Example: a list of two services shows the left and top right slots and hides the bottom
        // right; a null or empty list hides all three.
        if (serviceList != null) {
            int size = serviceList.size();
            if (size >= 1) {
                ServiceBean serviceBean = serviceList.get(0);
                bindServiceItem(context, leftImage, leftText, serviceBean);
            }
            if (size >= 2) {
                ServiceBean serviceBean = serviceList.get(1);
                bindServiceItem(context, rightTopImage, rightTopText, serviceBean);
            }
            if (size >= 3) {
                ServiceBean serviceBean = serviceList.get(2);
                bindServiceItem(context, rightBottomImage, rightBottomText, serviceBean);
            }
        }
        // Left, top and right padding are reset to 0 each time.
        container.setPadding(0, 0, 0, containerPadding);
    }

    public void bindServiceItem(Context context, ImageView imageView, TextView textView, ServiceBean serviceBean) {
        imageView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        textView.setText(serviceBean.getServicename());
        // The image loads with the field context and the click handler gets the context argument;
        // bindView passes the same field for both.
        ImageLoaderHolder.newConfigBuilder(this.context)
                .placeholder(R.drawable.vc_default_image_16_9)
                .load(serviceBean.getIcon())
                .into(imageView);
        imageView.setOnClickListener(view -> openService(context, serviceBean, view));
    }

    public static void openService(Context context, ServiceBean serviceBean, View view) {
        // A click that follows too closely on a previous one is dropped without navigating.
        if (ClickUtils.isFastClick()) {
            return;
        }
        NavigationUtils.openServiceBean(context, serviceBean);
    }

    /**
     * Takes effect on the next bindView; views already bound keep their padding.
     */
    public void setContainerPadding(int padding) {
        this.containerPadding = padding;
    }
}
