package com.dravator.basic.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.ImageLoaderUtils;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.activity.ServiceManageActivity;

import java.util.List;

/**
 * Services as a grid, an icon and a name each. On the manage page each one carries a mark: "−" on
 * the user's own services (the header), "+" on a group's service that is not yet among them.
 */
public class ServiceSecondItemAdapter extends BaseQuickAdapter<ServiceBean, BaseViewHolder> {

    private final boolean isManage;
    /** The user's own services at the top of the page. */
    private final boolean isHeader;

    public ServiceSecondItemAdapter(boolean isManage, boolean isHeader) {
        super(R.layout.main_item_service_second);
        this.isManage = isManage;
        this.isHeader = isHeader;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ServiceBean item) {
        holder.setText(R.id.tv_name, item.getServicename());
        ImageView icon = holder.getView(R.id.iv_icon);
        ImageLoaderUtils.loadIcon(0, getContext(), icon, item.getIcon());
        ImageView mark = holder.getView(R.id.iv_mark);
        if (!isManage) {
            mark.setVisibility(View.GONE);
        } else if (isHeader) {
            mark.setVisibility(View.VISIBLE);
            mark.setImageResource(R.drawable.main_ic_service_remove);
        } else {
            boolean mine = getContext() instanceof ServiceManageActivity
                    && contains(((ServiceManageActivity) getContext()).getHeaderData(), item);
            mark.setVisibility(mine ? View.GONE : View.VISIBLE);
            mark.setImageResource(R.drawable.main_ic_service_add);
        }
    }

    static boolean contains(List<ServiceBean> services, ServiceBean service) {
        if (services == null) {
            return false;
        }
        for (ServiceBean bean : services) {
            if (bean != null && TextUtils.equals(bean.getId(), service.getId())) {
                return true;
            }
        }
        return false;
    }
}
