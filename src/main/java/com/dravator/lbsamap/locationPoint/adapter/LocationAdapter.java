/*
 * Fills each row of a place list with a LocationPointEntity's name and full address. The keyword
 * can be tinted in both texts, and a check icon is shown only on the row whose data index equals
 * selectPosition. Settings are public fields read each time a row is bound, so a change reaches
 * only rows bound after it.
 */
package com.dravator.lbsamap.locationPoint.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.lbsamap.R;
import com.dravator.lbsamap.locationPoint.LocationPointEntity;

import com.dravator.basic.common.utils.NumberFormatUtils;

public class LocationAdapter extends BaseQuickAdapter<LocationPointEntity, BaseViewHolder> {


    /**
     * 选中ICON颜色
     */
    @ColorRes
    public int selectIconColorRes;
    /**
     * 关键字高亮
     */
    public boolean highlightKeyWord;

    public void setHighlightKeyWord(boolean highlightKeyWord) {
        this.highlightKeyWord = highlightKeyWord;
    }

    /**
     * 关键字高亮颜色
     */
    @ColorRes
    public int textHighlightColorRes;

    public void setTextHighlightColorRes(int textHighlightColorRes) {
        this.textHighlightColorRes = textHighlightColorRes;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * 高亮的关键字
     */
    public String keyword;

    public void setSelectIconColorRes(int color) {
        this.selectIconColorRes = color;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * Data index of the chosen row; it starts on the first item, and a negative value hides the
     * icon on every row.
     */
    public int selectPosition = 0;

    public LocationAdapter() {
        super(R.layout.layout_item_location);
    }

    @Override
    public void convert(BaseViewHolder holder, LocationPointEntity item) {

        // Layout positions count header rows, so subtracting them gives the data index. For
        // example, with one header, layout position 3 becomes index 2, which is then compared with
        // selectPosition.
        int position = holder.getLayoutPosition() - getHeaderLayoutCount();
        // Blue is the fallback, and a zero resource id means no custom highlight color was set.
        int highlightColor = ContextCompat.getColor(getContext(), R.color.text_color_blue);
        if (textHighlightColorRes != 0) {
            highlightColor = ContextCompat.getColor(getContext(), textHighlightColorRes);
        }
        TextView tv_name = holder.getView(R.id.tv_locationName);
        TextView tv_address = holder.getView(R.id.tv_locationAddress);
        ImageView iv_select = holder.getView(R.id.iv_locationSelect);

        // Highlighting needs both a non-empty keyword and the flag on; otherwise both texts are
        // shown plain.
        if (!TextUtils.isEmpty(keyword) && highlightKeyWord) {
            tv_name.setText(NumberFormatUtils.highlightKeyword(highlightColor, item.getAddressName(), keyword));
            tv_address.setText(NumberFormatUtils.highlightKeyword(highlightColor, item.getFullAddress(), keyword));
        } else {
            tv_name.setText(item.getAddressName());
            tv_address.setText(item.getFullAddress());
        }
        if (selectIconColorRes != 0) {
            iv_select.setColorFilter(ContextCompat.getColor(getContext(), selectIconColorRes));
        }
        // Visibility is set on both branches because row views are recycled, and a reused row
        // could otherwise keep a stale check icon.
        if (selectPosition >= 0 && selectPosition == position) {
            iv_select.setVisibility(View.VISIBLE);
        } else {
            iv_select.setVisibility(View.GONE);
        }

    }
}
