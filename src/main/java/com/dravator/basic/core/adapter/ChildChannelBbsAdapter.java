/*
 * Binds community channels into the same item layout as the general channel grid. The icon is a
 * 48dp square in aging mode and 36dp otherwise, always loaded from the bean's path with the
 * default image. The name is capped at five ems.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.community.CommunityChannelBean;

import java.util.List;

public class ChildChannelBbsAdapter extends BaseRecyclerAdapter<CommunityChannelBean, XYBaseViewHolder> {

    public ChildChannelBbsAdapter(Context context, List<CommunityChannelBean> datas) {
        super(context, datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_child_channel;
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public void convert(XYBaseViewHolder holder, final int position, final CommunityChannelBean bean) {
        if (bean != null) {
            ImageView imageView = holder.getView(R.id.iv_channel_logo);

            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            // The aging-mode preference alone decides the size; for example, with the flag off, d
            // is dp2px(36).
            int d = SizeUtils.dp2px(SpUtils.getBoolean(mContext, "KEY_AGING_VERSION", false) ? 48 : 36);
            lp.height = lp.width = d;
            imageView.setLayoutParams(lp);
            ImageLoader2.load(1, holder.getContext(), imageView, bean.getPath(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
            TextView textView = holder.getTextView(R.id.tv_channel_name);
            // Caps the name at five ems of width instead of cutting the string.
            textView.setMaxEms(5);
            textView.setText(bean.getName());
        }
    }
}
