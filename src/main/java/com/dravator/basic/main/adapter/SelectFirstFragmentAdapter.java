/*
 * Shows selectable first-page choices as cards and stores the chosen position in shared
 * preferences under selectFragmentType, with 1 as the default. Each convert reads the stored
 * position again and marks the card whose adapter position matches it. A tap on another card
 * stores that card's position and rebinds all cards with notifyDataSetChanged. The view fields
 * hold the views of the card bound last, which updateSelectState then styles, so it must run after
 * convert has set them.
 */
package com.dravator.basic.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.card.MaterialCardView;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.others.SelectFragmentBean;

import java.util.List;

import app.helper.IconLoader;
import app.helper.SiteConfig;

public class SelectFirstFragmentAdapter extends BaseQuickAdapter<SelectFragmentBean, BaseViewHolder> {
    public ImageView coverImage;
    public TextView descView;
    public MaterialCardView cardView;
    public TextView nameView;
    public ImageView selectIcon;
    /**
     * Starts at the preference default of 1 and reflects the stored value only after a bind or a
     * tap.
     */
    public int selectedPosition = 1;

    public SelectFirstFragmentAdapter(List<SelectFragmentBean> data) {
        super(R.layout.item_select_first_fragment, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SelectFragmentBean item) {
        cardView = helper.getView(R.id.cv_fragment);
        coverImage = helper.getView(R.id.iv_fragment);
        descView = helper.getView(R.id.tv_desc);
        selectIcon = helper.getView(R.id.iv_select);
        nameView = helper.getView(R.id.tv_name);

        descView.setText(item.getTvDesc());
        nameView.setText(item.getTvName());
        IconLoader.load(coverImage, item.getFragmentId());
        // Read again on every bind. Example: a stored value of 2 marks only the card at adapter
        // position 2.
        selectedPosition = SpUtils.getInt(getContext(), "selectFragmentType", 1);
        updateSelectState(helper.getAbsoluteAdapterPosition() == selectedPosition);

        helper.itemView.setOnClickListener(view -> onItemSelected(helper, view));
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public final void onItemSelected(BaseViewHolder holder, View view) {
        // Uses the holder's position at tap time. Tapping the card that is already selected stores
        // nothing and does not rebind.
        int index = holder.getAbsoluteAdapterPosition();
        if (selectedPosition != index) {
            selectedPosition = index;
            SpUtils.putInt(getContext(), "selectFragmentType", selectedPosition);
            notifyDataSetChanged();
        }
    }

    public void updateSelectState(boolean isSelected) {
        if (isSelected) {
            // Option 8 gets a green stroke and icon; option 33 and every other site get the same
            // blue ones.
            if (SiteConfig.isSiteOption8()) {
                cardView.setStrokeColor(getContext().getResources().getColor(R.color.green_00cc74));
                selectIcon.setImageResource(R.mipmap.ic_selected_green_circle);
            } else if (SiteConfig.isSiteOption33()) {
                cardView.setStrokeColor(getContext().getResources().getColor(R.color.blue_4982ff));
                selectIcon.setImageResource(R.mipmap.ic_selected_blue_circle);
            } else {
                cardView.setStrokeColor(getContext().getResources().getColor(R.color.blue_4982ff));
                selectIcon.setImageResource(R.mipmap.ic_selected_blue_circle);
            }
        } else {
            // Both branches set the stroke and the icon, so a recycled card never keeps the state
            // of the card it showed before.
            cardView.setStrokeColor(getContext().getResources().getColor(R.color.gray_e5e5e5));
            selectIcon.setImageResource(R.mipmap.ic_unselected_circle);
        }
    }
}
