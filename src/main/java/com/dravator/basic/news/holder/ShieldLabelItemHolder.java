/*
 * Binds a LabelBean to the tv_label view: the label text, a selected state copied from the bean's
 * checked flag, and a text color that follows that state.
 */
package com.dravator.basic.news.holder;

import android.widget.TextView;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.dao.model.response.main.LabelBean;
import com.dravator.basic.news.R;
import com.dravator.basic.news.adapter.ShieldLableListAdapter;

public class ShieldLabelItemHolder extends BaseItemHolder<ShieldLableListAdapter, XYBaseViewHolder, LabelBean> {

    public ShieldLabelItemHolder(ShieldLableListAdapter mAdapter) {
        super(mAdapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, LabelBean bean, int position) {

        TextView vLabel = (TextView) holder.getView(R.id.tv_label);
        vLabel.setText(bean.getLabel());
        vLabel.setSelected(bean.isChecked());
        // The color is read back from isSelected, which was just set, so white text appears only
        // for checked labels and color_33 for the rest.
        vLabel.setTextColor(vLabel.isSelected() ? holder.getContext().getResources().getColor(R.color.white) : holder.getContext().getResources().getColor(R.color.color_33));

    }
}
