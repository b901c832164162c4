/*
 * Binds policy items to a title row and a time row, colouring matches of the current search
 * keyword in the title with the app theme colour.
 */
package com.dravator.basic.core.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.CqljPolicyBean;

public class CqljPolicyListAdapter extends BaseQuickAdapter<CqljPolicyBean, BaseViewHolder> {

    /**
     * Search term: null or empty shows the plain name, otherwise matches are highlighted; existing
     * rows only change when they are bound again.
     */
    public String keyword;

    public CqljPolicyListAdapter() {
        super(R.layout.item_cqlj_policy_list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CqljPolicyBean itemBean) {

        if (TextUtils.isEmpty(keyword)) {
            // Adding an empty string turns a null name into the text "null" instead of passing
            // null.
            helper.setText(R.id.tv_title, itemBean.getName() + "");
        } else {
            helper.setText(R.id.tv_title, NumberFormatUtils.highlight(AppThemeInstance.getInstance().getThemeColor(), itemBean.getName() + "", keyword));
        }
        // Same concatenation, so a null creation time also shows as "null".
        helper.setText(R.id.tv_time, itemBean.getCreateTime() + "");
    }
}
