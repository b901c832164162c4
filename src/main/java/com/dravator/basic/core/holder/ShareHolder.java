/*
 * Binds one entry of the bottom share panel, showing the share item's icon resource and its label.
 */
package com.dravator.basic.core.holder;

import android.widget.ImageView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.BottomShareAdapter;
import com.dravator.basic.core.utils.ShareUtil;

public class ShareHolder extends BaseItemHolder<BottomShareAdapter, XYBaseViewHolder, ShareUtil.ShareItem> {
    public ShareHolder(BottomShareAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ShareUtil.ShareItem item, int position) {
        ImageView imageView = holder.getView(R.id.share_icon);
        imageView.setImageResource(item.getIconRes());
        holder.setText(R.id.share_name, item.getItemLabel());
    }
}
