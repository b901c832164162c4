/*
 * Shows one of the user's own submitted reports in a list row: its title, formatted creation time
 * and a status badge whose text, colour and background follow the item's numeric state. The item
 * type is generic, but bindData casts every item to ShotBean. In grey mode the adapter can ask for
 * one uniform status text colour.
 */
package com.dravator.basic.me.shot;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.shot.ShotBean;
import com.dravator.basic.me.R;
import com.dravator.basic.me.adapter.BurstListAdapter;

import app.helper.DateUtils2;

public class MyShotHolder<T> extends BaseItemHolder<BurstListAdapter, XYBaseViewHolder, T> {

    public MyShotHolder(BurstListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, T t, int position) {
        // Items of any other type fail here with a ClassCastException, so the adapter must feed
        // only ShotBean data to this holder.
        ShotBean shotBean = (ShotBean) t;
        holder.setText(R.id.tv_title, shotBean.getTitle());
        holder.setText(R.id.tv_date_area, DateUtils2.formatTime(shotBean.getCreatetime(), false));
        TextView statusText = holder.getTextView(R.id.tv_status);
        // State 1 is pending (red), 2 is passed (green) and 3 is not passed (grey). Each case sets
        // text, colour and background together, so a recycled badge never mixes styles.
        switch (shotBean.getState()) {
            case 1:
                statusText.setText("待处理");
                statusText.setTextColor(holder.getContext().getResources().getColor(R.color.color_e34d4d));
                statusText.setBackground(holder.getContext().getResources().getDrawable(R.drawable.shape_burst_bean_default));
                break;
            case 2:
                statusText.setText("已通过");
                statusText.setTextColor(holder.getContext().getResources().getColor(R.color.color_52b83a));
                statusText.setBackground(holder.getContext().getResources().getDrawable(R.drawable.shape_burst_bean_handled));
                break;
            case 3:
                statusText.setText("未通过");
                statusText.setTextColor(holder.getContext().getResources().getColor(R.color.color_99));
                statusText.setBackground(holder.getContext().getResources().getDrawable(R.drawable.shape_burst_bean_notpass));
                break;
            // Any other value, such as 0 or 4, is labelled as handled and reuses the green colour
            // and background of state 2.
            default:
                statusText.setText("已处理");
                statusText.setTextColor(holder.getContext().getResources().getColor(R.color.color_52b83a));
                statusText.setBackground(holder.getContext().getResources().getDrawable(R.drawable.shape_burst_bean_handled));
                break;
        }
        // When grey mode is on and the adapter asks for it, the text color is replaced
        // with color_34 after the switch. The label and background set above are kept.
        if (AppThemeInstance.getInstance().isGrayModeOn() && getAdapter().shouldOverrideStatusColor()) {
            statusText.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_34));
        }

    }
}
