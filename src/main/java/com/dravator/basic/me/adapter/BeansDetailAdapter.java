/*
 * Shows an account detail list in which each row gives the entry's info text, its creation time
 * and a signed amount. Every row uses one layout and view type 0.
 */
package com.dravator.basic.me.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.AccountDetailBean;
import com.dravator.basic.me.R;

import java.math.BigDecimal;

public class BeansDetailAdapter extends BaseRecyclerAdapter<AccountDetailBean, XYBaseViewHolder> {

    public BeansDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.layout_item_beans_detail;
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, int position, AccountDetailBean item) {
        TextView tvIntro = holder.getTextView(R.id.tv_intro);
        TextView tvTime = holder.getTextView(R.id.tv_time);
        TextView tvCount = holder.getTextView(R.id.tv_count);
        tvTime.setText(item.getCreateTime());
        tvIntro.setText(item.getInfo());
        // The amount goes through String.valueOf and BigDecimal so that trailing zeros are dropped
        // and no exponent appears. For example, a value printed as 100.0 becomes "100" rather than
        // "1E+2", and 12.50 becomes "12.5".
        String amount = new BigDecimal(String.valueOf(item.getAmount())).stripTrailingZeros().toPlainString();
        // A flow of 1 gets a "+" prefix, and every other flow value, 0 included, gets "-".
        if (item.getFlow() == 1) {
            //收入
            tvCount.setText(String.format("+%s", amount));
        } else {
            //支出
            tvCount.setText(String.format("-%s", amount));
        }
    }
}
