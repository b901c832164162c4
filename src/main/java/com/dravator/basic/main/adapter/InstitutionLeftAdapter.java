package com.dravator.basic.main.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.others.InstitutionBean;
import com.dravator.basic.main.R;

/**
 * The institution labels down the left side; the selected one in the theme colour on white.
 */
public class InstitutionLeftAdapter extends BaseQuickAdapter<InstitutionBean, XYBaseViewHolder> {

    private int selectedPosition;

    public InstitutionLeftAdapter() {
        super(R.layout.main_item_institution_left);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void convert(@NonNull XYBaseViewHolder holder, InstitutionBean item) {
        boolean selected = getItemPosition(item) == selectedPosition;
        TextView title = holder.getView(R.id.tv_title);
        title.setText(item.getName());
        title.setTextColor(selected ? AppThemeInstance.getInstance().getThemeColor()
                : ContextCompat.getColor(getContext(), R.color.color_333333));
        holder.itemView.setBackgroundResource(selected ? R.color.white : R.color.color_f5);
    }
}
